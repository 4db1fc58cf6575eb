/*
 * Declares an empty final class in the favorites package.
 */
package com.norderix.elinklaw.ui.favorites;

public final class FavoritesPlaceholder {

}
