/*
 * Shows a sign-in panel: a wrapping flexbox list of UserSignBean items, a button that calls
 * UserSignListener.sign and then closes, and a close icon that only closes. The adapter is created
 * in onCreate, so callers construct with the theme constructor, show the dialog, and only then
 * call setmImageList to supply items. Back presses and outside touches are disabled, so those two
 * buttons are the only ways to close it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.ui.adapter.UserSignAdapter;
import com.chat.fjxy.ui.bean.UserSignBean;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class UserSignDialog extends Dialog {

    public interface UserSignListener{
        void sign();
    }
    private RecyclerView userSignRv;
    private List<UserSignBean> mImageList;
    private Context mContext;
    private UserSignAdapter userSignAdapter;
    private ShapeTextView userSignSt;
    /**
     * Called directly by the sign button's handler, so it must be set before the user can tap.
     */
    private UserSignListener userSignListener;

    public void setUserSignListener(UserSignListener userSignListener) {
        this.userSignListener = userSignListener;
    }

    public UserSignDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores mContext, which onCreate passes to the flexbox layout manager.
     */
    public UserSignDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Requires onCreate to have run, since userSignAdapter is created there and is still null
     * before the dialog is shown.
     */
    public void setmImageList(List<UserSignBean> mImageList) {
        this.mImageList = mImageList;
        userSignAdapter.setNewData (mImageList);
    }

    protected UserSignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_sign);
        userSignRv = (RecyclerView) findViewById(R.id.user_sign_rv);
        userSignSt = (ShapeTextView) findViewById(R.id.user_sign_st);
        // Built from whatever mImageList holds at this point; later lists reach the adapter
        // through setmImageList.
        userSignAdapter = new UserSignAdapter(mImageList );
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //定义项目只能如何放置在横轴的方向上列 与justifyContent类似，但如果他们都存在。 此属性将控制一切
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        //如果元素不使用所有可用空间，则在行上对齐项目 在行的开头弯曲元素。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        userSignRv.setLayoutManager(flexboxLayoutManager);
        userSignRv.setAdapter(userSignAdapter);
        userSignSt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign is reported before dismiss, so the listener runs while the dialog is still
                // showing.
                userSignListener.sign();
                dismiss();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        Window window = getWindow();
        //触摸对话框以外的地方不取消对话框
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams wl = window.getAttributes();
        //重力
        wl.gravity = Gravity.CENTER;
        //设置对话框宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The same 20dp-as-width-fraction margin as the profile dialog; at density 2.75 on a
        // 1080-pixel-wide screen, 20*2.75/1080 is about 0.051.
        wl.horizontalMargin = 20.0f * getContext().getResources().getDisplayMetrics().density / getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
    }
}
