/*
 * Declares an empty final class with no fields or methods.
 */
package com.norderix.elinklaw.ui.contact;

public final class ContactPlaceholderB {
}
