package com.norderix.elinklaw.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Finds text on a screen including the rows of its lists (built from the list's adapter, so a row
 * scrolled out of a shown list counts; a list of no height shows none), waits for it, and taps list rows.
 */
public final class Lists {
    private Lists() {}

    /** The first text view under root containing part: shown views, and every row of every list. */
    public static TextView containing(View root, String part) {
        return containing(root, part, true);
    }

    private static TextView containing(View root, String part, boolean attached) {
        if (root instanceof TextView && (!attached || root.isShown())
                && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null && root.isShown()
                && (!attached || root.getHeight() > 0)) {
            Adapter adapter = ((AdapterView<?>) root).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView v = containing(adapter.getView(i, null, (ViewGroup) root), part, false);
                if (v != null) return v;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = containing(g.getChildAt(i), part, attached);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits until the screen shows part; on timeout the message lists what it shows. */
    public static void awaitText(Activity a, String part) {
        try {
            AppFlow.idleUntil("\"" + part + "\" on " + a.getClass().getSimpleName(),
                    () -> containing(a.getWindow().getDecorView(), part) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(a.getWindow().getDecorView(), shown);
            StringBuilder tree = new StringBuilder();
            tree(a.getWindow().getDecorView(), "", tree);
            System.out.println("view tree of " + a.getClass().getSimpleName() + ":\n" + tree);
            throw new AssertionError(e.getMessage() + "; the screen shows:" + shown, e);
        }
    }

    private static void tree(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName()).append(" vis=").append(v.getVisibility())
                .append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append('\n');
        if (v instanceof ViewGroup && indent.length() < 40) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }

    private static void texts(View root, StringBuilder out) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) out.append(" | ").append(((TextView) root).getText());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), out);
        }
    }

    /** Waits for the text, then taps the list row holding it (or, outside lists, the view as AppFlow.tapText does). */
    public static void tap(Activity a, String text) {
        awaitText(a, text);
        AdapterView<?> list = listWith(a.getWindow().getDecorView(), text);
        if (list == null) {
            AppFlow.tapText(a, text);
            return;
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (containing(row, text, false) != null) {
                list.performItemClick(row, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** The position of the first row holding the text in a list under root (every row, as its adapter makes it), or -1. */
    public static int position(View root, String text) {
        if (root instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) root).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (containing(adapter.getView(i, null, (ViewGroup) root), text, false) != null) return i;
            return -1;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            int p = position(((ViewGroup) root).getChildAt(i), text);
            if (p >= 0) return p;
        }
        return -1;
    }

    private static AdapterView<?> listWith(View root, String text) {
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null && root.isShown()
                && containing(root, text) != null) {
            // the innermost list holding the text
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                AdapterView<?> inner = listWith(list.getChildAt(i), text);
                if (inner != null) return inner;
            }
            return list;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> v = listWith(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
