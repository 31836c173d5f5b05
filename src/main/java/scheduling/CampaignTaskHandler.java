/*
 * Another kind-dispatched handler: target and argument are bound at construction, and each method
 * casts them for the branch kind selects. apply either assembles the campaign fetch pipeline or
 * returns counters with one rate-limit counter incremented. accept sends an impression event once
 * an id string arrives. onComplete either clears a pending request or passes the task to a fetch
 * handler. call loads an upload batch, and run stores a response, reports a message action, or
 * caches an impression list.
 */
package scheduling;

import callbacks.IndexedCallback;

import campaignmodel.InAppMessage;
import campaignmodel.MessageAction;
import campaignmodel.RateLimit;

import campaignprotos.CampaignsResponseProto;
import campaignprotos.ImpressionListProto;

import com.google.protobuf.GeneratedMessageLite;

import executors.IndexedRunnable;

import handlers.TaskCallback;

import inappanalytics.CampaignEvent;
import inappanalytics.EventType;

import inappmessaging.BoundCallback;
import inappmessaging.BoundHandler;
import inappmessaging.CampaignStreamManager;
import inappmessaging.DisplayHandler;
import inappmessaging.FeatureFlags;
import inappmessaging.ImpressionStore;
import inappmessaging.LimitCounter;
import inappmessaging.LimitCounters;
import inappmessaging.ListenerRegistry;
import inappmessaging.MeasurementService;
import inappmessaging.ResponseCache;
import inappmessaging.ResponseCallbacks;
import inappmessaging.ResponseHolder;
import inappmessaging.ResponseObserver;
import inappmessaging.StreamCallbacks;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import logging.CloseableUtils;

import requests.PendingRequests;

import rx.OptionalResult;

import rxfunctions.ActionCallback;
import rxfunctions.MapFunction;

import rxinternal.Callbacks;

import rxoperators.EmptyResult;
import rxoperators.FallbackResult;
import rxoperators.FilteredResult;
import rxoperators.FlatMappedResult;
import rxoperators.JustResult;
import rxoperators.PeekedResult;

import synchronization.SynchronizationGuard;

import tasks.ContinuationFunction;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskCompletionSource2;

import transport.TransportContext;

/**
 * Like TaskHandler, one instance serves whichever interface a caller uses; kind decides the branch
 * in apply, onComplete and run, while accept and call ignore it.
 */
public final class CampaignTaskHandler implements SynchronizationGuard.CriticalSection, ActionCallback, MapFunction, SuccessListener, ContinuationFunction {
    // Selects which bound operation this instance performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public CampaignTaskHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 4: {
                CampaignStreamManager streamManager = (CampaignStreamManager) target;
                OptionalResult cachedResponse = (OptionalResult) argument;
                ImpressionListProto impressions = (ImpressionListProto) input;
                OptionalResult result;
                // With data collection disabled, no fetch is attempted. The result is a response
                // built fresh with its expiration millis set to 1.
                if(!streamManager.dataCollection.isEnabled()) {
                    CloseableUtils.logDebug("Automatic data collection is disabled, not attempting campaign fetch from service.");
                    GeneratedMessageLite.Builder builder = CampaignsResponseProto.newBuilder();
                    builder.u();
                    CampaignsResponseProto.setExpirationMillis((CampaignsResponseProto) builder.m, 1L);
                    result = OptionalResult.of((CampaignsResponseProto) builder.s());
                }
                else {
                    // Uses the cached response when it passes the filter, otherwise fetches from the service.
                    StreamCallbacks cacheFilter = new StreamCallbacks(18);
                    cachedResponse.getClass();
                    FilteredResult filtered = new FilteredResult<>(cachedResponse, cacheFilter);
                    TaskCallback fetchFromService = new TaskCallback(streamManager, 9, impressions);
                    FlatMappedResult fetched = new FlatMappedResult<>(filtered, fetchFromService);
                    GeneratedMessageLite.Builder fallbackBuilder = CampaignsResponseProto.newBuilder();
                    fallbackBuilder.u();
                    CampaignsResponseProto.setExpirationMillis((CampaignsResponseProto) fallbackBuilder.m, 1L);
                    JustResult fallback = OptionalResult.of((CampaignsResponseProto) fallbackBuilder.s());
                    // FallbackResult pairs the fetch step with a fallback response built exactly
                    // like the one in the disabled branch.
                    FallbackResult withFallback = new FallbackResult<>(fetched, fallback);
                    ResponseCallbacks responseCallback = new ResponseCallbacks(1);
                    Callbacks.NoOp noOp;
                    // Each PeekedResult wraps the one before it, putting one callback in the
                    // second slot and NO_OP in the third. Stacking fixes their order: response
                    // callback, stream manager, response cache, response observer. The last
                    // wrapper swaps slots, with NO_OP second and StreamCallbacks kind 3 third.
                    PeekedResult peeked = new PeekedResult<>(withFallback, responseCallback, noOp = Callbacks.NO_OP);
                    IndexedCallback streamCallback = new IndexedCallback(4, streamManager);
                    PeekedResult peekedStream = new PeekedResult<>(peeked, streamCallback, noOp);
                    ResponseCache responseCache = streamManager.responseCache;
                    // requireNonNull makes a missing cache or observer fail while the pipeline is
                    // built, not when it later runs.
                    Objects.requireNonNull(responseCache);
                    BoundHandler cacheHandler = new BoundHandler(1, responseCache);
                    PeekedResult peekedCache = new PeekedResult<>(peekedStream, cacheHandler, noOp);
                    ResponseObserver responseObserver = streamManager.responseObserver;
                    Objects.requireNonNull(responseObserver);
                    BoundCallback observerCallback = new BoundCallback(2, responseObserver);
                    PeekedResult peekedObserver = new PeekedResult<>(peekedCache, observerCallback, noOp);
                    StreamCallbacks errorCallback = new StreamCallbacks(3);
                    // resumeOnError substitutes EmptyResult.INSTANCE when the chain fails, so the
                    // caller receives that result in place of an error.
                    result = new PeekedResult<>(peekedObserver, noOp, errorCallback).resumeOnError(EmptyResult.INSTANCE);
                }
                return result;
            }
            default: {
                // Returns a new LimitCounters in which the limit's key maps to a copy of the input
                // counter with its value raised by one. For example, 4 becomes 5; the copy's other
                // fields come from the builder made from the input counter.
                LimitCounters counters = (LimitCounters) target;
                RateLimit limit = (RateLimit) argument;
                LimitCounter counter = (LimitCounter) input;
                LimitCounters emptyCounters = MeasurementService.EMPTY;
                GeneratedMessageLite.Builder counterBuilder = LimitCounter.newBuilder(counter);
                counterBuilder.u();
                LimitCounter.clearValue((LimitCounter) counterBuilder.m);
                // The count is read from the original input, not the builder, so the clearValue
                // just before cannot reset it to zero.
                long incremented = counter.getValue() + 1L;
                counterBuilder.u();
                LimitCounter.setValue((LimitCounter) counterBuilder.m, incremented);
                LimitCounter updatedCounter = (LimitCounter) counterBuilder.s();
                GeneratedMessageLite.Builder countersBuilder = LimitCounters.newBuilder(counters);
                String key = limit.getKey();
                // getClass() throws NullPointerException for a null key before the counters map is
                // touched.
                key.getClass();
                countersBuilder.u();
                // put replaces any counter already stored under this key, so each key holds
                // exactly one counter.
                LimitCounters.getMutableCounters((LimitCounters) countersBuilder.m).put(key, updatedCounter);
                return (LimitCounters) countersBuilder.s();
            }
        }
    }

    @Override
    public final void accept(Object result) {
        FeatureFlags metricsLogger = (FeatureFlags) this.target;
        InAppMessage message = (InAppMessage) this.argument;
        String installationId = (String) result;
        HashMap eventTypes = FeatureFlags.EVENT_TYPES;
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        GeneratedMessageLite.Builder builder = metricsLogger.createEvent(message, installationId);
        builder.u();
        CampaignEvent.setEventType((CampaignEvent) builder.m, eventType);
        byte[] payload = ((CampaignEvent) builder.s()).toByteArray();
        ((BoundHandler) metricsLogger.transport).handle(payload);
    }

    @Override
    public final Object onComplete(Task task) {
        switch(this.kind) {
            case 7: {
                PendingRequests requests = (PendingRequests) this.target;
                String key = (String) this.argument;
                // The key is removed under the lock on the requests object whatever the task's
                // outcome, and the task is returned unchanged.
                synchronized(requests) {
                    requests.pending.remove(key);
                    return task;
                }
            }
            default: {
                // Returns whatever fetchHandler.b produces for 0, the task and the bound headers
                // map.
                com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.target;
                Map headers = (Map) this.argument;
                int[] backoffDurations = com.google.firebase.remoteconfig.internal.c_2.j;
                return fetchHandler.b(0L, task, headers);
            }
        }
    }

    @Override
    public final Object call() {
        // Returns the uploader event store's batch for the bound context.
        AppInstanceInfo uploader = (AppInstanceInfo) this.target;
        TransportContext context = (TransportContext) this.argument;
        return uploader.eventStore.loadBatch(context);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            // Kind 1 only assigns the bound response to the holder, overwriting any earlier one.
            case 1:
                ((ResponseHolder) target).response = (CampaignsResponseProto) argument;
                return;
            case 2: {
                DisplayHandler displayHandler = (DisplayHandler) target;
                MessageAction action = (MessageAction) argument;
                FeatureFlags metricsLogger = displayHandler.metricsLogger;
                metricsLogger.getClass();
                InAppMessage message = displayHandler.message;
                // Non-test messages report the action once the id task succeeds, through
                // TaskCallback kind 10, and log fiam_action immediately. Test messages skip both.
                if(!message.metadata.testMessage) {
                    TaskCompletionSource2 idTask = metricsLogger.idSource.getId();
                    TaskCallback actionCallback = new TaskCallback(metricsLogger, 10, message);
                    idTask.addOnSuccessListener(metricsLogger.executor, actionCallback);
                    metricsLogger.logEvent(message, "fiam_action", true);
                }
                ListenerRegistry registry = metricsLogger.listeners;
                // Action listeners are notified for every message, each through IndexedRunnable
                // kind 3 on the registry executor with both the message and the action.
                for(ListenerRegistry.ActionEntry entry : (Collection<ListenerRegistry.ActionEntry>) registry.actionListeners.values()) {
                    entry.getClass();
                    IndexedRunnable dispatch = new IndexedRunnable(entry, message, action, 3);
                    registry.executor.execute(dispatch);
                }
                return;
            }
            default: {
                // Reached by kind 3, the handler TaskHandler attaches to an impression write. It
                // replaces the store's cached impression list with the bound one.
                ImpressionStore impressionStore = (ImpressionStore) target;
                ImpressionListProto impressions = (ImpressionListProto) argument;
                ImpressionListProto emptyImpressions = ImpressionStore.EMPTY;
                impressionStore.getClass();
                impressionStore.cached = OptionalResult.of(impressions);
                return;
            }
        }
    }
}
