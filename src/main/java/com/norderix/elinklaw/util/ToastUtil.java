package com.norderix.elinklaw.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper utilities
 */
public class ToastUtil {
    public static void showLongMessage(Context ctx, int info) {
        // info is a string resource. 1 is Toast.LENGTH_LONG and 0 is LENGTH_SHORT.
        Toast.makeText(ctx, info, 1).show();
    }

    public static void showLongText(Context ctx, String message) {
        Toast.makeText(ctx, message, 1).show();
    }

    public static void showShortText(Context ctx, String message) {
        Toast.makeText(ctx, message == null ? "" : message, 0).show();
    }
}
