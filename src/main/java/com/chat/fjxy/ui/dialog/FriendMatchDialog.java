/*
 * A bottom-anchored, full-width dialog that lists friend-match entries in a vertical RecyclerView
 * and offers one action image. The image calls FriendMatchListener.chatUp and then dismisses the
 * dialog. The entry list and the context arrive through the three-argument constructor and are
 * kept in fields. initView then uses them during onCreate to build the LinearLayoutManager and
 * FriendMatchAdapter. Unlike the free-video card, this dialog closes on a back press or an outside
 * touch.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.ui.adapter.FriendMatchAdapter;
import com.chat.fjxy.ui.bean.FriendMatchBean;

import java.util.List;

public class FriendMatchDialog extends Dialog {

    private ImageView mFriendMatchIv;
    private RecyclerView mFriendMatchListRv;
    /**
     * Only the three-argument constructor sets this field and context, and the other constructors
     * leave both null.
     */
    private List<FriendMatchBean> mList;
    private FriendMatchAdapter friendMatchAdapter;
    private FriendMatchListener friendMatchListener;
    private Context context;

    public void setFriendMatchListener(FriendMatchListener friendMatchListener){
        this.friendMatchListener = friendMatchListener;
    }


    public FriendMatchDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The parameter named adapter is the entry list, and initView later hands it to
     * FriendMatchAdapter.
     */
    public FriendMatchDialog(@NonNull Context context, int themeResId, List<FriendMatchBean> adapter) {
        super(context, themeResId);
        this.context = context;
        this.mList = adapter;

    }

    protected FriendMatchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friend_match);

        initView();

        Window window = this.getWindow();
        // A back press or an outside touch closes the dialog without calling chatUp.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * This runs inside onCreate after setContentView, because findViewById can only find views
     * once the layout is inflated.
     */
    private void initView() {
        mFriendMatchListRv = findViewById(R.id.friend_match_list_rv);
        mFriendMatchIv = findViewById(R.id.friend_match_iv);
        mFriendMatchListRv.setLayoutManager(new LinearLayoutManager(context));
        friendMatchAdapter = new FriendMatchAdapter(mList);
        mFriendMatchListRv.setAdapter(friendMatchAdapter);

        // chatUp is called before dismiss, and friendMatchListener must already be set because it
        // is used without a null check.
        findViewById(R.id.friend_match_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendMatchListener.chatUp();
                dismiss();
            }
        });

    }


    public interface FriendMatchListener{
        void chatUp();
    }

}
