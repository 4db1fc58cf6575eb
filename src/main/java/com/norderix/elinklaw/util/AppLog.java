package com.norderix.elinklaw.util;

/**
 * Same log helpers as LogUtil.
 */
public class AppLog extends LogUtil {
}
