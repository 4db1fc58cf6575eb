/*
 * A swipeable list card: a RelativeLayout whose first child is a shadow panel holding a
 * right-aligned delete button and whose second child is a CommonCardViewLinearLayout that slides
 * over it. Construction gets a resize helper, builds the panel and then the card, and registers
 * this view as the card's scroll listener. Scroll progress fades the button and reshapes the
 * panel's shadow, and a button click closes the card and notifies the SlideActionListener. Padding
 * given to this view becomes card margins and panel padding, and scheduleLayoutUpdate resizes the
 * panel later through a shared timer and a handler.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.drawable.ButtonDrawableFactory;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;
import java.util.Timer;

public class CommonSlideCardViewLinearLayout extends RelativeLayout implements
        View.OnClickListener, CommonCardViewLinearLayout.CellScrollListener {
    /**
     * Used only during construction; initDeleteButton sets it back to null once the button is
     * styled.
     */
    private IPhone5ScreenResizeUtil resizeUtil = null;

    private CommonCardViewLinearLayout cardView = null;

    private CommonSlideCardViewShadowLayout shadowLayout = null;

    private TextView deleteButton = null;

    /**
     * The card's shadow inset. It is subtracted twice from the card height when the panel is sized
     * and added to the panel's right offset.
     */
    private short shadowPadding = 0;

    /**
     * These keep the values last given to setPadding, so setShadowPadding and the shadow geometry
     * can reuse them.
     */
    private short paddingTop = 0;

    private short paddingRight = 0;

    private short paddingLeft = 0;

    private short paddingBottom = 0;

    /**
     * A gap from the resize helper. It is added to the button width handed to the card and
     * subtracted in the panel-width calculation.
     */
    private short dividerGap = 0;

    private SlideActionListener listener = null;

    /**
     * A daemon timer shared by every instance, so all delayed updates run one after another on a
     * single background thread that does not keep the process alive.
     */
    private static final Timer LAYOUT_TIMER = new Timer(true);

    public interface SlideActionListener {
        public void onDragEnd();

        public void onDragStart();

        public void onDeleteClicked();
    }

    /**
     * Order matters: the panel is added first so it becomes child 0 and is drawn beneath the card,
     * and the card's layout listener reads the button that must already exist.
     */
    private void initResizeUtil() {
        try {
            Field fResizeUtil = getContext().getClass().getDeclaredField(
                    "resizeUtil");
            if (fResizeUtil != null) {
                fResizeUtil.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) fResizeUtil
                        .get(getContext());
            }
        } catch (Exception ex) {
            // the context has no usable resizeUtil; a new one is created below
        } finally {
            // Runs whether or not reflection succeeded, which covers a missing field, a failed
            // cast and a field holding null.
            if (null == resizeUtil) {
                resizeUtil = new IPhone5ScreenResizeUtil(getContext());
            }
        }
        // Read here because initDeleteButton discards the helper.
        dividerGap = (short) resizeUtil.getCommonDividerGap();
        initDeleteButton();
        initCardView();
    }

    public CommonSlideCardViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResizeUtil();
    }

    public CommonSlideCardViewLinearLayout(Context context) {
        super(context);
        initResizeUtil();
    }

    public CommonSlideCardViewLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initResizeUtil();
    }

    @Override
    public void onClick(View v) {
        cardView.close();
        if (listener != null) {
            listener.onDeleteClicked();
        }
    }

    private void initCardView() {
        cardView = new CommonCardViewLinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        // The button width is known only after a layout pass. This one-shot listener then hands
        // width plus gap to the card (for example, 140 + 10 = 150) and removes itself.
        cardView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                cardView.setDeleteBtnWidth(deleteButton.getWidth()
                        + dividerGap);
                v.removeOnLayoutChangeListener(this);
            }
        });
        // This goes through the addView override; the panel is already present, so the card
        // becomes child 1.
        addView(cardView);
        cardView.setClickable(true);
        cardView.initScroller();
        cardView.setCellScrollListener(this);
    }

    private void initDeleteButton() {
        shadowLayout = new CommonSlideCardViewShadowLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        shadowLayout.setLayoutParams(params);
        // Right gravity keeps the button at the right edge, which the card uncovers when slid
        // left.
        shadowLayout.setGravity(Gravity.RIGHT);
        deleteButton = new TextView(getContext());
        LinearLayout.LayoutParams btnLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        deleteButton.setLayoutParams(btnLParams);
        deleteButton.setTextColor(new ButtonDrawableFactory(getContext(),
                ThemeColorFontUtil.getInstance().getThemeColorValue())
                .createColorStateList());
        deleteButton.setGravity(Gravity.CENTER);
        shadowLayout.addView(deleteButton);
        deleteButton.setText(R.string.customer_upload_del);
        deleteButton.setGravity(Gravity.CENTER);
        resizeUtil.setCommonLargeTitleTextSize(deleteButton);
        deleteButton.setPadding(resizeUtil.getPxValue(60.f),
                0, resizeUtil.getPxValue(60.f), 0);
        deleteButton.setOnClickListener(this);
        // The helper is discarded here, so no code after construction can use it.
        resizeUtil = null;
        addView(shadowLayout);
    }

    public void setDeleteBtnListener(SlideActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child) {
        // The first two single-argument adds are the panel and the card from construction; every
        // later one goes into the card, so that content slides with it.
        if (getChildCount() < 2) {
            super.addView(child);
        } else {
            cardView.addView(child);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void setPadding(int padLeft, int padTop, int padRight, int padBottom) {
        // Before the card exists nothing happens, and super.setPadding is never called: the values
        // become card margins and panel padding, not padding of this layout.
        if (cardView != null) {
            ((LayoutParams) cardView
                    .getLayoutParams()).leftMargin = padLeft;
            ((LayoutParams) cardView
                    .getLayoutParams()).topMargin = padTop;
            ((LayoutParams) cardView
                    .getLayoutParams()).rightMargin = padRight;
            ((LayoutParams) cardView
                    .getLayoutParams()).bottomMargin = padBottom;

            paddingTop = (short) padTop;
            paddingLeft = (short) padLeft;
            paddingRight = (short) padRight;
            paddingBottom = (short) padBottom;
            // The right padding includes the current shadowPadding, while setShadowPadding resets
            // it to 0 and moves the offset into the right margin, so the outcome depends on which
            // of the two is called last.
            shadowLayout.setPadding(0, paddingTop, padRight + shadowPadding,
                    paddingBottom);
            // Unspecified specs give the card's natural height; for example, a measured 200,
            // shadowPadding 10 and padding 8 top and bottom give 200 - 20 + 16 = 196 for the
            // panel.
            int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            cardView.measure(wSpec, hSpec);
            int totalHeight = (cardView.getMeasuredHeight() - (shadowPadding << 1))
                    + paddingTop + paddingBottom;
            ((LayoutParams) shadowLayout
                    .getLayoutParams()).height = totalHeight;
            ((LayoutParams) shadowLayout
                    .getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            if (deleteButton != null) {
                StateListDrawable drawable = new StateListDrawable();
                GradientDrawable selectedDrawable = new GradientDrawable();
                GradientDrawable normalDrawable = new GradientDrawable();
                selectedDrawable.setColor(0xA0000000);
                normalDrawable.setColor(Color.WHITE);
                // The corner radius is a sixteenth of the panel height, which is 12 for 196.
                selectedDrawable.setCornerRadius(totalHeight >> 4);
                normalDrawable.setCornerRadius(totalHeight >> 4);
                // A StateListDrawable picks the first entry whose states all match, so the focused
                // and pressed entries must precede the enabled and wildcard entries that fall back
                // to white.
                drawable.addState(new int[] { android.R.attr.state_enabled,
                        android.R.attr.state_focused }, selectedDrawable);
                drawable.addState(new int[] { android.R.attr.state_pressed,
                        android.R.attr.state_enabled }, selectedDrawable);
                drawable.addState(new int[] { android.R.attr.state_focused }, selectedDrawable);
                drawable.addState(new int[] { android.R.attr.state_pressed },
                        selectedDrawable);
                drawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
                drawable.addState(StateSet.WILD_CARD, normalDrawable);
                deleteButton.setBackground(drawable);
            }

            deleteButton.requestLayout();
        }
    }

    public void setOrientation(int orientation) {
        cardView.setOrientation(orientation);
    }

    public void setShadowPadding(short padding) {
        if (cardView != null) {
            // The value is stored only when the card exists, which is true for any call made after
            // construction.
            cardView.setShadowPadding(padding);
            shadowPadding = padding;
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (deleteButton != null) {
            // Right padding drops to 0 and the margin becomes paddingRight plus the new shadow
            // padding, keeping the button clear of the card's shadow.
            shadowLayout.setPadding(0, paddingTop, 0, paddingBottom);
            ((LayoutParams) shadowLayout.getLayoutParams()).rightMargin = paddingRight
                    + padding;
        }
    }

    public void setOpenState(boolean isOpen) {
        // A CommonCardViewParentLinearLayout parent is asked to clear its shadow first; any other
        // parent is left alone.
        if (getParent() != null
                && getParent() instanceof CommonCardViewParentLinearLayout) {
            ((CommonCardViewParentLinearLayout) getParent()).clearShadow();
        }
        cardView.setOpenState(isOpen);
        // Alpha 1 or 0 matches the two ends of the fade in onScrollProgress.
        deleteButton.setAlpha(isOpen ? 1 : 0);
        if (isOpen) {
            // With the card at x = -150, a 140 px button and a 10 px gap, panelRight is -(-150 +
            // 140 - 10) = 20, and a negative value is clamped to 0. panelLeft = paddingLeft - x,
            // for example 8 + 150 = 158, goes to updateShadow as its width, and panelWidth goes as
            // its distance. Values are cast to short.
            short panelRight = (short) -(cardView.getX() + deleteButton.getWidth() - dividerGap);
            short panelWidth = panelRight <= 0 ? 0 : panelRight;
            short panelLeft = (short) (paddingLeft - cardView.getX());
            shadowLayout.updateShadow((short) (cardView.getX()
                    + cardView.getWidth() - shadowPadding), panelLeft,
                    panelWidth, panelLeft <= 0);
        }
    }

    public boolean isOpen() {
        return cardView.isOpen();
    }

    @Override
    public void onScrollProgress(float radian) {
        // A quarter sine wave: 0 gives alpha 0, 0.5 gives about 0.71, and 1 gives full opacity, so
        // the button brightens fastest early in the slide.
        float normal = (float) Math.sin(Math.PI * radian / 2);
        deleteButton.setAlpha(normal);
        // The geometry is the same as in setOpenState; the shadow is also cleared when progress is
        // exactly 0.
        short panelRight = (short) -(cardView.getX() + deleteButton.getWidth() - dividerGap);
        short panelWidth = panelRight <= 0 ? 0 : panelRight;
        short panelLeft = (short) (paddingLeft - cardView.getX());
        shadowLayout.updateShadow((short) (cardView.getX()
                + cardView.getWidth() - shadowPadding), panelLeft, panelWidth,
                radian == 0 || panelLeft <= 0);
    }

    /**
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one. The
     * shared Timer fires after 100 ms on its own thread and posts back through the handler. The argument
     * shadows the paddingBottom field.
     */
    public void scheduleLayoutUpdate(final short paddingBottom) {
        Handler handler = new Handler();
        // Each call queues its own task, and earlier pending tasks are not cancelled.
        LAYOUT_TIMER.schedule(new DelayedLayoutTask(this, handler,
                paddingBottom), 100);
    }

    /**
     * These relay drag events to the listener and do nothing until setDeleteBtnListener has
     * supplied one.
     */
    public void notifyDragStart() {
        if (listener != null) {
            listener.onDragStart();
        }
    }

    public void notifyDragEnd() {
        if (listener != null) {
            listener.onDragEnd();
        }
    }

    public void closeCard() {
        cardView.close();
    }

    /**
     * Package-private accessors that LayoutUpdateRunnable uses to resize the panel on the handler
     * thread.
     */
    CommonSlideCardViewShadowLayout getShadowLayout() {
        return shadowLayout;
    }

    TextView getDeleteButton() {
        return deleteButton;
    }

    short getShadowPadding() {
        return shadowPadding;
    }

    CommonCardViewLinearLayout getCardView() {
        return cardView;
    }
}
