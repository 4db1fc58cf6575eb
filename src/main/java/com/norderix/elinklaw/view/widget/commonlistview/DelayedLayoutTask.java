/*
 * A timer task that runs on the timer thread and only posts a LayoutUpdateRunnable to the stored
 * handler, so the layout change happens on the handler's thread. The fields carry the card layout
 * and bottom padding through to that runnable.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.os.Handler;

import java.util.TimerTask;

 class DelayedLayoutTask extends TimerTask {

    final Handler handler;

    final short bottomPadding;

    final CommonSlideCardViewLinearLayout layout;

     DelayedLayoutTask(CommonSlideCardViewLinearLayout comLayout,
            Handler hd, final short paddingBottom) {
        layout = comLayout;
        handler = hd;
        bottomPadding = paddingBottom;
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.post(new LayoutUpdateRunnable(this));
        }
    }
}
