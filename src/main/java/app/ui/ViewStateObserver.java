/*
 * Forwards host lifecycle events: the value of event.j() is stored on the EntryHost and, when the
 * host has a root, copied to every entry before that entry's updateState runs.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ViewStateObserver implements LifecycleEventObserver {
    public final EntryHost host;

    public ViewStateObserver(EntryHost host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        EntryHost host = this.host;
        host.hostLifecycleState = event.j();
        // Without a root, the entries are left untouched.
        if (host.root == null) return;
        for (Entry item : host.entries) {
            item.hostLifecycleState = event.j();
            item.updateState();
        }
    }
}
