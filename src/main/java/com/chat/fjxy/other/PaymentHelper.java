package com.chat.fjxy.other;

import android.app.Activity;
import android.text.TextUtils;

import com.chat.fjxy.ui.bean.PayAmountEntity;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Hands a server-made WeChat app order to the WeChat app. The result comes back to
 * WXPayEntryActivity.
 */
public class PaymentHelper {

    /**
     * @param entity order whose pay data is the JSON of the WeChat pay parameters (appid,
     *               partnerid, prepayid, package, noncestr, timestamp, sign)
     */
    public void startWeChatPay(Activity activity, PayAmountEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getPayData())) {
            ToastUtils.show("订单信息有误");
            return;
        }

        PayReq request = new PayReq();
        try {
            JSONObject json = new JSONObject(entity.getPayData());
            request.appId = json.optString("appid", AppConfig.getWXAppId());
            request.partnerId = json.optString("partnerid");
            request.prepayId = json.optString("prepayid");
            request.packageValue = json.optString("package", "Sign=WXPay");
            request.nonceStr = json.optString("noncestr");
            request.timeStamp = json.optString("timestamp");
            request.sign = json.optString("sign");
        } catch (Exception e) {
            ToastUtils.show("订单信息有误");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.appId, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return;
        }
        api.registerApp(request.appId);
        if (!api.sendReq(request)) {
            ToastUtils.show("微信支付调起失败");
        }
    }
}
