/*
 * Carries an ICallback binder through a Parcel. Reading turns the strong binder back into an
 * ICallback: the local object when the binder lives in this process, otherwise a Proxy around it,
 * or null when the parcel held no binder. Writing sends the stored callback's binder, first
 * creating a CallbackStub under the object's lock when none is set, so repeated writes send the
 * same binder.
 */
package ipc.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackParcel implements Parcelable {
    public static final Creator<CallbackParcel> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new CallbackParcel(parcel);
        }

        @Override
        public final Object[]  newArray(int size) {
            return new CallbackParcel[size];
        }
    };
    public ICallback callback;

    public CallbackParcel(Parcel in) {
        IBinder binder = in.readStrongBinder();
        int transactionId = ICallback.Stub.TRANSACTION_ON_EVENT;
        ICallback received;
        if (binder == null) {
            received = null;
        } else {
            // A binder from this process is used directly, a remote one goes through a proxy.
            IInterface local = binder.queryLocalInterface(ICallback.DESCRIPTOR);
            if (local != null && local instanceof ICallback) {
                received = (ICallback) local;
            } else {
                ICallback.Stub.Proxy proxy = new ICallback.Stub.Proxy();
                proxy.remote = binder;
                received = proxy;
            }
        }
        this.callback = received;
    }

    public void onEvent(int signum, Bundle bundle) {
    }

    @Override
    public final int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            parcel.writeStrongBinder(this.callback.asBinder());
        }
    }

    public final class CallbackStub extends ICallback.Stub {
        public CallbackStub() {
            // Attaching the descriptor lets queryLocalInterface in this process return the stub
            // itself.
            this.attachInterface(this, ICallback.DESCRIPTOR);
        }
    }
}
