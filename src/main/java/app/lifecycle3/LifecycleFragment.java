/*
 * Platform fragment that records its lifecycle stage in state and relays the create, start,
 * resume, stop and activity-result events to the LifecycleCallback values of a synchronized map
 * keyed by string. Each event reaches the callbacks after the superclass handler has run, in the
 * map's iteration order. Saving state nests each callback's own bundle under its key, and creation
 * reads it back the same way. The bundle from creation is kept so that TaskRunnable mode 0 can
 * replay the stages reached so far to a callback.
 */
package app.lifecycle3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import collection.CompactMap;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/*
 Platform fragment that forwards its lifecycle events to the registered callbacks.
*/
public final class LifecycleFragment extends Fragment implements FragmentHost {
    static {
        new WeakHashMap();
    }

    /**
     * Keys are strings that also name each callback's sub-bundle in the saved state; values are
     * LifecycleCallback instances.
     */
    public final Map callbacks = Collections.synchronizedMap(new CompactMap());

    // 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed
    public int state = 0;
    /**
     * Bundle given to onCreate, null on a fresh start; kept so a callback replayed after creation
     * can still read its own sub-bundle.
     */
    public Bundle savedState;

    @Override
    public final Activity f() {
        return ((Fragment) this).getActivity();
    }

    @Override
    public final void dump(final String s, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        super.dump(s, fileDescriptor, printWriter, array);
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code, result code and intent go unchanged to every callback, with no filtering
        // by request code.
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // Set before the callbacks run, so replay in TaskRunnable, which reads state, already
        // treats the fragment as created.
        this.state = 1;
        this.savedState = savedState;
        // Each callback gets only the sub-bundle stored under its own key; with no saved state, or
        // no entry for that key, getBundle yields null.
        for (final Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate((savedState != null) ? savedState.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null bundle skips saving. Otherwise each callback fills a fresh Bundle that is nested
        // under its key, so key "k" is read back on recreation through getBundle("k").
        if (bundle != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                final Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        for (final LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onStop();
        }
    }
}
