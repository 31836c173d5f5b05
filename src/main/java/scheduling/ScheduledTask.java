/*
 * Holds three objects and a long whose meaning depends on the method called. schedule reads them
 * as executor, callable, time unit and delay. accept reads them as origin, name, payload and
 * timestamp for an event connector. call reads them as uploader, events, context and backoff.
 */
package scheduling;

import connector.EventConnector;

import deferred.DeferredValue;
import deferred.ValueProvider;

import eventstore.EventStoreApi;

import executors.DelegatingFuture;
import executors.DelegatingScheduledExecutor;
import executors.ScheduledCallable;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import reports.ReportPayload;

import synchronization.SynchronizationGuard;

import transport.TransportContext;

public final class ScheduledTask implements SynchronizationGuard.CriticalSection, DelegatingFuture.Scheduler, DeferredValue.Handler {
    public final Object first;
    public final Object second;
    public final long value;
    public final Object third;

    /**
     * Stores in the order first, second, value, third. The other constructor takes the long last
     * and maps uploader, events and context to first, second and third.
     */
    public ScheduledTask(Object first, Object second, long value, Object third) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.third = third;
    }

    @Override
    public final ScheduledFuture schedule(DelegatingFuture.Completer completer) {
        DelegatingScheduledExecutor executor = (DelegatingScheduledExecutor) this.first;
        Callable callable = (Callable) this.second;
        TimeUnit unit = (TimeUnit) this.third;
        executor.getClass();
        ScheduledCallable task = new ScheduledCallable(executor, callable, completer);
        // The callable is wrapped with the executor and completer; the returned future comes from
        // the inner scheduled executor, delayed by value in the given unit.
        return executor.scheduledExecutor.schedule(task, this.value, unit);
    }

    @Override
    public final void accept(ValueProvider provider) {
        String origin = (String) this.first;
        String name = (String) this.second;
        long timestamp = this.value;
        ReportPayload payload = (ReportPayload) this.third;
        ((EventConnector) provider.get()).record(origin, name, timestamp, payload);
    }

    @Override
    public final Object call() {
        AppInstanceInfo uploader = (AppInstanceInfo) this.first;
        Iterable events = (Iterable) this.second;
        TransportContext context = (TransportContext) this.third;
        EventStoreApi eventStore = uploader.eventStore;
        eventStore.recordFailure(events);
        // Failure is recorded first, then the next call time is set to now plus the backoff. For
        // example, now 10000 and backoff 30000 record 40000.
        eventStore.recordNextCallTime(uploader.clock.now() + this.value, context);
        return null;
    }

    public ScheduledTask(AppInstanceInfo uploader, Iterable events, TransportContext context, long backoff) {
        this.first = uploader;
        this.second = events;
        this.third = context;
        this.value = backoff;
    }
}
