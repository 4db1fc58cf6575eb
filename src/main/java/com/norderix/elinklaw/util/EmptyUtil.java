/*
 * Declares an empty final class with no members.
 */
package com.norderix.elinklaw.util;

public final class EmptyUtil {
}
