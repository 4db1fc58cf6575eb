/*
 * Does the same as ShowGuideResponseListener for the timed task: it passes the decoded state, or
 * the error code, to the callback held by ShowGuideDialogWithTimeTask.
 */
package com.vivo.push.guide;

import app.json.JsonWritable;

import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.util.AppSettings;

final class ShowGuideWithTimeResponseListener implements RequestListener {
    final ShowGuideDialogWithTimeTask task;

    ShowGuideWithTimeResponseListener(ShowGuideDialogWithTimeTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JsonWritable response) {
        GuideDialogResponse guideDialogResponse = (GuideDialogResponse) response;
        // Null means no decoded response; 10000 is reported so the caller still hears back instead
        // of facing a null dereference.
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
        // The error code is forwarded as received, just as on the untimed path.
        task.callback.onStateChanged(errorCode);
    }
}
