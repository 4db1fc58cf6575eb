package com.norderix.elinklaw.util;

/**
 * App appearance settings; the theme values come from ThemeUtil.
 */
public class AppSettings extends ThemeUtil {
}
