/*
 * Holds a single shared MediaPlayer that callers supply through setPlayer. playDocument shows a
 * loading dialog and requests all-files access through the calling activity. When the grant
 * callback runs, it starts an AudioDownloadTask that fetches the file into this helper's player.
 * setPlayer must be called before the download finishes, or nothing is played.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.template.PermissionDialogs;

import kotlin.jvm.functions.Function0;

public class MediaPlayerHelper {
    private MediaPlayer player;

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls cheap. This is only
     * correct because the instance field is volatile.
     */
    public static MediaPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null) {
                    instance = new MediaPlayerHelper();
                }
            }
        }
        return instance;
    }

    private static volatile MediaPlayerHelper instance;

    public void playDocument(Context context, String url, String fileType) {
        DialogUtil.getInstance().showLoadingDialog(context, null);
        // For any context that is not a MainBaseActivity, only the loading dialog is shown and no
        // download starts.
        if (context instanceof MainBaseActivity) {
            MainBaseActivity mainBaseActivity = (MainBaseActivity) context;
            // The callback is stored on the activity so it can run when the permission flow
            // completes. The same callback is also passed to requestAllFilesAccess.
            mainBaseActivity.permissionCallback = () -> downloadAndPlay(context, url, fileType);
            PermissionDialogs.requestAllFilesAccess(mainBaseActivity, mainBaseActivity.activityResultLauncher,mainBaseActivity.permissionCallback);
        }
    }

    private Object downloadAndPlay(Context context, String url, String fileType) {
        new AudioDownloadTask(this, context).execute(url, fileType);
        return null;
    }

    /**
     * Package-private so that AudioDownloadTask can reach the player.
     */
    MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

}
