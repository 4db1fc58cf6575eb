/*
 * Declares an empty final class with no members.
 */
package com.norderix.elinklaw.ui.tools;

public final class Placeholder {
}
