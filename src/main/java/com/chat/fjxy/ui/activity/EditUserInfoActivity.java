/*
 * Lets the user edit their profile and submit it to the server. initData starts three requests:
 * the tag list and job list fill the option lists for the selection dialogs, and the profile
 * response fills mUserinfo and the row texts. Until that profile arrives, onClick ignores every
 * row except the avatar rows and the sex row. Each edit changes both the row's right text and
 * mUserinfo in memory, and nothing is sent until the commit button calls setUserInfo. The avatar
 * is the exception: a new image is uploaded and saved straight away through updateCropImage and
 * saveAvatar. A successful commit caches the nickname and avatar in SpConfigUtils and posts
 * message 1 to the handler, which shows the completion dialog.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.GetTagsApi;
import com.chat.fjxy.http.api.GetWorksApi;
import com.chat.fjxy.http.api.NewUserInfoUpdateApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.api.UserInfoUpdateApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.AddressDialog;
import com.chat.fjxy.ui.dialog.DateDialog;
import com.chat.fjxy.ui.dialog.InputDialog;
import com.chat.fjxy.ui.dialog.LabelListDialog;
import com.chat.fjxy.ui.dialog.MakeBoxFinishDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.SingleSelectDialog;
import com.chat.fjxy.widget.CustomButton;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.FileContentResolver;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.SettingBar;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *    desc   : 个人信息
 */
public class EditUserInfoActivity extends AppActivity {

    /**
     * Tapping this row starts the pick-and-upload flow. Tapping the image view below previews the
     * current avatar instead.
     */
    private SettingBar flEditUserinfoAvatar;
    private AppCompatImageView ivEditUserinfoAvatar;
    private SettingBar sbEditUserinfoNickname;
    private SettingBar sbEditUserinfoSex;
    private SettingBar sbEditUserinfoBirthday;
    private SettingBar sbEditUserinfoAddress;
    private CustomButton makeBoxOneNextBtn;
    private SettingBar sbEditUserinfoRealname;
    private SettingBar sbEditUserinfoWork;
    private SettingBar sbEditUserinfoHeight;
    private SettingBar sbEditUserinfoWeight;
    private SettingBar sbEditUserinfoTag;
    private SettingBar sbEditUserinfoTa;
    private SettingBar sbEditUserinfoWechat;
    private SettingBar sbEditUserinfoCipher;
    private SettingBar sbEditUserinfoSignature;
    private CustomButton commit_box;
    /**
     * Height options "150" to "199" (50 entries), built in initView. They are shown with a "cm"
     * suffix.
     */
    private List<String> heightList;
    /**
     * Weight options "35" to "99" (65 entries), built in initView. They are shown with a "kg"
     * suffix.
     */
    private List<String> weightList;
    /**
     * Tag options for both label dialogs. They come from the first page that getAllTags loads, and
     * stay null until that request succeeds.
     */
    private List<GetTagsApi.Bean>allTagsBean;
    /**
     * Job names for the work dialog. Each successful getWorks call replaces this with a new list.
     */
    private List<String>jobList;
    /** 头部 */
    private LinearLayout topHeadLl;
    private LinearLayout makeBoxTwoLl,makeBoxOneLl;
    /**
     * avatar_status_tv shows the review state of a pending new avatar. mineMakeTwoTv is restyled
     * when startAnimationtwo finishes.
     */
    private TextView avatar_status_tv,mineMakeTwoTv;
    /**
     * Kept in a field so the listener callbacks can dismiss the same instance the handler showed.
     */
    private MakeBoxFinishDialog makeBoxFinishDialog;

    /** 消息 1：弹出创建完成对话框 */
    private Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that builds the
        // activity, so handleMessage runs on that thread and may touch views. Only what == 1 is
        // acted on; any other message is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Message 1 is sent only from setUserInfo's success callback, so this dialog
                // appears after the server accepted the profile.
                makeBoxFinishDialog = new MakeBoxFinishDialog(EditUserInfoActivity.this, R.style.home_vip_dialog);
                makeBoxFinishDialog.show();
                makeBoxFinishDialog.setConfirmText("查看我的宇宙良缘");
                makeBoxFinishDialog.setContent("宇宙良缘创建完成\n坐等被拆领取收益吧");
                // Both choices dismiss the dialog and close this screen. Only the confirm path
                // opens MineBoxCenterActivity first.
                makeBoxFinishDialog.setMakeBoxFinishListener(new MakeBoxFinishDialog.MakeBoxFinishListener() {
                    @Override
                    public void finish() {
                        makeBoxFinishDialog.dismiss();
                        EditUserInfoActivity.this.startActivity(MineBoxCenterActivity.class);
                        EditUserInfoActivity.this.finish();
                    }

                    @Override
                    public void close() {
                        makeBoxFinishDialog.dismiss();
                        EditUserInfoActivity.this.finish();
                    }
                });
            }
        }
    };

    @CheckNet
    @Log
    public static void start(Context context) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application context. An Activity context starts it in its own task.
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        commit_box=findViewById(R.id.commit_box);
        heightList=new ArrayList<>();
        // The upper bounds are exclusive, so 200 and 100 are not offered.
        for (int i=150;i<200;i++){
            heightList.add(String.format("%d",i));
        }
        weightList=new ArrayList<>();
        for (int i=35;i<100;i++){
            weightList.add(String.format("%d",i));
        }
        topHeadLl=findViewById(R.id.top_head_ll);
        mineMakeTwoTv=findViewById(R.id.mine_make_two_tv);
        makeBoxTwoLl=findViewById(R.id.make_box_two_ll);
        makeBoxOneLl=findViewById(R.id.make_box_one_ll);
        avatar_status_tv=findViewById(R.id.avatar_status_tv);
        flEditUserinfoAvatar = findViewById(R.id.fl_edit_userinfo_avatar);
        ivEditUserinfoAvatar = findViewById(R.id.iv_edit_userinfo_avatar);
        sbEditUserinfoNickname = findViewById(R.id.sb_edit_userinfo_nickname);
        sbEditUserinfoSex = findViewById(R.id.sb_edit_userinfo_sex);
        sbEditUserinfoBirthday = findViewById(R.id.sb_edit_userinfo_birthday);
        sbEditUserinfoAddress = findViewById(R.id.sb_edit_userinfo_address);
        makeBoxOneNextBtn=findViewById(R.id.make_box_one_next_btn);
        sbEditUserinfoRealname=findViewById(R.id.sb_edit_userinfo_realname);
        sbEditUserinfoWork=findViewById(R.id.sb_edit_userinfo_work);
        sbEditUserinfoHeight=findViewById(R.id.sb_edit_userinfo_height);
        sbEditUserinfoWeight=findViewById(R.id.sb_edit_userinfo_weight);
        sbEditUserinfoTag=findViewById(R.id.sb_edit_userinfo_tag);
        sbEditUserinfoTa=findViewById(R.id.sb_edit_userinfo_ta);
        sbEditUserinfoWechat=findViewById(R.id.sb_edit_userinfo_wechat);
        sbEditUserinfoCipher=findViewById(R.id.sb_edit_userinfo_cipher);
        sbEditUserinfoSignature=findViewById(R.id.sb_edit_userinfo_signature);
        // commitBox and commit_box are both looked up from R.id.commit_box. onClick compares the
        // view against commitBox, which is in the click list below.
        commitBox=findViewById(R.id.commit_box);
        // Every view in this list is routed to onClick. A view left out would get no click
        // handling.
        setOnClickListener(flEditUserinfoAvatar, ivEditUserinfoAvatar, sbEditUserinfoNickname,
                sbEditUserinfoSex, sbEditUserinfoBirthday, sbEditUserinfoAddress,makeBoxOneNextBtn,
                sbEditUserinfoRealname,sbEditUserinfoWork,sbEditUserinfoHeight,sbEditUserinfoWeight,
                sbEditUserinfoTag,sbEditUserinfoTa,sbEditUserinfoWechat,sbEditUserinfoCipher,sbEditUserinfoSignature,commitBox);
    }
    /**
     * Submit button. onClick refuses to submit when the stored age is under 18, and otherwise
     * calls setUserInfo.
     */
    private CustomButton commitBox;
    @Override
    protected void initData() {
        // The three requests run independently, and their responses can arrive in any order.
        // Dialogs that read jobList or allTagsBean depend on the matching request having finished.
        getAllTags();
        getWorks();
        getUserInfo();
    }

    /**
     * Working copy of the profile. getUserInfo fills it, the dialogs edit it, and setUserInfo
     * sends all of its fields. It stays null until the first successful load.
     */
    private UserInfoApi.Bean mUserinfo;

    @SingleClick
    @Override
    public void onClick(View view) {
        // With both storage permissions already granted, the picker opens at once. Otherwise a
        // tips dialog explains the request while XXPermissions asks for both.
        if (view == flEditUserinfoAvatar) {
            if (XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE") && XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ImageSelectActivity.start(EditUserInfoActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first selected path is used. The file is uploaded as picked,
                        // with isPs true.
                        File file = new File(data.get(0));
                        updateCropImage(file, true);
                    }
                });
            }
            else {
                PermissionTipsDialog dialog = new PermissionTipsDialog(EditUserInfoActivity.this, R.style.home_vip_dialog);
                dialog.show();
                dialog.setTitleTips("相册权限说明");
                dialog.setInfo("相册：允许附近相遇访问相册来选取图片来上传修改您的头像");
                // The tips dialog is shown before the system prompt and is not dismissed in either
                // callback here.
                XXPermissions.with(EditUserInfoActivity.this)
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Same picker flow as the already-granted branch, started once the
                                // grant arrives.
                                ImageSelectActivity.start(EditUserInfoActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {

                                    @Override
                                    public void onSelected(List<String> data) {
                                        File file = new File(data.get(0));
                                        updateCropImage(file, true);
                                    }
                                });

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                toast("你拒绝了权限，无法访问相册");
                            }
                        });
            }
        } else if (view == ivEditUserinfoAvatar) {
            // A preview needs the loaded avatar URL, so taps before getUserInfo succeeds do
            // nothing.
            if (mUserinfo != null) {
                ImagePreviewActivity.start(getActivity(), mUserinfo.getAvatar());
            }
        } else if (mUserinfo == null && view != sbEditUserinfoSex) {
            // 个人信息未加载，不做处理
        } else if (view == sbEditUserinfoNickname) {
            // Opens prefilled with the current nickname. The confirmed text, including an empty
            // string, goes into both the row and mUserinfo, because there is no empty check.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_name_hint))
                    .setContent(mUserinfo.getNickname())
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, content) -> {
                        sbEditUserinfoNickname.setRightText(content);
                        mUserinfo.setNickname(content);
                    })
                    .show();
        } else if (view == sbEditUserinfoSex) {
            // Sex cannot be edited here; the row only shows a hint. setUserInfo still sends the
            // gender loaded from the server.
            toast(R.string.personal_data_sex_hint);
        } else if (view == sbEditUserinfoBirthday) {
            // The picker always starts at the fixed default date, not at the stored birthday.
            new DateDialog.Builder(this)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    // 默认显示日期
                    .setDate("2002-01-01")
                    .setListener((dialog, year, month, day) -> {
                        // The string is built without zero padding, so 2002, 3, 5 becomes
                        // "2002-3-5". The same string is stored in setBirthday below.
                        sbEditUserinfoBirthday.setRightText(year + "-" + month + "-" + day);
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        // Calendar months are zero-based while the dialog's month is one-based.
                        // For example, March (3) is stored as Calendar.MONTH 2.
                        c.set(Calendar.MONTH, month - 1);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        // The age is recomputed from the chosen date. That value is what the
                        // commit button compares against 18.
                        mUserinfo.setAge(ConstantUtils.BirthdayToAge(c));
                        mUserinfo.setBirthday(year + "-" + month + "-" + day);
                    })
                    .show();
        } else if (view == sbEditUserinfoAddress) {
            new AddressDialog.Builder(this)
                    .setTitle(getString(R.string.address_title))
                    // 设置忽略的地区级别
                    .setIgnoreArea()
                    // 监听器
                    .setListener((dialog, province, city, area) -> {
                        // Only the city is kept; province and area are dropped. The city becomes
                        // the resident city sent on commit.
                        sbEditUserinfoAddress.setRightText(city);
                        mUserinfo.setResident_city(city);
                    })
                    .show();
        } else if (view == makeBoxOneNextBtn) {
            // 不做处理
        }
        else if (view==sbEditUserinfoRealname){
            // Unlike the nickname dialog, this starts empty with a hint. Whatever is confirmed
            // replaces the stored real name.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_realname))
                    .setHint(getString(R.string.personal_data_realname_hint))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, content) -> {
                        sbEditUserinfoRealname.setRightText(content);
                        mUserinfo.setTruename(content);
                    })
                    .show();
        }else if (view==sbEditUserinfoWork){
            // The job list is passed as it stands when the row is tapped. The empty string is the
            // unit suffix, so job names show without one.
            SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), R.style.home_vip_dialog,jobList,"");
            dialog.show();
            dialog.setTitle(getString(R.string.personal_data_work));
            dialog.setSelectCommitListener(new SingleSelectDialog.SelectCommitListener() {
                @Override
                public void selectContent(String selectContent) {
                    // An empty selection leaves both the row and mUserinfo unchanged. The height,
                    // weight and tag dialogs below follow the same rule.
                    if (!TextUtils.isEmpty(selectContent)){
                        sbEditUserinfoWork.setRightText(selectContent);
                        mUserinfo.setWork(selectContent);
                    }
                }
            });
        }
        else if (view==sbEditUserinfoHeight){
            // The "cm" suffix goes only to the dialog. The value stored and sent is the bare
            // number string, such as "172".
            SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), R.style.home_vip_dialog,heightList,"cm");
            dialog.show();
            dialog.setTitle(getString(R.string.personal_data_height));
            dialog.setSelectCommitListener(new SingleSelectDialog.SelectCommitListener() {
                @Override
                public void selectContent(String selectContent) {
                    if (!TextUtils.isEmpty(selectContent)){
                        sbEditUserinfoHeight.setRightText(selectContent);
                        mUserinfo.setHeight(selectContent);
                    }
                }
            });
        }else if (view==sbEditUserinfoWeight){
            // As with height, only the number string, such as "60", is stored. The "kg" suffix is
            // for display.
            SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), R.style.home_vip_dialog,weightList,"kg");
            dialog.show();
            dialog.setTitle(getString(R.string.personal_data_weight));
            dialog.setSelectCommitListener(new SingleSelectDialog.SelectCommitListener() {
                @Override
                public void selectContent(String selectContent) {
                    if (!TextUtils.isEmpty(selectContent)){
                        sbEditUserinfoWeight.setRightText(selectContent);
                        mUserinfo.setWeight(selectContent);
                    }
                }
            });
        }else if (view==sbEditUserinfoTag){
            // The same tag list feeds both label dialogs. The result is a single string from
            // LabelListDialog and is stored unchanged.
            LabelListDialog dialog = new LabelListDialog(getActivity(), R.style.home_vip_dialog,allTagsBean);
            dialog.show();
            dialog.setTitle(getString(R.string.personal_data_tag));
            dialog.setLabelSelectResultListener(new LabelListDialog.LabelSelectResultListener() {
                @Override
                public void selectResult(String labels) {
                    if (!TextUtils.isEmpty(labels)){
                        sbEditUserinfoTag.setRightText(labels);
                        mUserinfo.setMy_tag(labels);
                    }
                }
            });
        }else if (view==sbEditUserinfoTa) {
            // Same dialog and list as the tag row, but the result goes into setDream_tag.
            LabelListDialog dialog = new LabelListDialog(getActivity(), R.style.home_vip_dialog, allTagsBean);
            dialog.show();
            dialog.setTitle(getString(R.string.personal_data_ta));
            dialog.setLabelSelectResultListener(new LabelListDialog.LabelSelectResultListener() {
                @Override
                public void selectResult(String labels) {
                    if (!TextUtils.isEmpty(labels)) {
                        sbEditUserinfoTa.setRightText(labels);
                        mUserinfo.setDream_tag(labels);
                    }
                }
            });
        }else if (view==sbEditUserinfoWechat){
            // The confirmed text goes to setWechat with no empty check.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_wechat))
                    .setHint(getString(R.string.personal_data_wechat_hint))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, content) -> {
                        sbEditUserinfoWechat.setRightText(content);
                        mUserinfo.setWechat(content);
                    })
                    .show();
        }else if (view==sbEditUserinfoCipher){
            // The confirmed text goes to setWechat_code with no empty check.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_cipher))
                    .setHint(getString(R.string.personal_data_cipher_hint))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, content) -> {
                        sbEditUserinfoCipher.setRightText(content);
                        mUserinfo.setWechat_code(content);
                    })
                    .show();
        }else if (view==sbEditUserinfoSignature){
            // The confirmed text becomes the bio sent on commit, again with no empty check.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_signature))
                    .setHint(getString(R.string.personal_data_signature_hint))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, content) -> {
                        sbEditUserinfoSignature.setRightText(content);
                        mUserinfo.setBio(content);
                    })
                    .show();
        }else if (view==commitBox){
            // getAge is either the server value or the one recomputed when a birthday is picked.
            // With an age of 17, only the toast runs and nothing is sent.
            if (mUserinfo.getAge()<18){
                toast("未满十八岁禁止注册");
            }
            else {
                setUserInfo();
            }
        }
    }
    /**
     * 获取头像状态接口
     */

    private void getAvatar() {
        // Picks which avatar to show. A pending new avatar, which is always a relative path, wins
        // over the current avatar. The current avatar is used as-is if it starts with "http";
        // otherwise the base URL is prepended.
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(SpConfigUtils.getUserId() + ""))
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            if (!TextUtils.isEmpty(data.getData().getNewAvatar())) {
                                GlideApp.with(getActivity()).load(BaseConfig.Base_Url + data.getData().getNewAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                            } else {
                                if (data.getData().getAvatar().startsWith("http")){
                                    GlideApp.with(getActivity()).load(data.getData().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                                }
                                else {
                                    GlideApp.with(getActivity()).load(BaseConfig.Base_Url + data.getData().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                                }
                            }
                        }
                    }
                });
    }

    /** 个人信息接口 */
    private void getUserInfo() {
        // Loads the profile for the user id stored in SpConfigUtils. It stores the profile in
        // mUserinfo, shows the avatar and review status, and fills every row.
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(SpConfigUtils.getUserId()+""))
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        if (data!=null){
                            mUserinfo=data.getData();
                            // Missing coordinates become "0.0", so setUserInfo always sends a lat
                            // and lng value.
                            if (mUserinfo.getLat()==null){
                                mUserinfo.setLat("0.0");
                            }
                            if (mUserinfo.getLng()==null){
                                mUserinfo.setLng("0.0");
                            }
                            // A non-empty new avatar means a replacement is under review. It is
                            // displayed instead of the current one, and its status picks the
                            // label: 0 gives "审核中", and any other value gives "审核驳回".
                            if (!TextUtils.isEmpty(data.getData().getNewAvatar())){
                                GlideApp.with(getActivity()).load(BaseConfig.Base_Url+data.getData().getNewAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                               if (data.getData().getNewAvatarStatus()==0){
                                   avatar_status_tv.setText("审核中");
                                   avatar_status_tv.setTextColor(Color.parseColor("#FF838383"));
                               }
                               else {
                                   avatar_status_tv.setText("审核驳回");
                                   avatar_status_tv.setTextColor(Color.parseColor("#FFFF4747"));
                               }
                            } else {
                                // The current avatar may be an absolute URL or a server-relative
                                // path. Only the second gets BaseConfig.Base_Url prepended.
                                if (mUserinfo.getAvatar().startsWith("http")){
                                    GlideApp.with(getActivity()).load(mUserinfo.getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                                }
                                else {
                                    GlideApp.with(getActivity()).load(BaseConfig.Base_Url+mUserinfo.getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                                }
                            }
                            sbEditUserinfoNickname.setRightText(mUserinfo.getNickname());
                            // Gender 0 is shown as "男", and any other value as "女".
                            sbEditUserinfoSex.setRightText(mUserinfo.getGender()==0?"男":"女");
                            sbEditUserinfoBirthday.setRightText(mUserinfo.getBirthday());
                            // A null resident city is shown as "全国". mUserinfo keeps the null, and
                            // that null is what commit sends.
                            if (mUserinfo.getResident_city()!=null){
                                sbEditUserinfoAddress.setRightText(mUserinfo.getResident_city());
                            }
                            else {
                                sbEditUserinfoAddress.setRightText("全国");
                            }
                            if (!TextUtils.isEmpty(mUserinfo.getBirthday())){
                                sbEditUserinfoBirthday.setRightText(mUserinfo.getBirthday());
                            }
                            // The remaining rows are set only for non-null values, so a missing
                            // field keeps whatever text the layout gives the row.
                            if (mUserinfo.getTruename()!=null){
                                sbEditUserinfoRealname.setRightText(mUserinfo.getTruename());
                            }
                            if (mUserinfo.getWork()!=null){
                                sbEditUserinfoWork.setRightText(mUserinfo.getWork());
                            }
                            if (mUserinfo.getHeight()!=null){
                                sbEditUserinfoHeight.setRightText(mUserinfo.getHeight());
                            }
                            if (mUserinfo.getWeight()!=null){
                                sbEditUserinfoWeight.setRightText(mUserinfo.getWeight());
                            }
                            if (mUserinfo.getMy_tag()!=null){
                                sbEditUserinfoTag.setRightText(mUserinfo.getMy_tag());
                            }
                            if (mUserinfo.getDream_tag()!=null){
                                sbEditUserinfoTa.setRightText(mUserinfo.getDream_tag());
                            }
                            if (mUserinfo.getWechat()!=null){
                                sbEditUserinfoWechat.setRightText(mUserinfo.getWechat());
                            }
                            if (mUserinfo.getWechat_code()!=null){
                                sbEditUserinfoCipher.setRightText(mUserinfo.getWechat_code());
                            }
                            if (mUserinfo.getBio()!=null){
                                sbEditUserinfoSignature.setRightText(mUserinfo.getBio());
                            }
                        }
                    }
                });
    }

    private void getWorks(){
        // Fetches job names for the work dialog. jobList is assigned only when a response arrives.
        EasyHttp.post(this)
                .api(new GetWorksApi())
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        if (data!=null){
                            jobList=new ArrayList<>();
                            jobList.addAll(data.getData());
                        }
                    }
                });
    }

    /**
     * 裁剪图片
     */
    private void cropImageFile(File sourceFile) {
        // Asks ImageCropActivity for a 1:1 crop. On success the cropped file is uploaded; if
        // cropping fails, the original file is uploaded instead.
        ImageCropActivity.start(EditUserInfoActivity.this, sourceFile,
                // 裁剪图片的宽高比,一比一
                1, 1, new ImageCropActivity.OnCropListener() {

                    @Override
                    public void onSucceed(Uri fileUri, String cropFilePath) {
                        // 上传图片

                        File cropFile;
                        // From Android 10, the crop result is reached through a content Uri, so
                        // FileContentResolver wraps the Uri and path as a File.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 使用新的文件存储方案，需要用新的方式进行读取
                            cropFile = new FileContentResolver(getActivity(), fileUri, cropFilePath);
                        } else {
                            try {
                                // Below Android 10, the Uri is a file URI and converts directly to
                                // a File. If the string is not a valid URI, it is used as a plain
                                // path.
                                cropFile = new File(new URI(fileUri.toString()));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                                cropFile = new File(fileUri.toString());
                            }
                        }
                        updateCropImage(cropFile, true);
                    }

                    @Override
                    public void onError(String details) {
                        // The source file is uploaded uncropped, and isPs is false here.
                        updateCropImage(sourceFile, false);
                    }
                });
    }


    /**
     * Server-relative avatar path from the latest upload. An empty string means nothing was
     * uploaded on this screen, so saveAvatar and setUserInfo fall back to mUserinfo.getAvatar().
     */
    private String mAvatarUrl = "";
    final void updateCropImage(File file, boolean isPs) {
        // Uploads the image with event "header". The relative url goes into mAvatarUrl and the
        // full url into mUserinfo, and the image is shown.
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file).setEvent("header"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        mAvatarUrl = data.getData().getUrl();
                        mUserinfo.setAvatar(data.getData().getFullurl());
                        GlideApp.with(getActivity()).load(data.getData().getFullurl()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                       // mAvatarUrl is set before this call, so saveAvatar sends the new path
                       // rather than falling back to the old avatar.
                       saveAvatar();

                    }
                });
    }

    /** 获取所有标签接口 */
    private void getAllTags(){
        // Only page 1 is requested, so the label dialogs offer only the tags that this page
        // returns.
        EasyHttp.post(this)
                .api(new GetTagsApi().setListRows().setPage("1"))
                .request(new HttpCallback<HttpData<List<GetTagsApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetTagsApi.Bean>> data) {
                        // A response with null data leaves any earlier tag list in place.
                        if (data.getData()!=null){
                            allTagsBean=data.getData();
                        }
                    }
                });
    }
    /**
     * Saves only the avatar through NewUserInfoUpdateApi. It toasts the server message, sets the
     * commit-box flag in SpConfigUtils, and refreshes the review label and image from the
     * response.
     */
    private void saveAvatar() {
        // With no upload in this session, the profile's current avatar value is sent again.
        if (mAvatarUrl.equals("")){
            mAvatarUrl = mUserinfo.getAvatar();
        }
        EasyHttp.post(this)
                .api(new NewUserInfoUpdateApi().setAvatar(mAvatarUrl))
                .request(new HttpCallback<HttpData<NewUserInfoUpdateApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewUserInfoUpdateApi.Bean> data) {
                        toast(data.getMessage());
                        SpConfigUtils.setCommitBox(true);
                        if (data!=null&&data.getData()!=null){
                            // A non-empty new avatar means it awaits review. It is shown from the
                            // base URL with the same two status labels as getUserInfo. Otherwise
                            // the avatar cached in SpConfigUtils is shown.
                            if (!TextUtils.isEmpty(data.getData().getNewAvatar())){
                                if (data.getData().getNewAvatarStatus()==0){
                                    avatar_status_tv.setText("审核中");
                                    avatar_status_tv.setTextColor(Color.parseColor("#FF838383"));
                                }
                                else {
                                    avatar_status_tv.setText("审核驳回");
                                    avatar_status_tv.setTextColor(Color.parseColor("#FFFF4747"));
                                }
                                GlideApp.with(getActivity()).load(BaseConfig.Base_Url + data.getData().getNewAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                            }
                                else {
                                    GlideApp.with(getActivity()).load(SpConfigUtils.getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(ivEditUserinfoAvatar);
                                }
                        }
                    }
                });
    }
    /**
     * Sends every profile field from mUserinfo in one request. mAvatarUrl stands in for the avatar
     * and falls back to the stored avatar. Age and gender are sent as strings.
     */
    private void setUserInfo(){
        if (mAvatarUrl.equals("")){
            mAvatarUrl = mUserinfo.getAvatar();
        }
        EasyHttp.post(this)
                .api(new UserInfoUpdateApi().setNickname(mUserinfo.getNickname()).setGender(mUserinfo.getGender()+"")
                        .setBirthday(mUserinfo.getBirthday()).setAvatar(mAvatarUrl)
                        .setCity(mUserinfo.getCity()).setLng(mUserinfo.getLng()).setLat(mUserinfo.getLat())
                        .setAge(mUserinfo.getAge().toString()).setResident_city(mUserinfo.getResident_city())
                        .setTruename(mUserinfo.getTruename()).setWork(mUserinfo.getWork())
                        .setHeight(mUserinfo.getHeight()).setWeight(mUserinfo.getWeight())
                        .setMy_tag(mUserinfo.getMy_tag()).setDream_tag(mUserinfo.getDream_tag())
                        .setWechat(mUserinfo.getWechat()).setWechat_code(mUserinfo.getWechat_code())
                        .setBio(mUserinfo.getBio()))
                .request(new HttpCallback<HttpData<UserInfoUpdateApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoUpdateApi.Bean> data) {
                        // Caches the nickname and avatar as the server returned them. A relative
                        // avatar is made absolute with the base URL before it is stored.
                        SpConfigUtils.setNickName(data.getData().getNickname());
                        if (data.getData().getAvatar().startsWith("http")){
                            SpConfigUtils.setAvatar(data.getData().getAvatar());
                        }
                        else {
                            SpConfigUtils.setAvatar(BaseConfig.Base_Url+data.getData().getAvatar());
                        }
                        // The flag is set before the completion dialog is posted below.
                        SpConfigUtils.setCommitBox(true);
                       // The dialog that closes the screen shows only after the update succeeds,
                       // so a failed request leaves the user on the form.
                       handler.sendEmptyMessage(1);
                    }
                });
    }
     /**
      * Fades a view from opaque to transparent over 1000 ms. fillAfter keeps it at alpha 0, and it
      * is set to GONE when the fade ends. The listener is attached after startAnimation and still
      * receives the end callback.
      */
     private void startAnimationone(View view) {
        // 传递一个从1变到0的渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // 设置动画执行的时间
        alphaAnimation.setDuration(1000);
        // true表层执行完的最后一帧UI效果
        alphaAnimation.setFillAfter(true);
        // 开始执行动画
        view.startAnimation(alphaAnimation);
        // 监听开始和完成来设置View是否显示在窗体上
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }


            public void onAnimationEnd(Animation animation) {
                // view is an effectively final parameter captured by the listener. It was already
                // dereferenced by startAnimation above.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }


            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reverse of startAnimationone. The view is made VISIBLE when the fade-in starts, so it is on
     * screen while its alpha rises from 0 to 1 over 1000 ms.
     */
    private void startAnimationtwo(View view) {
        // 传递一个从0变到1的渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // 设置动画执行的时间
        alphaAnimation.setDuration(1000);
        // true表层执行完的最后一帧UI效果
        alphaAnimation.setFillAfter(true);
        // 开始执行动画
        view.startAnimation(alphaAnimation);
        // 监听开始和完成来设置View是否显示在窗体上
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }


            public void onAnimationEnd(Animation animation) {
                // The style of mineMakeTwoTv depends on which panel finished fading in.
                // make_box_one_ll gives the outlined drawable with colored text, and
                // make_box_two_ll gives the other drawable with white text. Any other view leaves
                // it unchanged.
                if (view.getId()==R.id.make_box_one_ll) {
                    mineMakeTwoTv.setBackground(getResources().getDrawable(R.drawable.cirle_shape_f787f7_bk));
                    mineMakeTwoTv.setTextColor(getColor(R.color.color_F787F7));
                }else if (view.getId()==R.id.make_box_two_ll){
                    mineMakeTwoTv.setBackground(getResources().getDrawable(R.drawable.cirle_shape_f787f7));
                    mineMakeTwoTv.setTextColor(Color.WHITE);
                }
            }


            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
