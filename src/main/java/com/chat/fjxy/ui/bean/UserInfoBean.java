package com.chat.fjxy.ui.bean;

import com.chat.fjxy.http.api.UserInfoApi;

/**
 * The profile of UserInfoApi under the name the home and profile screens use.
 */
public class UserInfoBean extends UserInfoApi.Bean {
}
