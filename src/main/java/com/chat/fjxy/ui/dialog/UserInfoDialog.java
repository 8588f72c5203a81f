/*
 * Shows one user's profile card from a BoxUserInfoBean given at construction: avatar, nickname,
 * work, age, a gender icon, a video-verification badge, a city, and two wrapping tag lists parsed
 * from comma-separated strings. onCreate binds every view and fills it in one pass, so the bean
 * and context must come through the three-argument constructor. Taps on the close icon, chat
 * button and user-center button are forwarded to a UserInfoClickListener set beforehand, and the
 * dialog dismisses itself after each forwarded action. Back presses and outside touches also close
 * it, but without calling the listener.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.FlowTagRecyclerViewItemDecoration;
import com.chat.fjxy.ui.adapter.LabelListAdapter;
import com.chat.fjxy.ui.bean.BoxUserInfoBean;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDialog extends Dialog {

    private RelativeLayout user_info_go_chat;
    private RelativeLayout user_info_go_user_center;
    private BoxUserInfoBean boxUserInfoBean;
    private Context context;
    /**
     * Must be set before any of the three buttons is tapped, because each click handler calls it
     * directly.
     */
    private UserInfoClickListener userInfoClickListener;
    private TextView user_info_nick_name;
    private TextView user_info_city;
    private TextView user_info_true_name;
    private TextView user_info_work;
    private ImageView user_info_icon;
    private ImageView user_info_sex;
    private TextView user_info_age;
    private ImageView user_info_dis;
    private ImageView user_info_auth;
    private RecyclerView mine_want_rv;
    /**
     * onCreate assigns this twice, so afterwards it refers to the dream-tag adapter, while the
     * my-tag adapter is held only by complete_about_me_rv.
     */
    private LabelListAdapter labelListAdapter;
    private List<String> dreamTags;
    /**
     * Tags split from getMy_tag and shown in complete_about_me_rv; dreamTags plays the same role
     * for getDream_tag in mine_want_rv.
     */
    private List<String> mList;
    private RecyclerView complete_about_me_rv;

    public void setUserInfoClickListener(UserInfoClickListener userInfoClickListener) {
        this.userInfoClickListener = userInfoClickListener;
    }

    /**
     * Leaves context and boxUserInfoBean null, and onCreate reads both, so a dialog built this way
     * or through the protected constructor cannot be filled in.
     */
    public UserInfoDialog(Context context) {
        super(context);
    }

    /**
     * Stores the context used for Glide and both layout managers, and the bean that every view and
     * click handler reads.
     */
    public UserInfoDialog(Context context, int themeResId, BoxUserInfoBean boxUserInfoBean) {
        super(context, themeResId);
        this.context = context;
        this.boxUserInfoBean = boxUserInfoBean;
    }

    protected UserInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        complete_about_me_rv = (RecyclerView) findViewById(R.id.complete_about_me_rv);
        mine_want_rv = (RecyclerView) findViewById(R.id.mine_want_rv);

        user_info_city = (TextView) findViewById(R.id.user_info_city);
        user_info_nick_name = (TextView) findViewById(R.id.user_info_nick_name);
        user_info_work = (TextView) findViewById(R.id.user_info_work);
        user_info_icon = (ImageView) findViewById(R.id.user_info_icon);
        user_info_sex = (ImageView) findViewById(R.id.user_info_sex);
        user_info_age = (TextView) findViewById(R.id.user_info_age);
        user_info_dis = (ImageView) findViewById(R.id.user_info_dis);
        user_info_auth = (ImageView) findViewById(R.id.user_info_auth);

        user_info_go_chat = (RelativeLayout) findViewById(R.id.user_info_go_chat);
        user_info_go_user_center = (RelativeLayout) findViewById(R.id.user_info_go_user_center);
        user_info_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this close icon notifies the listener of dismissal; closing by back key or
                // outside touch skips AnotherDismiss.
                userInfoClickListener.AnotherDismiss();
                dismiss();
            }
        });
        user_info_go_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chat username the dialog stays open and only shows a toast; otherwise
                // the username and nickname go to gotoChat and the dialog closes.
                if (TextUtils.isEmpty(boxUserInfoBean.getEasemob_username())) {
                    ToastUtils.show("该用户暂未注册环信");
                } else {
                    userInfoClickListener.gotoChat(boxUserInfoBean.getEasemob_username(), boxUserInfoBean.getNickname());
                    dismiss();
                }
            }
        });
        user_info_go_user_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoClickListener.gotoUserCenter(boxUserInfoBean.getUser_id());
                dismiss();
            }
        });
        // Only the value 1 shows the verification badge; any other value, including 0, hides it.
        if (boxUserInfoBean.getIs_verify_video() == 1) {
            user_info_auth.setVisibility(View.VISIBLE);
        } else {
            user_info_auth.setVisibility(View.GONE);
        }
        // Gender 0 selects the men icon; every other value falls through to the women icon.
        if (boxUserInfoBean.getGender() == 0) {
            user_info_sex.setImageResource(R.mipmap.i_men);
        } else {
            user_info_sex.setImageResource(R.mipmap.i_women);
        }
        // Appending an empty string turns the int age into text; passing the int alone to setText
        // would be read as a string resource id.
        user_info_age.setText(boxUserInfoBean.getAge() + "");
        // City falls back in order: resident city, then position city, then a fixed placeholder
        // text, each step skipping null or empty values.
        if (TextUtils.isEmpty(boxUserInfoBean.getResident_city())) {
            if (TextUtils.isEmpty(boxUserInfoBean.getPosition_city())) {
                user_info_city.setText("未知");
            } else {
                user_info_city.setText(boxUserInfoBean.getPosition_city());
            }
        } else {
            user_info_city.setText(boxUserInfoBean.getResident_city());
        }
        user_info_nick_name.setText(boxUserInfoBean.getNickname());
        user_info_work.setText(boxUserInfoBean.getWork());
        // Loads the avatar through the stored context and center-crops it to fill the icon view.
        GlideApp.with(context).load(boxUserInfoBean.getAvatar()).centerCrop().into(user_info_icon);
        // A wrapping row layout lets tags run left to right and continue on the next line once a
        // row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //定义项目只能如何放置在横轴的方向上列 与justifyContent类似，但如果他们都存在。 此属性将控制一切
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        //如果元素不使用所有可用空间，则在行上对齐项目 在行的开头弯曲元素。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        complete_about_me_rv.setLayoutManager(flexboxLayoutManager);
        mList = new ArrayList<>();
        // Splits the comma-separated tags: "a,b,c" gives three items, "a" gives one, and null or
        // empty leaves the list empty. String.split drops trailing empty pieces, so "a,b," also
        // gives two, while ",a" yields an empty first tag.
        if (!TextUtils.isEmpty(boxUserInfoBean.getMy_tag())) {
            if (!boxUserInfoBean.getMy_tag().contains(",")) {
                mList.add(boxUserInfoBean.getMy_tag());
            } else {
                String[] split = boxUserInfoBean.getMy_tag().split(",");
                for (int i = 0; i < split.length; i++) {
                    mList.add(split[i]);
                }
            }
        }
        complete_about_me_rv.addItemDecoration(new FlowTagRecyclerViewItemDecoration(25));
        labelListAdapter = new LabelListAdapter(R.layout.item_label, mList);
        complete_about_me_rv.setAdapter(labelListAdapter);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(context);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        //定义项目只能如何放置在横轴的方向上列 与justifyContent类似，但如果他们都存在。 此属性将控制一切
        flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);
        //如果元素不使用所有可用空间，则在行上对齐项目 在行的开头弯曲元素。
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        mine_want_rv.setLayoutManager(flexboxLayoutManager2);
        mine_want_rv.addItemDecoration(new FlowTagRecyclerViewItemDecoration(25));
        dreamTags = new ArrayList<>();
        // Same splitting as for my tags with the branches swapped; for example "x,y" yields two
        // dream tags and "x" yields one.
        if (!TextUtils.isEmpty(boxUserInfoBean.getDream_tag())) {
            if (boxUserInfoBean.getDream_tag().contains(",")) {
                String[] split = boxUserInfoBean.getDream_tag().split(",");
                for (int i = 0; i < split.length; i++) {
                    dreamTags.add(split[i]);
                }
            } else {
                dreamTags.add(boxUserInfoBean.getDream_tag());
            }
        }
        labelListAdapter = new LabelListAdapter(R.layout.item_label, dreamTags);
        mine_want_rv.setAdapter(labelListAdapter);

        Window window = getWindow();
//设置触摸对话框意外的地方取消对话框
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams wl = window.getAttributes();
//重力
        wl.gravity = Gravity.CENTER;
//设置对话框宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Expresses a 20dp margin as a fraction of screen width: at density 3 and 1080 pixels
        // wide, 20*3/1080 is about 0.056, which keeps the full-width window about 60 pixels from
        // the edge.
        wl.horizontalMargin = 20.0f * getContext().getResources().getDisplayMetrics().density / getContext().getResources().getDisplayMetrics().widthPixels;
        // Changes to wl take effect only once written back with setAttributes.
        window.setAttributes(wl);

    }

    /**
     * gotoChat receives the chat username and nickname, gotoUserCenter the bean's user id, and
     * AnotherDismiss fires only from the close icon.
     */
    public interface UserInfoClickListener {
        void AnotherDismiss();

        void gotoChat(String easemob, String nick_name);

        void gotoUserCenter(int id);
    }
}
