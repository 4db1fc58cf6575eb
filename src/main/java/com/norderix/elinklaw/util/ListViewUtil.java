/*
 * Gives a ListView a centered hint text that the list shows whenever its adapter is empty. The
 * second variant also scales the hint's text size through the screen helper.
 */
package com.norderix.elinklaw.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

/**
 * Empty view setup for ListView
 */
public class ListViewUtil {
    public static void setEmptyView(ListView listView) {
        TextView emptyView = new TextView(listView.getContext());
        // MATCH_PARENT in both directions and Gravity.CENTER, so the text sits in the middle of
        // the list's area.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(listView.getContext().getResources().getColor(R.color.common_hint_color));
        emptyView.setText(listView.getContext().getResources().getString(R.string.no_data_from_server));
        // ListView only toggles its empty view's visibility, so the view must be in the hierarchy,
        // and adding it to the list's parent does that. With no parent the view is registered but
        // never attached. Each call adds another view.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) parent.addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public static void setEmptyViewScaled(ListView listView, IPhone5ScreenResizeUtil screenUtil) {
        TextView emptyView = new TextView(listView.getContext());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(listView.getContext().getResources().getColor(R.color.common_hint_color));
        emptyView.setText(listView.getContext().getResources().getString(R.string.no_data_from_server));
        // The size comes from the screen helper rather than a fixed value, so screenUtil must be
        // non-null.
        screenUtil.setCommonContentTextSize(emptyView);
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) parent.addView(emptyView);
        listView.setEmptyView(emptyView);
    }
}
