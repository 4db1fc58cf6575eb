/*
 * Completes its task from error.a alone: zero succeeds with a null result whatever data came back,
 * and any other value fails the task.
 */
package app.push.internal;

import android.util.Log;

import com.hihonor.push.sdk.h_2;
import com.hihonor.push.sdk.l_2;

import model.VoidResult;

public class VoidTask extends TaskApiCall<VoidResult> {

    public VoidTask(String uri, ApiClient client) {
        super(uri, client);
    }

    @Override
    public void execute(h_2 error, Object data) {

        // A null error is replaced before error.a is read.
        if (error == null) {
            error = l_2.ERROR_UNKNOWN.a();
        }

        if (error.a == 0) {
            completionSource.setResult(null);

            return;
        }

        Log.e("VoidTask", "task execute failed. error:" + error.a);
        completionSource.setException(error);
    }
}
