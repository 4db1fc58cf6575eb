/*
 * Builds the push-notification popup and moves the whole window through a PushWindowController. It
 * inflates a small window layout and styles its icon, title and body with screen-relative sizes.
 * Dragging the first child up moves the window with the finger. On release, a Scroller eases the
 * window back while the child's own startSlide either sends it away or returns it. A click or the
 * back key plays a slide-up animation and then asks the controller to dismiss; a click first
 * starts the intent built from the notification content.
 */
package com.norderix.elinklaw.view.widget.pushview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.NotifiContent;
import com.norderix.elinklaw.util.PushWindowController;
import com.norderix.elinklaw.util.NotificationIntentFactory;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

/**
 * Description:消息推送弹出窗口UI
 */
public class PushWindowLayout extends LinearLayout {
    /**
     * Set through setMyWindowManager; while it is null, drags, scroll frames and finished exit
     * animations leave the window itself in place.
     */
    private PushWindowController windowManager;
    private NotifiContent content;
    //设置默认动画时间
    private int animDuration = 600;
    //触摸事件
    private float touchY;
    /**
     * Raw Y of the last DOWN, shifted by childHeight like touchY, so the slop check compares
     * values on the same scale.
     */
    private float touchStartY;
    private int touchSlop;
    //是否正在移动窗口
    private boolean scrolling = false;
    //小view的高度
    private int childHeight = -1;
    //滑屏用的Scroller
    private Scroller scroller;

    public PushWindowLayout(Context context, String title, String body, NotifiContent content) {
        super(context);
        this.content = content;
        // Entry animation for the children: each slides in from one own-height above to its
        // resting place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new PingPongInterpolator(1.5f));
        animation.setDuration(animDuration);
        setLayoutAnimation(new LayoutAnimationController(animation));
        scroller = new Scroller(getContext(), new PingPongInterpolator(1.0f));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setupViews(context, title, body, content);
    }

    /**
     * 根据控件的宽高,压缩图片大小
     */
    private void loadIcon(ImageView imageView, IPhone5ScreenResizeUtil resizeUtil) {
        int maxWidth = resizeUtil.getPxValue(50); //限制width
        int maxHeight = resizeUtil.getPxValue(50); //限制height
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the size; with inJustDecodeBounds no pixels are returned, so
        // the recycle below only runs if a bitmap did come back.
        options.inJustDecodeBounds = true;
        SoftReference softReference = new SoftReference(BitmapFactory.decodeResource(getResources(), R.drawable.iv_law_regulation_e, options));
        Bitmap bitmap = (Bitmap) softReference.get();
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        if (bitmap != null) {
            bitmap.recycle();
        }
        options.inJustDecodeBounds = false;
        int inSampleSize = 1;
        if (actualWidth > maxWidth || actualHeight > maxHeight) {
            int halfWidth = actualWidth / 2;
            int halfHeight = actualHeight / 2;
            // Doubles the sample size while both half dimensions divided by it stay above the
            // limit. For a 400×400 source and a 100 px limit, 200/1 > 100 gives 2, then 200/2 =
            // 100 stops the loop, so a 200×200 bitmap is decoded.
            while ((halfWidth / inSampleSize) > maxHeight && (halfHeight / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_law_regulation_e, options);
        // The sampled bitmap is then scaled to exactly maxWidth by maxHeight, here 100/200 = 0.5
        // on each axis, so aspect ratio is not kept.
        float scaleWidth = ((float) maxWidth) / bitmap.getWidth();
        float scaleHeight = ((float) maxHeight) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        imageView.setImageBitmap(bitmap);
    }

    private void styleViews(ImageView iconView, TextView titleView, TextView bodyView, View bottomRectView, View shadowView) {
        IPhone5ScreenResizeUtil resizeUtil = null;
        try {
            // 优先使用宿主Context中的resizeUtil
            Class contextClass = getContext().getClass();
            // getDeclaredField looks only at the context's own class and throws when the field is
            // absent; the empty catch then leaves resizeUtil null, so the fallback below creates
            // one.
            Field declaredField = contextClass.getDeclaredField("resizeUtil");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) declaredField.get(getContext());
            }
        } catch (Exception e) {

        }
        if (resizeUtil == null) {//取不到时new 一个
            resizeUtil = new IPhone5ScreenResizeUtil(getContext());
        }
        //图片大小限制,50dp
        //载入并显示小图标
        loadIcon(iconView, resizeUtil);
        //通过iconView获取icon所在的外层布局
        ((View) iconView.getParent().getParent()).setPadding(resizeUtil.getMeasuredScreenWidth() >> 3, resizeUtil.getCommonTextGapSize(), resizeUtil.getMeasuredScreenWidth() >> 3, 0);
        ((View) iconView.getParent()).setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonTextGapSize());
        // Corner radii come in top-left, top-right, bottom-right, bottom-left pairs, so this
        // header rounds only its top corners and the body block below rounds only its bottom ones,
        // together forming one card.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{resizeUtil.getPxValue(15), resizeUtil.getPxValue(15), resizeUtil.getPxValue(15), resizeUtil.getPxValue(15), 0, 0, 0, 0});
        drawable.setColor(0XC0333333);
        ((View) iconView.getParent()).setBackground(drawable);
        //通过bodyView获取body所在的布局
        ((View) bodyView.getParent()).setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonTextGapSize() << 1, resizeUtil.getCommonDividerGap(), resizeUtil.getMeasuredScreenWidth() >> 6);
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, resizeUtil.getPxValue(15), resizeUtil.getPxValue(15), resizeUtil.getPxValue(15), resizeUtil.getPxValue(15)});
        drawable.setColor(0XC0000000);
        ((View) bodyView.getParent()).setBackground(drawable);
        bodyView.setPadding(0, resizeUtil.getCommonTextGapSize(), 0, resizeUtil.getCommonTextGapSize() << 1);//预留的文本与下边框的间距
        ((LayoutParams) titleView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        titleView.requestLayout();
        resizeUtil.adjustTextSize(titleView, 28);
        resizeUtil.adjustTextSize(bodyView, 30);
        ((LayoutParams) bottomRectView.getLayoutParams()).width = resizeUtil.getMeasuredScreenWidth() >> 3;
        ((LayoutParams) bottomRectView.getLayoutParams()).height = resizeUtil.getMeasuredScreenWidth() >> 6;
        bottomRectView.requestLayout();//布局改变后重新布局
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The small bar is one eighth of the screen wide and one sixty-fourth tall, with a corner
        // radius equal to its height, e.g. 80 × 10 px with a 10 px radius on a 640 px screen.
        drawable.setCornerRadius(resizeUtil.getMeasuredScreenWidth() >> 6);
        drawable.setColor(0X50FFFFFF);
        bottomRectView.setBackground(drawable);
        // The bottom padding uses the same 20-unit value as the gradient band in
        // PushWindowBottomView.
        shadowView.setPadding(0, 0, 0, resizeUtil.getPxValue(20));
    }

    private void setupViews(Context context, String title, String body, NotifiContent content) {
        // Attaches the inflated views to this layout; the touch code later casts child 0 to
        // PushWindowChildView, so the layout must put one first.
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View view = findViewById(R.id.small_window_layout);
        ImageView iconView = (ImageView) findViewById(R.id.icon);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView bodyView = (TextView) findViewById(R.id.body);
        styleViews(iconView, titleView, bodyView, (View) findViewById(R.id.bottom_rect_view), (View) findViewById(R.id.shadow_view));
        titleView.setText(title);
        titleView.setTextColor(0XC0FFFFFF);
        bodyView.setText(body);
        bodyView.setTextColor(0XC0FFFFFF);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the tapped view up by its own height before acting on the tap.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(animDuration);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new NotificationIntentFactory().createIntent(getContext(), PushWindowLayout.this.content);
                        if (intent != null) {
                            // NEW_TASK lets the activity start from a context that is not an
                            // activity; EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            getContext().startActivity(intent);
                        }
                        if (windowManager != null) {
                            windowManager.dismiss(getContext());
                        }
                        MainApplication.resetLaunchCount();
                    }
                });
                v.startAnimation(animation);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The event still goes on to super, so the key is not consumed here.
                dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (childHeight == -1) {
                    childHeight = getChildAt(0).getHeight();
                }
                touchStartY = event.getRawY() - childHeight;
                // A touch during the return scroll stops it and counts as a drag at once, so the
                // window stays under the finger; otherwise the child is made clickable again after
                // an earlier drag disabled it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrolling = true;
                } else {
                    getChildAt(0).setClickable(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float previousTouchY = touchY;
                touchY = event.getRawY() - childHeight;
                // Past the slop, the gesture stays a drag for the rest of the touch, and clicks
                // are disabled so that release does not fire onClick.
                if ((Math.abs(touchStartY - touchY) > touchSlop)) {
                    scrolling = true;
                    getChildAt(0).setClickable(false);
                }
                if (windowManager != null && scrolling) {
                    if (touchY < 0.0f) {
                        // An equal or smaller Y means the finger moved up or held still; the
                        // direction set here decides whether startSlide on release sends the child
                        // away or back.
                        if (previousTouchY >= touchY) {
                            ((PushWindowChildView) getChildAt(0)).direction = PushWindowChildView.MovingDirection.UP;
                        } else {
                            ((PushWindowChildView) getChildAt(0)).direction = PushWindowChildView.MovingDirection.DOWN;
                        }
                        getChildAt(0).setY(touchY);
                    } else {
                        // At or below 0 the child is pinned at its resting place, while the window
                        // position still follows touchY.
                        getChildAt(0).setY(0.0f);
                    }
                    windowManager.updatePosition(getContext(), touchY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scroller != null && scrolling) {
                    // Scrolls from touchY back to 0 in a time that grows with distance: touchY =
                    // −320 on a 1280 px tall display gives 1500·320/1280 = 375 ms.
                    scroller.startScroll(0, (int) touchY, 0, (int) (-touchY), 1500 * ((int) Math.abs(touchY)) / getResources().getDisplayMetrics().heightPixels);
                    if (getChildAt(0).getY() != 0) {
                        ((PushWindowChildView) getChildAt(0)).startSlide();
                    }
                    invalidate();
                }
                // Reset on every UP or CANCEL, so the next touch starts as a possible click.
                scrolling = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Steps the window-return scroll each frame; the child's computeScroll also calls
        // updatePosition.
        updatePosition();
    }

    public void dismiss() {
        // Ignored while the child still runs an unfinished animation, so repeated back presses
        // start only one exit.
        if (getChildAt(0).getAnimation() == null || getChildAt(0).getAnimation().hasEnded()) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            animation.setDuration(animDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (windowManager != null) {
                        windowManager.dismiss(getContext());
                    }
                }
            });
            getChildAt(0).startAnimation(animation);
        }
    }

    public void restoreLayout() {
        if (scroller == null || scroller.isFinished()) {
            // Replays the entry layout animation only when no return scroll is running.
            startLayoutAnimation();
        }
    }

    public void updatePosition() {
        // computeScrollOffset advances the scroller; the redraw request keeps frames coming until
        // it finishes, but only while a controller is set.
        if (scroller != null && scroller.computeScrollOffset()) {
            if (windowManager != null) {
                windowManager.updatePosition(getContext(), scroller.getCurrY());
                invalidate();
            }
        }
    }

    public void setMyWindowManager(PushWindowController windowManager) {
        this.windowManager = windowManager;
    }
}
