/*
 * Shows a full-width dialog at the bottom of the screen that lists withdrawal accounts in a
 * RecyclerView and passes the chosen one to a registered listener. onCreate builds the list over
 * an empty backing list, so data arrives later through setData, which only has an effect once
 * onCreate has run. Tapping a row stores it as the pending choice. Tapping its change link opens
 * the matching bind screen. The select button reports the pending choice and closes the dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.GetWithdrawalAccountApi;
import com.chat.fjxy.ui.activity.BindAlipayActivity;
import com.chat.fjxy.ui.activity.BindCardActivity;
import com.chat.fjxy.ui.adapter.AccountListAdapter;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户弹窗
 */
public class AccountDialog extends Dialog {

    private Context context;
    private RecyclerView accountRv;
    private AccountListAdapter accountListAdapter;
    /**
     * Empty list created in onCreate as the adapter's first data; setData hands later lists
     * straight to the adapter instead of filling this one.
     */
    private List<GetWithdrawalAccountApi.Bean> mAccountData;

    private OnAccountSelectListener onAccountSelectListener;
    /**
     * The last row tapped. It stays null until a row is clicked, and while it is null the select
     * button does nothing.
     */
    private GetWithdrawalAccountApi.Bean mSelectData;

    public void setOnAccountSelectListener(OnAccountSelectListener onAccountSelectListener) {
        this.onAccountSelectListener = onAccountSelectListener;
    }

    /**
     * The one- and two-argument constructors store context, and both onCreate and the change link
     * pass that field on.
     */
    public AccountDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AccountDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Before onCreate the adapter is null, so a list passed then is dropped; call this after
     * show(), which triggers onCreate.
     */
    public void setData(List<GetWithdrawalAccountApi.Bean> list) {
        if (null != accountListAdapter) {
            accountListAdapter.setNewData(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account);

        accountRv = findViewById(R.id.account_rv);
        accountRv.setLayoutManager(new LinearLayoutManager(context));

        mAccountData = new ArrayList<>();

        accountListAdapter = new AccountListAdapter(mAccountData);

        accountRv.setAdapter(accountListAdapter);
        accountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position goes to the adapter through setmPosition, and the bean
                // itself is kept for the select button.
                accountListAdapter.setmPosition(position);
                mSelectData = accountListAdapter.getData().get(position);
            }
        });
        accountListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.account_change_tv) {
                    // Only the types "alipay" and "bank" open an edit screen, each given the
                    // tapped bean; a change click on any other type does nothing.
                    if (accountListAdapter.getData().get(position).getType().equals("alipay")) {
                        BindAlipayActivity.start(context, accountListAdapter.getData().get(position));
                    } else if (accountListAdapter.getData().get(position).getType().equals("bank")) {
                        BindCardActivity.start(context, accountListAdapter.getData().get(position));
                    }
                }

            }
        });
        findViewById(R.id.account_select_st).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing selected yet
                if (mSelectData == null) {
                    return;
                }
                // An entry with an empty name counts as not yet bound, so a toast is shown and the
                // dialog stays open.
                if (TextUtils.isEmpty(mSelectData.getName())) {
                    ToastUtils.show("您还没有绑定该账户");
                    return;
                }
                // The listener is called without a null check, so setOnAccountSelectListener must
                // be called before a valid choice is confirmed; the dialog then dismisses itself.
                onAccountSelectListener.select(mSelectData);
                dismiss();
            }
        });

        // Back press or a touch outside cancels the dialog, and the DialogAnimations style
        // animates it; MATCH_PARENT width with BOTTOM gravity lays it across the foot of the
        // screen.
        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Receives the confirmed account, which is always a non-null bean with a non-empty name.
     */
    public interface OnAccountSelectListener {
        void select(GetWithdrawalAccountApi.Bean data);
    }

}
