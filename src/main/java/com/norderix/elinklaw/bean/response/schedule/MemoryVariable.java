package com.norderix.elinklaw.bean.response.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * Static flags shared across the process: the theme (only theme_blue starts true) and the
 * schedule filter.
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
    /** The schedule kinds ticked in the schedule filter menu, and their names joined for display. */
    public static boolean schedule_public_all;
    public static boolean schedule_private;
    public static boolean schedule_public_single;
    public static boolean schedule_coordination;
    public static String emp = "";
    /** The colleagues whose schedules the filter shows, by name. */
    public static Map<String, String> hm = new HashMap<String, String>();
    /** The leave filter menu: the status picked (waiting, approved, rejected), whether a leave type is applied, and its id. */
    public static boolean b_wait;
    public static boolean b_unwait;
    public static boolean b_reject;
    public static boolean b_sure;
    public static String typeId = "";
}
