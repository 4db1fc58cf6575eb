/*
 * Raises a document's seal count once per run while SealLongPressListener's press lasts. It reads
 * the row position from the view's tag and that document's count into the listener's position and
 * sealCount fields. It then raises doLng up to 99, rewrites the count label and reposts itself on
 * the listener's handler.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;

class SealPlusRepeatTask implements Runnable {
    final View v;
    final SealLongPressListener listener;

    SealPlusRepeatTask(final SealLongPressListener listener, final View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run() {
        // Stopping clears the listener's handler and task, so the next down event builds both
        // again with the view pressed at that time.
        if (listener.adapter.activity.isDestroyed() || ActivityDocumentApplication.DocumentListAdapter.isLayoutDone(listener.adapter)) {
            SealLongPressListener.setHandler(listener, null);
            SealLongPressListener.setRepeatTask(listener, null);
            return;
        }
        listener.position = (int) v.getTag();
        listener.sealCount = ActivityDocumentApplication.getDocumentList(listener.adapter.activity).get(listener.position).getDoLng();
        // Example: 98 becomes 99; the next run finds 99 and sets layoutDone without changing the
        // count, and the run after that returns.
        if (listener.sealCount < 99)
            ActivityDocumentApplication.getDocumentList(listener.adapter.activity).get(listener.position).setDoLng(++listener.sealCount);
        else
            ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(listener.adapter, true);
        ((TextView) ((ViewGroup) v.getParent()).getChildAt(2)).setText(String.format(listener.adapter.activity.getString(R.string.hint_seal_count), (listener.sealCount > 9) ? Html.fromHtml(listener.sealCount + "&#160;&#160;") : Html.fromHtml(listener.sealCount + "&#160;&#160;&#160;&#160;")));
        // The delay is the adapter's cell width, read as milliseconds. Each run posts on the
        // listener's handler, so a new press removes the next run before it starts its own.
        SealLongPressListener.getHandler(listener).postDelayed(this, ActivityDocumentApplication.DocumentListAdapter.getCellWidth(listener.adapter));
    }
}
