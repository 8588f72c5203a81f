/*
 * Collects a real name, an 18-character ID number and front and back ID photos, then submits them
 * for identity verification once the user has ticked the agreement box. Tapping either photo slot
 * runs selectImg, which asks for storage permission when needed, opens the image picker and hands
 * the chosen file to updateCropImage. The upload result fills aimage or bimage and shows the
 * picture in that slot. The commit button checks the box and shows a confirmation dialog whose
 * onConfirm validates every input. Only then does it call commit, which sends all four values and
 * closes the screen on success.
 */
package com.chat.fjxy.ui.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.VerifyApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

public class AuthNameActivity extends AppActivity {
    /**
     * Mirrors the agreement checkbox through its change listener; the commit button reads this
     * flag rather than querying the checkbox itself.
     */
    private boolean isSelect = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_name;
    }

    private AppCompatCheckBox mCbLoginAgreement;
    private AppCompatTextView mTvLoginAgreement;
    private EditText mAuthNameTrueNameEt;
    private EditText mAuthNameIdCardEt;
    private LinearLayout mBottomXyLl;
    private ImageView mAuthNameAuthFrontIv;
    private ImageView mAuthNameAuthVersoIv;

    @Override
    protected void initView() {
        mAuthNameTrueNameEt = findViewById(R.id.auth_name_true_name_et);
        mAuthNameIdCardEt = findViewById(R.id.auth_name_id_card_et);

        mAuthNameAuthFrontIv = findViewById(R.id.auth_name_auth_front_iv);
        mAuthNameAuthVersoIv = findViewById(R.id.auth_name_auth_verso_iv);

        mBottomXyLl = findViewById(R.id.bottom_xy_ll);
        mCbLoginAgreement = findViewById(R.id.cb_login_agreement);
        mTvLoginAgreement = findViewById(R.id.tv_login_agreement);
        // LinkMovementMethod is what lets the ClickableSpan in the agreement text receive taps;
        // without it the link text would show its colour but ignore touches.
        mTvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLoginAgreement.setText(setAgreementText());
        mCbLoginAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> isSelect = isChecked);
        // One shared listener serves the commit button and both photo slots; onClick tells them
        // apart by view id.
        setOnClickListener(R.id.auth_name_commit_st, R.id.auth_name_auth_front_iv, R.id.auth_name_auth_verso_iv);
    }

    /**
     * Builds the agreement sentence with the agreement title turned into a coloured, tappable link
     * that opens the agreement page in BrowserActivity.
     */
    private SpannableStringBuilder setAgreementText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《实名认证协议》");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(getContext(), "http://agreement.example:8080//api/article/view/26");
            }
        };
        // Offsets 8 to 14 cover the six title characters inside the brackets: index 7 is the
        // opening bracket and index 14 the closing one, which the exclusive end leaves out.
        // Changing the sentence text means recomputing both spans.
        spannableStringBuilder.setSpan(clickableSpan1, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_a5f52b)), 8, 14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Server-side paths of the uploaded front and back photos. Each stays null until its upload
     * succeeds, and onConfirm refuses to submit while either is empty, since TextUtils.isEmpty
     * treats null as empty.
     */
    private String aimage;
    private String bimage;

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_name_auth_front_iv: {
                selectImg(1);
                break;
            }
            case R.id.auth_name_auth_verso_iv: {
                selectImg(2);
                break;
            }
            case R.id.auth_name_commit_st: {
                // The agreement check runs before the dialog is built, so an unticked box never
                // reaches the confirmation prompt.
                if (!isSelect) {
                    toast("请阅读并同意实名认证协议");
                    return;
                }
                new MessageDialog.Builder(getActivity())
                        .setTitle("提交真人认证提示")
                        .setMessage("提交真人认证附近相遇会获取您的身份证号等身份证信息，点击确定代表同意并提交认证")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Checks run in a fixed order and stop at the first failure with
                                // its own toast: name, ID number, ID length, front photo, back
                                // photo.
                                if (TextUtils.isEmpty(mAuthNameTrueNameEt.getText().toString())) {
                                    toast("真实姓名不能为空");
                                    return;
                                }
                                if (TextUtils.isEmpty(mAuthNameIdCardEt.getText().toString())) {
                                    toast("身份证号不能为空");
                                    return;
                                }
                                // A length below 18 stops here; for example a 17-character entry
                                // shows the 18-digit prompt and nothing is sent.
                                if (mAuthNameIdCardEt.getText().toString().length()<18){
                                    toast("请输入18位身份证号");
                                    return;
                                }
                                if (TextUtils.isEmpty(aimage)) {
                                    toast("请上传身份证正面照片");
                                    return;
                                }
                                if (TextUtils.isEmpty(bimage)) {
                                    toast("请上传身份证反面照片");
                                    return;
                                }
                                commit();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();

                break;
            }
        }
    }

    /**
     * Uses a plain OnHttpListener. Success shows the server message and closes the screen, while
     * failure only toasts the exception message and leaves the entered data in place.
     */
    private void commit() {
        EasyHttp.post(this)
                .api(new VerifyApi()
                        .setTruename(mAuthNameTrueNameEt.getText().toString())
                        .setIdcard(mAuthNameIdCardEt.getText().toString())
                        .setAimage(aimage)
                        .setBimage(bimage)
                )
                .request(new OnHttpListener<HttpData>() {

                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * type 1 stands for the front photo and 2 for the back; updateCropImage treats any value other
     * than 1 as the back.
     */
    private void selectImg(int type) {
        // The tips dialog appears only when at least one storage permission is missing. Both
        // permission callbacks dismiss it before either continuing to the picker or giving up with
        // a toast.
        if (!XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE) || !XXPermissions.isGranted(this,
                Permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionTipsDialog tipsDialog = new PermissionTipsDialog(this, R.style.home_vip_dialog);
            tipsDialog.show();
            tipsDialog.setTitleTips("存储授权提示");
            tipsDialog.setInfo("权限说明：为了实现实名认证功能。需要访问存储相关权限读取您的照片。如果您拒绝开启，将无法使用上述功能。");
            XXPermissions.with(this)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            tipsDialog.dismiss();
                            ImageSelectActivity.start((BaseActivity) getContext(), 1, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first returned path is uploaded, tagged with the
                                    // slot type captured when the picker was opened.
                                    updateCropImage(new File(data.get(0)), type);
                                }

                                @Override
                                public void onCancel() {
                                    toast("取消操作");
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            tipsDialog.dismiss();
                            toast("你拒绝了权限，无法访问");
                        }
                    });
        } else {
            // With both permissions already granted, the picker opens directly with the same
            // selection handling as the granted branch above.
            ImageSelectActivity.start((BaseActivity) getContext(), 1, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    updateCropImage(new File(data.get(0)), type);
                }

                @Override
                public void onCancel() {
                    toast("取消操作");
                }
            });
        }
    }

    /**
     * Uploads the picked file under the "verify" event. On success it stores the returned relative
     * url for submission and loads the full url into the matching preview with centre cropping.
     */
    private void updateCropImage(File file, int type) {
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(file)
                        .setEvent("verify")
                )
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> result) {
                        if (type == 1) {
                            aimage = result.getData().getUrl();
                            GlideApp.with(getActivity())
                                    .load(result.getData().getFullurl())
                                    .centerCrop()
                                    .into(mAuthNameAuthFrontIv);
                        } else {
                            bimage = result.getData().getUrl();
                            GlideApp.with(getActivity())
                                    .load(result.getData().getFullurl())
                                    .centerCrop()
                                    .into(mAuthNameAuthVersoIv);
                        }
                    }
                });
    }

}
