/*
 * Turns a View click into a ClickListener call tagged with the sourceId fixed at construction, so
 * one listener can tell many clicked views apart.
 */
package com.norderix.elinklaw.generated.callback;

import android.view.View;

public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickListener listener;
    final int sourceId;

    public ClickCallback(ClickListener clickListener, int sourceId) {
        this.listener = clickListener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.listener.onViewClick(this.sourceId, view);
    }

    public interface ClickListener {
        void onViewClick(int sourceId, View view);
    }
}
