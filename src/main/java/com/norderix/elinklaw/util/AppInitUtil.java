package com.norderix.elinklaw.util;

import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;

/**
 * Start state of the process, set when the login screen opens (at launch and after a logout),
 * before the stored settings are read again.
 */
public class AppInitUtil {

    /**
     * Puts the theme flags back to the default theme, so that the theme saved for the next user
     * is applied on a clean state.
     */
    public static void init() {
        MemoryVariable.theme_blue = true;
        MemoryVariable.theme_gray = false;
        MemoryVariable.theme_purple = false;
        MemoryVariable.theme_red = false;
        MemoryVariable.theme_orange = false;
        MemoryVariable.theme_sky_blue = false;
        MemoryVariable.theme_light_green = false;
        MemoryVariable.theme_army_green = false;
    }
}
