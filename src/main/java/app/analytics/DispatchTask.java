/*
 * Runnable that carries a session update to an EventScheduler. It prepares the session, schedules
 * an upload when the SESSION_SCOPED flag is off, updates the session with the end time and enabled
 * flag, and then records it against the target session. All inputs are fixed at construction, so
 * the task can be queued and run later without further state.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.o9_2;

public final class DispatchTask implements Runnable
{
    public final AppSession session;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final AppSession target;
    public final EventScheduler service;

    public DispatchTask(final EventScheduler service, final AppSession session, final long startTime, final long endTime, final boolean enabled, final AppSession target) {
        this.session = session;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.target = target;
        this.service = service;
    }

    @Override
    public final void run() {
        final EventScheduler service = this.service;
        final AppSession session = this.session;
        service.prepareSession(session);
        o9_2.a();
        // Passing null checks the flag without naming a specific app; the upload, using startTime,
        // is scheduled only when the flag is off.
        if (!service.container.config.isEnabled(null, FeatureFlags.SESSION_SCOPED)) {
            service.scheduleUpload(false, this.startTime);
        }
        EventScheduler.updateSession(this.service, this.session, this.endTime, true, this.enabled);
        EventScheduler.recordSession(service, session, this.target);
    }
}
