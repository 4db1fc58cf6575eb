/*
 * Declares a one-method binder interface and a client proxy for it. The proxy writes the call's
 * string, its two bundles and the callback binder into a Parcel and sends them to the remote
 * binder as transaction code 1. It blocks until the reply arrives and rethrows any exception the
 * remote side wrote.
 */
package app.push.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushInvokeInterface extends IInterface {
    void invoke(com.hihonor.push.sdk.b_2 callArgs, PushCallback callback) throws RemoteException;

    abstract class PushInvokeStub extends Binder implements PushInvokeInterface {
        public static final int TRANSACTION_invoke;

        public static class PushInvokeProxy implements PushInvokeInterface {
            public IBinder remote;

            public PushInvokeProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void invoke(com.hihonor.push.sdk.b_2 callArgs, PushCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.push.framework.aidl.IPushInvoke");
                    // The leading 1 marks that argument fields follow; callArgs must be non-null,
                    // since its fields are read directly.
                    _data.writeInt(1);
                    _data.writeString(callArgs.a);
                    _data.writeBundle(callArgs.b);
                    _data.writeBundle(callArgs.c);
                    // A non-null callback must be a PushCallback.TaskBase, because it is cast
                    // before it is written as a binder.
                    _data.writeStrongBinder(callback != null ? (PushCallback.TaskBase) callback : null);
                    if (!remote.transact(1, _data, _reply, 0)) {
                        // the value read here is not used
                        int defaultImpl = PushInvokeStub.TRANSACTION_invoke;
                    }
                    _reply.readException();
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        static {
            TRANSACTION_invoke = 0;
        }
    }
}
