/*
 * Plain data holder with two public string fields, both null until set.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class RechargeTipsMessage {
    public String user_name;

    public String price;
}
