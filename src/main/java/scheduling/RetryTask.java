/*
 * Critical section that schedules the next upload attempt, the bound number plus one, for its
 * context and returns null; ConnectivityRunnable runs it when no connected network exists.
 */
package scheduling;

import synchronization.SynchronizationGuard;

import transport.TransportContext;

public final class RetryTask implements SynchronizationGuard.CriticalSection {
    public final AppInstanceInfo uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;

    public RetryTask(AppInstanceInfo uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final Object call() {
        int nextAttempt = this.attemptNumber + 1;
        this.uploader.workScheduler.schedule(this.transportContext, nextAttempt);
        return null;
    }
}
