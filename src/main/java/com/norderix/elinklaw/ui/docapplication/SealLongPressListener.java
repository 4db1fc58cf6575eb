/*
 * Starts a repeating seal count increase when a row's control is held down. Once the case and
 * document checks pass, a down event posts a SealPlusRepeatTask after 1000 ms on this listener's
 * handler. Every event that passes the checks first sets the adapter's layoutDone flag to false.
 * Any action other than down or move sets it back to true, which makes the running task stop and
 * clear the handler and task through the static setters.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.norderix.elinklaw.util.StringUtils;

class SealLongPressListener implements View.OnTouchListener {
    final ActivityDocumentApplication.DocumentListAdapter adapter;
    /**
     * Row position and count, written by SealPlusRepeatTask on each run.
     */
    int position, sealCount;
    private Handler handler;
    private Runnable repeatTask;

    SealLongPressListener(final ActivityDocumentApplication.DocumentListAdapter adapter) {
        this.adapter = adapter;
    }

    static Handler getHandler(SealLongPressListener listener) {
        return listener.handler;
    }

    static void setHandler(SealLongPressListener listener, Handler handler) {
        listener.handler = handler;
    }

    static void setRepeatTask(SealLongPressListener listener, Runnable repeatTask) {
        listener.repeatTask = repeatTask;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        ((View) v.getParent()).onTouchEvent(event);
        // The event goes to the parent first, and the method returns false so the view's own click
        // handling also receives it.
        if (!StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)) && !StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoDocId())) {
            ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(adapter, false);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // After holding for one second the seal count starts repeating
                    if (repeatTask == null)
                        repeatTask = new SealPlusRepeatTask(this, v);
                    // An existing handler has the pending start or the running chain's next run
                    // removed, so a second down does not queue a second task.
                    if (handler == null)
                        handler = new Handler();
                    else
                        handler.removeCallbacks(repeatTask);
                    handler.postDelayed(repeatTask, 1000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(adapter, true);
            }
        }
        return false;
    }
}
