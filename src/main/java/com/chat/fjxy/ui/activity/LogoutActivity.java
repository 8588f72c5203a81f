/*
 * Lets the user cancel their account. The button opens a confirmation dialog whose listener posts
 * to "common/cancel_account", and a successful reply shows the server message and calls exit. exit
 * stops VoiceCallService and logs out of Tencent IM. Both logout callbacks clear stored
 * preferences and login info and restart LoginActivity in a fresh task.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.socket.VoiceCallService;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class LogoutActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.btn_login_out_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login_out_commit) {
            new MessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要注销该账号吗？")
                    .setListener(dialog -> {
                        // The cancel request is sent only from this dialog listener, never
                        // directly from the button.
                        writeOffAccount();
                    })
                    .show();

        }
    }

    public void writeOffAccount (){
        EasyHttp.post(LogoutActivity.this)
                .api("common/cancel_account")
                .request(new HttpCallback<HttpData<String>>(LogoutActivity.this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only onSucceed is overridden, so the session is torn down only after the
                        // server accepts the cancellation.
                        toast(data.getMessage());
                        exit();
                    }
                });
    }

    private void exit() {
        VoiceCallService.stop(this);
        // Both callbacks run the same cleanup, so local login data is wiped whether the IM logout
        // succeeds or fails.
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                SPUtils.getInstance().clear();
                SpConfigUtils.clearLoginInfo();
                Intent intent = new Intent(LogoutActivity.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK removes every existing activity, so back from
                // LoginActivity cannot return to logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int i, String s) {
                SPUtils.getInstance().clear();
                SpConfigUtils.clearLoginInfo();
                Intent intent = new Intent(LogoutActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
