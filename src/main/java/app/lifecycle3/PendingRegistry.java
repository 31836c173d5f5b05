/*
 * Tracks pending results and completion sources in weak-keyed maps, each entry tagged with a
 * Boolean, and fails them in bulk with one status. An entry drops out once its key is otherwise
 * unreachable, so the registry does not keep pending work alive.
 */
package app.lifecycle3;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.StatusException;
import tasks.CompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingRegistry {
    public final Map pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map pendingCallbacks = Collections.synchronizedMap(new WeakHashMap());

    // Fails pending results and tasks with the status; unless includeAll is set, only entries flagged true are affected.
    public final void failPending(boolean includeAll, Status status) {
        Map pendingResultsCopy;
        Map pendingCallbacksCopy;

        // Each map is copied under its own lock and the copies are used afterwards, so completion
        // code that adds or removes entries cannot disturb the iteration.
        synchronized(pendingResults) {
            pendingResultsCopy = new HashMap(pendingResults);
        }

        synchronized(pendingCallbacks) {
            pendingCallbacksCopy = new HashMap(pendingCallbacks);
        }

        for (Object entrySet : pendingResultsCopy.entrySet()) {
            // Example: includeAll false with {r1: true, r2: false} affects r1 only. Flags must be
            // non-null, since a null value throws on unboxing.
            if (!includeAll && !(Boolean) ((Map.Entry) entrySet).getValue()) {
                continue;
            }
            ((BasePendingResult) ((Map.Entry) entrySet).getKey()).b(status);
        }
        for (Map.Entry entrykey : (Set<Map.Entry>) pendingCallbacksCopy.entrySet()) {
            if (includeAll || (Boolean) entrykey.getValue()) {
                ((CompletionSource) entrykey.getKey()).fail(new StatusException(status));
            }
        }
    }
}
