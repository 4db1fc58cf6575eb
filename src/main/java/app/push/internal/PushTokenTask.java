/*
 * Completes its task from a dispatched reply: a zero error.a with a PushTokenResult payload gives
 * that result, and every other case fails the task with the error.
 */
package app.push.internal;

import android.util.Log;

import com.hihonor.push.sdk.h_2;
import com.hihonor.push.sdk.l_2;

import model.PushTokenResult;

public class PushTokenTask extends TaskApiCall<PushTokenResult> {

    public PushTokenTask(String uri, ApiClient client) {
        super(uri, client);
    }

    @Override
    public void execute(h_2 error, Object data) {

        // A null error is replaced before error.a is read, so it cannot be dereferenced.
        if (error == null) {
            error = l_2.ERROR_UNKNOWN.a();
        }

        if (error.a == 0) {
            if (data instanceof PushTokenResult) {
                PushTokenResult result = (PushTokenResult) data;
                completionSource.setResult(result);
                return;
            } else {
                // A zero error.a with another payload type counts as an internal error.
                error = l_2.ERROR_INTERNAL_ERROR.a();
            }
        }

        Log.e("GetPushTokenTask", "task execute failed. error:" + error.a);
        completionSource.setException(error);
    }
}
