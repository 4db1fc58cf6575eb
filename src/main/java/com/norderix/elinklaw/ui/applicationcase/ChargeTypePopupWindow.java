/*
 * Builds a full-screen, half-transparent popup with three charge-type choices, each an icon-font
 * view with a caption beside it, and all three send clicks to the one listener passed in. The
 * constructor sizes every icon from the screen width and every caption from the longest of three
 * label strings. It then installs a touch listener that closes the popup when a touch is released
 * outside the pop_layout band. Closing also runs releaseViews, which clears normalChargeView, so
 * animateChildrenIn, which reads that field, must be called while the popup is still open.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView.ColorMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * POPUPWINDOW
 */
@SuppressLint("InflateParams")
public class ChargeTypePopupWindow extends PopupWindow {

    private View contentView;

    private CommonIconFontTextView normalChargeView, riskChargeView, hourChargeView;

    /**
     * hourTF picks how the hour option is drawn: true gives plain gray text, while false gives the
     * theme-colored icon used by the other two options.
     */
    public ChargeTypePopupWindow(Activity context, OnClickListener itemsOnClick,
            boolean hourTF) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_type_popupwindow, null);
        normalChargeView = (CommonIconFontTextView) contentView.findViewById(R.id.normal_charge);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Icon size in pixels is 19.8% of the screen width (one third, then 60% of that). On a
        // screen 1080 px wide that is 1080 × 0.33 × 0.6 ≈ 213.8 px.
        float iconSize = dm.widthPixels * 0.33f * 0.6f;
        List<Integer> lengthList = new ArrayList<Integer>();
        lengthList.add(context.getString(R.string.activity_law_case_content_payment_normal_type)
                .length());
        lengthList.add(context.getString(R.string.activity_law_case_content_payment_risk_type)
                .length());
        lengthList.add(context.getString(R.string.activity_law_case_content_payment_hour_charge_type)
                .length());
        // The longest label length, counted in chars, sets one shared caption size, so all three
        // captions scale alike. After this the list is only scratch space, so it is cleared.
        int maxTxtLen = Collections.max(lengthList);
        lengthList.clear();
        normalChargeView.setIconTextColored(ColorMode.ThemeColor, 0,
                R.string.ca_normal_charge_pp);
        normalChargeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        adjustTextSize(normalChargeView, iconSize, maxTxtLen);
        riskChargeView = (CommonIconFontTextView) contentView.findViewById(R.id.risk_charge);
        riskChargeView.setIconTextColored(ColorMode.ThemeColor, 0,
                R.string.ca_risk_charge_pp);
        riskChargeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        adjustTextSize(riskChargeView, iconSize, maxTxtLen);
        hourChargeView = (CommonIconFontTextView) contentView.findViewById(R.id.hour_charge);
        if (hourTF) {
            hourChargeView.setText(
                    R.string.ca_hour_charge_pp);
            hourChargeView.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            hourChargeView.setIconTextColored(ColorMode.ThemeColor, 0,
                    R.string.ca_hour_charge_pp);
        }
        hourChargeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        adjustTextSize(hourChargeView, iconSize, maxTxtLen);
        // One listener serves all three views, and it receives the clicked view so it can tell
        // them apart by id.
        normalChargeView.setOnClickListener(itemsOnClick);
        riskChargeView.setOnClickListener(itemsOnClick);
        hourChargeView.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 添加OnTouchListener监听，判断触屏位置，如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top and bottom bound the selection box, and a release whose y lies
                // outside that band counts as a tap outside. Only ACTION_UP is tested, so a
                // gesture that ends inside the box keeps the popup open.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int bottom = contentView.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                        releaseViews();
                    }
                }
                // Returning true claims every touch that reaches the content view itself, which
                // keeps the later events of a gesture, including its ACTION_UP, coming here.
                return true;
            }
        });
    }

    /**
     * 调整文本字体
     */
    private void adjustTextSize(CommonIconFontTextView v, float iconSize, int maxTxtLen) {
        // 按最长的文字长度缩放图标旁边文字的字号
        ViewGroup pv = (ViewGroup) v.getParent();
        // The caption is taken to be the parent's child at index 1, beside the icon. With no
        // parent or no second child, nothing changes. Its size is iconSize / maxTxtLen, e.g. 213.8
        // px / 4 chars ≈ 53.5 px.
        if (pv != null) {
            if (pv.getChildAt(1) != null) {
                TextView word = (TextView) pv.getChildAt(1);
                word.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize / maxTxtLen);
            }
        }
    }

    // 回收绘图缓存并释放视图引用
    private void releaseViews() {
        // Any exception while recycling the caches is swallowed, so the references below are still
        // cleared.
        try {
            if (contentView != null) {
                if (contentView.getDrawingCache() != null) {
                    contentView.getDrawingCache().recycle();
                }
            }
            if (normalChargeView != null) {
                if (normalChargeView.getDrawingCache() != null) {
                    normalChargeView.getDrawingCache().recycle();
                }
            }
            if (riskChargeView != null) {
                if (riskChargeView.getDrawingCache() != null) {
                    riskChargeView.getDrawingCache().recycle();
                }
            }
        } catch (Exception e) {
            ;
        }
        contentView = null;
        normalChargeView = null;
        riskChargeView = null;
        System.gc();
    }

    /**
     * 动态式展现children view,用来做弹簧动画 Dynamically display childrens，using spring
     * animation.
     */
    private volatile int animIndex = 0;

    /**
     * Hides every child of normalChargeView's grandparent, then reveals them one by one at 300 ms
     * steps, each with a 300 ms scale-and-fade. With three children the last one starts at 600 ms
     * and ends at 900 ms.
     */
    public void animateChildrenIn() {
        // Reset here because the delayed runnables take their target from this shared counter
        // rather than capturing i. Each run takes the next index, so children appear in posting
        // order.
        animIndex = 0;
        final ViewGroup parentGroup = (ViewGroup) normalChargeView.getParent()
                .getParent();
        if (parentGroup != null) {
            for (int i = 0; i < parentGroup.getChildCount(); i++) {
                View child = parentGroup.getChildAt(i);
                if (child != null)
                    child.setVisibility(View.INVISIBLE);
                // A new Handler is created per child on the calling thread, so this method needs a
                // thread with a Looper, such as the UI thread.
                Handler delay = new Handler();
                // Defer animation on icon i by 300*i ms
                delay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View v = null;
                        if (parentGroup != null) {
                            v = parentGroup.getChildAt(animIndex);
                        }
                        animIndex++;
                        AnimationSet set = new AnimationSet(false);
                        Animation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        Animation alpha = new AlphaAnimation(0f, 1f);
                        set.addAnimation(scale);
                        set.addAnimation(alpha);
                        scale.setDuration(300);
                        alpha.setDuration(300);
                        // Only the scale uses PingPongInterpolator(1.5f); the fade keeps the
                        // default. AnimationSet(false) lets each animation keep its own
                        // interpolator.
                        scale.setInterpolator(new PingPongInterpolator(1.5f));
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                            v.startAnimation(set);
                        }
                    }
                }, i * 300);
            }
        }
    }
}
