/*
 * Shows a notification banner as an overlay window at the top of the screen and hides it after
 * inactivity. show adds a PushWindowLayout the first time, or on later calls moves it back to the
 * top and swaps its text, then registers this controller as the child's scrolling listener and
 * schedules autoHideTask 5 seconds out. Scroll callbacks and updatePosition record the last
 * activity time and whether the banner is being dragged. autoHideTask hides the banner only when 2
 * seconds have passed since activity and no drag is active, otherwise it checks again 3 seconds
 * later.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.NotifiContent;
import com.norderix.elinklaw.view.widget.pushview.PushWindowChildView;
import com.norderix.elinklaw.view.widget.pushview.PushWindowLayout;

/**
 * Gravity.LEFT is used instead of a start-relative gravity.
 */
@SuppressLint("RtlHardcoded")
public class PushWindowController implements PushWindowChildView.ChildScrollingListener {

    private PushWindowLayout pushView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Milliseconds; starts at 0, so a check with no recorded activity passes the 2-second test.
     */
    private long lastActivityTime;
    /**
     * Bound to the looper of the thread that creates the controller, which runs autoHideTask.
     */
    private Handler handler = new Handler();
    /**
     * Set while the banner sits away from its rest position; it keeps autoHideTask deferring.
     */
    private boolean isTouching = false;

    /**
     * Caches the WindowManager of the first context given; later contexts are ignored.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    @Override
    public void onPositionChanged(int position) {
        // Any nonzero position counts as a drag in progress.
        isTouching = position != 0;
        lastActivityTime = System.currentTimeMillis();
    }

    @Override
    public void onScrollEnd(Context context, boolean canHide) {
        // When hiding is allowed the pending check is cancelled and the window removed; otherwise
        // the banner counts as touched so autoHideTask keeps waiting.
        if (canHide) {
            if (handler != null && autoHideTask != null) {
                handler.removeCallbacks(autoHideTask);
            }
            dismiss(context);
            isTouching = false;
        } else {
            isTouching = true;
        }
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * 展示自定义view
     */
    public void show(Context context, String title, String body, NotifiContent content) {
        // On API 23 and up the overlay permission must be granted; without it nothing is shown and
        // no timer starts.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final WindowManager windowManager = getWindowManager(context);
            // First show: create the layout and add it as a new window.
            if (pushView == null) {
                pushView = new PushWindowLayout(context, title, body, content);
                pushView.setMyWindowManager(this);

                if (layoutParams == null) {
                    layoutParams = new WindowManager.LayoutParams();
                    // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26; earlier versions
                    // use TYPE_PHONE.
                    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE;
                    layoutParams.format = PixelFormat.TRANSLUCENT;
                    // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows
                    // behind it.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

                    // Full width, content height, pinned at the top-left corner.
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                }
                windowManager.addView(pushView, layoutParams);
            } else {
                // Already shown: reset y to 0 so a banner moved by updatePosition returns to the
                // top.
                if (layoutParams == null) {
                    layoutParams = new WindowManager.LayoutParams();
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    layoutParams.format = PixelFormat.TRANSLUCENT;
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                } else {
                    layoutParams.y = 0;
                }

                (pushView.getChildAt(0)).setY(0);
                // Reuses the existing window instead of adding a second one.
                windowManager.updateViewLayout(pushView, layoutParams);

                // Replaces the text in place, so repeated shows update one banner.
                updateContent(context, title, body);

                //重新显示后需要更新一个倒计时时间
                handler.removeCallbacks(autoHideTask);
            }
            ((PushWindowChildView) pushView.getChildAt(0)).setChildScrollingListener(this);
            //5秒钟后隐藏
            handler.postDelayed(autoHideTask, 5000);
        }
    }

    /**
     * True from the first add until dismiss(Context); autoHideTask by itself never clears
     * pushView.
     */
    public boolean isShowing() {
        return pushView != null;
    }

    /**
     * 向WindowManager中移除当前的视图
     */
    public void dismiss(Context context) {
        // Does nothing when no banner is shown; otherwise it removes the window, cancels the
        // pending check and clears the state, so the next show adds a fresh view.
        if (pushView != null) {
            final WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(pushView);
            if (handler != null && autoHideTask != null) {
                handler.removeCallbacks(autoHideTask);
            }
            pushView = null;
            isTouching = false;
        }
    }

    /**
     * 增加更新文字内容接口
     */
    public void updateContent(Context context, String title, String body) {
        // Does nothing when no banner exists; restoreLayout runs before the title and body views
        // get their new text.
        if (pushView != null) {
            pushView.restoreLayout();
            TextView mTitle = pushView.findViewById(R.id.title);
            TextView mDetail = pushView.findViewById(R.id.body);
            mTitle.setText(title);
            mDetail.setText(body);
        }
    }


    /**
     * Example: shown at t=0 with no touches, the check at t=5000 sees 5000 ms idle and hides. If a
     * drag is active, it retries in 3000 ms and resets the timestamp, so once the drag ends the
     * next check hides unless new activity arrives.
     */
    public Runnable autoHideTask = () -> {
        if ((System.currentTimeMillis() - lastActivityTime >= 2000 && !isTouching) ||
                handler == null) {
            if (pushView != null) {
                pushView.dismiss();
            }
        } else {
            //继续检测，直到隐藏
            handler.postDelayed(this.autoHideTask, 3000);
            lastActivityTime = System.currentTimeMillis();
        }
    };

    /**
     * Moves the banner to y = yDistance truncated to an int, so -35.7 gives -35 and counts as
     * touching, while 0.4 gives 0 and does not. Does nothing when no banner is shown.
     */
    public void updatePosition(Context context, float yDistance) {
        if (pushView == null) {
            return;
        }
        // Builds the WindowManager and layout params lazily when show has not set them.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = (int) yDistance;
        } else {
            layoutParams.y = (int) yDistance;
        }

        windowManager.updateViewLayout(pushView, layoutParams);
        isTouching = (int) yDistance != 0;
        lastActivityTime = System.currentTimeMillis();
    }
}
