/*
 * Runs a collapse animation on a document row's result-and-remark area. Each run lowers the height
 * in the shared SealClickListener.animHeight by the adapter's ratio and reposts itself every 5 ms
 * on a new Handler. When the height is no longer positive, it pins the area at height 0, hides it
 * and clears the busy flag that SealClickListener set before posting.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

class CollapseRowRunnable implements Runnable {
    final View v;
    final SealClickListener listener;

    CollapseRowRunnable(final SealClickListener listener, final View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run() {
        // A destroyed activity ends the chain with no further layout work.
        if (listener.adapter.activity.isDestroyed())
            return;
        // Shrink the row step by step, then hide it
        if (listener.animHeight > 0) {
            ((LinearLayout.LayoutParams) ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.getLayoutParams()).height = listener.animHeight;
            ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.requestLayout();
            // Example: from an item height of 300 with a ratio of 20, the heights are 300, 280, …
            // 20, and then the else branch runs.
            listener.animHeight -= ActivityDocumentApplication.DocumentListAdapter.getRatio(listener.adapter);
            new Handler().postDelayed(this, 5);
        } else {
            ((LinearLayout.LayoutParams) ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.getLayoutParams()).height = 0;
            ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.requestLayout();
            ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.setVisibility(View.GONE);
            ActivityDocumentApplication.setBusy(listener.adapter.activity, false);
            System.gc();
        }
    }
}
