/*
 * Implements ProfileManager by wrapping each call in a task and queuing it on the shared network
 * executor, so results reach the callback later instead of being returned. The tasks hold this
 * instance, but the manager keeps no state of its own.
 */
package com.vivo.push.profile;

import com.vivo.push.util.NetworkUtils;

import java.util.List;

public final class ProfileManagerImpl implements ProfileManager {
    @Override
    public final void addProfileId(String profileId, com.vivo.push.restructure.request.ResultCallback<Integer> callback) {
        // Arguments are passed on unchecked; the task deals with a null or empty id and a null
        // callback.
        NetworkUtils.getExecutor().execute(new AddProfileIdTask(this, profileId, callback));
    }

    @Override
    public final void deleteAllProfileIds(com.vivo.push.restructure.request.ResultCallback<Integer> callback) {
        NetworkUtils.getExecutor().execute(new DeleteAllProfileIdsTask(this, callback));
    }

    @Override
    public final void queryAllProfileIds(com.vivo.push.restructure.request.ResultCallback<List<String>> callback) {
        NetworkUtils.getExecutor().execute(new QueryAllProfileIdsTask(this, callback));
    }

    @Override
    public final void deleteProfileId(String profileId, com.vivo.push.restructure.request.ResultCallback<Integer> callback) {
        NetworkUtils.getExecutor().execute(new DeleteProfileIdTask(this, profileId, callback));
    }
}
