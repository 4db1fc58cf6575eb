/*
 * Turns a dispatched reply into the outcome of its task: a zero error.a with a BooleanResult
 * payload completes the task with that result, and every other case fails it with the error.
 */
package app.push.internal;

import android.util.Log;

import com.hihonor.push.sdk.h_2;
import com.hihonor.push.sdk.l_2;

import model.BooleanResult;

public class BooleanTask extends TaskApiCall<BooleanResult> {
    public BooleanTask(String uri, ApiClient client) {
        super(uri, client);
    }

    @Override
    public void execute(h_2 error, Object data) {
        // A null error is swapped for the ERROR_UNKNOWN value before error.a is read.
        if (error == null) {
            error = l_2.ERROR_UNKNOWN.a();
        }

        if (error.a == 0) {
            if (data instanceof BooleanResult) {
                completionSource.setResult((BooleanResult) data);
                return;
            } else {
                // A zero error.a with a payload of another type still fails, as an internal error.
                error = l_2.ERROR_INTERNAL_ERROR.a();
            }
        }
        Log.e("BooleanTask", "task execute failed. error:" + error.a);
        completionSource.setException(error);
    }
}
