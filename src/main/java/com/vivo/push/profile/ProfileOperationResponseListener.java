/*
 * Turns the result of an add, delete or delete-all sync request into a ResultCallback outcome:
 * success is always reported as 0, and failure as the error code from the request layer.
 */
package com.vivo.push.profile;

import app.json.JsonWritable;

import com.vivo.push.profile.sync.ProfileSyncBody;
import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.util.AppSettings;

final class ProfileOperationResponseListener implements RequestListener {
    final ProfileManagerImpl manager;
    final com.vivo.push.restructure.request.ResultCallback callback;
    /**
     * Used only in log text: 1 for add, 2 for delete, 3 for delete-all, matching the type each
     * task writes into its body.
     */
    final int operationType;

    ProfileOperationResponseListener(ProfileManagerImpl manager, com.vivo.push.restructure.request.ResultCallback callback, int operationType) {
        this.manager = manager;
        this.callback = callback;
        this.operationType = operationType;
    }

    @Override
    public final void onResponse(JsonWritable response) {
        ProfileSyncBody profileResponse = (ProfileSyncBody) response;
        // With a null callback the outcome is dropped without logging.
        if (this.callback != null) {
            AppSettings.logD(this.operationType + " sync success");
            this.callback.onSuccess(0);
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (this.callback != null) {
            AppSettings.logD(this.operationType + " sync err : " + errorCode);
            this.callback.onFail(errorCode);
        }
    }
}
