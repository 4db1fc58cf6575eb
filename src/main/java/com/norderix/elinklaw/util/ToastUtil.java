/*
 * Shows a long toast from a string resource id or from text, or a short toast from text.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper utilities
 */
public class ToastUtil {
    public static void showLongMessage(Context ctx, int info) {
        // info is a string resource.
        Toast.makeText(ctx, info, Toast.LENGTH_LONG).show();
    }

    public static void showLongText(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortText(Context ctx, String message) {
        // Only this variant replaces a null message with an empty string.
        Toast.makeText(ctx, message == null ? "" : message, Toast.LENGTH_SHORT).show();
    }
}
