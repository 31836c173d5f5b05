/*
 * Shares service connections by key. It keeps one ConnectionState per ConnectionKey in
 * connections, and every read or change of that map happens while synchronized on the map itself.
 * bind either creates and connects a new state or attaches one more listener to an existing state.
 * Cleanup and timeouts arrive later as handler messages, which ServiceConnectionCallback handles
 * under the same lock.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import app.connection.ConnectionTracker;
import app.handler.CallbackHandler;

public final class ConnectionSupervisor extends ConnectionManager {
    public final Context appContext;
    public volatile CallbackHandler handler;
    public final ConnectionTracker connectionTracker = ConnectionTracker.getInstance();
    public final long connectTimeoutMs = 5000;
    /**
     * 300000 ms is five minutes; connectTimeoutMs above is five seconds.
     */
    public final long disconnectDelayMs = 300000;
    /**
     * Starts as null, so a bind that passes no executor of its own hands null on to connect unless
     * this field has been set.
     */
    public volatile Executor executor = null;
    public final HashMap connections = new HashMap();

    public ConnectionSupervisor(Context context, Looper looper) {
        ServiceConnectionCallback serviceConnectionCallback = new ServiceConnectionCallback(this);
        this.appContext = context.getApplicationContext();
        // The handler runs on the given looper, and its callback holds a reference back to this
        // supervisor.
        CallbackHandler callbackHandler = new CallbackHandler(looper, serviceConnectionCallback);
        Looper.getMainLooper();
        this.handler = callbackHandler;
    }

    @Override // app.signin.ConnectionManager
    public final boolean bind(ConnectionKey connectionKey, ServiceConnectionListener serviceConnectionListener, String clientName, Executor executor) {
        boolean bound;
        synchronized (this.connections) {
            ConnectionState connectionState = (ConnectionState) this.connections.get(connectionKey);
            if (executor == null) {
                executor = this.executor;
            }
            // For a new key, the listener is registered and connect is called before the state
            // enters the map; the held lock keeps other binders from seeing it half set up.
            if (connectionState == null) {
                connectionState = new ConnectionState(this, connectionKey);
                connectionState.listeners.put(serviceConnectionListener, serviceConnectionListener);
                connectionState.connect(clientName, executor);
                this.connections.put(connectionKey, connectionState);
            } else {
                // Cancels any pending message 0 for this key, so an entry about to be dropped for
                // having no listeners survives the rebind.
                this.handler.removeMessages(0, connectionKey);
                // Binding the same listener twice to one key throws rather than adding it again.
                if (connectionState.listeners.containsKey(serviceConnectionListener)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(connectionKey.toString()));
                }
                connectionState.listeners.put(serviceConnectionListener, serviceConnectionListener);
                int state = connectionState.state;
                // State 1: the new listener is told at once with the stored component name and
                // binder, while the lock is still held. State 2: connect is called again. Any
                // other state only records the listener.
                if (state == 1) {
                    serviceConnectionListener.onServiceConnected(connectionState.componentName, connectionState.binder);
                } else if (state == 2) {
                    connectionState.connect(clientName, executor);
                }
            }
            // The result is the state's bound flag after these steps, read inside the lock.
            bound = connectionState.bound;
        }
        return bound;
    }
}
