/*
 * Shows one chat message as a system overlay banner that slides down from above the top edge,
 * stays for three seconds, then slides back up and is removed. The constructor inflates the view
 * and builds the overlay window parameters. Callers set message data, vertical offset and
 * listeners before show(), which fills the text and avatar, adds the view off-screen and animates
 * its y into its stacked slot. Every animation and the auto-dismiss timer run on the main looper
 * and write to the shared mParams. Each dismissal path except destroy() ends by reporting
 * mPosition to the dismiss listener.
 */
package com.chat.fjxy.floatwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class FloatMessageWindow {

    private Context mContext;
    private WindowManager mWindowManager;
    private View mFloatView;
    private WindowManager.LayoutParams mParams;
    private boolean isShowing = false;
    /**
     * Stack index: it sets alpha and elevation once in initView and is passed back in onDismiss;
     * changing it later with setPosition does not recompute those two values.
     */
    private int mPosition = 0;
    /**
     * Added to the resting y, so the slot a banner settles into is mVerticalOffset minus the
     * status bar height.
     */
    private int mVerticalOffset = 0; // 垂直偏移量
    private Handler mHandler;
    private TUIMessageBean mMessageData;
    private OnDismissListener mOnDismissListener;
    private OnClickListener mClickListener;
    
    // 自动消失时间（毫秒）
    private static final long AUTO_DISMISS_TIME = 3000;
    
    // 触摸相关变量
    private float mStartX;
    private float mStartY;
    private float mLastY;
    private static final int SLIDE_THRESHOLD = 50;
    
    // 自动消失Runnable
    private Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissWithAnimation();
        }
    };

    public interface OnDismissListener {
        void onDismiss(int position);
    }

    public interface OnClickListener {
        void onClick(TUIMessageBean messageData);
    }

    public FloatMessageWindow(Context context, int position) {
        // The application context is kept, so the overlay holds no reference to the caller's
        // context.
        mContext = context.getApplicationContext();
        mPosition = position;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mFloatView = inflater.inflate(R.layout.float_message_window, null);
        
        // 根据位置设置透明度和堆叠效果
        float alpha = Math.max(1.0f - mPosition * 0.1f, 0.7f);
        mFloatView.setAlpha(alpha);
        
        // 设置堆叠效果
        if (mPosition > 0) {
            // Elevation falls by 2 per level: position 1 gives 6, position 2 gives 4, position 4
            // gives 0, and position 5 gives -2.
            mFloatView.setElevation(8 - mPosition * 2);
        }
        
        // 设置窗口参数
        mParams = new WindowManager.LayoutParams();
        // API 26 and later require the application overlay type; older releases use the system
        // alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with the app underneath, and not touch-modal passes
        // touches outside the banner to the windows behind it. No-limits lets y go negative, so
        // the banner can start fully above the screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                      | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                      | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        
        mParams.gravity = Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        // 设置关闭按钮点击事件
        ImageView closeBtn = mFloatView.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        
        // 点击回调后关闭
        mFloatView.findViewById(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(mMessageData);
                }
                dismissWithAnimation();
            }
        });
    }

    public void show() {
        // Calling show() again while the banner is visible does nothing, so the view is never
        // added twice.
        if (isShowing || mContext == null) return;
        updateContent();
        
        // 设置初始位置（屏幕外）
        mParams.y = -getStatusBarHeight() - getViewHeight();
        
        try {
            // If addView throws, for example without overlay permission, isShowing stays false and
            // no timer is posted.
            mWindowManager.addView(mFloatView, mParams);
            isShowing = true;
            showWithAnimation();
            
            // 3秒后自动消失
            mHandler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新内容
     */
    private void updateContent() {
        // With no data, the views keep whatever text and image they already had.
        if (mMessageData == null) return;
        
        TextView tvName = mFloatView.findViewById(R.id.tv_name);
        TextView tvContent = mFloatView.findViewById(R.id.tv_content);
        ImageView ivAvatar = mFloatView.findViewById(R.id.iv_avatar);
        
        tvName.setText(mMessageData.getNickName());
        tvContent.setText(mMessageData.getExtra());
        GlideApp.with(mContext)
                .load(mMessageData.getFaceUrl())
                .circleCrop()
                .into(ivAvatar);
    }

    private void showWithAnimation() {
        // Slides from the off-screen y to the resting slot over 1000 ms. With offset 150 and a 72
        // px bar, it stops at y 78.
        ValueAnimator animator = ValueAnimator.ofInt(mParams.y, mVerticalOffset - getStatusBarHeight());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.y = (int) animation.getAnimatedValue();
                updateViewLayout();
            }
        });
        animator.start();
    }

    private void dismissWithAnimation() {
        mHandler.removeCallbacks(autoDismissRunnable);
        // The animation starts from the current y, so it also works when the banner is still
        // sliding in.
        ValueAnimator animator = ValueAnimator.ofInt(mParams.y, -getStatusBarHeight() - getViewHeight());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.y = (int) animation.getAnimatedValue();
                updateViewLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(mPosition);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    private void dismissWithSwipeAnimation(boolean direction) {
        // true throws the banner off to the right and false to the left, by one full screen width.
        int targetX = direction ? mContext.getResources().getDisplayMetrics().widthPixels 
                               : -mContext.getResources().getDisplayMetrics().widthPixels;
        
        ValueAnimator animator = ValueAnimator.ofInt(0, targetX);
        // The fade runs in parallel with the slide for the same 300 ms. Only the slide's end
        // listener removes the view.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        
        animator.setDuration(300);
        alphaAnimator.setDuration(300);
        
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.x = (int) animation.getAnimatedValue();
                updateViewLayout();
            }
        });
        
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFloatView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                removeView();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(mPosition);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        
        animator.start();
        alphaAnimator.start();
    }

    /**
     * Snaps back to the resting slot in 200 ms and restarts the full three-second timer from now.
     */
    private void resetPosition() {
        // 先计算目标位置
        int targetY = mVerticalOffset - getStatusBarHeight();
        
        // 创建动画，从当前位置到目标位置
        ValueAnimator animator = ValueAnimator.ofInt(mParams.y, targetY);
        animator.setDuration(200); // 设置动画持续时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.y = (int) animation.getAnimatedValue();
                updateViewLayout();
            }
        });
        animator.start();
        
        // 重新设置自动消失时间
        mHandler.removeCallbacks(autoDismissRunnable);
        mHandler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
    }

    /**
     * 更新位置（带动画）
     */
    public void updatePosition() {
        // 创建动画，从当前位置到目标位置
        int targetY = mVerticalOffset - getStatusBarHeight();
        ValueAnimator animator = ValueAnimator.ofInt(mParams.y, targetY);
        animator.setDuration(200); // 设置动画持续时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mParams.y = (int) animation.getAnimatedValue();
                updateViewLayout();
            }
        });
        animator.start();
    }

    private void bringToFront() {
        // Drops the stacked look by restoring full opacity and a higher elevation than any stack
        // level gives.
        mFloatView.setAlpha(1.0f);
        mFloatView.setElevation(10);
        
        try {
            // Removing and re-adding the view makes the window manager insert it again as a newly
            // added window.
            mWindowManager.removeView(mFloatView);
            mWindowManager.addView(mFloatView, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires the click callback without dismissing, unlike a tap on the card.
     */
    private void performClick() {
        if (mClickListener != null) {
            mClickListener.onClick(mMessageData);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Reads the framework's status bar dimension and falls back to 0 when the resource is not
        // found.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getViewHeight() {
        if (mFloatView == null) return 0;
        // Both dimensions are measured as unconstrained, so this is the natural height with
        // unwrapped content. It can differ from the height laid out at MATCH_PARENT width.
        mFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mFloatView.getMeasuredHeight();
    }

    private void updateViewLayout() {
        if (mFloatView != null && mWindowManager != null) {
            try {
                // Animators can keep ticking after the view is detached, and the window manager
                // then throws. The exception is caught here.
                mWindowManager.updateViewLayout(mFloatView, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeView() {
        if (mFloatView != null && mWindowManager != null) {
            try {
                mWindowManager.removeView(mFloatView);
                // isShowing is cleared only when removal succeeded.
                isShowing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the banner at once with no animation, but still notifies the listener.
     */
    public void dismiss() {
        // 移除自动消失的回调
        mHandler.removeCallbacks(autoDismissRunnable);
        removeView();
        // 手动关闭时也触发回调
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mPosition);
        }
    }

    public void destroy() {
        // Clears every pending callback on this handler, including the auto-dismiss. Unlike
        // dismiss(), it never calls the dismiss listener.
        mHandler.removeCallbacksAndMessages(null);
        if (isShowing) {
            removeView();
        }
    }

    public void setMessageData(TUIMessageBean messageData) {
        mMessageData = messageData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置垂直偏移量
     */
    public void setVerticalOffset(int offset) {
        mVerticalOffset = offset;
    }

    /**
     * 设置消失监听器
     */
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * 设置点击监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 判断是否显示
     */
    public boolean isShowing() {
        return isShowing;
    }
}
