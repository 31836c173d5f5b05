/*
 * Runs one upload attempt for a transport context. It first runs a critical section on the event
 * store. If a connected active network exists it uploads; otherwise a RetryTask, run inside the
 * guard, schedules attempt n+1. If the guard throws SynchronizationException, attempt n+1 is
 * scheduled directly instead.
 */
package scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import callbacks.IndexedCallback;

import eventstore.EventStoreApi;

import java.util.Objects;

import synchronization.SynchronizationException;
import synchronization.SynchronizationGuard;

import transport.TransportContext;
import transport.TransportContextValue;

public final class ConnectivityRunnable implements Runnable {
    public final AppInstanceInfo uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Runnable callback;

    public ConnectivityRunnable(AppInstanceInfo uploader, TransportContextValue transportContext, int attemptNumber, Runnable callback) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int attemptNumber = this.attemptNumber;
        TransportContext transportContext = this.transportContext;
        Runnable callback = this.callback;
        AppInstanceInfo uploader = this.uploader;
        SynchronizationGuard guard = uploader.guard;
        try {
            EventStoreApi eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // If this throws SynchronizationException, the network check and upload are both
            // skipped.
            guard.runCriticalSection(new IndexedCallback(2, eventStore));
            // A null NetworkInfo means no active network and is handled like a disconnected one.
            NetworkInfo networkInfo = ((ConnectivityManager)uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
                uploader.upload(transportContext, attemptNumber);
            }
            else {
                guard.runCriticalSection(new RetryTask(uploader, transportContext, attemptNumber));
            }
        }
        catch(SynchronizationException exception) {
            // For example, attempt 2 hitting a guard failure schedules attempt 3.
            uploader.workScheduler.schedule(transportContext, attemptNumber + 1);
        }
        finally {
            // The callback runs on every path, including when another exception propagates out.
            callback.run();
        }
    }
}
