/*
 * Process-wide entry point that passes guide-dialog checks to the shared network executor, so the
 * calling thread does not wait on the request. The untimed path always queues a task when a
 * callback is given. The timed path first applies an interval check based on lastShowTime and
 * answers 1002 through the callback when it refuses.
 */
package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.PushClientManager;
import com.vivo.push.StateChangeCallback;
import com.vivo.push.util.AppSettings;
import com.vivo.push.util.NetworkUtils;

public final class NotifyGuideDialogManager {
    /**
     * Elapsed-realtime value of the last accepted timed call; it is 0 until the first one, and
     * showGuideDialog never changes it.
     */
    private long lastShowTime;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation runs only once.
     */
    private static final class SingletonHolder {
        private static final NotifyGuideDialogManager instance = new NotifyGuideDialogManager();

    }

    public static NotifyGuideDialogManager getInstance() {
        return SingletonHolder.instance;
    }

    private NotifyGuideDialogManager() {
        this.lastShowTime = 0;
    }

    public final void showGuideDialog(Activity activity, StateChangeCallback callback) {
        // With no callback there is nowhere to report a result, so the call returns without
        // queuing work.
        if (callback == null) {
            return;
        }
        NetworkUtils.getExecutor().execute(new ShowGuideDialogTask(this, activity, callback));
    }

    public final void showGuideDialogWithTime(Activity activity, StateChangeCallback callback, long timeStamp) {
        if (callback == null) {
            return;
        }
        // Calls made too soon after the previous one are rejected
        if (PushClientManager.getInstance().isIntervalElapsed(this.lastShowTime)) {
            // The time is recorded before the task runs, so a call that later fails its activity
            // checks still counts against the interval.
            this.lastShowTime = SystemClock.elapsedRealtime();
            NetworkUtils.getExecutor().execute(new ShowGuideDialogWithTimeTask(this, activity, callback, timeStamp));
            return;
        }
        AppSettings.logW("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
        callback.onStateChanged(1002);
    }
}
