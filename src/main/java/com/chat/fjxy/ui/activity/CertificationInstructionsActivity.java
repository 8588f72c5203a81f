package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/**
 * 真人认证说明: explains the real-person check and starts it (photo choice in face mode).
 */
public final class CertificationInstructionsActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("真人认证");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("真人认证说明：\n\n1. 先选择一张本人清晰的正脸照片作为认证照片；\n2. 再进行人脸检测，拍摄本人正脸；\n3. 两者比对一致即可通过审核，通过后获得真人认证标识。\n\n认证信息仅用于身份核验，不会对外展示。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("开始认证");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            // The face flow: pick the photo, then FaceActivity and FaceDetectionActivity.
            SelectPhotoActivity.start(this, true);
            finish();
        }
    }
}
