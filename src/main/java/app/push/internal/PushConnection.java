/*
 * Manages one binding to the push service: it stores the current invoker, watches that invoker's
 * binder for death, and unbinds the service connection from the SDK context. A dead binder or a
 * reported failure clears the invoker, sets the state to 1 and passes the result code to the
 * callback as a TaskDispatcher.ConnectionHandler.
 */
package app.push.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class PushConnection implements PushMarker, IBinder.DeathRecipient {
    public final AtomicInteger state = new AtomicInteger(0);
    public PushMarker.Marker callback;
    public NetworkUtils serviceConnection;
    public PushInvokeInterface invoker;

    public PushConnection(PushMarker.Marker callback) {
        this.callback = callback;
    }

    public void unbind() {
        Log.i("PushConnectionClient", "enter unbind");
        if (serviceConnection != null) {
            try {
                Log.i("AIDLSrvConnection", "trying to unbind service.");
                Context context = PushSdk.instance.getContext();
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                Log.e("AIDLSrvConnection", "on unBind service exception:" + e.getMessage());
            }

            // Cleared even when unbindService throws, so a second unbind call does nothing.
            serviceConnection = null;
        }
    }

    public final void notifyFailed(int result) {
        Log.i("PushConnectionClient", "notifyFailed result: " + result);
        setInvoker(null);
        state.set(1);
        if (callback != null) {
            ((TaskDispatcher.ConnectionHandler) callback).onFailed(result);
        }
    }

    @Override
    public void binderDied() {
        Log.i("PushConnectionClient", "binder died.");
        setInvoker(null);
        // The invoker is already cleared here, so the setInvoker(null) inside notifyFailed finds
        // nothing to unlink.
        notifyFailed(8002002);
    }

    public final synchronized void setInvoker(PushInvokeInterface invoker) {
        // Unlinks the old binder first, so a replaced invoker's death no longer reaches this
        // connection.
        if (this.invoker != null) {
            this.invoker.asBinder().unlinkToDeath(this, 0);
        }

        if (invoker != null) {
            IBinder binder = invoker.asBinder();
            try {
                // If linking throws, the failure is only logged and the invoker is still stored,
                // with no death notice.
                binder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                Log.e("PushConnectionClient", "link to death fail.");
            }
        }

        this.invoker = invoker;
    }
}
