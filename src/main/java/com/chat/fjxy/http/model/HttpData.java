package com.chat.fjxy.http.model;

/**
 * The server's envelope around every answer: code 1 is success, message is shown to the user,
 * data is the payload. List pages also carry total and current_page, and the login and user
 * answers carry baseImageUrl, the prefix for relative image paths.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;
    private String baseImageUrl;
    private int total;
    private int current_page;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }
}
