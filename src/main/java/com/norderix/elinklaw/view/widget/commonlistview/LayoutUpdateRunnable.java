/*
 * Resizes a card's shadow panel on the handler thread, after the timer delay, and lays out the
 * panel and the delete button again.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.widget.RelativeLayout;

 class LayoutUpdateRunnable implements Runnable {
    final DelayedLayoutTask task;

     LayoutUpdateRunnable(final DelayedLayoutTask delayedLayoutTask) {
        task = delayedLayoutTask;
    }

    @Override
    public void run() {
        // A layout detached during the wait is left alone. Otherwise, for example, a 200 px card,
        // 10 px shadow padding and 8 px bottom padding give a panel height of 188; this uses the
        // laid-out height, not the measured one that setPadding uses.
        if (!task.layout.isAttachedToWindow())
            return;
        
        ((RelativeLayout.LayoutParams) task.layout
                .getShadowLayout().getLayoutParams()).height = task.layout
                .getCardView()
                .getHeight()
                - (task.layout.getShadowPadding() << 1) + task.bottomPadding;
        task.layout.getShadowLayout().requestLayout();
        task.layout.getDeleteButton().requestLayout();
    }
}
