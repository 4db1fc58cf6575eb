/*
 * Passes the outcome of an untimed guide-dialog request to the caller's callback: the server's
 * state on success, or the request layer's error code on failure.
 */
package com.vivo.push.guide;

import app.json.JsonWritable;

import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.util.AppSettings;

final class ShowGuideResponseListener implements RequestListener {
    final ShowGuideDialogTask task;

    ShowGuideResponseListener(ShowGuideDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JsonWritable response) {
        GuideDialogResponse guideDialogResponse = (GuideDialogResponse) response;
        // The response creator returns null on a decoding failure, so a null here is reported as
        // 10000 and never dereferenced.
        if (guideDialogResponse == null) {
            task.callback.onStateChanged(10000);
            return;
        }
        AppSettings.logI("NotifyGuideDialogManage", "onReceiveAck:" + guideDialogResponse.getState());
        task.callback.onStateChanged(guideDialogResponse.getState());
    }

    @Override
    public final void onError(int errorCode) {
        AppSettings.logI("NotifyGuideDialogManage", "onError:" + errorCode);
        // Error codes pass through unchanged, so the callback sees them in the same integer space
        // as states and 8105 to 8107.
        task.callback.onStateChanged(errorCode);
    }
}
