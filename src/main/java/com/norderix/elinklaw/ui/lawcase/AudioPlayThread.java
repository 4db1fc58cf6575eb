/*
 * Worker thread that gives the activity's current MediaPlayer and the clip URL to
 * MediaPlayerHelper, which plays it as ".mp3" off the tapping thread.
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMediaPlayer;

import android.util.Log;

import com.norderix.elinklaw.util.MediaPlayerHelper;

    class AudioPlayThread extends Thread {

        String url;
        AudioCellClickListener listener;

        AudioPlayThread(AudioCellClickListener audiocelllistener, String audioUrl) {
            super();
            listener = audiocelllistener;
            url = audioUrl;
        }

        public void run() {
            try {
                MediaPlayerHelper.getInstance().setPlayer(getMediaPlayer(listener.renderer.activity));
                MediaPlayerHelper.getInstance().playDocument(listener.renderer.activity, url, ".mp3");
            } catch (Exception exception) {
                // Failures are only logged; unlike AudioResetPlayThread, this thread never changes
                // an item's playing flag.
                Log.i("music exception", "cannot open it");
            }
        }
    }
