/*
 * Runs on the executor and checks that the activity can host a dialog and that the runtime allows
 * it; if so, it sends an untimed guide-dialog request limited to 3000. A failed check is reported
 * through the callback and ends the task. Otherwise the server's answer arrives later through
 * ShowGuideResponseListener.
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

final class ShowGuideDialogTask implements Runnable {
    final NotifyGuideDialogManager manager;
    final Activity activity;
    final StateChangeCallback callback;

    ShowGuideDialogTask(NotifyGuideDialogManager manager, Activity activity, StateChangeCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int errorCode = 0;
        // The activity must exist, must not be finishing, and must have a decor view whose
        // visibility is 0 (View.VISIBLE); any miss gives 8105. The branches are an else-if chain,
        // so only the first failing check sets the code.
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
        // Uses the two-argument body, so requestType is 1 and the timestamp goes out as 0.
        GuideDialogRequest guideDialogRequest = new GuideDialogRequest(new GuideDialogRequestBody(VersionInfo.getVersionCode(), enable));
        RequestListener listener = new ShowGuideResponseListener(this);
        // 3000 is the limit given to TimedRequest; the result comes back through the listener, not
        // from send.
        TimedRequest request = new TimedRequest<>(guideDialogRequest, listener, 3000);
        RequestManager.getInstance().send(request);
    }
}
