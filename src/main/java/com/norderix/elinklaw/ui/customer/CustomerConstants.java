/*
 * Declares an empty final class with no members.
 */
package com.norderix.elinklaw.ui.customer;

public final class CustomerConstants {
}
