// Stand-in for TUIConversation's TUIConversationFragment (com.tencent.qcloud.tuikit.tuiconversation.classicui.page): the conversation list screen, with a menu to mark read or delete.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

public class TUIConversationFragment extends Fragment {
    private static final String TAG = "TUIConversationFragment";
    private static final int MENU_MARK_READ = 1;
    private static final int MENU_DELETE = 2;

    protected View mBaseView;
    protected ConversationLayout mConversationLayout;
    protected ConversationPresenter presenter;

    private View pressedItem;
    private Drawable pressedItemBackground;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.tim_conversation_fragment, container, false);
        initView();
        return mBaseView;
    }

    protected void initView() {
        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        presenter = new ConversationPresenter();
        presenter.setConversationListener();
        mConversationLayout.setPresenter(presenter);
        mConversationLayout.initDefault();
    }

    /**
     * Highlights the row and offers to mark the conversation read or delete it.
     */
    protected void showItemPopMenu(View view, ConversationInfo conversationInfo) {
        restoreConversationItemBackground();
        pressedItem = view;
        pressedItemBackground = view.getBackground();
        view.setBackgroundColor(Color.LTGRAY);
        // This stub offers only mark-read and delete; TUIConversation's fragment also offers items
        // such as pinning the conversation to the top.
        PopupMenu menu = new PopupMenu(requireContext(), view);
        menu.getMenu().add(Menu.NONE, MENU_MARK_READ, Menu.NONE, R.string.tim_conversation_mark_read);
        menu.getMenu().add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.tim_conversation_delete);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == MENU_MARK_READ) {
                presenter.markConversationRead(conversationInfo);
            } else if (item.getItemId() == MENU_DELETE) {
                presenter.deleteConversation(conversationInfo);
            }
            return true;
        });
        menu.setOnDismissListener(m -> restoreConversationItemBackground());
        menu.show();
    }

    protected void restoreConversationItemBackground() {
        if (pressedItem != null) {
            pressedItem.setBackground(pressedItemBackground);
            pressedItem = null;
            pressedItemBackground = null;
        }
    }

    /**
     * Would open the folded conversations; this server folds none, so no fold row leads here.
     */
    protected void startFoldedConversationActivity() {
        Log.i(TAG, "no folded conversations");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
