/*
 * Carrier for EventBusUtils.post: an EventBusCode flag plus an optional payload.
 */
package com.chat.fjxy.event;

public class MessageEvent<T> {
    public int flag;
    public T data;
}
