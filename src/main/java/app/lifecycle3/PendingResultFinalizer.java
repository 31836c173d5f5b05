/*
 * When the collector finalizes this object, it passes the wrapped pending result's d field to
 * BasePendingResult.f and then runs the inherited finalizer.
 */
package app.lifecycle3;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFinalizer {
    public final BasePendingResult pendingResult;

    public PendingResultFinalizer(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.f(this.pendingResult.d);
        super.finalize();
    }
}
