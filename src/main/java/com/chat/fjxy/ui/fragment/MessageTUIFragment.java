/*
 * Sets up a conversation list on top of TUIConversationFragment. After the parent's view setup it
 * finds the conversation layout, builds a new presenter, configures it and binds it to the layout,
 * then wires item listeners. A tap on a folded item clears that item's unread status and opens the
 * folded conversations. A tap on any other item posts its ConversationInfo on the
 * "check_user_black_action" bus key and does not open a chat here. Any post on
 * "refresh_conversation_list" reloads conversations and marked conversations while the view
 * lifecycle is active.
 */
package com.chat.fjxy.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chat.fjxy.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces.OnConversationAdapterListener;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

import java.util.List;

/**
 * 消息
 */
public class MessageTUIFragment extends TUIConversationFragment {


    @Override
    protected void initView() {
        super.initView();
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);

        // The presenter field is reassigned after super.initView(). Its listener, show type and
        // group type are all set before setPresenter hands it to the layout.
        presenter = new ConversationPresenter();
        presenter.setConversationListener();
        presenter.setShowType(1);
        presenter.setConversationGroupType(101);

        mConversationLayout.setPresenter(presenter);
        // initDefault runs after setPresenter, so the layout is initialized with the presenter
        // configured above.
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnConversationAdapterListener(new OnConversationAdapterListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // Folded entries clear the fold item's unread marker before opening the folded
                // list. Other entries go out on the bus only.
                if (conversationInfo.isMarkFold()) {
                    mConversationLayout.clearUnreadStatusOfFoldItem();
                    startFoldedConversationActivity();
                } else {
                    //聊天列表点击事件
                    LiveEventBus.get("check_user_black_action").post(conversationInfo);
                }
            }

            @Override
            public void onItemLongClick(View view, ConversationInfo conversationInfo) {
                showItemPopMenu(view, conversationInfo);
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> conversationInfos) {
                // Guards the get(0) below against a null or empty list.
                if (conversationInfos == null || conversationInfos.isEmpty()) {
                    return;
                }
                ConversationInfo conversationInfo = conversationInfos.get(0);
            }
        });

        // Bound to this fragment's view lifecycle. The posted string is ignored: any post reloads the
        // list and the marked conversations.
        LiveEventBus.get("refresh_conversation_list", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            presenter.loadMoreConversation();
            //判断是否有标为已读
                presenter.loadMarkedConversation();
            }
        });
        // Called once listeners and the bus observer are attached, at the end of initView.
        restoreConversationItemBackground();


    }
}
