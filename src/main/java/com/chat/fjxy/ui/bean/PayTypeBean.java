package com.chat.fjxy.ui.bean;

import com.chat.fjxy.http.api.PayTypeListApi;

/**
 * A payment channel; the same item as PayTypeListApi.Bean.
 */
public class PayTypeBean extends PayTypeListApi.Bean {
}
