/*
 * Turns the theme flags in MemoryVariable into a hex color string, and a URL parameter carrying
 * that string, through a lazily created singleton.
 */
package com.norderix.elinklaw.util;

import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;

/**
 * Theme utility
 */
public class ThemeUtil {
    public static volatile ThemeUtil instance = null;

    public static ThemeUtil getInstance() {
        if (instance == null) {
            synchronized (ThemeUtil.class) {
                if (instance == null) {
                    instance = new ThemeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Flags are checked in a fixed order and the first true one wins, so blue beats every other
     * flag. With no flag set, the blue value is returned.
     */
    public String getThemeColorHex() {
        if (MemoryVariable.theme_blue) return "#3293FE";
        if (MemoryVariable.theme_red) return "#8E1002";
        if (MemoryVariable.theme_orange) return "#FF6D00";
        if (MemoryVariable.theme_light_green) return "#31BD80";
        if (MemoryVariable.theme_army_green) return "#3C5028";
        if (MemoryVariable.theme_purple) return "#884DFF";
        if (MemoryVariable.theme_sky_blue) return "#3EA3FF";
        if (MemoryVariable.theme_gray) return "#7F7F7F";
        return "#3293FE";
    }

    /**
     * With theme_red as the only flag set, this gives "&skin=#8E1002".
     */
    public String getSkinParam() {
        return "&skin=" + getThemeColorHex();
    }
}
