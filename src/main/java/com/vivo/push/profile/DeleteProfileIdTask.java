/*
 * Sends a type-2 profile sync request for this app's package carrying at most one profile id, and
 * routes the result through ProfileOperationResponseListener. It runs on the executor and first
 * checks the core's profile sync status; a value other than 0 is reported as 8102. It differs from
 * AddProfileIdTask only in the type.
 */
package com.vivo.push.profile;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.profile.sync.ProfileSyncBody;
import com.vivo.push.profile.sync.ProfileSyncRequest;
import com.vivo.push.restructure.PushRuntime;
import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.restructure.request.RequestManager;
import com.vivo.push.restructure.request.TimedRequest;
import com.vivo.push.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

final class DeleteProfileIdTask implements Runnable {
    final ProfileManagerImpl manager;
    final String profileId;
    final com.vivo.push.restructure.request.ResultCallback callback;

    DeleteProfileIdTask(ProfileManagerImpl manager, String profileId, com.vivo.push.restructure.request.ResultCallback callback) {
        this.manager = manager;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppSettings.logD("delete profileId");
        if (PushRuntime.getInstance().getCoreConfig().getProfileSyncStatus() != 0) {
            AppSettings.logD("core not support sync profileInfo");
            if (this.callback != null) {
                this.callback.onFail(8102);
                return;
            }
        }
        Context context = PushRuntime.getInstance().getContext();
        List<ProfileInfo> profiles = new ArrayList<>();
        // A null or empty id gives an empty list, so a type-2 request naming no id is still sent.
        if (!TextUtils.isEmpty(this.profileId)) {
            profiles.add(new ProfileInfo(this.profileId));
        }
        // The 2 in the body and the 2 given to the listener must agree, because the listener logs
        // that value as the operation.
        ProfileSyncRequest profileRequest = new ProfileSyncRequest(new ProfileSyncBody(context.getPackageName(), profiles, 2));
        RequestListener listener = new ProfileOperationResponseListener(this.manager, this.callback, 2);
        // 20000 is the TimedRequest limit; send returns without the result.
        TimedRequest request = new TimedRequest<>(profileRequest, listener, 20000);
        RequestManager.getInstance().send(request);
    }
}
