/*
 * Selectable search-menu row built in code: a title TextView on the left and a 15 dp check icon on
 * the right whose image shows the chosen state, over a themed button background. select, deselect
 * and toggle keep the selected flag and the icon image in step, and isChosen reports the flag;
 * CommonSearchMenuScrollView uses these to make a group of rows single-choice. setTitleWithDivider
 * sets the title and can add a 1 px bottom divider.
 */
package com.norderix.elinklaw.view.widget.searchmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

import app.drawable.ButtonDrawableFactory;

public class CommonSearchMenuWithClickIconLayout extends RelativeLayout {

    private ImageView checkIcon;
    private TextView titleView;
    private float density;
    /**
     * Changed only together with the check icon image, so the flag and the picture stay
     * consistent.
     */
    private boolean selected = false;

    /**
     * setTitleWithDivider compares the int codes and tests only for HAS_DIVIDER.
     */
    public enum Type{

        HAS_DIVIDER(0),
        NONE_DIVIDER(1);

        private int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public CommonSearchMenuWithClickIconLayout(Context context) {
        super(context);
        initViews();
    }

    public CommonSearchMenuWithClickIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonSearchMenuWithClickIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化
     */
    @SuppressLint("ResourceAsColor")
    private void initViews(){
        // Sizes below are dp values multiplied by density and truncated to int. At a density of 3
        // the icon is 45 px square with a 30 px right margin, and the title has 60 px left padding
        // and 45 px padding at top and bottom.
        density = getResources().getDisplayMetrics().density;
        checkIcon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams((int)(15 * density), (int)(15 * density));
        layoutParams.setMargins(0, 0, (int)(10 * density), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkIcon.setLayoutParams(layoutParams);
        checkIcon.setImageResource(R.drawable.unchoose_gray_style);
        addView(checkIcon);
        titleView = new TextView(getContext());
        LayoutParams titleViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setPadding((int)(20 * density), (int)(15 * density), 0, (int)(15 * density));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView);
        setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
    }

    /**
     * 选中
     */
    public void select(){
        if (checkIcon != null){
            checkIcon.setImageResource(R.drawable.choosing_blue_style);
            selected = true;
        }
    }

    /**
     * 改变选中状态
     */
    public void toggle(){
        // Flips the state. CommonSearchMenuScrollView calls this on click after clearing the other
        // rows, so clicking a chosen row leaves none chosen.
        if (checkIcon != null){
            if (selected){
                checkIcon.setImageResource(R.drawable.unchoose_gray_style);
                selected = false;
            } else {
                checkIcon.setImageResource(R.drawable.choosing_blue_style);
                selected = true;
            }
        }
    }

    /**
     * 是否选中
     */
    public boolean isChosen(){
        return selected;
    }

    /**
     * 取消选中
     */
    public void deselect(){
        if (checkIcon != null){
            checkIcon.setImageResource(R.drawable.unchoose_gray_style);
            selected = false;
        }
    }

    /**
     * 设置标题，按类型添加底部分割线
     */
    public void setTitleWithDivider(String title, Type type){
        // Each HAS_DIVIDER call adds a new 1 px divider view, so two such calls stack two
        // dividers; NONE_DIVIDER adds none. type must not be null, since getType is called on it.
        if (type.getType() == Type.HAS_DIVIDER.getType()){
            View divider = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
            addView(divider);
        }
        // A title that StringUtils.isEmpty rejects leaves the previous title in place instead of
        // clearing it.
        if (!StringUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }
}
