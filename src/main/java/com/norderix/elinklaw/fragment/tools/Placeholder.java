/*
 * Empty final class with no members in the tools package.
 */
package com.norderix.elinklaw.fragment.tools;

public final class Placeholder {
}
