/*
 * Builds a verification hub screen with four entries. Each time the screen resumes, it sends two
 * POST requests whose responses fill the status fields and restyle the matching ShapeTextViews.
 * onClick reads those same fields to decide whether to open another screen, call the beauty-apply
 * endpoint, or show a toast. Until a response arrives, clicks act on the field defaults. After a
 * beauty application succeeds, the user center is fetched again so the button and field reflect
 * the new state.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ApplyBeautyApi;
import com.chat.fjxy.http.api.UserCenterApi;
import com.chat.fjxy.http.api.VerifyInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.bean.UserCenterBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.hjq.shape.view.ShapeTextView;

/**
 * 认证中心
 */
public class AuthCenterActivity extends AppActivity {

    private ShapeTextView mAuthCenterSmSt;
    private ShapeTextView mAuthCenterZrSt,mAuthCenterSrSt,mAuthCenterTxSt;
    /**
     * Stays "-1" until verifyInfo returns data. While it holds "-1", tapping the sm entry opens
     * AuthNameActivity, whatever status holds.
     */
    private String verify_status = "-1";
    /**
     * Only consulted by onClick once verify_status is no longer "-1". The default "0" makes a tap
     * toast the under-review message.
     */
    private String status = "0";
    /**
     * Seeded from getInt with key "is_verify_video" and default 0, then overwritten whenever
     * getUserCenter succeeds.
     */
    private int is_verify_video = 0;
    /**
     * onClick calls applyBeauty only when this is 1. Any other value, including the default 0,
     * shows the other-verification toast instead.
     */
    private int is_beauty = 0;
    /**
     * Defaults to 0, so before getUserCenter answers, tapping the tx button opens
     * EditUserInfoActivity.
     */
    private int avatarStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center;
    }

    @Override
    protected void initView() {
        mAuthCenterSmSt = findViewById(R.id.auth_center_sm_st);
        is_verify_video = getInt("is_verify_video",0);
        mAuthCenterZrSt = findViewById(R.id.auth_center_zr_st);
        // Clicks are registered on the zr and sm containers but on the sr and tx text views
        // themselves, so onClick must switch on exactly these four ids.
        setOnClickListener(R.id.auth_center_zr_sl,R.id.auth_center_sm_sl,R.id.auth_center_sr_st,
                R.id.auth_center_tx_st);
        mAuthCenterSrSt = findViewById(R.id.auth_center_sr_st);
        mAuthCenterTxSt = findViewById(R.id.auth_center_tx_st);

    }

    /**
     * Nothing loads here. All status loading happens in onResume, so it reruns after returning
     * from any screen opened by onClick.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_center_zr_sl://真人认证
                // Only values 0 and 3 may start verification, matching the getUserCenter legend
                // where 0 is unverified and 3 is rejected. Values 1, 2 and anything else stop with
                // a toast.
                if (is_verify_video != 0 && is_verify_video != 3) {
                    toast("已经认证过了");
                    return;
                }
                startActivity(CertificationInstructionsActivity.class);
                break;
            case R.id.auth_center_sm_sl://实名认证
                // Order matters: the "-1" check comes first, and status is only read when a record
                // exists. For example, verify_status "0" with status "2" reopens AuthNameActivity,
                // status "0" toasts under review, and status "1" falls to the passed toast.
                if (verify_status.equals("-1")) {//未实名认证
                    startActivity(AuthNameActivity.class);
                } else if (status.equals("2")) {//驳回
                    startActivity(AuthNameActivity.class);
                } else if (status.equals("0")) {
                    toast("您的实名认证信息正在审核中");
                } else {
                    toast("您的实名认证信息已通过");
                }
                break;
            case R.id.auth_center_sr_st:
                if (is_beauty == 1) {
                    applyBeauty();
                } else {
                    toast("请完善其他认证");
                }
                break;
            case R.id.auth_center_tx_st:
                if (avatarStatus == 0) {
                    startActivity(EditUserInfoActivity.class);
                } else {
                    toast("头像认证已通过");
                }
                break;
        }
    }

    /**
     * 申请颜值认证
     */
    private void applyBeauty() {
        // On success it toasts the server's message and calls getUserCenter, so is_beauty and the
        // sr button update without leaving the screen. Failures go to the activity's own onFail.
        EasyHttp.post(this)
                .api(new ApplyBeautyApi())
                .request(new OnHttpListener<HttpData>() {

                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        getUserCenter();
                    }

                    @Override
                    public void onFail(Exception e) {
                        AuthCenterActivity.super.onFail(e);

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are asynchronous and independent, so their responses may arrive in either
        // order. Each touches separate fields and views, so order does not matter.
        verifyInfo();
        getUserCenter();
    }

    /**
     * 实名认证状态
     */
    private void verifyInfo() {
        EasyHttp.post(this)
                .api(new VerifyInfoApi())
                .request(new OnHttpListener<HttpData<VerifyInfoApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<VerifyInfoApi.Bean> result) {
                        // Three cases are handled: data with an info record, data without one, and
                        // no data at all. A null result leaves every field and view unchanged.
                        if (result != null) {
                            if (result.getData() != null) {
                                // Stored before the info check, so onClick sees the fresh value
                                // even when info is null.
                                verify_status = result.getData().getVerify_status();
                                if (result.getData().getInfo() != null) {
                                    status = result.getData().getInfo().getStatus();
                                    if (result.getData().getInfo().getStatus().equals("1")) {//已认证
                                        // Masks the real name to its first character plus two
                                        // asterisks. For example, a three-character truename "ABC"
                                        // shows as "A**".
                                        mAuthCenterSmSt.setText(result.getData().getInfo().getTruename().substring(0,1)+"**");
                                        mAuthCenterSmSt.setTextColor(Color.parseColor("#FF739F"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().intoBackground();
                                    } else if (status.equals("2")) {//已驳回
                                        mAuthCenterSmSt.setText("已驳回，去认证");
                                        mAuthCenterSmSt.setTextColor(Color.parseColor("#000000"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().intoBackground();
                                    } else {//审核中
                                        mAuthCenterSmSt.setText("审核中");
                                        mAuthCenterSmSt.setTextColor(Color.parseColor("#ffffff"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFF739F"));
                                        mAuthCenterSmSt.getShapeDrawableBuilder().intoBackground();
                                    }
                                } else {//无认证信息
                                    mAuthCenterSmSt.setText("去认证");
                                    mAuthCenterSmSt.setTextColor(Color.parseColor("#000000"));
                                    mAuthCenterSmSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                                    mAuthCenterSmSt.getShapeDrawableBuilder().intoBackground();
                                }
                            } else {//未认证-未提交资料
                                mAuthCenterSmSt.setText("去认证");
                                mAuthCenterSmSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterSmSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFF739F"));
                                mAuthCenterSmSt.getShapeDrawableBuilder().intoBackground();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the message is shown. The fields keep their prior values, and the
                        // button keeps its previous look.
                        toast(e.getMessage());
                    }
                });
    }

    private void getUserCenter() {
        EasyHttp.post(this)
                .api(new UserCenterApi())
                .request(new HttpCallback<HttpData<UserCenterBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserCenterBean> data) {
                        if (data != null && data.getData() != null) {
                            // All three fields are replaced together, overriding the intent-seeded
                            // is_verify_video. onClick relies on them for the zr, sr and tx
                            // branches.
                            is_verify_video = data.getData().getIs_verify_video();
                            is_beauty = data.getData().getIs_beauty();
                            avatarStatus = data.getData().getAvatarStatus();

                            // 头像 0 未认证
                            if (avatarStatus == 0) {
                                mAuthCenterTxSt.setText("去认证");
                                mAuthCenterTxSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterTxSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                                mAuthCenterTxSt.getShapeDrawableBuilder().intoBackground();
                            } else {
                                mAuthCenterTxSt.setText("已认证");
                                mAuthCenterTxSt.setTextColor(Color.parseColor("#FF739F"));
                                mAuthCenterTxSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"));
                                mAuthCenterTxSt.getShapeDrawableBuilder().intoBackground();
                            }

                            // 0、1：可申请 2：已通过 3：审核中
                            if (is_beauty == 1) {
                                mAuthCenterSrSt.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#A5F52B"));
                                mAuthCenterSrSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterSrSt.setText("去申请");
                                mAuthCenterSrSt.getShapeDrawableBuilder().intoBackground();
                            } else if (is_beauty == 0) {
                                mAuthCenterSrSt.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#A5F52B"));
                                mAuthCenterSrSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterSrSt.setText("去申请");
                                mAuthCenterSrSt.getShapeDrawableBuilder().intoBackground();
                            } else if (is_beauty == 2) {
                                // A white stroke with pink text marks the passed state. A later
                                // tap still toasts because is_beauty is not 1.
                                mAuthCenterSrSt.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#ffffff"));
                                mAuthCenterSrSt.setTextColor(Color.parseColor("#FF739F"));
                                mAuthCenterSrSt.setText("已通过");
                                mAuthCenterSrSt.getShapeDrawableBuilder().intoBackground();
                            } else if (is_beauty == 3) {
                                mAuthCenterSrSt.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#A5F52B"));
                                mAuthCenterSrSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterSrSt.setText("审核中");
                                mAuthCenterSrSt.getShapeDrawableBuilder().intoBackground();
                            }

//                        0未认证 1已认证  2已提交 3被拒绝
                            if (is_verify_video == 1) {
//                    真人认证
                                mAuthCenterZrSt.setText("已认证");
                                mAuthCenterZrSt.setTextColor(Color.parseColor("#FF739F"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().intoBackground();
                            } else if (is_verify_video == 0 || is_verify_video == 3) {
                                mAuthCenterZrSt.setText("去认证");
                                mAuthCenterZrSt.setTextColor(Color.parseColor("#000000"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().intoBackground();
                            } else {
                                // Reached for 2 (submitted) or any unlisted value. It shows under
                                // review with the same fill as the retry state but white text.
                                mAuthCenterZrSt.setText("审核中");
                                mAuthCenterZrSt.setTextColor(Color.parseColor("#ffffff"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                                mAuthCenterZrSt.getShapeDrawableBuilder().intoBackground();
                            }
                        }
                    }
                });
    }
}
