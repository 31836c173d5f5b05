/*
 * Fans each lifecycle call (start, stop, destroy) out to every observer in a weakly held set.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.observer.LifecycleObserver;
import app.util.CollectionUtils;

public final class LifecycleDispatcher implements Lifecycle {

    // Observers are held weakly so they can be collected once no longer used.
    public final Set<LifecycleObserver<?>> listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override // app.lifecycle.Lifecycle
    public final void onStart() {
        // The loop walks the result of CollectionUtils.snapshot rather than the live set. Walking
        // the WeakHashMap-backed set directly would fail fast if a callback added or removed an
        // observer.
        for (LifecycleObserver lifecycleObserver : CollectionUtils.snapshot(this.listeners)) {
            lifecycleObserver.onStart();
        }
    }

    @Override // app.lifecycle.Lifecycle
    public final void onStop() {
        for (LifecycleObserver lifecycleObserver : CollectionUtils.snapshot(this.listeners)) {
            lifecycleObserver.onStop();
        }
    }

    @Override // app.lifecycle.Lifecycle
    public final void onDestroy() {
        for (LifecycleObserver lifecycleObserver : CollectionUtils.snapshot(this.listeners)) {
            lifecycleObserver.onDestroy();
        }
    }
}
