/*
 * Worker thread for a restarted clip: it flags only the tapped item as playing, then gives the
 * activity's new MediaPlayer and the URL to MediaPlayerHelper to play as ".mp3".
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getCellItems;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMediaPlayer;

import android.util.Log;

import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.util.MediaPlayerHelper;

import java.util.Iterator;

class AudioResetPlayThread extends Thread {

    ActivitySydeTraReplyList.CellViewHolder holder;
    String url;
    AudioCellClickListener listener;

    AudioResetPlayThread(final AudioCellClickListener listener, final ActivitySydeTraReplyList.CellViewHolder holder, final String url) {
        super();
        this.listener = listener;
        this.holder = holder;
        this.url = url;
    }

    public void run() {
        // Stays null until the tapped item is fetched, so the catch clears a flag only if one was
        // set.
        ResponseSydeTraReplyItem playing = null;
        try {
            final Iterator<ResponseSydeTraReplyItem> iterator = getCellItems(this.listener.renderer.activity).iterator();
            // Every item is cleared first, so at most the tapped item ends up flagged.
            while (iterator.hasNext()) {
                iterator.next().setPlayingState(false);
            }
            playing = getCellItems(this.listener.renderer.activity).get(holder.position);
            playing.setPlayingState(true);
            MediaPlayerHelper.getInstance().setPlayer(getMediaPlayer(this.listener.renderer.activity));
            MediaPlayerHelper.getInstance().playDocument(this.listener.renderer.activity, url, ".mp3");
        }
        catch (Exception ex) {
            // Any failure, including a position outside the list, is logged and the flag set here is cleared.
            if (playing != null) {
                playing.setPlayingState(false);
            }
            Log.i("music exception", "cannot open it");
        }
    }
}
