/*
 * Builder collects the content view, size, gravity, animation and cancel settings before any
 * dialog exists, and create builds one BaseDialog from them. After that, setter calls are pushed
 * straight into that dialog. show and dismiss create the dialog lazily and do nothing while the
 * owning activity is finishing or destroyed. The dialog reports its own lifecycle from its show
 * and dismiss events, and create ties it to the activity's lifecycle so it is destroyed together
 * with the activity.
 */
package com.chat.fjxy.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chat.fjxy.R;
import com.chat.fjxy.action.ActivityAction;
import com.chat.fjxy.action.ClickAction;
import com.chat.fjxy.action.HandlerAction;
import com.chat.fjxy.action.ResourcesAction;

/**
 * Dialog built through {@link Builder}. It is a LifecycleOwner, so requests tied to it are dropped
 * once its activity is destroyed: resumed while showing, stopped while hidden.
 */
public class BaseDialog extends AppCompatDialog
        implements LifecycleOwner, ActivityAction, ResourcesAction, HandlerAction,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /** 默认动画效果 */
    public static final int ANIM_DEFAULT = -1;
    /** 没有动画效果 */
    public static final int ANIM_EMPTY = 0;
    /** 缩放动画 */
    public static final int ANIM_SCALE = R.style.BaseDialogScaleAnim;
    /** iOS 动画 */
    public static final int ANIM_IOS = R.style.BaseDialogIOSAnim;
    /** 吐司动画 */
    public static final int ANIM_TOAST = android.R.style.Animation_Toast;
    /** 顶部弹出动画 */
    public static final int ANIM_TOP = R.style.BaseDialogTopAnim;
    /** 底部弹出动画 */
    public static final int ANIM_BOTTOM = R.style.BaseDialogBottomAnim;
    /** 左边弹出动画 */
    public static final int ANIM_LEFT = R.style.BaseDialogLeftAnim;
    /** 右边弹出动画 */
    public static final int ANIM_RIGHT = R.style.BaseDialogRightAnim;

    /**
     * Tracks this dialog's own lifecycle for observers registered on the dialog, separately from
     * the activity's.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The dialog is CREATED at once and becomes RESUMED only when shown; since it registers
        // itself as show and dismiss listener, a later setOnShowListener or setOnDismissListener
        // call replaces these and stops the lifecycle updates.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // From CREATED the registry passes through STARTED to RESUMED, dispatching each event to
        // observers.
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeCallbacks();
        // A dismiss while still CREATED, with no show before it, leaves the state alone; from
        // RESUMED, ON_STOP brings it back to CREATED so a later show can resume it again.
        if (mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    /**
     * Ends the lifecycle for good; called when the owning activity is destroyed.
     */
    void destroy() {
        if (isShowing()) {
            dismiss();
        }
        // The check makes a repeated destroy call do nothing once DESTROYED is reached.
        if (mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    public void setWindowAnimations(@StyleRes int id) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(id);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * The values go straight into the window attributes, so they may be pixel sizes or the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    public void setSize(int width, int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>>
            implements ActivityAction, ResourcesAction, ClickAction, HandlerAction {

        /**
         * Resolved once in the constructor; when null, show and dismiss skip the finishing check.
         */
        private final Activity mActivity;
        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * ANIM_DEFAULT means not chosen yet; create replaces it based on the gravity.
         */
        private int mAnimStyle = ANIM_DEFAULT;
        /**
         * NO_GRAVITY means not chosen, which lets the content root's layout gravity fill it in;
         * create centres such a dialog.
         */
        private int mGravity = Gravity.NO_GRAVITY;
        /**
         * WRAP_CONTENT in both doubles as "not set", which lets setContentView copy the root
         * view's size.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
            // mActivity is still null here, so the overridden getActivity falls back to
            // ActivityAction's default lookup.
            mActivity = getActivity();
        }

        /**
         * Inflates the layout at once, so findViewById works right after this call.
         */
        public B setContentView(@LayoutRes int id) {
            // A throwaway FrameLayout parent makes the inflater build FrameLayout.LayoutParams
            // from the root's attributes without attaching the view, so their size and gravity can
            // be read.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (isCreated()) {
                // After create only the dialog's content is swapped; size and gravity are not
                // taken from the new view.
                mDialog.setContentView(view);
                return (B) this;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Example: a root with match_parent width and wrap_content height, and no earlier
            // setWidth or setHeight, gives mWidth MATCH_PARENT and mHeight WRAP_CONTENT; if either
            // was set first, the root's size is ignored.
            if (params != null && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The layout's own root size is used unless a size was set.
                mWidth = params.width;
                mHeight = params.height;
            }
            if (mGravity == Gravity.NO_GRAVITY && params instanceof FrameLayout.LayoutParams) {
                int gravity = ((FrameLayout.LayoutParams) params).gravity;
                // A root without layout_gravity reports UNSPECIFIED_GRAVITY, leaving mGravity at
                // NO_GRAVITY.
                if (gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                    mGravity = gravity;
                }
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (isCreated()) {
                mDialog.setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            if (isCreated()) {
                // Both values are reapplied because setSize writes width and height together.
                mDialog.setSize(mWidth, mHeight);
            }
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            if (isCreated()) {
                mDialog.setSize(mWidth, mHeight);
            }
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            if (isCreated()) {
                mDialog.setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // On a created dialog that is not cancelable the value is only stored, not applied.
            if (isCreated() && mCancelable) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * Builds the dialog from the settings made so far; later setters still apply to it.
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before create");
            }
            // Repeated calls return the existing dialog without applying any setting again.
            if (isCreated()) {
                return mDialog;
            }
            // A bottom sheet with no explicit animation slides in from the bottom.
            if (mAnimStyle == ANIM_DEFAULT) {
                // Gravities are compared exactly: Gravity.BOTTOM gets ANIM_BOTTOM, but BOTTOM
                // combined with CENTER_HORIZONTAL matches neither branch and gets ANIM_SCALE.
                if (mGravity == Gravity.BOTTOM) {
                    mAnimStyle = ANIM_BOTTOM;
                } else if (mGravity == Gravity.TOP) {
                    mAnimStyle = ANIM_TOP;
                } else {
                    mAnimStyle = ANIM_SCALE;
                }
            }

            // Always built with BaseDialogTheme; the builder offers no way to choose another
            // theme.
            mDialog = new BaseDialog(mContext, R.style.BaseDialogTheme);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            mDialog.setWindowAnimations(mAnimStyle);
            // Only the window gets CENTER; mGravity itself stays NO_GRAVITY.
            mDialog.setGravity(mGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mGravity);
            mDialog.setSize(mWidth, mHeight);

            if (mActivity instanceof LifecycleOwner) {
                // The lambda holds this dialog instance rather than the builder and destroys it
                // when the activity reaches ON_DESTROY.
                BaseDialog dialog = mDialog;
                ((LifecycleOwner) mActivity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dialog.destroy();
                    }
                });
            }
            return mDialog;
        }

        private boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return isCreated() && mDialog.isShowing();
        }

        public void show() {
            // Over a finishing or destroyed activity nothing is shown, and no dialog is created
            // either.
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                return;
            }
            if (!isCreated()) {
                create();
            }
            if (isShowing()) {
                return;
            }
            mDialog.show();
        }

        public void dismiss() {
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                return;
            }
            // Before create there is nothing to dismiss, and dismiss never creates the dialog.
            if (mDialog == null) {
                return;
            }
            mDialog.dismiss();
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public Activity getActivity() {
            return mActivity != null ? mActivity : ActivityAction.super.getActivity();
        }

        /**
         * The dialog, created on first use so that it can own requests before it is shown.
         */
        public BaseDialog getDialog() {
            // Returns null while no content view is set, instead of letting create throw.
            if (!isCreated() && mContentView != null) {
                create();
            }
            return mDialog;
        }

        @Nullable
        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // Searches the content view even before create, so views can be filled in while the
            // dialog is being built.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before findViewById");
            }
            return mContentView.findViewById(id);
        }

        /**
         * Calling getDialog here creates the dialog when a content view is set; without one the
         * builder itself becomes the token.
         */
        @Override
        public boolean postAtTime(Runnable runnable, long uptimeMillis) {
            // Tagged with the dialog, so dismissing it drops what is still pending.
            return HANDLER.postAtTime(runnable, getDialog() != null ? mDialog : this, uptimeMillis);
        }
    }
}
