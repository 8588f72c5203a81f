/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to an IWXAPI
 * built with the app id, which then calls onResp. A paid order, or any return from a WeChat mini
 * program, shows a toast, posts an empty string on the LiveEventBus channel "wx_pay_success" for
 * listening screens, and closes. errCodes -1 and -2 show an error or cancel message and also
 * close.
 */
package com.chat.fjxy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.other.AppConfig;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWXAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() current when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //支付回调
    @Override
    public void onResp(BaseResp resp) {
        Log.e("支付回调",new Gson().toJson(resp));
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("wxpayentry", "onPayFinish,errCode=" + resp.errCode);
            // 0, -1 and -2 are the SDK's ERR_OK, ERR_COMM and ERR_USER_CANCEL codes.
            if (resp.errCode == 0) {
                ToastUtils.showShort("支付成功");
                LiveEventBus.get("wx_pay_success").post("");
                finish();
            } else if (resp.errCode == -1) {
                Log.e("微信支付错误信息：", resp.errStr);
                ToastUtils.showShort("配置错误 ！");
                finish();
            } else if (resp.errCode == -2) {
                ToastUtils.showShort("取消付款 ！");
                finish();
            }
        }else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            ToastUtils.showShort("支付成功");
            LiveEventBus.get("wx_pay_success").post("");
            finish();
        }

    }
}
