/*
 * Runs the same checks with the same codes as ShowGuideDialogTask, but forwards the caller's
 * timestamp in the request body and reports through ShowGuideWithTimeResponseListener.
 * NotifyGuideDialogManager queues it only after its interval check passes, so the results here
 * follow that gate.
 */
package com.vivo.push.guide;

import android.app.Activity;

import com.vivo.push.StateChangeCallback;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.TimedRequest;
import com.vivo.push.util.EnableCall;
import com.vivo.push.util.VersionInfo;

final class ShowGuideDialogWithTimeTask implements Runnable {
    final NotifyGuideDialogManager manager;
    final Activity activity;
    final StateChangeCallback callback;
    final long timeStamp;

    ShowGuideDialogWithTimeTask(NotifyGuideDialogManager manager, Activity activity, StateChangeCallback callback, long timeStamp) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.timeStamp = timeStamp;
    }

    @Override
    public final void run() {
        int errorCode = 0;
        // Checked in order: an unusable activity gives 8105, then isFeatureSupported(16384) being
        // false gives 8106, then a restricted activity gives 8107. Only the first failure is
        // reported.
        if (activity == null || activity.isFinishing() || activity.getWindow() == null || activity.getWindow().getDecorView() == null || !(activity.getWindow().getDecorView().getVisibility() == 0)) {
            errorCode = 8105;
        } else if (!PushRuntime.getInstance().getCoreConfig().isFeatureSupported(16384)) {
            errorCode = 8106;
        } else if (PushRuntime.getInstance().getActivityChecker().isRestricted(activity)) {
            errorCode = 8107;
        }
        if (errorCode != 0) {
            callback.onStateChanged(errorCode);
            return;
        }
        boolean enable = EnableCall.isEnabled(activity);
        // The three-argument body sets requestType 2 and carries timeStamp unchanged; this is the
        // only difference in what goes on the wire compared with the untimed task.
        GuideDialogRequest guideDialogRequest = new GuideDialogRequest(new GuideDialogRequestBody(timeStamp, VersionInfo.getVersionCode(), enable));
        RequestListener listener = new ShowGuideWithTimeResponseListener(this);
        // The listener holds this task so it can reach the same callback when the reply or the
        // error arrives.
        TimedRequest request = new TimedRequest<>(guideDialogRequest, listener, 3000);
        RequestManager.getInstance().send(request);
    }
}
