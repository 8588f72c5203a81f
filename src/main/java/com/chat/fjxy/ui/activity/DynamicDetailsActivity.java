/*
 * Shows one post, identified by the int extra under the DynamicId key, with its author, text,
 * images, like count and first page of comments. From that screen the user can like it, comment,
 * chat with the author, delete it or report it. onResume fetches the details and the comments
 * through EasyHttp. Each success callback writes into the views and into the author fields
 * (mUserId, username, userIcon), which the click handlers and menus read later. Like, comment and
 * delete requests re-fetch details or comments on success rather than editing views locally. When
 * OtherUtil.afterTime() is true, LocationUtils supplies a fix that replaces the default
 * coordinates and city sent with new comments.
 */
package com.chat.fjxy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.aop.Permissions;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.http.api.DynamicCommentApi;
import com.chat.fjxy.http.api.DynamicCommentsApi;
import com.chat.fjxy.http.api.DynamicDetailApi;
import com.chat.fjxy.http.api.DynamicLikeApi;
import com.chat.fjxy.http.api.DynamicdelApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.other.LocationUtils;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.DynamicCommentsAdapter;
import com.chat.fjxy.ui.adapter.NineImageAdapter;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.chat.fjxy.ui.dialog.SendMsgFullDialog;
import com.chat.fjxy.widget.NineImageLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocationUtils.OnLocationChangeListener so that the register call in getLocation can
 * deliver fixes to getLastKnownLocation; onLocationChanged and onStatusChanged are left empty.
 */
public class DynamicDetailsActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {
    /**
     * Extra keys written by start and read back with getInt/getString in initData and in every
     * request method; changing a key on one side only breaks the lookup.
     */
    private static final String INTENT_KEY_IN_DYNAMIC_ID = "DynamicId";
    private static final String INTENT_KEY_IN_DYNAMIC_FROM = "from";
    private static final String INTENT_KEY_IN_DYNAMIC_VER = "is_ver";
    private static final String INTENT_KEY_IN_DYNAMIC_IS_OPEN = "is_open";
    private static final String INTENT_KEY_IN_DYNAMIC_EASE_NAME = "ease_name";
    private AppCompatImageView ivDynamicDetailsAvatar;
    private AppCompatTextView tvDynamicDetailsName;
    private AppCompatTextView tvDynamicDetailsListAgeSex;
    private AppCompatTextView tvDynamicDetailsTime;
    private AppCompatTextView tvDynamicDetailsContent;
    private NineImageLayout nilDynamicDetailsNineImage;
    private AppCompatTextView tvDynamicDetailsMessage;
    private AppCompatTextView tvDynamicDetailsLike;
    private AppCompatTextView tvDynamicDetailsComments;
    private RecyclerView rlDynamicDetailsCommentsList;
    private LinearLayout llDynamicDetails;
    private LinearLayout llDynamicDetailsSend;
    private DynamicCommentsAdapter mDynamicCommentsAdapter;
    private ImageView tvDynamicDetailsOpenBox;
    private ImageView userInfoSex;
    private AppCompatTextView etDynamicDetailsContent;
    private String from;
    private int ver;
    private String easeUser;
    private String DynaId = "";
    private int mIsOpenBox = 0;
    private String userIcon;
    private String username;
    private int userId;
    /**
     * Author's user id from the last detail response. It starts at 0, so until the first detail
     * load returns, the isMyself checks in the comment click handler and the right-button menu
     * compare against "0".
     */
    private int mUserId = 0;
    private ImageView user_list_vip_iv;
    /**
     * Coordinates and city sent with every new comment. They keep these initial values unless
     * getLastKnownLocation replaces them, and mCity starts as the same literal shown in place of
     * the address when openswitch isn't 1.
     */
    private double mLatitude = 39.5427;
    private double mLongitude = 116.2317;
    private String mCity = "保密";
    private int gender;
    private int age;

    /**
     * 跳转到好友动态
     *
     * @param context
     * @param dynamicId 动态ID
     * @param from      来源
     */
    public static void start(Context context, int dynamicId, String from, int ver, int isOpen, String easeName) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra(INTENT_KEY_IN_DYNAMIC_ID, dynamicId);
        intent.putExtra(INTENT_KEY_IN_DYNAMIC_FROM, from);
        intent.putExtra(INTENT_KEY_IN_DYNAMIC_VER, ver);
        intent.putExtra(INTENT_KEY_IN_DYNAMIC_IS_OPEN, isOpen);
        intent.putExtra(INTENT_KEY_IN_DYNAMIC_EASE_NAME, easeName);
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initView() {
        ivDynamicDetailsAvatar = findViewById(R.id.iv_dynamic_details_avatar);
        tvDynamicDetailsName = findViewById(R.id.tv_dynamic_details_name);
        tvDynamicDetailsListAgeSex = findViewById(R.id.tv_dynamic_list_age_sex);
        tvDynamicDetailsTime = findViewById(R.id.tv_dynamic_details_time);

        tvDynamicDetailsOpenBox = findViewById(R.id.tv_dynamic_details_open_box);

        tvDynamicDetailsContent = findViewById(R.id.tv_dynamic_details_content);
        nilDynamicDetailsNineImage = findViewById(R.id.nil_dynamic_details_nine_image);
        tvDynamicDetailsMessage = findViewById(R.id.tv_dynamic_details_message);

        tvDynamicDetailsLike = findViewById(R.id.tv_dynamic_details_like);
        tvDynamicDetailsComments = findViewById(R.id.tv_dynamic_details_comments);
        rlDynamicDetailsCommentsList = findViewById(R.id.rl_dynamic_details_comments_list);
        llDynamicDetails = findViewById(R.id.ll_dynamic_details);
        llDynamicDetailsSend = findViewById(R.id.ll_dynamic_details_send);
        etDynamicDetailsContent = findViewById(R.id.et_dynamic_details_content);
        userInfoSex = findViewById(R.id.user_info_sex);
        user_list_vip_iv = findViewById(R.id.user_list_vip_iv);
        // Routes clicks from these three views into onClick, which compares view references to
        // choose the action.
        setOnClickListener(tvDynamicDetailsLike, tvDynamicDetailsOpenBox, llDynamicDetailsSend);

        mDynamicCommentsAdapter = new DynamicCommentsAdapter(this);
        // Clicking a comment offers deletion only when the post's author (mUserId) is the current
        // user by ConstantUtils.isMyself; the comment's own id from the adapter is what setDelCon
        // later sends.
        mDynamicCommentsAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (ConstantUtils.isMyself(String.valueOf(mUserId))) {
                showDelDialog("comment", mDynamicCommentsAdapter.getItem(position).getId());
            }
        });
        rlDynamicDetailsCommentsList.setAdapter(mDynamicCommentsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, not only on create, so counts, like state and
        // comments refresh after returning from chat, image preview or feedback.
        getDynamicDetail();
        getDynamicComments();
    }

    @Override
    protected void initData() {
        // Reads back the extras start wrote; the post id itself is not cached and is re-read with
        // getInt inside each request.
        from = getString(INTENT_KEY_IN_DYNAMIC_FROM);
        ver = getInt(INTENT_KEY_IN_DYNAMIC_VER);
        mIsOpenBox = getInt(INTENT_KEY_IN_DYNAMIC_IS_OPEN);
        easeUser = getString(INTENT_KEY_IN_DYNAMIC_EASE_NAME);

        // Location is requested only when OtherUtil.afterTime() returns true; otherwise comments
        // carry the default coordinates and city.
        if (OtherUtil.afterTime()) {
            getLocation();
        }

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (tvDynamicDetailsLike == v) {
            dynamicLike();
        } else if (tvDynamicDetailsOpenBox == v) {
            // Refuses a chat with one's own account by comparing the ease name passed to start
            // with SpConfigUtils.getHxAccount(). username and userIcon come from the latest detail
            // response and are null if it has not arrived yet.
            if (easeUser.equals(SpConfigUtils.getHxAccount())) {
                toast("您不能和自己聊天");
                return;
            }
            TIMUtil.startDefChatActivity(this, easeUser, username, userIcon);
        } else if (v == llDynamicDetailsSend) {
            // The dialog hands back the typed text, which setDynamicComment posts; the comment
            // list reloads only after the server replies.
            new SendMsgFullDialog.Builder(this).setListener(content -> {
                setDynamicComment(content);
            }).show();
        }
    }


    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The menu holds exactly one entry: the delete label for the post's author, the report
        // label for anyone else. onSelected switches on the label text, so these strings and the
        // case labels must match.
        List arrays = new ArrayList();
        if (ConstantUtils.isMyself(String.valueOf(mUserId))) {
            arrays.add("删除");
        } else {
            arrays.add("举报");
        }
        new MenuDialog.Builder(this).setList(arrays).setListener(new MenuDialog.OnListener<String>() {

            @Override
            public void onSelected(BaseDialog dialog, int position, String data) {
                switch (data) {
                    case "删除":
                        setDelCon("bbs", getInt(INTENT_KEY_IN_DYNAMIC_ID));
                        break;
                    case "举报":
                        // Reporting opens FeedbackActivity with the post id as a string and type
                        // "bbs" instead of sending a request from here.
                        FeedbackActivity.start(getContext(), String.valueOf(getInt(INTENT_KEY_IN_DYNAMIC_ID)), "bbs", "动态举报");
                        break;
                }
            }
        }).show();
    }

    /**
     * Deletes the post when type is "bbs" or a comment otherwise (showDelDialog is called with
     * "comment"), sending the id as a string.
     */
    private void setDelCon(String type, int dynmicId) {
        EasyHttp.post(this)
                .api(new DynamicdelApi().setType(type).setId(String.valueOf(dynmicId)))
                .request(new HttpCallback<HttpData<DynamicdelApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DynamicdelApi.Bean> data) {
                        // A null response does nothing. After the toast the detail request
                        // re-runs; a deleted post then closes the screen, while a deleted comment
                        // reloads the comment list.
                        if (data != null) {
                            toast(data.getMessage());
                            getDynamicDetail();
                            if (type.equals("bbs")) {
                                finish();
                            } else {
                                getDynamicComments();
                            }
                        }
                    }
                });
    }

    /**
     * 获取动态详情
     */
    private void getDynamicDetail() {
        // Fetches the post by the id extra, turned into a string by concatenation, so 42 becomes
        // "42".
        EasyHttp.post(this)
                .api(new DynamicDetailApi().setId(getInt(INTENT_KEY_IN_DYNAMIC_ID) + ""))
                .request(new HttpCallback<HttpData<DynamicDetailApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DynamicDetailApi.Bean> data) {
                        // Author fields are stored first because the chat button, the comment
                        // click and the right-button menu read them later.
                        DynamicDetailApi.Bean info = data.getData();
                        mUserId = info.getUser_id();
                        // userId takes info.getId(), the same value copied into DynaId further
                        // down.
                        userId = info.getId();
                        username = info.getNickname();
                        userIcon = info.getAvatar();
                        gender = info.getGender();
                        age = info.getAge();
                        // A positive vip_level shows the VIP badge and the highlight name color; 0
                        // or below hides the badge and uses black.
                        if (info.getVip_level() > 0) {
                            tvDynamicDetailsName.setTextColor(Color.parseColor("#f7a336"));
                            user_list_vip_iv.setVisibility(View.VISIBLE);
                        } else {
                            tvDynamicDetailsName.setTextColor(Color.parseColor("#000000"));
                            user_list_vip_iv.setVisibility(View.GONE);
                        }
                        // An avatar value starting with "http" loads as-is; any other value is
                        // treated as a path and prefixed with BaseConfig.Base_Url. CenterCrop is
                        // applied before CircleCrop.
                        if (info.getAvatar().startsWith("http")) {
                            GlideApp.with(getContext())
                                    .load(info.getAvatar())
                                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                    .into(ivDynamicDetailsAvatar);
                        } else {
                            GlideApp.with(getContext())
                                    .load(BaseConfig.Base_Url + info.getAvatar())
                                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                    .into(ivDynamicDetailsAvatar);
                        }
                        DynaId = "" + data.getData().getId();
                        // The chat button is changed only when CardConfig.isVis is set. It is
                        // hidden when the signed-in user id equals info.getUser_id(). Otherwise the
                        // layout's own visibility stays.
                        if (CardConfig.isVis) {
                            if (SpConfigUtils.getUserId() == info.getUser_id()) {
                                tvDynamicDetailsOpenBox.setVisibility(View.GONE);
                            } else {
                                tvDynamicDetailsOpenBox.setVisibility(View.VISIBLE);
                            }
                        }

                        tvDynamicDetailsName.setText(info.getNickname());
                        tvDynamicDetailsContent.setText(info.getContent());
                        tvDynamicDetailsListAgeSex.setText(info.getAge() + "");
                        // Gender 0 selects the men icon with black age text; every other value,
                        // including unexpected ones, selects the women icon and the other color.
                        if (info.getGender() == 0) {
                            userInfoSex.setImageResource(R.mipmap.i_men);
                            tvDynamicDetailsListAgeSex.setTextColor(Color.parseColor("#000000"));
                        } else {
                            userInfoSex.setImageResource(R.mipmap.i_women);
                            tvDynamicDetailsListAgeSex.setTextColor(Color.parseColor("#FFF7779D"));
                        }
                        // Only openswitch == 1 reveals the address; other values show the
                        // placeholder literal. createtime is multiplied by 1000L, so 1,000 becomes
                        // 1,000,000 for GetTimeAgo, and the long literal keeps the product from
                        // overflowing int.
                        if (info.getOpenswitch() == 1) {
                            tvDynamicDetailsTime.setText(info.getAddress() + " • " + GetTimeAgo.getTimeAgo(info.getCreatetime() * 1000L));
                        } else {
                            tvDynamicDetailsTime.setText("保密" + " • " + GetTimeAgo.getTimeAgo(info.getCreatetime() * 1000L));
                        }

                        Drawable drawable;
                        // A null is_like is treated like 0 and shows the not-liked icon; any
                        // nonzero value shows the liked icon.
                        if (info.getIs_like() != null) {
                            if (info.getIs_like() == 0) {
                                drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_no);
                            } else {
                                drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_yes);
                            }
                        } else {
                            drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_no);
                        }
                        // 这一步必须要做,否则不会显示.
                        tvDynamicDetailsLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvDynamicDetailsLike.setText(info.getLikes() + "");
                        tvDynamicDetailsMessage.setText(info.getComments() + "");

                        // Copying into a fresh list lets a null or empty images_url simply hide
                        // the grid instead of failing.
                        List<String> mData = new ArrayList<>();
                        if (info.getImages_url() != null && info.getImages_url().size() > 0) {
                            mData.addAll(info.getImages_url());
                        }

                        if (mData.isEmpty()) {
                            nilDynamicDetailsNineImage.setVisibility(View.GONE);
                        } else {
                            nilDynamicDetailsNineImage.setVisibility(View.VISIBLE);
                            nilDynamicDetailsNineImage.setAdapter(new NineImageAdapter() {

                                @Override
                                public int getItemCount() {
                                    // Reads images_url directly; its size equals mData.size()
                                    // because this adapter exists only when mData was filled from
                                    // that same non-empty list.
                                    return info.getImages_url().size();
                                }

                                @Override
                                public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                                    return inflater.inflate(R.layout.item_img_layout, parent, false);
                                }

                                @Override
                                public void bindView(View itemView, int position) {
                                    ImageView imageView = itemView.findViewById(R.id.iv_image_show_image);
                                    // A single image is fetched twice: once as a Bitmap only to
                                    // read its pixel size for setSingleImage, which sizes the lone
                                    // cell, and once normally into the ImageView for display.
                                    if (mData.size() == 1) {
                                        if (mData.get(0).startsWith("http")) {
                                            GlideApp.with(getContext()).asBitmap().load(mData.get(0)).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    int width = resource.getWidth();
                                                    int height = resource.getHeight();
                                                    nilDynamicDetailsNineImage.setSingleImage(width, height, imageView);
                                                }
                                            });
                                            GlideApp.with(getContext())
                                                    .load(mData.get(0))
                                                    .into(imageView);
                                        } else {
                                            GlideApp.with(getContext()).asBitmap().load(BaseConfig.Base_Url + mData.get(0)).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    int width = resource.getWidth();
                                                    int height = resource.getHeight();
                                                    nilDynamicDetailsNineImage.setSingleImage(width, height, imageView);
                                                }
                                            });
                                            GlideApp.with(getContext())
                                                    .load(BaseConfig.Base_Url + mData.get(0))
                                                    .into(imageView);
                                        }

                                    } else {
                                        // With several images the "http" test looks only at
                                        // mData.get(0), and the chosen prefix rule then applies to
                                        // every position.
                                        if (mData.get(0).startsWith("http")) {
                                            GlideApp.with(getContext())
                                                    .load(mData.get(position))
                                                    .into(imageView);
                                        } else {
                                            GlideApp.with(getContext())
                                                    .load(BaseConfig.Base_Url + mData.get(position))
                                                    .into(imageView);
                                        }

                                    }
                                }

                                @Override
                                public void OnItemClick(int position, View view) {
                                    super.OnItemClick(position, view);
                                    // Preview receives the whole list and the tapped index, with
                                    // entries as stored in mData, without the Base_Url prefix.
                                    ImagePreviewActivity.start(getContext(), mData, position);
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 获取动态评论列表
     */
    private void getDynamicComments() {
        // Always asks for page 1 with 50 rows, so at most the first 50 comments appear. The header
        // uses the server total, so a total of 73 shows 73 while the list holds 50.
        EasyHttp.post(this)
                .api(new DynamicCommentsApi()
                        .setId(String.valueOf(getInt(INTENT_KEY_IN_DYNAMIC_ID)))
                        .setList_rows("50")
                        .setPage("1")
                        .setType("bbs")
                )
                .request(new HttpCallback<HttpData<List<DynamicCommentsApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynamicCommentsApi.Bean>> data) {
                        if (data != null) {
                            List<DynamicCommentsApi.Bean> arrays = new ArrayList<>();
                            // An empty result clears the adapter and forces the header to 0
                            // without reading the total.
                            arrays.addAll(data.getData());
                            if (arrays.size() == 0) {
                                mDynamicCommentsAdapter.clearData();
                                tvDynamicDetailsComments.setText("最新评论 0");
                            } else {
                                // Clearing before adding makes each reload replace the list;
                                // otherwise every resume would append another copy of the page.
                                mDynamicCommentsAdapter.clearData();
                                tvDynamicDetailsComments.setText("最新评论 " + data.getTotal());
                                mDynamicCommentsAdapter.addData(arrays);
                            }
                        }
                    }
                });
    }

    /**
     * 发布评论
     *
     * @param content
     */
    private void setDynamicComment(String content) {
        // Sends the comment with the current mLatitude, mLongitude and mCity, which hold the
        // defaults until a location fix arrives.
        EasyHttp.post(this)
                .api(new DynamicCommentApi()
                        .setId(String.valueOf(getInt(INTENT_KEY_IN_DYNAMIC_ID)))
                        .setContent(content)
                        .setLatitude(String.valueOf(mLatitude))
                        .setLongitude(String.valueOf(mLongitude))
                        .setAddress(mCity)
                        .setType("bbs"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data != null) {
                            toast(data.getMessage());
                            getDynamicComments();
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void dynamicLike() {
        EasyHttp.post(this)
                .api(new DynamicLikeApi()
                        .setId(getInt(INTENT_KEY_IN_DYNAMIC_ID) + "")
                        .setType("bbs"))
                .request(new HttpCallback<HttpData<DynamicLikeApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DynamicLikeApi.Bean> data) {
                        // The like response body is ignored; re-fetching the detail updates the
                        // icon and count from the server.
                        getDynamicDetail();
                    }
                });
    }

    /**
     * 删除动态或评论
     */
    private void showDelDialog(String type, int id) {
        // Only one label is shown, and onSelected ignores which option was picked, always calling
        // setDelCon with the captured type and id.
        List arrays = new ArrayList();
        if (type.equals("bbs")) {
            arrays.add("删除动态");
        } else {
            arrays.add("删除评论");
        }
        new MenuDialog.Builder(this).setList(arrays).setListener(new MenuDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int position, Object option) {
                setDelCon(type, id);
            }
        }).show();
    }

    @Permissions({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void getLocation() {
        // When neither GPS nor any location provider is on, the user is sent to settings and no
        // listener is registered; in this class getLocation is called only from initData.
        if (!LocationUtils.isGpsEnabled() && !LocationUtils.isLocationEnabled()) {
            LocationUtils.openGpsSettings();
            return;
        }
        // Fixes arrive through getLastKnownLocation below. onLocationChanged is empty, so only
        // that callback updates the comment coordinates.
        LocationUtils.register(5000, 5000, DynamicDetailsActivity.this);
    }

    /**
     * 位置监听
     */

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void getLastKnownLocation(Location location) {
        // Stores the fix and resolves a locality name through LocationUtils.getLocality, then
        // unregisters so one fix is kept. The unregister is skipped when coarse location
        // permission is not granted.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mCity = LocationUtils.getLocality(mLatitude, mLongitude);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters again in case no fix arrived before the screen closed, under the same
        // permission check.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.unregister();
        }
    }
}
