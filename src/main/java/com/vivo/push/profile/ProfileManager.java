/*
 * Asynchronous profile-id operations for the app; each reports through a ResultCallback, with an
 * Integer result for changes and the list of ids for a query.
 */
package com.vivo.push.profile;

import java.util.List;

public interface ProfileManager {
    void addProfileId(String profileId, com.vivo.push.restructure.request.ResultCallback<Integer> callback);

    void deleteAllProfileIds(com.vivo.push.restructure.request.ResultCallback<Integer> callback);

    void queryAllProfileIds(com.vivo.push.restructure.request.ResultCallback<List<String>> callback);

    void deleteProfileId(String profileId, com.vivo.push.restructure.request.ResultCallback<Integer> callback);
}
