package com.norderix.elinklaw.bean.response.schedule;

/**
 * Static theme flags shared across the process. Only theme_blue starts true.
 */
public class MemoryVariable {
    public static boolean theme_blue = true;
    public static boolean theme_gray;
    public static boolean theme_purple;
    public static boolean theme_red;
    public static boolean theme_orange;
    public static boolean theme_sky_blue;
    public static boolean theme_light_green;
    public static boolean theme_army_green;
}
