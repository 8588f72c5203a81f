// Stand-in for TUIChat's TUIC2CChatFragment (com.tencent.qcloud.tuikit.tuichat.classicui.page): a one-to-one chat screen: message list, quick replies and an input row whose sends go through the app's checks.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.UserInfoAndPhotoBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.config.ShortcutMenuConfig;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Nothing is sent straight away: a typed text is posted as TIM_TEXT_MSG_VERIFY, the app charges
 * for it on its server and posts TIM_TEXT_MSG_VERIFY_SUCCESS, and only then the message goes out.
 * A gift the app reports with TIM_CUSTOM_SVGA_MSG_SUCCESS while this chat is in front goes out as
 * a custom message.
 */
public class TUIC2CChatFragment extends Fragment {
    private static final String KEY_CHAT_INFO = "chatInfo";

    private C2CChatInfo chatInfo;
    private C2CChatPresenter presenter;
    private MessageRecyclerView messageRecyclerView;
    private EditText inputView;

    /**
     * Kept in the arguments too, so a fragment the system recreates still knows its chat.
     */
    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        Bundle args = new Bundle();
        args.putSerializable(KEY_CHAT_INFO, chatInfo);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chatInfo == null && getArguments() != null) {
            chatInfo = (C2CChatInfo) getArguments().getSerializable(KEY_CHAT_INFO);
        }
    }

    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tim_chat_fragment, container, false);
        messageRecyclerView = view.findViewById(R.id.tim_chat_message_list);
        inputView = view.findViewById(R.id.tim_chat_input);
        if (TUIChatConfigClassic.getBackground() != null) {
            messageRecyclerView.setBackground(TUIChatConfigClassic.getBackground());
        }
        if (chatInfo.getDraft() != null && !TextUtils.isEmpty(chatInfo.getDraft().getDraftText())) {
            inputView.setText(chatInfo.getDraft().getDraftText());
        }
        setupShortcutRow(view.findViewById(R.id.tim_chat_shortcut_row));

        // Only typed text leaves the input row here, whereas TUIChat's own input view also sends
        // voice, pictures, files and other message kinds.
        view.findViewById(R.id.tim_chat_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.tim_chat_hello).setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_CUSTOM_HELLO_MSG_VERIFY).post(""));
        view.findViewById(R.id.tim_chat_gift).setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_CUSTOM_GIFT_MSG_VERIFY).post(""));
        view.findViewById(R.id.tim_chat_voice_call).setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_BOTTOM_CUSTOM_CALL_MSG).post("voice"));
        view.findViewById(R.id.tim_chat_video_call).setOnClickListener(v ->
                LiveEventBus.get(TIMLiveEventBusCode.TIM_BOTTOM_CUSTOM_CALL_MSG).post("video"));

        presenter = new C2CChatPresenter();
        presenter.setChatInfo(chatInfo);
        presenter.setMessageRecyclerView(messageRecyclerView);
        presenter.loadMessages();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveEventBus.get(TIMLiveEventBusCode.TIM_TEXT_MSG_VERIFY_SUCCESS, TUIMessageBean.class)
                .observe(getViewLifecycleOwner(), bean -> {
                    if (bean != null && chatInfo.getId().equals(bean.getUserId())) {
                        presenter.sendMessage(bean);
                    }
                });
        LiveEventBus.get(TIMLiveEventBusCode.TIM_CUSTOM_SVGA_MSG_SUCCESS, CustomHelloMessage.class)
                .observe(getViewLifecycleOwner(), gift -> {
                    // Only a gift sent from this chat while it is in front; a forwarded one is not sent again.
                    if (gift != null && gift.isGift_is_send() && isResumed()) {
                        TUIMessageBean bean = ChatMessageBuilder.buildCustomMessage(new Gson().toJson(gift),
                                gift.getGift_name(), gift.getGift_name() != null ? gift.getGift_name().getBytes(StandardCharsets.UTF_8) : null);
                        presenter.sendMessage(bean);
                    }
                });
        LiveEventBus.get(TIMLiveEventBusCode.TIM_INSERT_HEAD_USER_INFO_MSG, UserInfoAndPhotoBean.class)
                .observe(getViewLifecycleOwner(), userInfo -> messageRecyclerView.setHeadUserInfo(userInfo));
        LiveEventBus.get(TIMLiveEventBusCode.TIM_SEND_MSG_ERROR_MSG_VERIFY, String.class)
                .observe(getViewLifecycleOwner(), s -> {
                    // The balance was too low: lead to recharging.
                    if (isResumed()) {
                        LiveEventBus.get(TIMLiveEventBusCode.TIM_GO_RECHARGE_MSG_VERIFY).post(chatInfo.getId());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.removeC2CChatEventListener();
        }
    }

    private void sendText() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextMessageBean bean = ChatMessageBuilder.buildTextMessage(text);
        bean.setUserId(chatInfo.getId());
        inputView.setText("");
        LiveEventBus.get(TIMLiveEventBusCode.TIM_TEXT_MSG_VERIFY).post(bean);
    }

    private void setupShortcutRow(LinearLayout row) {
        ShortcutMenuConfig.ChatShortcutViewDataSource dataSource = TUIChatConfigClassic.getChatShortcutViewDataSource();
        List<ShortcutMenuConfig.TUIChatShortcutMenuData> items = dataSource != null ? dataSource.itemsInShortcutViewOfInfo(chatInfo) : null;
        if (items == null || items.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        Drawable background = dataSource.shortcutViewBackgroundOfInfo(chatInfo);
        if (background != null) {
            row.setBackground(background);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (ShortcutMenuConfig.TUIChatShortcutMenuData item : items) {
            TextView chip = new TextView(requireContext());
            chip.setText(item.text);
            chip.setTextColor(item.textColor);
            if (item.textFontSize > 0) {
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textFontSize);
            }
            if (item.background != null) {
                chip.setBackground(item.background);
            }
            chip.setPadding(padding * 2, padding, padding * 2, padding);
            chip.setOnClickListener(item.onClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            row.addView(chip, params);
        }
    }
}
