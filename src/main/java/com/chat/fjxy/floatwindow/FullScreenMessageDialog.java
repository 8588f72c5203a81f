/*
 * Shows one chat message as a card banner at the top of a transparent, non-focusable full-screen
 * dialog, slides it in below the status bar and closes it after a timeout or a gesture. The
 * lifecycle drives it in order: newInstance packs the message into arguments, onCreate reads them,
 * onCreateView builds the card, onViewCreated hides the card above the window and starts the
 * slide-in, and onStart starts the countdown. Touch handling and the show, dismiss and reset
 * animators all move the card by changing one shared layoutParams top margin, and the isAnimating
 * flag lets only one animation run at a time. Taps notify the click listeners and dismiss. Swipes
 * dismiss, refresh or spring the card back, and a finished dismissal passes the user id to the
 * dismiss listener. onStop cancels the animations and the timer.
 */
package com.chat.fjxy.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * 基于DialogFragment的全屏消息通知
 * 采用原生滑动和触摸事件处理
 */
public class FullScreenMessageDialog extends DialogFragment {

    /**
     * Key under which newInstance stores the message in the fragment arguments; onCreate reads it
     * back with the same key.
     */
    private static final String ARG_MESSAGE_DATA = "message_data";
    /**
     * Delay in milliseconds before autoDismissRunnable fires; setAutoDismissTime replaces it per
     * instance through autoDismissTime.
     */
    private static final long DEFAULT_AUTO_DISMISS_TIME = 5000; // 5秒自动关闭

    // UI组件
    private View messageView;
    /**
     * Set from the arguments in onCreate or by updateMessage; when null, content rendering, click
     * reporting and the dismiss callback are skipped.
     */
    private TUIMessageBean messageData;

    // 动画和手势
    private FrameLayout.LayoutParams layoutParams;
    /**
     * The show, dismiss and reset animators all write layoutParams.topMargin; stopAllAnimations
     * cancels whichever of them is running.
     */
    private ValueAnimator showAnimator;
    /**
     * Shared by dismissWithAnimation and dismissQuickly, so only the most recently started of the
     * two is held here.
     */
    private ValueAnimator dismissAnimator;
    private ValueAnimator resetAnimator;

    // 触摸事件处理
    private float startY;
    /**
     * Touch-down position in raw screen coordinates, used because the card itself moves while
     * dragged, which would shift view-relative coordinates.
     */
    private float startX;
    /**
     * Touch-down time, used to classify a release under 200 ms as a tap.
     */
    private long dragStartTime;
    /**
     * Set once a move exceeds 5 dp on either axis and cleared on release; the click listeners
     * ignore taps while it is true.
     */
    private boolean isDragging = false;

    // 回调接口
    private OnDismissListener dismissListener;
    private OnClickListener clickListener;

    // Handler用于延迟操作
    private Handler handler;
    /**
     * Posted on handler by startAutoDismissTimer; touch-down removes it so the card stays while
     * the finger is down.
     */
    private Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissWithAnimation();
        }
    };

    // 状态
    private long autoDismissTime = DEFAULT_AUTO_DISMISS_TIME;
    /**
     * True between onStart and onStop; when it is false, both dismiss methods refuse to start and
     * their end listeners skip dismiss().
     */
    private boolean isShowing = false;
    /**
     * Keeps at most one of the show, dismiss and reset animations running; each sets it before
     * starting and clears it in its end listener.
     */
    private boolean isAnimating = false;

    /**
     * 回调接口
     */
    public interface OnDismissListener {
        /**
         * Called with the message's user id after either dismiss animation finishes while the
         * dialog is still showing.
         */
        void onDismiss(String userId);
        /**
         * Also invoked by performClick before OnClickListener, so a tap reaches this method and
         * then the separate click listener.
         */
        void onClick(TUIMessageBean messageData);
    }

    public interface OnClickListener {
        void onClick(TUIMessageBean messageData);
    }

    /**
     * 创建Dialog实例
     */
    public static FullScreenMessageDialog newInstance(TUIMessageBean messageData) {
        // The message travels through the arguments Bundle, which the fragment keeps when it is
        // recreated; onCreate reads it back from there.
        FullScreenMessageDialog dialog = new FullScreenMessageDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MESSAGE_DATA, messageData);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Applies the no-frame style and, unless updateMessage already supplied data, takes the
     * message from the arguments; handler is created here so every later timer call has one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置Dialog样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);

        // 获取参数
        Bundle args = getArguments();
        // The null check keeps a message passed to updateMessage before onCreate from being
        // overwritten by the arguments.
        if (args != null && messageData == null) {
            messageData = (TUIMessageBean) args.getSerializable(ARG_MESSAGE_DATA);
        }

        // 初始化Handler
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Turns the dialog window into a transparent, non-focusable full-screen overlay anchored at
     * the top, so the card can be placed freely by its top margin.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 设置Dialog窗口属性
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            // 设置背景为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 设置窗口属性（无焦点模式）
            WindowManager.LayoutParams params = window.getAttributes();
            // The window fills the screen so the card's top margin, including negative values,
            // counts from the screen top; the flags assignment below replaces the window's
            // existing flags rather than adding to them.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;

            // 设置窗口标志：无焦点模式
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |     // 不获取焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |    // 允许外部触摸
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |   // 在屏幕布局中
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |   // 允许布局超出屏幕
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |         // 全屏
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;  // 在装饰区域布局

            // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; // 透明状态栏
            }

            // 设置窗口位置
            params.x = 0;
            params.y = 0;

            window.setAttributes(params);

            // 设置窗口动画样式
            window.setWindowAnimations(R.style.DialogAnimation);
        }

        return dialog;
    }

    /**
     * Builds a full-screen FrameLayout holding the inflated card; the card's layoutParams object
     * is kept in the field and changed in place by touch handling and every animator.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // 直接创建根视图
        FrameLayout rootView = new FrameLayout(requireContext());
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        rootView.setLayoutParams(rootParams);

        // 加载消息布局
        messageView = inflater.inflate(R.layout.dialog_message_layout, null);

        // 设置消息视图参数（位于状态栏下方）
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Resting position: directly under the status bar, with 10 dp insets on both sides.
        layoutParams.topMargin = getStatusBarHeight();
        layoutParams.leftMargin = dpToPx(10);
        layoutParams.rightMargin = dpToPx(10);
        layoutParams.gravity = Gravity.TOP;

        messageView.setLayoutParams(layoutParams);

        // 初始化视图
        initViews();

        // 设置触摸事件
        setupTouchEvents();

        // 将消息视图添加到根视图
        rootView.addView(messageView);

        return rootView;
    }

    /**
     * Fills in the message, then sets a negative top margin equal to the card's measured height so
     * it starts fully above the window, and slides it in; for example, with a 240 px card and a 72
     * px status bar the margin animates from -240 to 72.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 更新消息内容
        updateMessageContent();

        // 设置初始位置（完全隐藏在顶部）
        layoutParams.topMargin = -getMessageViewHeight();
        messageView.setLayoutParams(layoutParams);

        // 开始显示动画
        startShowAnimation();
    }

    /**
     * Marks the dialog as showing before starting the countdown, because the dismiss methods the
     * timer calls return early otherwise.
     */
    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;

        // 启动自动关闭计时器
        startAutoDismissTimer();
    }

    /**
     * Order matters: cancelling the animators fires their end listeners, and the reset animator's
     * listener reposts the timer, so callbacks are removed only after the animations are stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;

        // 停止所有动画
        stopAllAnimations();

        // 清除Handler回调
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 关闭按钮点击事件
        messageView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        // 消息点击事件
        messageView.findViewById(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a drag or while the card is animating; otherwise reports the
                // click and then slides the card away.
                if (!isDragging && !isAnimating) {
                    performClick();
                    dismissWithAnimation();
                }
            }
        });

        // 头像点击事件
        messageView.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast with the nick name; it neither dismisses the card nor
                // restarts the timer.
                if (!isDragging && !isAnimating) {
                    showUserInfo();
                }
            }
        });
    }

    /**
     * 设置触摸事件
     */
    private void setupTouchEvents() {
        // 设置原生触摸监听
        messageView.setOnTouchListener(new View.OnTouchListener() {
            // Returns true for every event so the card consumes the whole gesture; the release
            // then chooses between tap, swipe action and spring back.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 处理触摸按下
                        startY = event.getRawY();
                        startX = event.getRawX();
                        dragStartTime = System.currentTimeMillis();
                        isDragging = false;

                        // 停止自动关闭计时器
                        handler.removeCallbacks(autoDismissRunnable);
                        // Returning true on down is required to receive the following move and up
                        // events.
                        return true;

                    case MotionEvent.ACTION_MOVE: {
                        // 处理触摸移动
                        float deltaY = event.getRawY() - startY;

                        // 判断是否开始拖动
                        if (Math.abs(deltaY) > dpToPx(5) || Math.abs(event.getRawX() - startX) > dpToPx(5)) {
                            // Once set, it stays true for the rest of the gesture even if the
                            // finger comes back within 5 dp.
                            isDragging = true;
                        }

                        if (isDragging) {
                            // 更新位置
                            layoutParams.topMargin = (int) (getStatusBarHeight() + deltaY);
                            // Only the vertical offset moves the card; horizontal movement changes
                            // nothing visible until release.
                            messageView.setLayoutParams(layoutParams);

                            // 更新透明度
                            float progress = 1 - Math.abs(deltaY) / dpToPx(200);
                            // Alpha falls linearly with vertical distance and is clamped at 0.5;
                            // for example, a 50 dp drag gives 1 - 50/200 = 0.75, and 100 dp or
                            // more gives 0.5.
                            progress = Math.max(progress, 0.5f);
                            messageView.setAlpha(progress);
                        }
                        return true;
                    }

                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like a release, so an interrupted drag can still trigger a
                    // dismissal.
                    case MotionEvent.ACTION_CANCEL: {
                        // 处理触摸抬起
                        float deltaY = event.getRawY() - startY;
                        float deltaX = event.getRawX() - startX;
                        long touchDuration = System.currentTimeMillis() - dragStartTime;

                        // The dominant axis decides, and it is vertical only when |deltaY| exceeds
                        // |deltaX|, so equal distances count as horizontal. The threshold is 80
                        // dp, which is 240 px at density 3. With that density, deltaY = 300 px and
                        // deltaX = 50 px dismisses with the slower animation, while deltaY = 100
                        // px springs back.
                        if (isDragging) {
                            // 判断滑动方向和距离
                            if (Math.abs(deltaY) > Math.abs(deltaX)) { // 垂直滑动
                                // Both vertical directions end with the card sliding upward, since
                                // both dismiss animations target a margin above the window; the
                                // downward swipe uses the slower eased one.
                                if (deltaY > dpToPx(80)) { // 向下滑动
                                    dismissWithAnimation();
                                } else if (deltaY < -dpToPx(80)) { // 向上滑动
                                    dismissQuickly();
                                } else {
                                    // 回弹
                                    resetPosition();
                                }
                            } else { // 水平滑动
                                // A right swipe keeps the card: the message is re-rendered and the
                                // card springs back, which restarts the timer.
                                if (deltaX > dpToPx(80)) { // 向右滑动
                                    markAsRead();
                                    resetPosition();
                                } else if (deltaX < -dpToPx(80)) { // 向左滑动
                                    dismissQuickly();
                                } else {
                                    resetPosition();
                                }
                            }
                        } else {
                            // 检查是否是点击事件
                            if (touchDuration < 200 && Math.abs(deltaY) < dpToPx(5) && Math.abs(deltaX) < dpToPx(5)) {
                                // A tap lasts under 200 ms and moves under 5 dp on both axes; a
                                // longer still press only restarts the countdown.
                                performClick();
                                dismissWithAnimation();
                            } else {
                                startAutoDismissTimer();
                            }
                        }

                        isDragging = false;
                        return true;
                    }
                }
                // Other actions, such as extra pointers, are consumed without any effect.
                return true;
            }
        });
    }

    /**
     * 开始显示动画
     */
    private void startShowAnimation() {
        // Guarded like the other animations, though in the normal lifecycle nothing else is
        // running when onViewCreated calls it.
        if (isAnimating) return;

        isAnimating = true;

        // This local startY hides the touch field of the same name; here it is only the starting
        // top margin.
        int startY = layoutParams.topMargin;
        int endY = getStatusBarHeight();

        showAnimator = ValueAnimator.ofInt(startY, endY);
        showAnimator.setDuration(400);
        showAnimator.setInterpolator(new DecelerateInterpolator());

        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                messageView.setLayoutParams(layoutParams);

                // 更新透明度
                float progress = (float) (value - startY) / (endY - startY);
                // progress runs from 0 to 1 as the margin reaches the resting position; for
                // example, animating from -240 to 72, the value -84 gives 156/312 = 0.5.
                messageView.setAlpha(progress);
            }
        });

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // Forces full opacity, which also covers a run cancelled mid-fade.
                messageView.setAlpha(1.0f);
            }
        });

        showAnimator.start();
    }

    /**
     * 带动画关闭
     */
    public void dismissWithAnimation() {
        // Ignored while another animation runs or after onStop, so repeated triggers from taps,
        // swipes and the timer start only one dismissal; during an animation the timer restarts.
        if (!isShowing) return;
        if (isAnimating) {
            startAutoDismissTimer();
            return;
        }

        // Slides the card from wherever it is, including a dragged position, to fully above the
        // window in 300 ms with acceleration, fading as it goes; only after that does it close the
        // dialog.
        isAnimating = true;

        int startY = layoutParams.topMargin;
        int endY = -getMessageViewHeight(); // 滑到屏幕顶部以上，完全隐藏

        dismissAnimator = ValueAnimator.ofInt(startY, endY);
        dismissAnimator.setDuration(300);
        dismissAnimator.setInterpolator(new AccelerateInterpolator());

        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                messageView.setLayoutParams(layoutParams);

                // 更新透明度
                float progress = (float) (value - startY) / (endY - startY);
                // progress goes from 0 to 1 over the run, so alpha falls from 1 to 0 and is 0.5
                // halfway, whatever alpha the drag left before the first update.
                messageView.setAlpha(1 - Math.abs(progress));
            }
        });

        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // cancel() on an Android animator also calls onAnimationEnd. When onStop cancels
                // this animation, isShowing is already false, so dismiss() and the listener are
                // both skipped.
                if (isShowing) {
                    dismiss();

                    // The listener receives only the user id; a null message skips the callback,
                    // although the dialog still closes.
                    if (dismissListener != null && messageData != null) {
                        dismissListener.onDismiss(messageData.getUser_id());
                    }
                }
            }
        });

        dismissAnimator.start();
    }

    /**
     * 快速关闭
     */
    private void dismissQuickly() {
        if (!isShowing) return;
        if (isAnimating) {
            startAutoDismissTimer();
            return;
        }

        isAnimating = true;

        int startY = layoutParams.topMargin;
        int endY = -getMessageViewHeight(); // 滑到屏幕顶部以上，完全隐藏

        dismissAnimator = ValueAnimator.ofInt(startY, endY);
        // Used for upward and leftward swipes: 200 ms, linear, and the alpha stays as the drag
        // left it.
        dismissAnimator.setDuration(200);
        dismissAnimator.setInterpolator(new LinearInterpolator());

        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                messageView.setLayoutParams(layoutParams);
            }
        });

        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Same end handling as dismissWithAnimation, including the isShowing check that
                // skips dismiss() when onStop cancelled the run.
                isAnimating = false;
                if (isShowing) {
                    dismiss();

                    if (dismissListener != null && messageData != null) {
                        dismissListener.onDismiss(messageData.getUser_id());
                    }
                }
            }
        });

        dismissAnimator.start();
    }

    /**
     * 回弹到初始位置
     */
    private void resetPosition() {
        // Does nothing while another animation runs, apart from restarting the timer.
        if (isAnimating) {
            startAutoDismissTimer();
            return;
        }

        isAnimating = true;

        // Animates back from the dragged margin to the resting margin below the status bar; the
        // overshoot tension of 0.5 carries it slightly past before it settles.
        int startY = layoutParams.topMargin;
        int endY = getStatusBarHeight();

        resetAnimator = ValueAnimator.ofInt(startY, endY);
        resetAnimator.setDuration(200);
        resetAnimator.setInterpolator(new OvershootInterpolator(0.5f));

        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.topMargin = value;
                messageView.setLayoutParams(layoutParams);

                // 更新透明度
                float progress = (float) (Math.abs(value - startY)) / Math.abs(endY - startY);
                // Alpha restarts at 0.5 and rises toward 1 with the distance covered; for example,
                // starting 60 px from rest, at 30 px covered the alpha is 0.5 + 0.5 * 0.5 = 0.75.
                messageView.setAlpha(0.5f + 0.5f * progress);
            }
        });

        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The timer was removed on touch-down, so restarting it here is what lets the card
                // auto-dismiss again after a spring back.
                isAnimating = false;
                messageView.setAlpha(1.0f);

                // 重新开始自动关闭计时
                startAutoDismissTimer();
            }
        });

        resetAnimator.start();
    }

    /**
     * 更新消息内容
     */
    private void updateMessageContent() {
        // Runs only once the fragment has a view; earlier updates wait for onViewCreated.
        if (messageData == null || getView() == null) return;

        TextView tvName = messageView.findViewById(R.id.tv_name);
        TextView tvContent = messageView.findViewById(R.id.tv_content);
        ImageView ivAvatar = messageView.findViewById(R.id.iv_avatar);

        tvName.setText(messageData.getNickName());
        // The body text comes from getExtra.
        tvContent.setText(messageData.getExtra());

        // 加载头像
        GlideApp.with(getContext())
                .load(messageData.getFaceUrl())
                .circleCrop()
                .into(ivAvatar);
    }

    /**
     * 更新消息数据
     */
    public void updateMessage(TUIMessageBean messageData) {
        this.messageData = messageData;
        // Before the view exists, only the field is stored; onViewCreated then renders it.
        if (isAdded() && getView() != null) {
            updateMessageContent();
        }
    }
    /**
     * 执行点击操作
     */
    private void performClick() {
        if (messageData != null) {
            // The card is re-rendered from the message before both listeners are notified,
            // dismissListener first.
            messageData.isAllRead();
            updateMessageContent();

            // 调用点击监听器
            if (dismissListener != null) {
                dismissListener.onClick(messageData);
            }
            if (clickListener != null) {
                clickListener.onClick(messageData);
            }

        }
    }

    /**
     * 右滑时刷新消息内容
     */
    private void markAsRead() {
        // Same refresh as performClick, but no listener is notified.
        if (messageData != null) {
            messageData.isAllRead();
            updateMessageContent();
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        if (getContext() != null && messageData != null) {
            Toast.makeText(getContext(), "查看" + messageData.getNickName() + "的资料",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动自动关闭计时器
     */
    private void startAutoDismissTimer() {
        // 移除之前的任务
        handler.removeCallbacks(autoDismissRunnable);

        // Removing first keeps at most one pending runnable, so each call restarts the full
        // countdown instead of adding another one.
        handler.postDelayed(autoDismissRunnable, autoDismissTime);
    }

    /**
     * 重置自动关闭计时器
     */
    public void resetAutoDismissTimer() {
        startAutoDismissTimer();
    }

    /**
     * 停止所有动画
     */
    private void stopAllAnimations() {
        // Only running animators are cancelled, and each cancel runs that animator's end listener.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (dismissAnimator != null && dismissAnimator.isRunning()) {
            dismissAnimator.cancel();
        }
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
        // Also cleared explicitly, so a later animation can start even if no animator was running.
        isAnimating = false;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        Context context = getContext();
        if (context == null) return 0;

        int statusBarHeight = 0;
        // Looks up the platform dimension by name; returns 0 when there is no context or no such
        // resource, which places the card at the very top.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取消息视图高度（强制测量）
     */
    private int getMessageViewHeight() {
        // Falls back to 40 dp before the card is inflated.
        if (messageView == null) return dpToPx(40);

        // 测量视图高度
        messageView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        // Both specs are UNSPECIFIED, so this is the content's natural height without the screen's
        // width constraint; the call also overwrites any earlier measured size.
        return messageView.getMeasuredHeight();
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        if (getContext() == null) return 0;
        // Rounds to the nearest pixel; for example, 5 dp at density 2.75 is 13.75, giving 14 px.
        // Without a context it returns 0, which makes every dp threshold zero.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置自动关闭时间
     */
    public void setAutoDismissTime(long millis) {
        // Takes effect from the next countdown start; a countdown already pending keeps its old
        // delay.
        this.autoDismissTime = millis;
    }

    /**
     * 设置关闭监听器
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 设置点击监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        // This listener is called after dismissListener.onClick on each tap that reaches
        // performClick.
        this.clickListener = listener;
    }

    /**
     * 获取消息数据
     */
    public TUIMessageBean getMessageData() {
        return messageData;
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        // Requires both the lifecycle flag and attachment to an activity.
        return isShowing && isAdded();
    }
}
