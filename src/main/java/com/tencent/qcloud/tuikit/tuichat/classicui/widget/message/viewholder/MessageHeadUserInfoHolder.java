/*
 * Header row of the message list that shows a user's profile: bio, city, job, height and weight
 * text, a wrapping list of tag chips and a four-column photo grid. The constructor looks up the
 * views and installs the layout managers once. bindData then fills every field, substituting fixed
 * fallback text when a value is missing, and rebuilds both adapters from scratch on each call.
 * Tapping the "add" tile posts an event on the tim_invite_user_up_photo_msg LiveEventBus channel
 * for other code to handle.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.hjq.shape.view.ShapeTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.UserInfoAndPhotoBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.ImagePreViewAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.LabelListAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息列表头部用户信息
 */
public class MessageHeadUserInfoHolder extends RecyclerView.ViewHolder {

    private ShapeTextView mChatTimUserBioSt;
    private TextView mChatTimUserLocationTv;
    private TextView mChatTimUserHeightTv;
    private TextView mChatTimUserWeightTv;
    private TextView mChatTimUserWorkTv;
    private RecyclerView mChatTimLabelRv;
    private RecyclerView mChatTimPhotoRv;
    /**
     * These are the adapters' backing lists; each bind replaces them with fresh lists, so tags
     * from an earlier bind never carry over.
     */
    private List<String> mTagList;
    private List<String> mPhotoList;
    private LabelListAdapter labelListAdapter;
    private ImagePreViewAdapter imagePreViewAdapter;

    public MessageHeadUserInfoHolder(View itemView) {
        super(itemView);
        mChatTimUserBioSt = itemView.findViewById(R.id.chat_tim_user_bio_st);
        mChatTimUserLocationTv = itemView.findViewById(R.id.chat_tim_user_location_tv);
        mChatTimUserHeightTv = itemView.findViewById(R.id.chat_tim_user_height_tv);
        mChatTimUserWorkTv = itemView.findViewById(R.id.chat_tim_user_work_tv);
        mChatTimUserWeightTv = itemView.findViewById(R.id.chat_tim_user_weight_tv);
        mChatTimLabelRv = itemView.findViewById(R.id.chat_tim_label_rv);
        mChatTimPhotoRv = itemView.findViewById(R.id.chat_tim_photo_rv);

        // Flexbox with wrapping lets tag chips of different widths flow left to right and break
        // onto new lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(itemView.getContext());
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mChatTimLabelRv.setLayoutManager(manager);

        // Photos are laid out four per row.
        mChatTimPhotoRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
    }

    /**
     * A null bean returns early, leaving whatever the previous bind displayed.
     */
    public void bindData(MessageRecyclerView mRecyclerView, UserInfoAndPhotoBean data) {
        if (data == null) {
            return;
        }

        Log.e("用户信息", new Gson().toJson(data));
        if (!TextUtils.isEmpty(data.getBio())) {
            mChatTimUserBioSt.setText(data.getBio());
        } else {
            mChatTimUserBioSt.setText("本宝宝还没想好签名呐");
        }

        if (!TextUtils.isEmpty(data.getCity())) {
            mChatTimUserLocationTv.setText(data.getCity());
        } else {
            mChatTimUserLocationTv.setText("全国");
        }

        if (!TextUtils.isEmpty(data.getWork())) {
            mChatTimUserWorkTv.setText(data.getWork());
        } else {
            mChatTimUserWorkTv.setText("自由职业者");
        }

        // Height and weight are checked only for null, not emptiness, and get a unit suffix
        // appended; a height of 172 shows as 172CM.
        if (data.getHeight() != null) {
            mChatTimUserHeightTv.setText(data.getHeight() +"CM");
        }else{
            mChatTimUserHeightTv.setText("160CM");
        }

        if (data.getWeight() != null) {
            mChatTimUserWeightTv.setText(data.getWeight() +"KG");
        }else{
            mChatTimUserWeightTv.setText("45KG");
        }

        // Because new adapters are created on every bind, the click listener and data below are
        // attached again each time the holder is bound.
        mTagList = new ArrayList<>();
        labelListAdapter = new LabelListAdapter(R.layout.item_msg_label, mTagList);
        mChatTimLabelRv.setAdapter(labelListAdapter);

        mPhotoList = new ArrayList<>();
        imagePreViewAdapter = new ImagePreViewAdapter(R.layout.item_image_, mPhotoList);
        mChatTimPhotoRv.setAdapter(imagePreViewAdapter);

        imagePreViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = imagePreViewAdapter.getItem(position);
                // Only the "add" tile triggers the event; taps on other photos do nothing here.
                if ("add".equals(item)) {
                    LiveEventBus.get("tim_invite_user_up_photo_msg").post("");
                }
            }
        });

        // Tags arrive as one comma-separated string, so "music,travel" becomes two chips. split
        // keeps empty inner pieces, so "a,,b" yields an empty middle chip.
        if (!TextUtils.isEmpty(data.getMy_tag())) {
            String[] tagArr = data.getMy_tag().split(",");
            for (int i = 0; i < tagArr.length; i++) {
                labelListAdapter.addData(tagArr[i]);
            }
        } else {
            // Without tags, the four profile texts set above become the chips, fallbacks and unit
            // suffixes included. This is why those text views must be filled before this point.
            labelListAdapter.addData(mChatTimUserLocationTv.getText().toString());
            labelListAdapter.addData(mChatTimUserWorkTv.getText().toString());
            labelListAdapter.addData(mChatTimUserHeightTv.getText().toString());
            labelListAdapter.addData(mChatTimUserWeightTv.getText().toString());
        }

        // Without gallery images, only the avatar is shown, as a one-element list. If the avatar
        // is null, the adapter's convert skips it.
        if (data.getImages_url() != null && data.getImages_url().size() > 0) {
            imagePreViewAdapter.setNewData(data.getImages_url());
        } else {
            imagePreViewAdapter.setNewData(Arrays.asList(data.getAvatar()));
        }
    }

}
