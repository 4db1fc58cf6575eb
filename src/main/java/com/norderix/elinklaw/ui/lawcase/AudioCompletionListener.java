/*
 * Resets a cell and the shared playback state when a clip finishes. It cancels the activity's hide
 * and update callbacks, puts the idle icon for the current click count back on the cell, clears
 * the item's playing flag and rewrites the title with the clip's full length. Whatever happens in
 * those steps, it then releases the finished player and clears the activity's player, playing
 * index and current item view. Because the player ends up null, the next tap in
 * AudioCellClickListener creates a fresh MediaPlayer.
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getCellItems;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getClickCount;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getUpdateHandler;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getHideRunnable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMainHandler;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMediumIdleDrawable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getIdleIcon;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getTopTitleView;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getUpdateRunnable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCellExpanded;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCurrentItemView;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCurrentPlayingIndex;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setMediaPlayer;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setRecording;

import android.media.MediaPlayer;

import com.norderix.elinklaw.R;

class AudioCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    ActivitySydeTraReplyList.CellViewHolder holder;
    AudioCellClickListener listener;

    public void onCompletion(MediaPlayer mediaplayer) {
        try {
            // AudioPreparedListener posted both runnables; removing them stops further hide and
            // progress updates for the finished clip.
            getMainHandler(this.listener.renderer.activity).removeCallbacks(getHideRunnable(this.listener.renderer.activity));
            getUpdateHandler(this.listener.renderer.activity).removeCallbacks(getUpdateRunnable(this.listener.renderer.activity));
            // Counts 0 and 1 use the activity's idle drawables and fall back to the shared off
            // background when those are null. Count 2 always uses that background, and any other
            // count leaves the icon unchanged.
            switch (getClickCount(this.listener.renderer.activity)) {
                case 0:
                    if (getIdleIcon(this.listener.renderer.activity) != null) {
                        this.listener.stateImage.setImageDrawable(getIdleIcon(this.listener.renderer.activity));
                    } else {
                        this.listener.stateImage.setImageResource(R.drawable.voice_off_state_background);
                    }
                    break;

                case 1:
                    if (getMediumIdleDrawable(this.listener.renderer.activity) != null) {
                        this.listener.stateImage.setImageDrawable(getMediumIdleDrawable(this.listener.renderer.activity));
                    } else {
                        this.listener.stateImage.setImageResource(R.drawable.voice_off_state_background);
                    }
                    break;

                case 2:
                    this.listener.stateImage.setImageResource(R.drawable.voice_off_state_background);
                    break;
            }
            // Collapses the cell, marks the item as not playing and turns the recording flag on,
            // undoing what the prepared listener set.
            setCellExpanded(this.listener.renderer.activity, false);
            getCellItems(this.listener.renderer.activity).get(holder.position).setPlayingState(false);
            setRecording(this.listener.renderer.activity, true);
            // Reset the time label to the clip's full length (mm:ss or hh:mm:ss)
            long seconds = Math.round(Double.valueOf(getCellItems(this.listener.renderer.activity).get(holder.position).getCpr_Attachment_Time())) % 60L;
            long totalMinutes = Math.round(Double.valueOf(getCellItems(this.listener.renderer.activity).get(holder.position).getCpr_Attachment_Time())) / 60L;
            // For example, 3725 s gives seconds=5, totalMinutes=62, hours=1 and minutes=2, so "01:02:05" is shown. 125 s
            // gives hours=0, so "02:05" is shown. A decimal string is rounded to whole seconds.
            long hours = totalMinutes / 60L;
            long minutes = totalMinutes % 60L;
            if (hours == 0L) {
                getTopTitleView(this.listener.renderer.activity).setText((new StringBuilder()).append(String.format("%02d", new Object[]{
                        Long.valueOf(minutes)
                })).append(":").append(String.format("%02d", new Object[]{
                        Long.valueOf(seconds)
                })).toString());
            } else {
                getTopTitleView(this.listener.renderer.activity).setText((new StringBuilder()).append(String.format("%02d", new Object[]{
                        Long.valueOf(hours)
                })).append(":").append(String.format("%02d", new Object[]{
                        Long.valueOf(minutes)
                })).append(":").append(String.format("%02d", new Object[]{
                        Long.valueOf(seconds)
                })).toString());
            }
        } catch (Exception exception) {
            // A failure here, such as an attachment time that is not a number, is logged so that
            // the cleanup below still runs.
            android.util.Log.w("AudioCompletionListener", "completion handling failed", exception);
        }
        // The release and these resets sit outside the try, so they run even when a step above threw.
        if (mediaplayer != null) {
            mediaplayer.release();
        }
        setMediaPlayer(this.listener.renderer.activity, null);
        // -1 means no cell is playing.
        setCurrentPlayingIndex(this.listener.renderer.activity, -1);
        setCurrentItemView(this.listener.renderer.activity, null);
    }

    AudioCompletionListener(AudioCellClickListener audiocelllistener, ActivitySydeTraReplyList.CellViewHolder cellviewholder) {
        this.listener = audiocelllistener;
        holder = cellviewholder;
    }
}
