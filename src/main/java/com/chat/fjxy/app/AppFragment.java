/*
 * Base fragment that ties the action interfaces to the Fragment lifecycle. findViewById searches
 * the inflated root, getBundle reads the arguments, and posted tasks are dropped when the view or
 * the fragment is destroyed. As the default HTTP listener, it shows the wait dialog from onStart
 * to onEnd and toasts the server message or the failure. Subclasses supply the layout id and the
 * two init hooks; events reach onSubscriber only between registerEventBus and unRegisterEventBus.
 */
package com.chat.fjxy.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chat.fjxy.action.BundleAction;
import com.chat.fjxy.action.ClickAction;
import com.chat.fjxy.action.HandlerAction;
import com.chat.fjxy.action.ToastAction;
import com.chat.fjxy.event.EventBusUtils;
import com.chat.fjxy.http.model.HttpData;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * Root of every fragment. initView and initData run once, on the first onResume, so a page in a
 * ViewPager loads only when it is first shown. The wait dialog and payments go through the
 * attached AppActivity.
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements ClickAction, HandlerAction, BundleAction, ToastAction,
        OnHttpListener<Object>, EventBusUtils.EventBusSubscriber {

    private A mActivity;
    private View mView;
    private boolean mLoading;
    protected EventBusUtils mEventBusUtils;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast runs against the bound AppActivity, so a host of another class throws
        // ClassCastException on attach.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset here so that a recreated view, e.g. after returning from the back stack, runs
        // initView and initData again on its next onResume.
        mLoading = false;
        // A layout id of 0 or less inflates nothing and returns null, leaving the fragment without
        // a view.
        if (getLayoutId() > 0) {
            mView = inflater.inflate(getLayoutId(), container, false);
            return mView;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        // Tasks posted for this fragment are dropped so none of them touches views that are gone.
        removeCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoading = false;
        removeCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes skip both hooks, so work that must repeat on every return has to live in
        // an override of onResume.
        if (!mLoading) {
            mLoading = true;
            initView();
            initData();
        }
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * The activity this fragment is attached to; null once detached.
     */
    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // Only this fragment's root is searched, so ids in the host activity's layout are not
        // found.
        return mView.findViewById(id);
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        // getArguments may be null, in which case every BundleAction getter answers its default.
        return getArguments();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    /**
     * Hands the order to the activity's payment flow.
     */
    protected void getPayOrder(String price, String payType) {
        A activity = getAttachActivity();
        if (activity != null) {
            // Once detached, the payment request is dropped without notice.
            activity.getPayOrder(price, payType);
        }
    }

    /**
     * Pair with unRegisterEventBus; it is a no-op if registration never happened.
     */
    protected void registerEventBus() {
        // Each call builds a new EventBusUtils with this fragment as subscriber, replacing the one
        // that unRegisterEventBus would release.
        mEventBusUtils = new EventBusUtils(this);
        mEventBusUtils.register();
    }

    protected void unRegisterEventBus() {
        if (mEventBusUtils != null) {
            mEventBusUtils.unRegister();
        }
    }

    @Override
    public void onSubscriber(int eventType, Object data) {

    }

    @Override
    public void onStart(Call call) {
        // Request start and end bracket the activity's wait dialog; both do nothing once detached.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results show a toast, carrying the server's message; other result types
        // pass silently.
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
