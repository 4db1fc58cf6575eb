/*
 * Builds a swipe row with two actions: a grey rename button and a red delete button sit side by
 * side at the right, under a CommonListViewWithRenameLinearLayout that slides to uncover them. The
 * button row is added first and the list view second, and further single-argument addView calls go
 * into the list view. After the list view's first layout, both button widths are recorded and the
 * reveal width is handed to the list view: both buttons, or delete alone when rename is hidden.
 * setHasRename keeps that width in step later on. Button clicks close the slide and report this
 * row to a RenameDeleteListener, and the two theme methods swap the list view's background.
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
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import app.drawable.ButtonDrawableFactory;

public class CommonSlideListViewWithRenameLinearLayout extends RelativeLayout implements View.OnClickListener {

    private CommonListViewWithRenameLinearLayout listView;

    private CommonThemeColorBtn deleteBtn;

    private CommonThemeColorBtn renameBtn;

    /**
     * Optional; every notification path and onClick check it for null.
     */
    private RenameDeleteListener listener;

    private GradientDrawable shadowDrawable;

    /**
     * Widths in pixels, both 0 until the list view's first layout; setHasRename treats 0 as not
     * yet known.
     */
    private short deleteBtnWidth = 0;

    private short renameBtnWidth;

    /**
     * Decides whether the reveal width includes the rename button. It is read both by setHasRename
     * and by the first-layout listener, so a value set before the first layout still takes effect.
     */
    private boolean hasRename = true;

    public CommonSlideListViewWithRenameLinearLayout(Context context) {
        super(context);
        initViews();
    }

    public CommonSlideListViewWithRenameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonSlideListViewWithRenameLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * This follows the same ordering addView relies on: the button row becomes child 0 and the
     * list view child 1.
     */
    private void initViews() {
        initButtons();
        initListView();
        shadowDrawable = new GradientDrawable();
        shadowDrawable.setColors(new int[] { 0x96555555, 0x00555555 });
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @SuppressLint("RtlHardcoded")
    private void initButtons() {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT,
                                           LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(rl);
        // Rename is added before delete, so with right gravity delete sits at the far right edge
        // and rename sits just to its left.
        layout.setGravity(Gravity.RIGHT);
        IPhone5ScreenResizeUtil screenResizeUtil = new IPhone5ScreenResizeUtil(getContext());
        renameBtn = new CommonThemeColorBtn(getContext());
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                       LinearLayout.LayoutParams.MATCH_PARENT);
        renameBtn.setLayoutParams(llp1);
        renameBtn.setThemeColor(getResources().getColor(R.color.gray));
        layout.addView(renameBtn);
        renameBtn.setText(R.string.doc_center_tool_rename);
        renameBtn.setGravity(Gravity.CENTER);
        screenResizeUtil.setCommonLargeTitleTextSize(renameBtn);
        renameBtn.setPadding(screenResizeUtil.getPxValue(60.0F), 0, screenResizeUtil.getPxValue(60.0F), 0);
        renameBtn.setOnClickListener(this);

        deleteBtn = new CommonThemeColorBtn(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                      LinearLayout.LayoutParams.MATCH_PARENT);
        deleteBtn.setLayoutParams(llp);
        deleteBtn.setThemeColor(0xFFFF0000);
        layout.addView(deleteBtn);
        deleteBtn.setText(R.string.customer_upload_del);
        deleteBtn.setGravity(Gravity.CENTER);
        screenResizeUtil.setCommonLargeTitleTextSize(deleteBtn);
        deleteBtn.setPadding(screenResizeUtil.getPxValue(60.0F), 0, screenResizeUtil.getPxValue(60.0F), 0);
        deleteBtn.setOnClickListener(this);

        addView(layout);
    }

    private void initListView() {
        listView = new CommonListViewWithRenameLinearLayout(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                          RelativeLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(rlp);
        // Button widths are 0 before layout, so they are read on the list view's first layout
        // change, after which the listener removes itself. Example: rename 180 and delete 160 give
        // a reveal width of 340, or 160 when hasRename is false.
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
                renameBtnWidth = (short) renameBtn.getWidth();
                deleteBtnWidth = (short) deleteBtn.getWidth();

                if (hasRename) {
                    listView.setTotalBtnWidth(renameBtnWidth + deleteBtnWidth);
                } else {
                    listView.setTotalBtnWidth(deleteBtnWidth);
                }
                v.removeOnLayoutChangeListener(this);
            }
        });
        // The child count is 1 here, so the list view stays in this layout, drawn over the button
        // row.
        addView(listView);
        listView.setOnClickListener(null);
        listView.setScrollEnable();
    }

    // The first two children (button row and list view) belong to this layout; later ones go into the list view.
    @Override
    public void addView(View child) {
        if (this.getChildCount() < 2) {
            super.addView(child);
        } else {
            listView.addView(child);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (shadowDrawable != null && listView != null) {
            // This uses the same bounds as the single-action row: the strip's width is half the
            // row height, and its left edge follows the list view's right edge. Example: width
            // 720, height 120 and x -340 give bounds 380 to 440.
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

    /**
     * Passes this row so the listener can tell which row opened; notifyMenuClosed, by contrast,
     * passes no row.
     */
    public void notifyMenuOpened() {
        if (this.listener != null) {
            this.listener.onMenuOpened(this);
        }
    }

    public void applyNormalTheme() {
        if (listView != null) {
            // A new factory is built on each call with the current theme colour, so a theme change
            // since construction is picked up; the same holds for applyPressedTheme.
            ButtonDrawableFactory fac = new ButtonDrawableFactory(getContext(),
                                                                  ThemeColorFontUtil.getInstance().getThemeColorValue());
            listView.setBackground(fac.createButtonBackground());
        }
    }

    public void closeSlide() {
        listView.close();
    }

    @Override
    public void onClick(View v) {
        // The slide closes before the listener is told, for both buttons.
        listView.close();
        if (listener != null) {
            // Only the two buttons register this handler, and any view other than renameBtn is
            // reported as a delete.
            if (v == renameBtn) {
                listener.onRenameClick(this);
            } else {
                listener.onDeleteClick(this);
            }
        }
    }

    public void notifyMenuClosed() {
        if (this.listener != null) {
            this.listener.onMenuClosed();
        }
    }

    public void applyPressedTheme() {
        if (listView != null) {
            ButtonDrawableFactory fac = new ButtonDrawableFactory(getContext(),
                                                                  ThemeColorFontUtil.getInstance().getThemeColorValue());
            listView.setBackground(fac.createWhiteStateList());
        }
    }

    public void setHasRename(boolean hasRn) {
        hasRename = hasRn;
        // If the widths are not known yet, only the flag changes, and the first-layout listener
        // applies it later. Hiding uses INVISIBLE, not GONE, so rename keeps its slot to the left
        // of delete, and a reveal width of delete alone uncovers only the delete button.
        if (hasRename) {
            // Both widths must be known; a 0 means the first layout has not happened yet.
            if (renameBtnWidth != 0 && deleteBtnWidth != 0) {
                listView.setTotalBtnWidth(renameBtnWidth + deleteBtnWidth);
            }
            renameBtn.setVisibility(View.VISIBLE);
            renameBtn.setClickable(true);
        } else {
            if (deleteBtnWidth != 0) {
                listView.setTotalBtnWidth(deleteBtnWidth);
            }
            renameBtn.setVisibility(View.INVISIBLE);
            renameBtn.setClickable(false);
        }
    }

    public void syncButtonHeight() {
        // This runs once, with the same Boolean-tag guard as the single-action row. Only deleteBtn
        // is measured, but when its height differs from the list view's, delete, rename and their
        // row all take the list view's measured height, which keeps the two buttons equal.
        if (deleteBtn.getTag() == null || !(deleteBtn.getTag() instanceof Boolean)) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                                                               MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                                                                MeasureSpec.UNSPECIFIED);
            deleteBtn.measure(widthMeasureSpec,
                              heightMeasureSpec);
            listView.measure(widthMeasureSpec,
                             heightMeasureSpec);
            if (deleteBtn.getMeasuredHeight() != listView.getMeasuredHeight()) {
                ((LinearLayout.LayoutParams) deleteBtn.getLayoutParams()).height = listView.getMeasuredHeight();
                ((LinearLayout.LayoutParams) renameBtn.getLayoutParams()).height = listView.getMeasuredHeight();
                ((LayoutParams) ((View) deleteBtn.getParent()).getLayoutParams()).height = listView.getMeasuredHeight();
            }
            deleteBtn.requestLayout();
            deleteBtn.setTag(true);
        }

    }

    public void setIsUploading(boolean isUploading) {
        if (listView != null) {
            listView.setIsUploading(isUploading);
        }
    }

    public void setOpenState(boolean openState) {
        listView.setOpenState(openState);
    }

    public void setOrientation(int orientation) {
        listView.setOrientation(orientation);
    }

    public void setRenameAndDeleteBtnListener(RenameDeleteListener listener) {
        this.listener = listener;
    }

    public interface RenameDeleteListener {
        void onMenuOpened(View v);

        void onMenuClosed();

        void onRenameClick(View v);

        void onDeleteClick(View v);
    }

}
