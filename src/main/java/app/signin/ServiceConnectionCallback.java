/*
 * Runs on the supervisor's handler and acts on entries in its connections map, taking the same
 * lock as bind so the two never interleave.
 */
package app.signin;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ServiceConnectionCallback implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public ServiceConnectionCallback(ConnectionSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    // Message 0 drops a connection that has no listeners left; message 1 handles a connection timeout.
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int what = message.what;
        // Returning false for other codes leaves the message to the Handler's own handleMessage.
        if (what != 0) {
            if (what != 1) {
                return false;
            }
            synchronized (this.supervisor.connections) {
                ConnectionKey connectionKey = (ConnectionKey) message.obj;
                ConnectionState connectionState = (ConnectionState) this.supervisor.connections.get(connectionKey);
                // Acts only if the entry still exists and is still in state 3; otherwise the
                // timeout is stale and is ignored.
                if (connectionState != null && connectionState.state == 3) {
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + String.valueOf(connectionKey), new Exception());
                    ComponentName componentName = connectionState.componentName;
                    if (componentName == null) {
                        connectionKey.getClass();
                        componentName = null;
                    }
                    // Falls back to a ComponentName made from the key's package and the class name
                    // "unknown"; a null package fails the precondition check.
                    if (componentName == null) {
                        String packageName = connectionKey.packageName;
                        Preconditions.checkNotNull(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    // The timed-out entry is then treated as if its service had disconnected.
                    connectionState.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        synchronized (this.supervisor.connections) {
            ConnectionKey connectionKey = (ConnectionKey) message.obj;
            ConnectionState connectionState = (ConnectionState) this.supervisor.connections.get(connectionKey);
            // The entry is dropped only if no listener remains, so a listener added after the
            // message was queued keeps it alive.
            if (connectionState != null && connectionState.listeners.isEmpty()) {
                if (connectionState.bound) {
                    ConnectionKey stateKey = connectionState.key;
                    // Cancels this key's pending timeout, unbinds through the tracker, then marks
                    // the entry unbound in state 2, the state in which bind would reconnect.
                    connectionState.supervisor.handler.removeMessages(1, stateKey);
                    ConnectionSupervisor connectionSupervisor = connectionState.supervisor;
                    connectionSupervisor.connectionTracker.unbindService(connectionSupervisor.appContext, connectionState);
                    connectionState.bound = false;
                    connectionState.state = 2;
                }
                // Removed from the map whether or not it was bound.
                this.supervisor.connections.remove(connectionKey);
            }
        }
        return true;
    }
}
