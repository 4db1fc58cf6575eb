/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.norderix.elinklaw.ui.applicationcase;

public final class ApplicationCaseUtils {
}
