/*
 * Plain data holder with public fields; businessID is preset and tips starts non-null, while every
 * other field starts null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class LocalTipsMessage {
    public String businessID = "local_tips";

    public String type;

    public String price;

    public String content;

    public String user_name;

    public String url;

    public String tips = "";

    public String timeStr;

    public String userid;
}
