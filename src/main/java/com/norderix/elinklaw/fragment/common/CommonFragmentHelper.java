/*
 * A final class with no members, so it holds no state or behavior.
 */
package com.norderix.elinklaw.fragment.common;

public final class CommonFragmentHelper {
}
