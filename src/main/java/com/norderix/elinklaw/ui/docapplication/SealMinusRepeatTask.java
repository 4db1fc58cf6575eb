/*
 * Lowers a document's seal count repeatedly while a minus control is held; it is the counterpart
 * of SealPlusRepeatTask, driven by DocumentItemTouchListener. Each run reads the row position from
 * the view's tag into originY and that row's doLng into originX through the listener's static
 * accessors. It then lowers the count by one until it reaches 0, rewrites the count label and
 * reposts itself. When the activity is destroyed or layoutDone is true, it clears the listener's
 * runnable and handler instead.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;

class SealMinusRepeatTask implements Runnable {
    final View v;
    final DocumentItemTouchListener listener;

    SealMinusRepeatTask(final DocumentItemTouchListener listener, final View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run() {
        if (listener.adapter.activity.isDestroyed() || ActivityDocumentApplication.DocumentListAdapter.isLayoutDone(listener.adapter)) {
            DocumentItemTouchListener.setLongPressRunnable(listener, null);
            DocumentItemTouchListener.setTouchHandler(listener, null);
            return;
        }
        DocumentItemTouchListener.setOriginY(listener, (int) v.getTag());
        DocumentItemTouchListener.setOriginX(listener, ActivityDocumentApplication.getDocumentList(listener.adapter.activity).get(DocumentItemTouchListener.getOriginY(listener)).getDoLng());
        // Example: a count of 1 becomes 0 and is shown; the next run finds 0, sets layoutDone and
        // reposts once more, and the run after that stops.
        if (DocumentItemTouchListener.getOriginX(listener) > 0) {
            DocumentItemTouchListener.setOriginX(listener, DocumentItemTouchListener.getOriginX(listener) - 1);
            ActivityDocumentApplication.getDocumentList(listener.adapter.activity).get(DocumentItemTouchListener.getOriginY(listener)).setDoLng(DocumentItemTouchListener.getOriginX(listener));
        } else
            ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(listener.adapter, true);
        ((TextView) ((ViewGroup) v.getParent()).getChildAt(2)).setText(String.format(listener.adapter.activity.getString(R.string.hint_seal_count), (DocumentItemTouchListener.getOriginX(listener) > 9) ? Html.fromHtml(DocumentItemTouchListener.getOriginX(listener) + "&#160;&#160;") : Html.fromHtml(DocumentItemTouchListener.getOriginX(listener) + "&#160;&#160;&#160;&#160;")));
        // The delay is the cell width in milliseconds. Each run posts on the listener's handler,
        // so a new press removes the next run before it starts its own.
        DocumentItemTouchListener.getTouchHandler(listener).postDelayed(this, ActivityDocumentApplication.DocumentListAdapter.getCellWidth(listener.adapter));
    }
}
