/*
 * Empty final class with no members, so it declares no constants.
 */
package com.norderix.elinklaw;

public final class AppConstants {
}
