/*
 * Hands out colors from a fixed cycle of seven: each nextColor call takes the call counter modulo
 * 7 to pick one of seven parsed hex colors, then advances the counter. resetColorIndex makes the
 * next call start again from the first color.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Color;

import com.norderix.elinklaw.R;

/**
 * 循环切换颜色
 */
public class CircleTextSwitchUtil {

    private Context context;
    private int getNextColor = 0;

    public CircleTextSwitchUtil(Context context) {
        this.context = context;
    }

    public int nextColor() {
        int bgColor;
        // The counter only grows, so calls 0, 7, 14 and so on all land on the first color; after
        // the counter overflows past Integer.MAX_VALUE the remainder can be negative.
        int colorPosition = getNextColor % 7;
        // This theme color survives only when no case matches, which happens for a negative
        // remainder.
        bgColor = context.getResources().getColor(R.color.theme_blue);
        switch (colorPosition) {
            case 0:
                bgColor = Color.parseColor("#E28DF2");
                break;
            case 1:
                bgColor = Color.parseColor("#FC6F00");
                break;
            case 2:
                bgColor = Color.parseColor("#FFB337");
                break;
            case 3:
                bgColor = Color.parseColor("#2DC2FA");
                break;
            case 4:
                bgColor = Color.parseColor("#27D59A");
                break;
            case 5:
                bgColor = Color.parseColor("#B03BFE");
                break;
            case 6:
                bgColor = Color.parseColor("#FF2906");
                break;
        }
        // Advancing after the lookup means the first call after construction or reset uses
        // position 0.
        getNextColor++;
        return bgColor;
    }

    /**
     * Takes effect on the next nextColor call, which returns the first color again.
     */
    public void resetColorIndex() {
        getNextColor = 0;
    }

}
