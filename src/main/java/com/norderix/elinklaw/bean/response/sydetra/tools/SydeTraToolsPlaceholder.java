/*
 * Declares an empty final class with no members.
 */
package com.norderix.elinklaw.bean.response.sydetra.tools;

public final class SydeTraToolsPlaceholder {
}
