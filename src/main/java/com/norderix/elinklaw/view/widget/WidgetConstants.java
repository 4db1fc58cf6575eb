/*
 * An empty final class that declares no constants or other members.
 */
package com.norderix.elinklaw.view.widget;

public final class WidgetConstants {
}
