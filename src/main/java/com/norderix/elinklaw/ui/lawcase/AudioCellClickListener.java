/*
 * Handles a tap on a reply's audio cell and drives that clip's playback through shared state
 * reached by static accessors on ActivitySydeTraReplyList: the cell items, one MediaPlayer,
 * handlers and flags. A tap first clears every item's playing flag when nothing is playing and
 * records the clip length. It then either starts the shared player on an AudioPlayThread, or stops
 * and releases it and, unless the tapped item was already playing, prepares a fresh player on an
 * AudioResetPlayThread. Last it attaches an AudioPreparedListener, which starts playback, and an
 * AudioCompletionListener, which restores the idle state and drops the shared player.
 */
package com.norderix.elinklaw.ui.lawcase;

import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getCellItems;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getHideRunnable;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getLastTime;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMainHandler;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getMediaPlayer;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.getTopTitleView;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.hasMediaPlayer;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.parseDurationSec;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setLastRequestTime;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setPlayTimeView;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setMediaPlayer;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setRecording;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setRefreshing;
import static com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList.setScrollOffset;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.audio.AudioRoundImgView;

import java.util.Iterator;

class AudioCellClickListener implements android.view.View.OnClickListener {

    /**
     * Label for the play time, handed to the activity before each start.
     */
    TextView totalTimeView;
    /**
     * Cell icon that the prepared and completion listeners switch between its playing and idle
     * looks.
     */
    AudioRoundImgView stateImage;
    /**
     * Supplies the activity whose static accessors hold all shared playback state.
     */
    ProcessReplyItemRenderer renderer;
    View audioCell;

    /**
     * Runs on each tap; the cell's position comes from the holder in the view tag, so that tag
     * must be a CellViewHolder.
     */
    public void onClick(View view) {
        setRecording(renderer.activity, false);
        setRefreshing(renderer.activity, false);
        if (getMediaPlayer(renderer.activity) != null) {
            try {
                if (!getMediaPlayer(renderer.activity).isPlaying())
                {
                    ResponseSydeTraReplyItem response;
                    // The loop's update clause clears each item's flag right after it is fetched,
                    // so an idle player leaves no item marked as playing; if isPlaying throws, the
                    // flags stay as they were.
                    for (Iterator<ResponseSydeTraReplyItem> iterator = getCellItems(renderer.activity).iterator(); iterator.hasNext(); response.setPlayingState(false))
                    {
                        response = iterator.next();
                    }

                }
            } catch (Exception exception) {
            }
        }
        final ActivitySydeTraReplyList.CellViewHolder holder = (ActivitySydeTraReplyList.CellViewHolder) view.getTag();
        // Bucket the clip length: under 300 s, under 1200 s, or longer
        if (parseDurationSec(renderer.activity, getCellItems(renderer.activity).get(holder.position).getCpr_Attachment_Time()) < 300L)
            setScrollOffset(renderer.activity, 0);
        else if (parseDurationSec(renderer.activity, getCellItems(renderer.activity).get(holder.position).getCpr_Attachment_Time()) >= 300L && parseDurationSec(renderer.activity, getCellItems(renderer.activity).get(holder.position).getCpr_Attachment_Time()) < 1200L)
            setScrollOffset(renderer.activity, 1);
        else
            setScrollOffset(renderer.activity, 2);
        try {
            // Long.valueOf takes whole-second strings; a value like "12.6" throws
            // NumberFormatException and the fallback rounds it to 13. A string that is not a
            // number fails in the fallback too, and that exception leaves onClick.
            setLastRequestTime(renderer.activity, Long.valueOf(getCellItems(renderer.activity).get(holder.position).getCpr_Attachment_Time()));
        } catch (NumberFormatException exception1) {
            setLastRequestTime(renderer.activity, Math.round(Double.valueOf(getCellItems(renderer.activity).get(holder.position).getCpr_Attachment_Time())));
        }
        // When hasMediaPlayer is false, the clip plays in place. When it is true, any current clip
        // is stopped and the tapped one restarted.
        if (!hasMediaPlayer(renderer.activity)) {
            String url = getCellItems(renderer.activity).get(holder.position).getCpr_Audio_URL();
            // The player is created lazily; the completion listener sets it back to null, so the
            // next tap reaches this line.
            if (getMediaPlayer(renderer.activity) == null) {
                setMediaPlayer(renderer.activity, new MediaPlayer());
            }
            try {
                getMediaPlayer(renderer.activity).setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A player that is already playing is left alone, so a repeated tap here does not
                // restart it. The loading dialog appears only when the item is not flagged as
                // playing; the prepared listener dismisses it.
                if (!getMediaPlayer(renderer.activity).isPlaying()) {
                    if (!getCellItems(renderer.activity).get(holder.position).getPlayingState())
                        ProgressDialogUtil.getInstance().showNonCancelableLoadingDialog(renderer.activity, "");
                    // The time label is set before the thread starts, so it is in place when
                    // playback begins.
                    setPlayTimeView(renderer.activity, totalTimeView);
                    (new AudioPlayThread(this, url)).start();
                }
            }
            catch (Exception e) {
            }
        } else {
            if (!getCellItems(renderer.activity).get(holder.position).getPlayingState())
                ProgressDialogUtil.getInstance().showNonCancelableLoadingDialog(renderer.activity, "");
            // Marks a refresh and cancels any pending hide callback before the old player is torn
            // down.
            setRefreshing(renderer.activity, true);
            getMainHandler(renderer.activity).removeCallbacks(getHideRunnable(renderer.activity));
            if (getMediaPlayer(renderer.activity) != null) {
                // Splits the last stored length for the title; for example, 61 s gives seconds 1,
                // minutes 1 and hours 0, shown as "01:01".
                long seconds = getLastTime(renderer.activity) % 60L;
                long totalMinutes = getLastTime(renderer.activity) / 60L;
                long hours = totalMinutes / 60L;
                long minutes = totalMinutes % 60L;
                try {
                    // Only a playing player is stopped, every player is released, and exceptions
                    // here are ignored.
                    if (getMediaPlayer(renderer.activity).isPlaying()) {
                        getMediaPlayer(renderer.activity).stop();
                    }
                    getMediaPlayer(renderer.activity).release();
                } catch (Exception exception2) {
                }
                if (hours == 0L) {
                    getTopTitleView(renderer.activity).setText((new StringBuilder()).append(String.format("%02d", new Object[]{
                            Long.valueOf(minutes)
                    })).append(":").append(String.format("%02d", new Object[]{
                            Long.valueOf(seconds)
                    })).toString());
                } else {
                    getTopTitleView(renderer.activity).setText((new StringBuilder()).append(String.format("%02d", new Object[]{
                            Long.valueOf(hours)
                    })).append(":").append(String.format("%02d", new Object[]{
                            Long.valueOf(minutes)
                    })).append(":").append(String.format("%02d", new Object[]{
                            Long.valueOf(seconds)
                    })).toString());
                }
            }
            // Tapping an item that is not flagged as playing starts it again on a new player;
            // tapping the playing item only clears its flag, so it stays stopped.
            if (!getCellItems(renderer.activity).get(holder.position).getPlayingState()) {
                setPlayTimeView(renderer.activity, totalTimeView);
                // Any old player was released above, so a new one replaces it and gets its stream
                // type before the thread prepares it.
                setMediaPlayer(renderer.activity, new MediaPlayer());
                getMediaPlayer(renderer.activity).setAudioStreamType(AudioManager.STREAM_MUSIC);
                String url = getCellItems(renderer.activity).get(holder.position).getCpr_Audio_URL();
                (new AudioResetPlayThread(this, holder, url)).start();
            } else {
                getCellItems(renderer.activity).get(holder.position).setPlayingState(false);
            }
        }
        // Both listeners go on whatever player the activity holds after the branch above, and each
        // carries the holder so its callback updates the tapped item.
        if (getMediaPlayer(renderer.activity) != null) {
            getMediaPlayer(renderer.activity).setOnPreparedListener(new AudioPreparedListener(this, holder));
        }
        if (getMediaPlayer(renderer.activity) != null) {
            getMediaPlayer(renderer.activity).setOnCompletionListener(new AudioCompletionListener(this, holder));
        }
    }

    AudioCellClickListener(ProcessReplyItemRenderer processReplyItemRenderer, TextView totalTimeView, AudioRoundImgView stateImage, View audioCell) {
        renderer = processReplyItemRenderer;
        this.totalTimeView = totalTimeView;
        this.stateImage = stateImage;
        this.audioCell = audioCell;
    }
}
