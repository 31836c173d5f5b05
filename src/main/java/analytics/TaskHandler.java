/*
 * Bundles several unrelated callbacks into one class. The kind code, together with the target and
 * argument captured at construction, picks what each interface method does. Each method casts
 * target and argument to the types its branch expects, so a handler built with a mismatched kind
 * and objects fails with a ClassCastException only when it is invoked. The branches cover a
 * purchases update, loading a batch of stored events with their metadata, appending and persisting
 * an impression, a rate-limit liveness test, recording a fetch outcome, two uploader store calls,
 * and dismiss logging plus cached-value updates.
 */
package analytics;

import android.database.sqlite.SQLiteDatabase;

import billingsupport.PurchasesCallback;

import callbacks.IndexedCallback;

import campaignmodel.InAppMessage;
import campaignmodel.RateLimit;

import campaignprotos.ImpressionListProto;
import campaignprotos.ImpressionProto;

import com.android.billingclient.api.BillingResult;
import com.google.protobuf.GeneratedMessageLite;

import completables.ObservedWriteOperation;
import completables.WriteOperation;

import dispatch.ListenerTask;

import eventpriority.Priority;

import eventstore.EventStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import eventstore.StoredEventImpl;

import inappanalytics.DisplayCallbacks;

import inappmessaging.DisplayHandler;
import inappmessaging.FeatureFlags;
import inappmessaging.ImpressionStore;
import inappmessaging.LimitCounter;
import inappmessaging.LimitCounters;
import inappmessaging.ListenerRegistry;
import inappmessaging.MeasurementService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlinsupport.ArgChecks;
import kotlinsupport.ValueHolder;

import remoteerrors.FetchRejectedException;

import rx.OptionalResult;

import rxfunctions.ActionCallback;
import rxfunctions.Condition;
import rxfunctions.MapFunction;

import rxinternal.Callbacks;

import scheduling.AppInstanceInfo;
import scheduling.CampaignTaskHandler;

import synchronization.SynchronizationGuard;

import tasks.ContinuationFunction;
import tasks.Task;
import tasks.TaskCompletionSource2;

import transport.EventRecord;
import transport.TransportContext;

/**
 * Implementing all these interfaces lets one allocation stand in for whichever callback a caller
 * needs; only the invoked method matters, and kind then picks the branch inside it.
 */
public final class TaskHandler implements PurchasesCallback, SynchronizationGuard.CriticalSection, EventStore.StoreFunction, ActionCallback, MapFunction, Condition, ContinuationFunction {
    // Selects which bound operation this instance performs.
    public final int kind;
    /**
     * What the selected operation acts on, such as a store, service, uploader or holder; its
     * expected type depends on kind and on which method is called.
     */
    public final Object target;
    /**
     * Extra value bound at construction, such as a context, impression, rate limit or list, used
     * alongside the runtime input.
     */
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, so callers must not pass kind first.
     */
    public TaskHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        ValueHolder inAppPurchases = (ValueHolder) this.target;
        ValueHolder subPurchases = (ValueHolder) this.argument;
        ArgChecks.checkNotNull("$inAppPurchases", inAppPurchases);
        ArgChecks.checkNotNull("$subPurchases", subPurchases);
        ArgChecks.checkNotNull("billingResult", billingResult);
        ArgChecks.checkNotNull("purchases", purchases);
        // The in-app slot is replaced with the new list only when billingResult.a is 0. That list
        // is then passed to PurchaseManager.onPurchasesUpdated together with the list currently
        // held in the subscription slot. For any other value both slots keep their old contents
        // and nothing is forwarded.
        if(billingResult.a == 0) {
            inAppPurchases.element = purchases;
            PurchaseManager.onPurchasesUpdated((List) subPurchases.element, (List) purchases);
        }
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 3: {
                // Loads a batch of events for the context, topped up from other priorities, and attaches their stored metadata.
                EventStore eventStore = (EventStore) target;
                TransportContext context = (TransportContext) argument;
                SQLiteDatabase database = (SQLiteDatabase) input;
                StoreConfig config = eventStore.config;
                // The first load asks for the full batch size at the context's own priority.
                ArrayList events = eventStore.loadEvents(database, context, config.getLoadBatchSize());
                Priority[] priorities = Priority.values();
                int index = 0;
                // Other priorities are tried in enum declaration order, each asked only for the
                // slots still free. For example, batch size 100 with 70 loaded requests 30 from
                // the next priority, and the loop stops once 100 are held.
                for(Priority priority : priorities) {
                    if(priority != context.getPriority()) {
                        int remaining = config.getLoadBatchSize() - events.size();
                        if(remaining <= 0) {
                            break;
                        }
                        events.addAll(eventStore.loadEvents(database, context.withPriority(priority), remaining));
                    }
                }
                HashMap metadataByEvent = new HashMap<>();
                // Ids are joined with commas and no trailing comma; events 4, 9 and 12 give
                // "event_id IN (4,9,12)".
                StringBuilder selection = new StringBuilder("event_id IN (");
                for(; index < events.size(); index++) {
                    selection.append(((StoredEvent) events.get(index)).getId());
                    if(index < events.size() - 1) {
                        selection.append(',');
                    }
                }
                StringBuilder closedSelection = selection.append(')');
                // IndexedCallback kind 6 fills metadataByEvent from the cursor rows. The loop
                // below reads it as a map from event id to a set of Metadata.
                EventStore.withCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                        closedSelection.toString(), null, null, null, null), new IndexedCallback(6, metadataByEvent));
                // A ListIterator lets each event be replaced in place, so the list keeps its load
                // order.
                ListIterator iterator = events.listIterator();
                while(iterator.hasNext()) {
                    StoredEvent storedEvent = (StoredEvent) iterator.next();
                    // Events with no metadata rows stay exactly as loaded.
                    if(!metadataByEvent.containsKey(storedEvent.getId())) {
                        continue;
                    }
                    EventRecord.Builder builder = storedEvent.getEvent().toBuilder();
                    for(EventStore.Metadata metadata : (Set<EventStore.Metadata>) metadataByEvent.get(storedEvent.getId())) {
                        builder.addMetadata(metadata.name, metadata.value);
                    }
                    long id = storedEvent.getId();
                    TransportContext eventContext = storedEvent.getContext();
                    EventRecord event = builder.build();
                    // The replacement keeps the original id and context; only the event record
                    // gains the metadata entries.
                    iterator.set(new StoredEventImpl(id, eventContext, event));
                }
                return events;
            }
            default: {
                // Builds a new list holding the input impressions plus the bound one and hands it
                // to storage.write. CampaignTaskHandler kind 3 is attached to the write; its run()
                // default branch sets the store's cached list to that same updated list.
                ImpressionStore impressionStore = (ImpressionStore) target;
                ImpressionProto impression = (ImpressionProto) argument;
                ImpressionListProto impressions = (ImpressionListProto) input;
                ImpressionListProto emptyImpressions = ImpressionStore.EMPTY;
                impressionStore.getClass();
                GeneratedMessageLite.Builder builder = ImpressionListProto.newBuilder(impressions);
                builder.u();
                ImpressionListProto.addImpression(impression, (ImpressionListProto) builder.m);
                ImpressionListProto updated = (ImpressionListProto) builder.s();
                WriteOperation write = impressionStore.storage.write(updated);
                CampaignTaskHandler onWritten = new CampaignTaskHandler(impressionStore, 3, updated);
                Callbacks.NoOp noOp = Callbacks.NO_OP;
                return new ObservedWriteOperation(write, noOp, onWritten);
            }
        }
    }

    @Override
    public final boolean test(Object input) {
        MeasurementService service = (MeasurementService) this.target;
        RateLimit limit = (RateLimit) this.argument;
        LimitCounter counter = (LimitCounter) input;
        LimitCounters emptyCounters = MeasurementService.EMPTY;
        return !(service.clock.now() - counter.getStartTime() > limit.getTimeToLive());
    }

    @Override
    public final Object onComplete(Task task) {
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.target;
        Date fetchTime = (Date) this.argument;
        int[] backoffDurations = com.google.firebase.remoteconfig.internal.c_2.j;
        fetchHandler.getClass();
        // On success, last_fetch_status is written as -1 and last_fetch_time_in_millis as the
        // bound Date's milliseconds. Both are written in one edit while holding the lock on
        // metadataClient.b.
        if(task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.d_2 metadataClient = fetchHandler.g;
            synchronized(metadataClient.b) {
                metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        }
        else {
            // A failed task with no exception records nothing. A FetchRejectedException and any
            // other exception lead to different calls on fetchHandler.g.
            Exception exception = task.getException();
            if(exception != null) {
                if(exception instanceof FetchRejectedException) {
                    fetchHandler.g.g();
                }
                else {
                    fetchHandler.g.f();
                }
            }
        }
        return task;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 1: {
                AppInstanceInfo uploader = (AppInstanceInfo) target;
                TransportContext context = (TransportContext) argument;
                return uploader.eventStore.hasPendingEventsFor(context);
            }
            default: {
                AppInstanceInfo uploader = (AppInstanceInfo) target;
                Iterable events = (Iterable) argument;
                uploader.eventStore.recordSuccess(events);
                return null;
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 4: {
                DisplayHandler displayHandler = (DisplayHandler) target;
                DisplayCallbacks.DismissType dismissType = (DisplayCallbacks.DismissType) argument;
                FeatureFlags metricsLogger = displayHandler.metricsLogger;
                metricsLogger.getClass();
                InAppMessage message = displayHandler.message;
                // Test messages skip the id-based DismissListener and the direct fiam_dismiss log.
                // Non-test messages get both: the listener runs on the logger's executor once the
                // id task succeeds, while the log call happens immediately.
                if(!message.metadata.testMessage) {
                    TaskCompletionSource2 idTask = metricsLogger.idSource.getId();
                    DismissListener dismissListener = new DismissListener(metricsLogger, message, dismissType);
                    idTask.addOnSuccessListener(metricsLogger.executor, dismissListener);
                    metricsLogger.logEvent(message, "fiam_dismiss", false);
                }
                ListenerRegistry registry = metricsLogger.listeners;
                // Dismiss listeners are notified for every message, test or not, each through its
                // own ListenerTask kind 7 on the registry's executor.
                for(ListenerRegistry.DismissEntry entry : (Collection<ListenerRegistry.DismissEntry>) registry.dismissListeners.values()) {
                    entry.getClass();
                    ListenerTask task = new ListenerTask(entry, 7, message);
                    registry.executor.execute(task);
                }
                return;
            }
            case 6: {
                // Replaces the store's cached impression list, the same effect as
                // CampaignTaskHandler's default run branch.
                ImpressionStore impressionStore = (ImpressionStore) target;
                ImpressionListProto impressions = (ImpressionListProto) argument;
                ImpressionListProto emptyImpressions = ImpressionStore.EMPTY;
                impressionStore.getClass();
                impressionStore.cached = OptionalResult.of(impressions);
                return;
            }
            default: {
                // Replaces the service's cached counters with the bound LimitCounters.
                MeasurementService service = (MeasurementService) target;
                LimitCounters counters = (LimitCounters) argument;
                LimitCounters emptyCounters = MeasurementService.EMPTY;
                service.getClass();
                service.cached = OptionalResult.of(counters);
                return;
            }
        }
    }
}
