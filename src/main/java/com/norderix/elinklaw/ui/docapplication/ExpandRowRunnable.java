/*
 * Runs the expand animation that mirrors CollapseRowRunnable, starting from the animHeight that
 * SealClickListener reset to 0. Each run sets the row's result-and-remark area to that height,
 * raises it by the adapter's ratio and reposts itself every 5 ms on a new Handler. Once the height
 * reaches the adapter's item height, the area switches to WRAP_CONTENT so its final size follows
 * its content, and the busy flag is cleared.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class ExpandRowRunnable implements Runnable {
    final View v;
    final SealClickListener listener;

    ExpandRowRunnable(final SealClickListener listener, final View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run() {
        if (listener.adapter.activity.isDestroyed())
            return;
        // Grow the row step by step, then let it wrap its content
        if (listener.animHeight < ActivityDocumentApplication.DocumentListAdapter.getItemHeight(listener.adapter)) {
            ((LinearLayout.LayoutParams) ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.getLayoutParams()).height = listener.animHeight;
            ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.requestLayout();
            // Example: an item height of 300 and a ratio of 20 give heights 0, 20, … 280; at 300
            // the loop ends.
            listener.animHeight += ActivityDocumentApplication.DocumentListAdapter.getRatio(listener.adapter);
            new Handler().postDelayed(this, 5);
        } else {
            ((LinearLayout.LayoutParams) ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.requestLayout();
            ActivityDocumentApplication.setBusy(listener.adapter.activity, false);
        }
    }
}
