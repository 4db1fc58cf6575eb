/*
 * Sends a type-3 profile sync request with an empty id list for this app's package, which is what
 * deleteAllProfileIds maps to. Like the other profile tasks, it runs on the executor, requires
 * profile sync status 0 (otherwise 8102) and reports through ProfileOperationResponseListener.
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
import java.util.List;

final class DeleteAllProfileIdsTask implements Runnable {
    final ProfileManagerImpl manager;
    final com.vivo.push.restructure.request.ResultCallback callback;

    DeleteAllProfileIdsTask(ProfileManagerImpl manager, com.vivo.push.restructure.request.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppSettings.logD("delete all profileIds");
        if (PushRuntime.getInstance().getCoreConfig().getProfileSyncStatus() != 0) {
            AppSettings.logD("core not support sync profileInfo");
            if (this.callback != null) {
                this.callback.onFail(8102);
                return;
            }
        }
        Context context = PushRuntime.getInstance().getContext();
        // No id is added for type 3; the type alone carries the operation.
        List<ProfileInfo> profiles = new ArrayList<>();
        ProfileSyncRequest profileRequest = new ProfileSyncRequest(new ProfileSyncBody(context.getPackageName(), profiles, 3));
        // The 3 passed here must match the body's type, because the listener prints it in its log
        // text.
        RequestListener listener = new ProfileOperationResponseListener(this.manager, this.callback, 3);
        // 20000 is the TimedRequest limit, the same for every profile operation.
        TimedRequest request = new TimedRequest<>(profileRequest, listener, 20000);
        RequestManager.getInstance().send(request);
    }
}
