/*
 * Takes the last step of real-person verification as a plain camera picture. The button opens
 * CameraActivity, the returned file goes to uploadFace, and only a successful upload moves the
 * user on to the completion page. The file handed from the camera callback to the upload is the
 * only thing passed between these steps.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;

/**
 * 人脸检测: the last step of real-person verification. No face engine is bundled, so the live face
 * is taken as a camera picture, uploaded with event "face" for the server's review, and the user
 * is shown the "submitted" page.
 */
public final class FaceDetectionActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FaceDetectionActivity.class);
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("人脸检测");
        TextView content = findViewById(R.id.text_page_content_tv);
        content.setText("请在光线充足的环境下，正对手机拍摄一张本人正脸照片。\n\n照片仅用于真人认证，将与您选择的个人照片进行比对。");
        TextView button = findViewById(R.id.text_page_btn);
        button.setText("开始拍摄");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            CameraActivity.start(this, new CameraActivity.OnCameraListener() {
                @Override
                public void onSelected(File file) {
                    uploadFace(file);
                }

                @Override
                public void onError(String details) {
                    // A camera failure only shows its message, and the page stays open so the user
                    // can try again.
                    toast(details);
                }
            });
        }
    }

    private void uploadFace(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file).setEvent("face"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // The completion page opens only after the server accepted the picture,
                        // and this page closes so back does not return to it; after a failed
                        // upload the page stays open.
                        startActivity(CertificationCompleteActivity.class);
                        finish();
                    }
                });
    }
}
