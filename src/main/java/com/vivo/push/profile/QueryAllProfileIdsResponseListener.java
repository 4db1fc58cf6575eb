/*
 * Delivers the result of a type-4 profile query: the ids from the returned ProfileSyncBody on
 * success, or the error code on failure.
 */
package com.vivo.push.profile;

import app.json.JsonWritable;

import com.vivo.push.profile.sync.ProfileSyncBody;
import com.vivo.push.restructure.request.RequestListener;
import com.vivo.push.util.AppSettings;

final class QueryAllProfileIdsResponseListener implements RequestListener {
    final QueryAllProfileIdsTask task;

    QueryAllProfileIdsResponseListener(QueryAllProfileIdsTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JsonWritable response) {
        ProfileSyncBody profileResponse = (ProfileSyncBody) response;
        if (this.task.callback != null) {
            AppSettings.logD("query success");
            // The list comes from the response body, so it holds what the core returned and not
            // anything the request sent.
            this.task.callback.onSuccess(profileResponse.getProfileIds());
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (this.task.callback != null) {
            AppSettings.logD("query err : " + errorCode);
            this.task.callback.onFail(errorCode);
        }
    }
}
