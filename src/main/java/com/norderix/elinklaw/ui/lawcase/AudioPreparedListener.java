/*
 * Starts a clip once its MediaPlayer is prepared and publishes it as the activity's current
 * playback. It shows the playing icon for the current click count and records the cell's icon,
 * view and position. It sets the expanded flag, clears the refreshing and recording flags, stores
 * the clip length and marks the item as playing, and only then starts the player. Last it
 * dismisses the loading dialog shown by the click listener and posts the hide and update
 * runnables, which AudioCompletionListener later removes.
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getCellItems;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getClickCount;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getPlayingIcon;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getUpdateHandler;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getHideRunnable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMainHandler;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMediumPlayingDrawable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getUpdateRunnable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCellExpanded;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCurrentItemView;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setCurrentPlayingIndex;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setLastTime;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setRecording;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setRefreshing;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setVoiceImageView;

import android.media.MediaPlayer;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ProgressDialogUtil;

class AudioPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    ActivitySydeTraReplyList.CellViewHolder holder;
    AudioCellClickListener listener;

    public void onPrepared(MediaPlayer mediaplayer) {
        // Switch the cell's icon to its "playing" look
        switch (getClickCount(this.listener.renderer.activity)) {
            case 0:
                // Counts 0 and 1 fall back to the shared on background when the activity's
                // drawable is null; any count other than 0 to 2 leaves the icon as it was.
                if (getPlayingIcon(this.listener.renderer.activity) != null) {
                    this.listener.stateImage.setImageDrawable(getPlayingIcon(this.listener.renderer.activity));
                } else {
                    this.listener.stateImage.setImageResource(R.drawable.voice_on_state_background);
                }
                break;

            case 1:
                if (getMediumPlayingDrawable(this.listener.renderer.activity) != null) {
                    this.listener.stateImage.setImageDrawable(getMediumPlayingDrawable(this.listener.renderer.activity));
                } else {
                    this.listener.stateImage.setImageResource(R.drawable.voice_on_state_background);
                }
                break;

            case 2:
                this.listener.stateImage.setImageResource(R.drawable.voice_on_state_background);
                break;
        }
        // These let later activity code find the playing cell; AudioCompletionListener resets the
        // view and index to null and -1.
        setVoiceImageView(this.listener.renderer.activity, this.listener.stateImage);
        setCurrentItemView(this.listener.renderer.activity, this.listener.audioCell);
        setCurrentPlayingIndex(this.listener.renderer.activity, holder.position);
        setCellExpanded(this.listener.renderer.activity, true);
        setRefreshing(this.listener.renderer.activity, false);
        setRecording(this.listener.renderer.activity, false);
        try {
            // A whole-second string is stored as it is, and any exception, as with "90.4", falls
            // back to rounding, which gives 90. The click listener formats this stored value into
            // the title when a clip is restarted.
            setLastTime(this.listener.renderer.activity, Long.valueOf(getCellItems(this.listener.renderer.activity).get(holder.position).getCpr_Attachment_Time()));
        } catch (Exception exception) {
            setLastTime(this.listener.renderer.activity, Math.round(Double.valueOf(getCellItems(this.listener.renderer.activity).get(holder.position).getCpr_Attachment_Time()).doubleValue()));
        }
        // The flag is set before start, so a tap during playback sees this item as playing and
        // stops it.
        getCellItems(this.listener.renderer.activity).get(holder.position).setPlayingState(true);
        mediaplayer.start();
        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        // With 0 ms the hide runnable runs on the main handler's next pass; the first update
        // follows one second later.
        getMainHandler(this.listener.renderer.activity).postDelayed(getHideRunnable(this.listener.renderer.activity), 0L);
        getUpdateHandler(this.listener.renderer.activity).postDelayed(getUpdateRunnable(this.listener.renderer.activity), 1000L);
    }

    AudioPreparedListener(AudioCellClickListener audiocelllistener, ActivitySydeTraReplyList.CellViewHolder cellviewholder) {
        this.listener = audiocelllistener;
        holder = cellviewholder;
    }
}
