/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.norderix.elinklaw.ui.contact;

public final class ContactListHelper {}
