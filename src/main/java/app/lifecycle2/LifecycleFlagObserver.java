/*
 * Mirrors whether a lifecycle is started into the f flag of the held savedStateOwner. ON_START
 * sets the flag true and ON_STOP sets it false; every other event leaves it unchanged.
 */
package app.lifecycle2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import runtime.ArgChecks;

public final class LifecycleFlagObserver implements LifecycleEventObserver {
    public final androidx.savedstate.a_2 savedStateOwner;

    public LifecycleFlagObserver(androidx.savedstate.a_2 savedStateOwner) {
        this.savedStateOwner = savedStateOwner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Checked on every event, so a null owner fails at the first lifecycle callback rather
        // than at construction.
        ArgChecks.checkNotNull("this$0", savedStateOwner);
        if (event == Lifecycle.Event.ON_START) {
            savedStateOwner.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateOwner.f = false;
        }
    }
}
