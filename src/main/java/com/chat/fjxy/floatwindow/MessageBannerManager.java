/*
 * Shows one in-app message banner at a time at the top of an Activity, and merges messages so that
 * each sender has at most one waiting entry, holding that sender's newest message. showMessage
 * either refreshes the banner already showing that sender or records the message in a map keyed by
 * sender plus a FIFO queue of sender ids. processQueue then takes the oldest sender, and
 * showBanner inflates the layout into a FrameLayout under the content view. The banner slides down
 * from above the screen, stays for the auto-dismiss delay and slides back up; the end of the
 * dismiss animation clears the current-banner fields and calls processQueue again, so queued
 * senders appear one after another. The flags isShowing, isAnimating and isDismissing gate each of
 * these steps, and the auto-dismiss callback runs on the main looper.
 */
package com.chat.fjxy.floatwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MessageBannerManager {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static MessageBannerManager instance;

    // 核心数据结构：按发送者ID存储最新消息，key:senderId, value:messageData
    private Map<String, TUIMessageBean> pendingMessages = new HashMap<>();
    // 发送者ID队列，记录待显示的发送者优先级
    private Queue<String> pendingSenders = new LinkedList<>();

    /**
     * Activity whose content view hosts the banner; set by each showMessage and cleared when a
     * dismiss finishes with nothing left to show, or by clearAll.
     */
    private Activity currentActivity;
    /**
     * Root of the inflated banner layout; non-null from showBanner until the dismiss animation
     * ends or the state is reset.
     */
    private View currentBannerView;
    private CardView cardView;
    /**
     * Message currently on screen; updateCurrentBanner replaces it when the same sender writes
     * again, and the click handler prefers it over the message the banner was built with.
     */
    private TUIMessageBean currentMessageData;
    /**
     * Sender of the banner on screen, compared with incoming ids to choose between refreshing in
     * place and queueing.
     */
    private String currentSenderId;

    // 显示状态
    private boolean isShowing = false;
    /**
     * True while a show, dismiss or spring-back animation runs; taps and new dismissals are
     * ignored meanwhile.
     */
    private boolean isAnimating = false;
    /**
     * Set from the start of a dismiss until its animation ends, so a message from the current
     * sender arriving then is queued instead of updating a banner that is leaving.
     */
    private boolean isDismissing = false;
    /**
     * Set once a touch moves more than 5dp, so the click handler does not treat the end of a drag
     * as a tap.
     */
    private boolean isDragging = false;

    /**
     * Main-looper handler used for the auto-dismiss callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final long AUTO_DISMISS_TIME = 3000; // 3秒后自动收起
    /**
     * Created by startAutoDismissTimer; null until the first banner finishes sliding in.
     */
    private Runnable autoDismissRunnable;
    /**
     * The animator started most recently, kept so clearAll can cancel it.
     */
    private ValueAnimator runningAnimator;

    // 手势相关
    private float startY;
    /**
     * Top margin at touch-down; drag offsets are added to it.
     */
    private int originalTopMargin;

    // 点击事件监听器
    private OnMessageClickListener clickListener;

    private MessageBannerManager() {
    }

    public static synchronized MessageBannerManager getInstance() {
        if (instance == null) {
            instance = new MessageBannerManager();
        }
        return instance;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 显示消息通知，自动合并同一发送者的消息
     */
    public void showMessage(Activity activity, TUIMessageBean messageData) {
        // Returns without queueing, so the message is dropped when the activity is gone.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The next banner attaches to the most recently passed activity, even for a sender queued
        // earlier.
        this.currentActivity = activity;
        // The sender id is the merge key for both the pending map and the queue.
        String senderId = messageData.getUser_id();

        // The map and the queue are read and changed together here, in processQueue and in
        // clearAll, so all of them hold this lock.
        synchronized (this) {
            // 核心合并逻辑：同一发送者只保留最新的一条消息

            // 如果当前正在显示同一发送者的消息，直接更新当前显示，不加入队列
            if (isShowing && !isDismissing && currentSenderId != null && currentSenderId.equals(senderId)) {
                // Refreshing in place also restarts the auto-dismiss countdown, so a sender who
                // keeps writing keeps the banner up.
                updateCurrentBanner(messageData);
                return;
            }

            // 检查是否已经队列中有该发送者
            if (pendingMessages.containsKey(senderId)) {
                // 更新该发送者的消息为最新的，不改变队列位置
                pendingMessages.put(senderId, messageData);
            } else {
                // 新发送者，加入队列
                pendingMessages.put(senderId, messageData);
                // Example: with A on screen, messages B1, C1 and B2 arrive; the queue becomes [B,
                // C], the map holds B→B2 and C→C1, and B2 shows next.
                pendingSenders.offer(senderId);
            }
        }

        // 尝试处理队列
        processQueue();
    }

    /**
     * 处理队列，显示下一条消息
     */
    private void processQueue() {
        // The flags are checked before taking the lock; any banner on screen or in motion defers
        // the next sender until the end of the dismiss calls back here.
        if (isShowing || isAnimating || isDismissing || currentActivity == null) {
            return;
        }

        synchronized (this) {
            if (pendingSenders.isEmpty()) {
                return;
            }

            // 取出队列中的第一个发送者
            String senderId = pendingSenders.poll();
            // Removing the map entry makes later messages from this sender take a new queue slot
            // instead of updating this one.
            TUIMessageBean messageData = pendingMessages.remove(senderId);

            // When the map has no entry for the polled id, nothing is shown and the queue is not
            // polled again until the next call.
            if (messageData != null) {
                currentSenderId = senderId;
                currentMessageData = messageData;
                showBanner(messageData);
            }
        }
    }

    /**
     * 更新当前显示的Banner内容（同一发送者的新消息）
     */
    private void updateCurrentBanner(TUIMessageBean newMessageData) {
        // Needs both the view and the shown message, which exist only after showBanner has built a
        // banner.
        if (currentBannerView == null || currentMessageData == null) {
            return;
        }

        // 更新消息数据
        this.currentMessageData = newMessageData;

        // 更新显示的内容
        TextView tvName = currentBannerView.findViewById(R.id.tv_name);
        TextView tvContent = currentBannerView.findViewById(R.id.tv_content);
        ImageView ivAvatar = currentBannerView.findViewById(R.id.iv_avatar);
        View vUnread = currentBannerView.findViewById(R.id.v_unread);

        if (tvName != null) {
            tvName.setText(newMessageData.getNickName());
        }

        if (tvContent != null) {
            tvContent.setText(newMessageData.getExtra());
        }

        // 更新头像
            GlideApp.with(currentActivity)
                    .load(newMessageData.getFaceUrl())
                    .centerCrop()
                    .into(ivAvatar);

        // 重置自动收起计时器
        resetAutoDismissTimer();

        // 添加一个轻微的高亮动画效果
        highlightBanner();
    }

    /**
     * 高亮显示当前Banner（轻微放大效果）
     */
    private void highlightBanner() {
        // cardView is null after a dismiss has finished or the state was reset, and then no pulse
        // runs.
        if (cardView != null) {
            // Scales the card to 102% over 100ms, then the end action scales it back to 100% over
            // another 100ms.
            cardView.animate()
                    .scaleX(1.02f)
                    .scaleY(1.02f)
                    .setDuration(100)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            cardView.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(100)
                                    .start();
                        }
                    })
                    .start();
        }
    }

    /**
     * 显示消息Banner
     */
    private void showBanner(TUIMessageBean messageData) {
        // Checked again because the activity may have finished while this sender waited in the
        // queue.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        try {
            // May move the activity's first content child into a new FrameLayout; when the content
            // view has no children this is null, nothing is shown, isShowing stays false and the
            // message polled by processQueue is not shown again.
            FrameLayout rootView = getRootLayout(currentActivity);
            if (rootView == null) {
                return;
            }

            // 移除可能存在的旧Banner
            removeExistingBanner(rootView);

            // 加载布局
            LayoutInflater inflater = LayoutInflater.from(currentActivity);
            // The root is passed only to generate layout params, so the FrameLayout.LayoutParams
            // cast below works after addView.
            currentBannerView = inflater.inflate(R.layout.view_message_banner, rootView, false);
            // The card receives the visibility change, the tap listener and the highlight pulse.
            cardView = currentBannerView.findViewById(R.id.card_message);

            // 设置消息内容
            setupMessageContent(currentBannerView, messageData);

            // 设置点击事件
            setupClickEvents(currentBannerView, messageData);

            // 添加到根布局
            rootView.addView(currentBannerView);

            // 设置初始位置（隐藏在状态栏上方）
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentBannerView.getLayoutParams();
            // getBannerHeight measures the view unconstrained, so the banner starts exactly its
            // own height above the top edge, fully transparent.
            params.topMargin = -getBannerHeight();  // 初始位置在屏幕上方
            currentBannerView.setLayoutParams(params);
            currentBannerView.setAlpha(0f);

            cardView.setVisibility(View.VISIBLE);

            // 显示动画
            isShowing = true;
            // isShowing is set before the animation so that showMessage and processQueue treat
            // this sender as on screen from here on.
            isDismissing = false;
            startShowAnimation(messageData);

        } catch (Exception e) {
            // Any failure while building the banner resets all current-banner state, so the next
            // showMessage can advance the queue.
            e.printStackTrace();
            resetState();
        }
    }

    /**
     * Returns the first child of android.R.id.content when it is already a FrameLayout; otherwise
     * it creates a new FrameLayout that takes that child's place inside the content view.
     */
    private FrameLayout getRootLayout(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView.getChildCount() > 0) {
            View rootView = contentView.getChildAt(0);
            if (rootView instanceof FrameLayout) {
                return (FrameLayout) rootView;
            } else {
                // The child is removed first and then added to the wrapper, and the wrapper is
                // appended to the content view, so it holds the original layout.
                FrameLayout frameLayout = new FrameLayout(activity);
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                    frameLayout.addView(rootView);
                    parent.addView(frameLayout);
                    return frameLayout;
                }
            }
        }
        return null;
    }

    /**
     * Scans the direct children of the root, removes the first one whose id is the card id, then
     * stops.
     */
    private void removeExistingBanner(FrameLayout rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            if (child != null && child.getId() == R.id.card_message) {
                rootView.removeView(child);
                break;
            }
        }
    }

    /**
     * Fills the avatar, name and text from the message: the name comes from getNickName and the
     * text from getExtra; the close icon is hidden, leaving a tap, the timer and dismissCurrent as
     * ways to close the banner.
     */
    private void setupMessageContent(View bannerView, TUIMessageBean messageData) {
        TextView tvName = bannerView.findViewById(R.id.tv_name);
        TextView tvContent = bannerView.findViewById(R.id.tv_content);
        ImageView ivAvatar = bannerView.findViewById(R.id.iv_avatar);
        View vUnread = bannerView.findViewById(R.id.v_unread);


            // Loads the avatar URL with the activity as the Glide scope, center-cropped into
            // ivAvatar.
            GlideApp.with(currentActivity)
                    .load(messageData.getFaceUrl())
                    .centerCrop()
                    .into(ivAvatar);

        if (tvName != null) {
            tvName.setText(messageData.getNickName());
        }

        if (tvContent != null) {
            tvContent.setText(messageData.getExtra());
        }

        ImageView ivClose = bannerView.findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * The tap reports the newest message for this sender, because currentMessageData is replaced
     * in place while messageData is the message the banner was first built with.
     */
    private void setupClickEvents(View bannerView, TUIMessageBean messageData) {


        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a drag, an animation or a dismissal are ignored.
                if (!isDragging && !isAnimating && !isDismissing) {
                    TUIMessageBean shownData = currentMessageData != null ? currentMessageData : messageData;
                    shownData.isAllRead();
                    if (clickListener != null) {
                        clickListener.onMessageClick(shownData);
                    }
                    // The banner is dismissed even when no listener is set.
                    dismissWithAnimation();
                }
            }
        });
    }

    /**
     * A pull down past 80dp dismisses the banner, a shorter drag springs it back below the status
     * bar, and movement under 5dp does not count as a drag.
     */
    private void setupTouchEvents(View bannerView) {
        bannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        originalTopMargin = ((FrameLayout.LayoutParams) bannerView.getLayoutParams()).topMargin;
                        isDragging = false;
                        // Touch-down pauses the auto-dismiss; resetPosition's end restarts it.
                        handler.removeCallbacks(autoDismissRunnable);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getRawY() - startY;
                        // Example: at density 3, the 5dp threshold is 15px, so a 10px jitter does
                        // not start a drag.
                        if (Math.abs(deltaY) > dpToPx(5)) {
                            isDragging = true;
                        }

                        if (isDragging) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                            int newTopMargin = (int) (originalTopMargin + deltaY);
                            params.topMargin = newTopMargin;
                            bannerView.setLayoutParams(params);

                            // Fades with distance: at 100dp of travel alpha is 0.5, and from 140dp
                            // on it stays at the 0.3 floor.
                            float alpha = 1f - (Math.abs(deltaY) / dpToPx(200));
                            bannerView.setAlpha(Math.max(alpha, 0.3f));
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isDragging) {
                            float totalDeltaY = event.getRawY() - startY;
                            // Only a downward pull (positive delta) beyond 80dp dismisses; an
                            // upward drag of any size goes back through resetPosition.
                            if (totalDeltaY > dpToPx(80)) {
                                dismissWithAnimation();
                            } else {
                                resetPosition();
                            }
                        }
                        isDragging = false;
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Slides the banner from its hidden margin to the status-bar height over 400ms with
     * deceleration, fading in with progress.
     */
    private void startShowAnimation(TUIMessageBean messageData) {
        isAnimating = true;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentBannerView.getLayoutParams();
        int startY = params.topMargin;
        int endY = getStatusBarHeight();  // 出现在状态栏下方

        ValueAnimator animator = ValueAnimator.ofInt(startY, endY);
        runningAnimator = animator;
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params.topMargin = value;
                currentBannerView.setLayoutParams(params);

                // 同时调整透明度
                float alpha = (float) (value - startY) / (endY - startY);
                // Alpha is the fraction of the travel covered: with a height of 240px and a status
                // bar of 72px the range is -240 to 72, so at -84 alpha is 156/312 = 0.5.
                currentBannerView.setAlpha(alpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                currentBannerView.setAlpha(1f);
                // The auto-dismiss countdown starts only once the banner is fully in place.
                startAutoDismissTimer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Slides the banner back above the screen over 300ms with acceleration, then detaches it and
     * shows the next queued sender; it does nothing when no banner exists or another animation or
     * dismissal is running.
     */
    private void dismissWithAnimation() {
        if (currentBannerView == null || isAnimating || isDismissing) {
            return;
        }

        isDismissing = true;
        isAnimating = true;
        // A pending auto-dismiss is removed so it does not fire after this dismissal has begun.
        handler.removeCallbacks(autoDismissRunnable);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentBannerView.getLayoutParams();
        int startY = params.topMargin;
        int endY = -getBannerHeight();  // 向上隐藏

        ValueAnimator animator = ValueAnimator.ofInt(startY, endY);
        runningAnimator = animator;
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params.topMargin = value;
                currentBannerView.setLayoutParams(params);

                // Example: going from 72 to -240, the fraction at -84 is 0.5, so alpha is 0.5, and
                // it reaches 0 at the end.
                float alpha = 1f - Math.abs((float) (value - startY) / (endY - startY));
                currentBannerView.setAlpha(alpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // All current-banner fields and flags are cleared before processQueue, which
                // refuses to run while isShowing, isAnimating or isDismissing is set.
                if (currentBannerView != null && currentBannerView.getParent() != null) {
                    ((ViewGroup) currentBannerView.getParent()).removeView(currentBannerView);
                }
                currentBannerView = null;
                cardView = null;
                currentSenderId = null;
                currentMessageData = null;
                isShowing = false;
                isAnimating = false;
                isDismissing = false;

                // 显示完成后，尝试处理队列中的下一条消息
                processQueue();
                // processQueue sets isShowing again when it displayed another sender; otherwise
                // the activity reference is released.
                if (!isShowing) {
                    currentActivity = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Animates a released drag back to the status-bar margin over 200ms with a slight overshoot,
     * then restarts the auto-dismiss countdown.
     */
    private void resetPosition() {
        if (currentBannerView == null) return;

        // isAnimating blocks taps and dismissals while the banner springs back.
        isAnimating = true;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentBannerView.getLayoutParams();
        int startY = params.topMargin;
        int endY = getStatusBarHeight();

        ValueAnimator animator = ValueAnimator.ofInt(startY, endY);
        runningAnimator = animator;
        animator.setDuration(200);
        animator.setInterpolator(new OvershootInterpolator(0.5f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params.topMargin = value;
                currentBannerView.setLayoutParams(params);

                // Alpha rises from 0.5 with progress: when the banner is dragged to 172 and
                // returns to 72, alpha at 122 is 0.75.
                float alpha = 0.5f + 0.5f * ((float) Math.abs(value - startY) / Math.abs(endY - startY));
                currentBannerView.setAlpha(alpha);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                currentBannerView.setAlpha(1f);
                startAutoDismissTimer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Removes the previous runnable before creating a new one, so at most one auto-dismiss is
     * pending.
     */
    private void startAutoDismissTimer() {
        handler.removeCallbacks(autoDismissRunnable);
        autoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissWithAnimation();
            }
        };
        handler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
    }

    /**
     * Re-posts the existing runnable, restarting the 3-second countdown without creating a new
     * callback.
     */
    private void resetAutoDismissTimer() {
        handler.removeCallbacks(autoDismissRunnable);
        handler.postDelayed(autoDismissRunnable, AUTO_DISMISS_TIME);
    }

    /**
     * Clears every current-banner field and flag without touching the view tree, the pending queue
     * or currentActivity.
     */
    private void resetState() {
        currentBannerView = null;
        cardView = null;
        currentSenderId = null;
        currentMessageData = null;
        isShowing = false;
        isAnimating = false;
        isDismissing = false;
        isDragging = false;
    }

    /**
     * 手动关闭当前显示的消息
     */
    public void dismissCurrent() {
        // Does nothing when no banner is showing; otherwise dismissWithAnimation's own guards
        // still apply.
        if (isShowing) {
            dismissWithAnimation();
        }
    }

    /**
     * 清除所有等待显示的消息
     */
    public void clearAll() {
        // Waiting senders are dropped first so the dismissal below cannot bring the next one onto
        // the screen.
        synchronized (this) {
            pendingMessages.clear();
            pendingSenders.clear();
        }
        dismissCurrent();
        // Stops the last started animation, including the dismissal just begun, so the banner is
        // removed at once below instead of sliding out.
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
        handler.removeCallbacks(autoDismissRunnable);
        if (currentBannerView != null && currentBannerView.getParent() != null) {
            ((ViewGroup) currentBannerView.getParent()).removeView(currentBannerView);
        }
        resetState();
        // With currentActivity null, processQueue does nothing until the next showMessage.
        currentActivity = null;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Without an activity the banner's resting margin is 0.
        if (currentActivity == null) return 0;
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; the result is 0 when it is
        // not found.
        int resourceId = currentActivity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = currentActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取Banner高度
     */
    private int getBannerHeight() {
        // Falls back to 80dp when no banner view exists yet.
        if (currentBannerView == null) return dpToPx(80);
        // UNSPECIFIED specs give the content's natural height, independent of the parent's size.
        currentBannerView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return currentBannerView.getMeasuredHeight();
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        // Without an activity, dp values are returned unscaled; at density 2.75, 80dp rounds to
        // 220px.
        if (currentActivity == null) return (int) dp;
        float density = currentActivity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Receives the message on screen when the banner is tapped, just before the banner dismisses
     * itself.
     */
    public interface OnMessageClickListener {
        void onMessageClick(TUIMessageBean messageData);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Null when no banner is showing.
     */
    public TUIMessageBean getCurrentMessage() {
        return currentMessageData;
    }

    /**
     * Counts distinct waiting senders, not individual messages, because messages from one sender
     * are merged.
     */
    public int getQueueSize() {
        synchronized (this) {
            return pendingSenders.size();
        }
    }
}
