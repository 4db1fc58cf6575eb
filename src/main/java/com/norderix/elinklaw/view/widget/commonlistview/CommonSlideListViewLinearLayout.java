/*
 * Builds a swipe-to-delete row in which a red delete button row sits under a
 * CommonListViewLinearLayout that covers it and slides sideways to uncover it. Construction adds
 * the button row first and the list view second, so the list view draws on top. Any further
 * single-argument addView calls are forwarded into the list view. After the list view's first
 * layout, the delete button's width is handed to it, and dispatchDraw paints a fading shadow strip
 * that moves with the list view's horizontal offset. A click on delete closes the slide and then
 * notifies the registered DeleteBtnListener.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

@SuppressLint("RtlHardcoded")
public class CommonSlideListViewLinearLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The sliding foreground view; it receives every child added after the first two and holds the
     * open or closed state that isOpen, closeSlide and setOpenState read or change.
     */
    private CommonListViewLinearLayout listView;

    private CommonThemeColorBtn deleteBtn;

    /**
     * Optional; every notification path checks it for null, so leaving it unset just drops the
     * events.
     */
    private DeleteBtnListener deleteListener;

    private GradientDrawable shadowDrawable;

    public CommonSlideListViewLinearLayout(Context context) {
        super(context);
        setupViews();
    }

    public CommonSlideListViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public CommonSlideListViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Lightens a colour by adding 0x3C to each of red, green and blue, clamping each channel at
     * its maximum and keeping alpha unchanged. Channels are masked in place, so no shifting is
     * needed, and after clamping no sum can spill into its neighbour. Example: 0xFFFF0000 gives
     * red 0x13B0000 clamped to 0xFF0000, green 0x3C00 and blue 0x3C, for a result of 0xFFFF3C3C.
     */
    private int brightenColor(int originColor) {
        int tmpRed = originColor & 0xFF0000;
        int tmpGreen = originColor & 0x00FF00;
        int tmpBlue = originColor & 0x0000FF;

        tmpRed = tmpRed + 0x3C0000;
        tmpGreen = tmpGreen + 0x003C00;
        tmpBlue = tmpBlue + 0x00003C;

        // For an opaque colour this masked alpha is a negative int, but the four parts occupy
        // separate bits, so plain addition still assembles the correct ARGB value.
        int colorAlpha = originColor & 0xFF000000;
        colorAlpha = colorAlpha + (tmpRed > 0xFF0000 ? 0xFF0000 : tmpRed) + (tmpGreen > 0x00FF00 ? 0x00FF00 : tmpGreen)
                + (tmpBlue > 0x0000FF ? 0x0000FF : tmpBlue);

        return colorAlpha;
    }

    /**
     * The order matters: addView routes by child count and later children draw over earlier ones,
     * so the button row must be child 0 and the list view child 1.
     */
    private void setupViews() {
        initDeleteButton();
        initListView();
        shadowDrawable = new GradientDrawable();
        // Alpha falls from 0x96 to 0, so the strip fades from translucent grey to fully
        // transparent, left to right.
        shadowDrawable.setColors(new int[] { 0x96555555, 0x00555555 });
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    private void initDeleteButton() {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT,
                                           LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(rl);
        GradientDrawable shadowDrawable2 = new GradientDrawable();
        shadowDrawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawable2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Both ends come from the same brightened red, 0xFFFF3C3C. Masking it with 0xFFAA0000
        // leaves 0xFFAA0000, so the background shades from the darker red on the left to the
        // lighter red on the right.
        shadowDrawable2.setColors(new int[] { brightenColor(0xFFFF0000) & 0xFFAA0000, brightenColor(0xFFFF0000) });
        layout.setBackground(shadowDrawable2);
        // Right gravity pins the wrap-content button to the right edge, which is where the sliding
        // list view uncovers it.
        layout.setGravity(Gravity.RIGHT);

        deleteBtn = new CommonThemeColorBtn(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                      LinearLayout.LayoutParams.MATCH_PARENT);
        deleteBtn.setLayoutParams(llp);
        deleteBtn.setThemeColor(0xFFFF0000);
        layout.addView(deleteBtn);
        deleteBtn.setText(R.string.customer_upload_del);
        deleteBtn.setGravity(Gravity.CENTER);
        IPhone5ScreenResizeUtil screenResizeUtil = new IPhone5ScreenResizeUtil(getContext());
        screenResizeUtil.setCommonLargeTitleTextSize(deleteBtn);
        deleteBtn.setPadding(screenResizeUtil.getPxValue(60.0F), 0, screenResizeUtil.getPxValue(60.0F), 0);
        deleteBtn.setOnClickListener(this);

        // The child count is still 0 here, so the overridden addView puts the row directly into
        // this layout.
        addView(layout);
    }

    private void initListView() {
        listView = new CommonListViewLinearLayout(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                          RelativeLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(rlp);
        // The button's width is 0 until it has been laid out, so it is read on the list view's
        // first layout change. The listener then removes itself, so later changes in the button's
        // width are not passed on.
        listView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
                listView.setDeleteBtnWidth(deleteBtn.getWidth());
                v.removeOnLayoutChangeListener(this);
            }
        });
        // The child count is 1 here, so the list view also stays in this layout, on top of the
        // button row.
        addView(listView);
        listView.setOnClickListener(null);
        // This is the same call unlockSlide makes, so a new row starts in the state that
        // unlockSlide restores after lockSlide.
        listView.initScroller();
    }

    // The first two children (button row and list view) belong to this layout; later ones go into the list view.
    @Override
    public void addView(View child) {
        if (this.getChildCount() < 2) {
            super.addView(child);
        } else {
            // Two children exist only after initListView has assigned listView, so this branch
            // always has a target.
            listView.addView(child);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children so that it lies over the uncovered button row.
        super.dispatchDraw(canvas);

        if (shadowDrawable != null && listView != null) {
            // The strip is as tall as this layout and half as wide as it is tall. Its left edge is
            // getWidth() plus the list view's x, which is the right edge of a list view as wide as
            // this layout. Example: width 1080, height 200 and x -300 give bounds 780 to 880; at x
            // 0 the strip starts at 1080, past the visible edge.
            int bottom = getBottom() - getTop();
            int left = getWidth() + (int) listView.getX() + 0;
            int right = getWidth() + (bottom >> 1) + (int) listView.getX();
            shadowDrawable.setBounds(left, 0, right, bottom);
            shadowDrawable.draw(canvas);
        }

    }

    public boolean isOpen() {
        return listView.isOpened();
    }

    public void notifySlideEnd() {
        if (deleteListener != null) {
            deleteListener.onSlideEnd();
        }
    }

    public void closeSlide() {
        listView.close();
    }

    public void notifySlideStart() {
        if (deleteListener != null) {
            deleteListener.onSlideStart();
        }
    }

    public void lockSlide() {
        if (listView != null) {
            listView.releaseScroller();
        }
    }

    public void unlockSlide() {
        if (listView != null) {
            listView.initScroller();
        }
    }

    /**
     * The Boolean tag on deleteBtn marks this work as done, so it runs once. A missing or
     * non-Boolean tag lets it run, and the tag is then overwritten with true.
     */
    public void syncButtonHeight() {
        if (deleteBtn.getTag() == null || !(deleteBtn.getTag() instanceof Boolean)) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                                                               MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                                                                MeasureSpec.UNSPECIFIED);
            // Both views are measured with UNSPECIFIED specs, so the comparison uses their natural
            // heights rather than heights limited by this layout.
            deleteBtn.measure(widthMeasureSpec,
                              heightMeasureSpec);
            listView.measure(widthMeasureSpec,
                             heightMeasureSpec);
            if (deleteBtn.getMeasuredHeight() != listView.getMeasuredHeight()) {
                ((LinearLayout.LayoutParams) deleteBtn.getLayoutParams()).height = listView.getMeasuredHeight();
                ((LayoutParams) ((View) deleteBtn.getParent()).getLayoutParams()).height = listView.getMeasuredHeight();
            }
            deleteBtn.requestLayout();
            deleteBtn.setTag(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The slide is closed before the listener runs, so the row is already closing when
        // onDeleteClick fires.
        listView.close();
        if (deleteListener != null) {
            deleteListener.onDeleteClick();
        }
    }

    public void setDeleteBtnListener(DeleteBtnListener delListener) {
        this.deleteListener = delListener;
    }

    public void setOpenState(boolean openState) {
        listView.setOpenState(openState);
    }

    public void setOrientation(int orientation) {
        listView.setOrientation(orientation);
    }

    public void setSlidingListener(SlidingListener listener) {
        if (listView != null) {
            // A null listener is not passed on to the list view, so it cannot clear one that was
            // set earlier.
            if (listener != null) {
                listView.setSlidingListener(listener);
            }
        }
    }

    /**
     * onSlideStart and onSlideEnd arrive only through notifySlideStart and notifySlideEnd;
     * onDeleteClick comes from the button's click.
     */
    public interface DeleteBtnListener {
        void onDeleteClick();
        void onSlideEnd();
        void onSlideStart();
    }

    public interface SlidingListener {
        void onSlidingStateChanged(boolean slideState);
    }

}
