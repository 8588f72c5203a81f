/*
 * Bottom-sheet dialog for sending one greeting to several matched users at once. It shows the
 * user's own avatar, a horizontal list of candidate users whose chosen flag flips on tap, and
 * three greeting slots (text, voice, image) read from a shared TextVoiceImageApi.Bean. setData
 * redraws the slots from that bean; it runs after initView, after each delete tap, and from
 * setNewData. The send image checks that a user is chosen and that some content exists, then
 * passes the bean and the user list to the ChatUpListener and dismisses.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.TextVoiceImageApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.PhotoRepeyActivity;
import com.chat.fjxy.ui.activity.VoiceRepeyActivity;
import com.chat.fjxy.ui.activity.WordRepryActivity;
import com.chat.fjxy.ui.adapter.FriendMatchChatUpUserAdapter;
import com.chat.fjxy.ui.bean.FriendMatchBean;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * In normal use this is built through the four-argument constructor, since only that one stores
 * the context, bean and user list that initView reads.
 */
public class ChatUpFriendMatchDialog extends Dialog implements LifecycleOwner {
    private Context context;
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    /**
     * Candidate users given to the adapter; taps flip each item's isChoose flag, and the send
     * check reads those flags again.
     */
    private List<FriendMatchBean> data;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public interface ChatUpListener {

        /**
         * Receives the current greeting bean and the adapter's whole user list, chosen and
         * unchosen alike, so the receiver has to filter by isChoose itself.
         */
        void chatUp(TextVoiceImageApi.Bean bean, List<FriendMatchBean> chatUpUserList);
    }

    private ChatUpListener chatUpListener;

    public void setChatUpListener(ChatUpListener chatUpListener) {
        this.chatUpListener = chatUpListener;
    }

    private ShapeTextView mChatUpTextSt;
    private TextView mChatUpVoiceScTv;
    private ShapeLinearLayout mChatUpVoiceSl;
    private ImageView mChatUpImageIv;
    private ImageView mChatUpImageDelIv;
    private ImageView mChatUpVoiceDelIv;
    private ImageView mChatUpTextDelIv;
    /**
     * Greeting content shared by setData, the delete handlers and the send check. The delete
     * handlers change this object through its setters instead of replacing it, so the caller's
     * reference sees the cleared fields too.
     */
    private TextVoiceImageApi.Bean bean;
    private FriendMatchChatUpUserAdapter friendMatchChatUpUserAdapter;
    private ImageView mAvatarIv1;
    private ImageView mAvatarIv2;
    private ImageView mAvatarIv3;
    private ImageView mFriendMatchIv;
    private RecyclerView mFriendMatchChatUpUserRv;
    private List<String> mList;

    public ChatUpFriendMatchDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The bean may be null; setData then draws nothing and the send check refuses with a toast.
     */
    public ChatUpFriendMatchDialog(@NonNull Context context, int themeResId, TextVoiceImageApi.Bean bean, List<FriendMatchBean> data) {
        super(context, themeResId);
        this.context = context;
        this.bean = bean;
        this.data = data;
    }

    protected ChatUpFriendMatchDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Replaces the greeting content and redraws it through setData, which writes to views looked
     * up in initView, so this expects onCreate to have run.
     */
    public void setNewData(TextVoiceImageApi.Bean bean) {
        this.bean = bean;
        setData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friend_match_chat_up);
        initView();
        // Anchors the dialog to the bottom edge at full screen width with the DialogAnimations
        // transitions; back and touches outside close it.
        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initView() {
        mFriendMatchChatUpUserRv = (RecyclerView) findViewById(R.id.friend_match_chat_up_user_rv);
        mFriendMatchIv = (ImageView) findViewById(R.id.friend_match_iv);
        mAvatarIv1 = (ImageView) findViewById(R.id.avatar_iv1);
        mAvatarIv2 = (ImageView) findViewById(R.id.avatar_iv2);
        mAvatarIv3 = (ImageView) findViewById(R.id.avatar_iv3);
        mChatUpTextSt = (ShapeTextView) findViewById(R.id.chat_up_text_st);
        mChatUpVoiceScTv = (TextView) findViewById(R.id.chat_up_voice_sc_tv);
        mChatUpVoiceSl = (ShapeLinearLayout) findViewById(R.id.chat_up_voice_sl);
        mChatUpImageIv = (ImageView) findViewById(R.id.chat_up_image_iv);
        mChatUpTextDelIv = (ImageView) findViewById(R.id.chat_up_text_del_iv);
        mChatUpVoiceDelIv = (ImageView) findViewById(R.id.chat_up_voice_del_iv);
        mChatUpImageDelIv = (ImageView) findViewById(R.id.chat_up_image_del_iv);

        // All three avatar images show the same stored avatar, cropped to a circle.
        Glide.with(context).load(SpConfigUtils.getAvatar()).circleCrop().into(mAvatarIv1);
        Glide.with(context).load(SpConfigUtils.getAvatar()).circleCrop().into(mAvatarIv2);
        Glide.with(context).load(SpConfigUtils.getAvatar()).circleCrop().into(mAvatarIv3);
        // First paint of the greeting slots; it has to come after the findViewById calls above
        // because setData writes to those views.
        setData();
        mChatUpTextDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanking the text makes setData show the placeholder and hide this icon. It also
                // re-enables the text slot's tap, which opens the editor only while the text is
                // empty.
                bean.setTxt("");
                setData();
            }
        });
        mChatUpVoiceDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both voice fields are cleared because setData shows the voice as filled only
                // when both are non-empty, and the slot tap opens the recorder only when both are
                // empty.
                bean.setVoice("");
                bean.setVoice_second("");
                setData();
            }
        });
        mChatUpImageDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setImg("");
                setData();
            }
        });
        mChatUpTextSt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the text editor only while no text is set; with text present the tap does
                // nothing. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored context
                // is not an Activity.
                if (bean == null || TextUtils.isEmpty(bean.getTxt())) {
                    Intent intent = new Intent(context, WordRepryActivity.class);
                    intent.putExtra("type", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
        mChatUpImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null || TextUtils.isEmpty(bean.getImg())) {
                    Intent intent = new Intent(context, PhotoRepeyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        });
        mChatUpVoiceSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null || (TextUtils.isEmpty(bean.getVoice_second()) && TextUtils.isEmpty(bean.getVoice()))) {
                    Intent intent = new Intent(context, VoiceRepeyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        });
        mFriendMatchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts unselected users; once the count equals the item count, no user is
                // chosen, so a toast is shown and nothing is sent. With three users and none
                // chosen, i reaches 3 on the last pass; with one chosen it peaks at 2. An empty
                // list never enters the loop and passes.
                int i = 0;
                for (int i1 = 0; i1 < friendMatchChatUpUserAdapter.getData().size(); i1++) {
                    if (!friendMatchChatUpUserAdapter.getItem(i1).isChoose()) {
                        i = i + 1;
                    }
                    if (i == friendMatchChatUpUserAdapter.getItemCount()) {
                        ToastUtils.show("请选择打招呼的用户");
                        return;
                    }
                }
                if (bean == null) {
                    ToastUtils.show("请选择打招呼的内容");
                    return;
                }
                // At least one of text, image or voice must be non-empty. voice_second is not
                // checked here, so a voice path alone counts as content.
                if (TextUtils.isEmpty(bean.getTxt()) && TextUtils.isEmpty(bean.getImg()) && TextUtils.isEmpty(bean.getVoice())) {
                    ToastUtils.show("最少有一项打招呼的内容");
                    return;
                }
                // Sends the full list, not only the chosen users; the dialog closes only after the
                // listener returns.
                chatUpListener.chatUp(bean, friendMatchChatUpUserAdapter.getData());
                dismiss();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFriendMatchChatUpUserRv.setLayoutManager(llm);
        // The adapter shows the same list that the send handler later passes to the listener.
        friendMatchChatUpUserAdapter = new FriendMatchChatUpUserAdapter(data);
        mFriendMatchChatUpUserRv.setAdapter(friendMatchChatUpUserAdapter);
        friendMatchChatUpUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped user's chosen flag in place and redraws only that row.
                friendMatchChatUpUserAdapter.getItem(position).setChoose(!friendMatchChatUpUserAdapter.getItem(position).isChoose());
                friendMatchChatUpUserAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Redraws the three slots from the bean; when the bean is null it returns without touching the
     * views, which keep their previous state.
     */
    private void setData() {
        if (bean != null) {
            // Non-empty text shows the text on a solid fill with its delete icon. Otherwise the
            // slot shows the add-text prompt with a lighter fill and a 1-pixel stroke, and the
            // icon is hidden.
            if (!TextUtils.isEmpty(bean.getTxt())) {
                mChatUpTextSt.setText(bean.getTxt());
                mChatUpTextSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                mChatUpTextSt.getShapeDrawableBuilder().intoBackground();
                mChatUpTextDelIv.setVisibility(View.VISIBLE);
            } else {
                mChatUpTextSt.setText("点击添加文字招呼语");
                mChatUpTextSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF7FDEF"));
                mChatUpTextSt.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FFBFE97F"));
                mChatUpTextSt.getShapeDrawableBuilder().setStrokeWidth(1);
                mChatUpTextSt.getShapeDrawableBuilder().intoBackground();
                mChatUpTextDelIv.setVisibility(View.GONE);
            }
            // The slot is drawn as filled only when both voice fields are set, showing the
            // duration plus a trailing quote mark: voice_second "5" gives "5 '". Otherwise it
            // falls back to the placeholder style.
            if (!TextUtils.isEmpty(bean.getVoice()) && !TextUtils.isEmpty(bean.getVoice_second())) {
                mChatUpVoiceScTv.setText(bean.getVoice_second() + " \'");
                mChatUpVoiceSl.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
                mChatUpVoiceSl.getShapeDrawableBuilder().intoBackground();
            } else {
                mChatUpVoiceScTv.setText("点击添加语音招呼语");
                mChatUpVoiceSl.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF7FDEF"));
                mChatUpVoiceSl.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FFBFE97F"));
                mChatUpVoiceSl.getShapeDrawableBuilder().setStrokeWidth(1);
                mChatUpVoiceSl.getShapeDrawableBuilder().intoBackground();
            }
            // An empty image path shows the placeholder picture from resources.
            if (TextUtils.isEmpty(bean.getImg())) {
                Glide.with(context).load(R.mipmap.hi_picture_box2).centerCrop().into(mChatUpImageIv);
            } else if (!TextUtils.isEmpty(bean.getImg())) {
                // Paths starting with "http" load as given. Any other path is treated as
                // server-relative and prefixed with BaseConfig.Base_Url, so "upload/a.jpg" loads
                // Base_Url + "upload/a.jpg".
                if (bean.getImg().startsWith("http")) {
                    Glide.with(context).load(bean.getImg()).centerCrop().into(mChatUpImageIv);
                } else {
                    Glide.with(context).load(BaseConfig.Base_Url + bean.getImg()).centerCrop().into(mChatUpImageIv);
                }
            }
        }
    }
}
