/*
 * Declares an empty final class with no members or behavior.
 */
package com.norderix.elinklaw.fragment.tools;

public final class ToolsFragmentStub {
 
}
