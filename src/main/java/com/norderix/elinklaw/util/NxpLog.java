package com.norderix.elinklaw.util;

/**
 * The log helpers under the name most callers use; all of them live in LogUtil.
 */
public class NxpLog extends LogUtil {
}
