/*
 * Sends a profile sync request of type 1 for this app's package carrying at most one profile id,
 * and routes the result through ProfileOperationResponseListener. It runs on the executor and
 * first checks the core's profile sync status, which must be 0. Any other status is reported to
 * the callback as 8102.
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

final class AddProfileIdTask implements Runnable {
    final ProfileManagerImpl manager;
    final String profileId;
    final com.vivo.push.restructure.request.ResultCallback callback;

    AddProfileIdTask(ProfileManagerImpl manager, String profileId, com.vivo.push.restructure.request.ResultCallback callback) {
        this.manager = manager;
        this.profileId = profileId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppSettings.logD("add profileId");
        if (PushRuntime.getInstance().getCoreConfig().getProfileSyncStatus() != 0) {
            AppSettings.logD("core not support sync profileInfo");
            if (this.callback != null) {
                this.callback.onFail(8102);
                return;
            }
        }
        Context context = PushRuntime.getInstance().getContext();
        List<ProfileInfo> profiles = new ArrayList<>();
        // A null or empty id leaves the list empty, so the request still goes out as type 1 with
        // no ids instead of being rejected here.
        if (!TextUtils.isEmpty(this.profileId)) {
            profiles.add(new ProfileInfo(this.profileId));
        }
        // The package name identifies the calling app; the trailing 1 matches the operation type
        // given to the listener, so its log lines name the same operation.
        ProfileSyncRequest profileRequest = new ProfileSyncRequest(new ProfileSyncBody(context.getPackageName(), profiles, 1));
        RequestListener listener = new ProfileOperationResponseListener(this.manager, this.callback, 1);
        // 20000 is the limit given to TimedRequest; success or error reaches the callback through
        // the listener.
        TimedRequest request = new TimedRequest<>(profileRequest, listener, 20000);
        RequestManager.getInstance().send(request);
    }
}
