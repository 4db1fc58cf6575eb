/*
 * Sends a type-4 profile sync request with an empty list for this app's package and passes the
 * answer to QueryAllProfileIdsResponseListener, which reads the ids out of the reply. Like the
 * other profile tasks, it first checks the profile sync status and reports 8102 unless it is 0.
 */
package com.vivo.push.profile;

import android.content.Context;

import com.vivo.push.profile.sync.ProfileSyncBody;
import com.vivo.push.profile.sync.ProfileSyncRequest;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.TimedRequest;
import com.vivo.push.util.AppSettings;

import java.util.ArrayList;

final class QueryAllProfileIdsTask implements Runnable {
    final ProfileManagerImpl manager;
    final com.vivo.push.restructure.request.ResultCallback callback;

    QueryAllProfileIdsTask(ProfileManagerImpl manager, com.vivo.push.restructure.request.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppSettings.logD("query all profileIds");
        if (PushRuntime.getInstance().getCoreConfig().getProfileSyncStatus() != 0) {
            AppSettings.logD("core not support sync profileInfo");
            if (this.callback != null) {
                this.callback.onFail(8102);
                return;
            }
        }
        Context context = PushRuntime.getInstance().getContext();
        // The query names no ids; the results come back in the response body.
        ArrayList<ProfileInfo> profiles = new ArrayList<>();
        ProfileSyncRequest profileRequest = new ProfileSyncRequest(new ProfileSyncBody(context.getPackageName(), profiles, 4));
        // The listener takes this task so it can reach the task's callback field.
        RequestListener listener = new QueryAllProfileIdsResponseListener(this);
        // 20000 is the TimedRequest limit, the same as for the change operations.
        TimedRequest request = new TimedRequest<>(profileRequest, listener, 20000);
        RequestManager.getInstance().send(request);
    }
}
