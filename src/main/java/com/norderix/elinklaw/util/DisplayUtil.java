package com.norderix.elinklaw.util;

/**
 * Same helpers as DensityUtil.
 */
public class DisplayUtil extends DensityUtil {
}
