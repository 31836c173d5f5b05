/*
 * Support-library fragment that keeps the same state field and string-keyed callback map as
 * LifecycleFragment and relays events to the callbacks. A stores the bundle, sets state 1 and
 * calls onCreate on each callback. L, J and M set states 2, 3 and 4 and call onStart, onResume and
 * onStop. w forwards activity results, and K nests each callback's saved bundle under its key.
 * MultiTask mode 0 reads state and savedState to replay the stages reached so far to a callback.
 */
package app.lifecycle3;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.o_2;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import collection.CompactMap;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/*
 Support-library fragment that forwards its lifecycle events to the registered callbacks.
*/
public final class LifecycleSupportFragment extends o_2 implements FragmentHost {
    /**
     * Keys are strings naming each callback's sub-bundle in the saved state; values are
     * LifecycleCallback instances.
     */
    public final Map callbacks = Collections.synchronizedMap(new CompactMap());

    static {
        new WeakHashMap();
    }

    // 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed
    public int state = 0;
    /**
     * Bundle received by A, kept so that MultiTask mode 0 can hand a callback its sub-bundle after
     * creation.
     */
    public Bundle savedState;

    @Override
    public final void h(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {
        super.h(prefix, fileDescriptor, writer, args);
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            ((LifecycleCallback)((Object)iterator.next())).getClass();
        }

    }

    @Override
    public final void w(int requestCode, int resultCode, Intent intent) {
        // Request code, result code and intent reach every callback unchanged.
        super.w(requestCode, resultCode, intent);
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = ((LifecycleCallback)((Object)iterator.next()));
            callback.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public final void A(Bundle bundle) {
        super.A(bundle);
        // Set before the callbacks are told, so a replay reading state sees the fragment as
        // created.
        this.state = 1;
        this.savedState = bundle;
        Iterator iterator = this.callbacks.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Bundle callbackState;
            // A null bundle gives every callback null; otherwise each gets the sub-bundle under
            // its key, or null when that key is absent.
            if (bundle != null) {
                callbackState = bundle.getBundle((String)entry.getKey());
            } else {
                callbackState = null;
            }

            ((LifecycleCallback)((Object)entry.getValue())).onCreate(callbackState);
        }

    }

    @Override
    public final void C() {
        this.P = true;
        this.state = 5;
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            ((LifecycleCallback)((Object)iterator.next())).getClass();
        }

    }

    @Override
    public final void J() {
        this.P = true;
        this.state = 3;
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = ((LifecycleCallback)((Object)iterator.next()));
            callback.onResume();
        }

    }

    @Override
    public final void K(Bundle bundle) {
        // bundle must be non-null whenever a callback is registered, because putBundle is called
        // on it directly; each callback fills a fresh Bundle that is nested under its key.
        Iterator iterator = this.callbacks.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Bundle callbackState = new Bundle();
            ((LifecycleCallback)((Object)entry.getValue())).onSaveInstanceState(callbackState);
            bundle.putBundle((String)entry.getKey(), callbackState);
        }

    }

    @Override
    public final void L() {
        this.P = true;
        this.state = 2;
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = ((LifecycleCallback)((Object)iterator.next()));
            callback.onStart();
        }

    }

    @Override
    public final void M() {
        this.P = true;
        this.state = 4;
        Iterator iterator = this.callbacks.values().iterator();

        while(iterator.hasNext()) {
            LifecycleCallback callback = ((LifecycleCallback)((Object)iterator.next()));
            callback.onStop();
        }

    }
}
