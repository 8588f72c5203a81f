/*
 * Request descriptor for the person_video endpoint, carrying a file path and a screenshot URL as
 * strings.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class PersonVideoUpApi implements IRequestApi {

    private String file_path_image;
    private String screenshot_img_url;

    /**
     * The value is stored in file_path_image even though the setter is named setFile_path.
     */
    public PersonVideoUpApi setFile_path(String file_path_image) {
        this.file_path_image = file_path_image;
        return this;
    }

    public PersonVideoUpApi setScreenshot_img_url(String screenshot_img_url) {
        this.screenshot_img_url = screenshot_img_url;
        return this;
    }

    @Override
    public String getApi() {
        return "membermatch/person_video";
    }
}
