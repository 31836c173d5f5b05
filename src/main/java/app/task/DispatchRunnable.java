/*
 * Packs many kinds of deferred work into one Runnable: the integer kind picks a branch of run(),
 * and two untyped slots, target and payload, carry the objects that branch casts and works on. The
 * branches cover an async-task watchdog, an IPC request timeout, analytics work (batch dispatch,
 * app metadata, conditional events, ids, consent, session id, screen reporting, upload setup),
 * task continuations, and a fallback branch that drains an extraction task queue. Each kind must
 * be paired with objects of exactly the types its branch casts to, or run() throws
 * ClassCastException. The runnable holds only its three final fields, so case 3 can repost the
 * same instance.
 */
package app.task;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.signin.Preconditions;

import extractor.ArchiveExtractTask;
import extractor.ChunkExtractTask;
import extractor.ExtractionException;
import extractor.ExtractionRequest;
import extractor.ExtractorLoop;
import extractor.ExtractorSession;
import extractor.FileExtractTask;
import extractor.ManifestExtractTask;
import extractor.StreamExtractTask;
import extractor.TaskExecutor;
import extractor.ZipExtractTask;

import time.Clock;
import support.ExtractorLogger;
import support.ExtractorProvider;

import extraction.ExtractionTask;

import threading.AppExecutors;
import callables.ExecutionCallable;

import tasks.ContinuationFunction;
import tasks.ContinuationSource;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskCompletionHandler;
import tasks.TaskCompletionSource2;
import tasks.TaskExecutionException;
import tasks.TaskExecutors;

import ipc.MessengerClient;
import ipc.PendingRequest;

import remote.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsChannel;
import app.analytics.AnalyticsFlags;
import app.analytics.AnalyticsLogs;
import app.analytics.AnalyticsPrefs;
import app.analytics.AnalyticsUtils;
import measurement.AppContext;
import app.analytics.AppDependencies;
import app.analytics.AppMeasurementContext;
import app.analytics.AppMeasurementService;
import app.analytics.AppMeasurementService2;
import measurement.AppMetadata;
import app.analytics.AppServiceInterface;
import app.analytics.BatchSender;
import app.analytics.CacheStore;
import app.analytics.ConditionalEvent;
import measurement.ConfigBinding;
import app.analytics.ConsentSettings;
import app.analytics.ConsentSettings2;
import app.analytics.EventData;
import app.analytics.EventValue;
import measurement.IdStore;
import app.analytics.MeasurementController;
import app.analytics.ParcelableParams;
import app.analytics.Receiver;
import app.analytics.ScreenInfo;
import app.analytics.Scheduler;
import app.analytics.Sender;
import app.analytics.ServiceConfig;
import app.analytics.ServiceContextHolder;
import app.analytics.TimestampStore;
import app.analytics.UploadComponent;
import app.analytics.UploadListener;

/**
 * Which slot holds which object differs per case: kind 5 reads the ConditionalEvent from target
 * and the AppContext from payload, while kind 8 reads the service from payload and the Bundle from
 * target.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0, 1 and 3 through 19 have their own case in run(); any other value runs the
     * extraction branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order here is (target, kind, payload), unlike the second constructor.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    /**
     * Fails a request that is still pending when its deadline runnable fires. Lookup, removal and
     * failure all happen under the client's monitor, so other code synchronized on the same client
     * sees either the entry or its absence, never a half-removed state. If the request already
     * finished, get returns null and nothing happens.
     */
    private final void timeoutRequest() {
        MessengerClient client = (MessengerClient) this.target;
        int requestId = ((PendingRequest) this.payload).requestId;
        synchronized (client) {
            PendingRequest pending = (PendingRequest) client.pendingRequests.get(requestId);
            if (pending != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                // Removing before failing means a second timeout for the same id finds nothing and
                // does not fail the request twice.
                client.pendingRequests.remove(requestId);
                pending.fail(new ApiException("Timed out waiting for response", null, 0));
                // Reached only when an entry was actually removed, so it runs at most once per
                // timed-out id.
                client.onRequestFinished();
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Watchdog for an async task: if the future is neither done nor cancelled when this
            // fires, it is cancelled with interruption, and then the fallback runnable in payload
            // runs on this thread. A future that already finished leaves the fallback unrun.
            case 0: {
                Future<?> asyncFuture = (Future<?>) this.target;
                if (!asyncFuture.isDone() && !asyncFuture.isCancelled()) {
                    Runnable asyncTask = (Runnable) this.payload;
                    asyncFuture.cancel(true);
                    com.google.android.gms.internal.play_billing.w_2.e("BillingClient", "Async task is taking too long, cancel it!");
                    // The fallback is optional; a null payload only skips it.
                    if (asyncTask != null) {
                        asyncTask.run();
                    }
                }
                return;
            }
            case 1:
                timeoutRequest();
                return;
            // prepare() runs before the thread check, so it also runs on the pass that only
            // reposts the task.
            case 3: {
                ((AppDependencies) this.target).prepare();
                // Off the main thread the pending batch is sent here, otherwise this task is posted again
                if (AppExecutors.isMainThread()) {
                    ((AppDependencies) this.target).getTaskExecutor().post(this);
                    return;
                }
                // A non-zero scheduledAt marks a waiting batch. It is read and cleared before
                // dispatch, so two runs for one scheduling dispatch once: scheduledAt=1234 gives
                // hadItems=true and one dispatch, and the next run sees 0 and does nothing.
                boolean hadItems = ((BatchSender) this.payload).scheduledAt != 0L;
                ((BatchSender) this.payload).scheduledAt = 0L;
                if (hadItems) {
                    ((BatchSender) this.payload).dispatch();
                }
                return;
            }
            // Passes app metadata to the service after ensureReady(), the same readiness step
            // cases 5 and 14 take before they touch the service.
            case 4: {
                AppContext this_ = (AppContext) this.target;
                AppMetadata metadata = (AppMetadata) this.payload;
                AppMeasurementService runnable = this_.service;
                runnable.ensureReady();
                runnable.onAppMetadata(metadata);
                return;
            }
            // A null property value is handled as a removal and a non-null value as an add; both
            // first resolve the event's appId to stored metadata.
            case 5:
                ((AppContext) this.payload).service.ensureReady();
                if (((ConditionalEvent) this.target).property.getValue() == null) {
                    AppMeasurementService payload4 = ((AppContext) this.payload).service;
                    ConditionalEvent clearCondEvent = (ConditionalEvent) this.target;
                    // getClass() throws NullPointerException if the service is null, before any
                    // other work.
                    payload4.getClass();
                    String packageName = clearCondEvent.appId;
                    // appId must be non-null; checkNotNull stops the lookup otherwise.
                    Preconditions.checkNotNull(packageName);
                    AppMetadata metadata = payload4.findAppMetadata(packageName);
                    // With no stored metadata for the package, the event is dropped without
                    // logging.
                    if (metadata != null) {
                        payload4.removeConditionalEvent(clearCondEvent, metadata);
                    }
                }
                else {
                    AppMeasurementService payload5 = ((AppContext) this.payload).service;
                    ConditionalEvent clearCondEvent2 = (ConditionalEvent) this.target;
                    payload5.getClass();
                    String packageName = clearCondEvent2.appId;
                    Preconditions.checkNotNull(packageName);
                    AppMetadata metadata = payload5.findAppMetadata(packageName);
                    if (metadata != null) {
                        payload5.addConditionalEvent(clearCondEvent2, metadata);
                    }
                }
                return;
            // Queues parameter sets not yet sent, then flushes. A set is skipped when the
            // sent-times map holds its id with a time at or after its own timestamp: stored 500
            // skips params stamped 400 or 500 but queues one stamped 600. Below API 30 the whole
            // list is ignored.
            case 6: {
                AppMeasurementService2 service = (AppMeasurementService2) this.target;
                List list = (List) this.payload;
                service.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> v = service.getPrefs().getSentTimes();
                    for (Object o : list) {
                        ParcelableParams param = (ParcelableParams) o;
                        // SparseArray.contains(int) exists only from API 30, which the enclosing
                        // check ensures.
                        if (v.contains(param.id)) {
                            if (v.get(param.id).longValue() >= param.timestamp) {
                                continue;
                            }
                        }
                        service.getPendingParams().add(param);
                    }
                    // Flushes even when every entry was skipped.
                    service.flushPending();
                    return;
                }
                else {
                    return;
                }
            }
            // Stores the new id, and calls onIdChanged only when an earlier id existed and
            // differs. For example, "a" to "b" notifies, "a" to "a" does not, and a first
            // assignment over null does not. Setting null over an existing id counts as a change.
            case 7: {
                AppMeasurementService2 this__1 = (AppMeasurementService2) this.target;
                String s = (String) this.payload;
                IdStore idStore = this__1.context.getIdStore();
                String previous = idStore.storedId;
                boolean changed = previous != null && !previous.equals(s);
                idStore.storedId = s;
                if (changed) {
                    this__1.context.getIdStore().onIdChanged();
                }
                return;
            }
            // Clears a conditional property described by a bundle. The EventData takes the
            // bundle's name, an empty string and zero, and the expiry event is built from
            // expired_event_name and expired_event_params.
            case 8: {
                AppMeasurementService2 this__2 = (AppMeasurementService2) this.payload;
                Bundle bundle = (Bundle) this.target;
                this__2.checkOnWorkerThread();
                this__2.checkInitialized();
                Preconditions.checkNotNull(bundle);
                String s = bundle.getString("name");
                // The name must be non-empty, or checkNotEmpty stops here.
                Preconditions.checkNotEmpty(s);
                // With measurement disabled, the request is only logged and nothing is sent.
                if (!this__2.context.isEnabled()) {
                    this__2.getLogs().infoLog.log("Conditional property not cleared since app measurement is disabled");
                }
                else {
                    EventData event = new EventData(s, "", 0L, null);
                    EventValue value;
                    // If createEvent rejects the expiry fields with IllegalArgumentException, the
                    // clear is abandoned silently, with no log entry.
                    try {
                        AnalyticsUtils analyticsUtils = this__2.getUtils();
                        bundle.getString("app_id");
                        value = analyticsUtils.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                    }
                    catch (IllegalArgumentException obj) {
                        return;
                    }
                    // creation_timestamp is read again here, so the event and the conditional
                    // event carry the same creation time.
                    ConditionalEvent conditionalEvent = new ConditionalEvent(bundle.getString("app_id"), "", event, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), value);
                    this__2.context.getController().sendConditionalEvent(conditionalEvent);
                }
                return;
            }
            // Reports the session id to the listener in target. The id is used only when analytics
            // storage consent is granted, the session has not expired at the current wall-clock
            // time and the stored id is non-zero; in every other case nullableL stays null and the
            // else branch runs.
            case 9: {
                AppMeasurementService2 this__3 = (AppMeasurementService2) this.payload;
                ServiceContextHolder serviceContextHolder = this__3.getSessionHolder();
                Long nullableL = null;
                if (!serviceContextHolder.getPrefs().getConsent().isGranted(ConsentSettings.ConsentEntry.ANALYTICS_STORAGE)) {
                    serviceContextHolder.getLogs().debugLog.log("Analytics storage consent denied; will not get session id");
                }
                else {
                    AnalyticsPrefs sessionPrefs = serviceContextHolder.getPrefs();
                    serviceContextHolder.context.clock.getClass();
                    // A stored id of 0 means no session, so it is treated the same as an expired
                    // one.
                    if (!sessionPrefs.isSessionExpired(System.currentTimeMillis()) && serviceContextHolder.getPrefs().sessionId.get() != 0L) {
                        nullableL = serviceContextHolder.getPrefs().sessionId.get();
                    }
                }
                if (nullableL != null) {
                    AnalyticsUtils postUtils = this__3.context.utils;
                    AppMeasurementContext.checkComponent(postUtils);
                    postUtils.sendLong((d1_2) this.target, nullableL);
                }
                else {
                    // A RemoteException from the listener call is logged and swallowed, so run()
                    // returns normally.
                    try {
                        ((d1_2) this.target).k(null);
                    }
                    catch (RemoteException obj) {
                        AnalyticsLogs errorLogs = this__3.context.logs;
                        AppMeasurementContext.checkLogs(errorLogs);
                        errorLogs.errorLog.logValue("getSessionId failed with exception", obj);
                    }
                }
                return;
            }
            // Here the Boolean sits in target and the service in payload.
            case 10: {
                Boolean b = (Boolean) this.target;
                AppMeasurementService2 this__4 = (AppMeasurementService2) this.payload;
                this__4.setEnabled(b, true);
                return;
            }
            // Stores DMA consent only when the new source outranks the stored one; an equal or
            // lower source is logged as a warning and dropped. After storing, consent is refreshed
            // either with refreshConsent(false) or by posting ControllerTask kind 4 to the
            // service.
            case 11: {
                AnalyticsPrefs prefs = ((AppMeasurementService2) this.payload).getPrefs();
                ConsentSettings2 settings = (ConsentSettings2) this.target;
                prefs.checkOnWorkerThread();
                prefs.checkOnWorkerThread();
                ConsentSettings2 currentSettings = ConsentSettings2.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                if (ConsentSettings.isHigherPrecedence(settings.source, currentSettings.source)) {
                    SharedPreferences.Editor edit = prefs.getPreferences().edit();
                    edit.putString("dma_consent_settings", settings.serialized);
                    // apply() writes to disk asynchronously, but later reads through the same
                    // SharedPreferences already see the new value.
                    edit.apply();
                    ((AppMeasurementService2) this.payload).getLogs().infoLog.logValue("Setting DMA consent. consent", (ConsentSettings2) this.target);
                    // With the flag off, the else branch falls back to refreshConsent(false).
                    if (((AppMeasurementService2) this.payload).context.flagConfig.isFlagEnabled(null, AnalyticsFlags.CONSENT_SERVICE_UPDATE)) {
                        MeasurementController controller = ((AppMeasurementService2) this.payload).context.getController();
                        controller.checkOnWorkerThread();
                        controller.checkInitialized();
                        // A service in use older than 241200 keeps the refreshConsent path:
                        // version 241199 refreshes, while 241200 and up, or a controller not using
                        // the service, posts the task.
                        if (controller.usesService() && controller.getUtils().getServiceVersion() < 241200) {
                            ((AppMeasurementService2) this.payload).context.getController().refreshConsent(false);
                        }
                        else {
                            MeasurementController controller2 = ((AppMeasurementService2) this.payload).context.getController();
                            controller2.checkOnWorkerThread();
                            controller2.checkInitialized();
                            controller2.runOnService(new ControllerTask(4, controller2));
                        }
                    }
                    else {
                        ((AppMeasurementService2) this.payload).context.getController().refreshConsent(false);
                    }
                }
                else {
                    ((AppMeasurementService2) this.payload).getLogs().warningLog.logValue("Lower precedence consent source ignored, proposed source", ((ConsentSettings2) this.target).source);
                }
                return;
            }
            // Sends the current screen to the bound service. With no service bound, it logs an
            // error and returns. A null ScreenInfo is sent as timestamp 0 with a null name and
            // class.
            case 12: {
                MeasurementController controller3 = (MeasurementController) this.payload;
                AppServiceInterface serviceInterface = controller3.service;
                if (serviceInterface == null) {
                    controller3.getLogs().errorLog.log("Failed to send current screen to service");
                }
                else {
                    try {
                        if ((ScreenInfo)this.target == null) {
                            serviceInterface.logEventAt(0L, null, null, controller3.context.appContext.getPackageName());
                        }
                        else {
                            serviceInterface.logEventAt((((ScreenInfo)this.target).timestamp), (((ScreenInfo)this.target).name), (((ScreenInfo)this.target).className), controller3.context.appContext.getPackageName());
                        }
                        // Runs only when logEventAt did not throw.
                        controller3.afterSend();
                    }
                    catch (RemoteException ex) {
                        controller3.getLogs().errorLog.logValue("Failed to send current screen to the service", ex);
                    }
                }
                return;
            }
            // Reports whether measurement is enabled to the listener in target; a null
            // measurementEnabled counts as false.
            case 13: {
                AnalyticsUtils analyticsUtils2 = ((AppMeasurementDynamiteService) this.payload).b.utils;
                AppMeasurementContext.checkComponent(analyticsUtils2);
                d1_2 listener2 = (d1_2) this.target;
                AppMeasurementContext container13 = ((AppMeasurementDynamiteService) this.payload).b;
                boolean b2 = container13.measurementEnabled != null && container13.measurementEnabled;
                analyticsUtils2.sendBoolean(listener2, b2);
                return;
            }
            // Adds the runnable to the service's pending list, creating the list on first use,
            // then asks the service to process pending tasks. The two-argument constructor builds
            // this kind.
            case 14: {
                ((AppMeasurementService)this.target).ensureReady();
                AppMeasurementService container14 = (AppMeasurementService)this.target;
                Runnable runnable2 = (Runnable)this.payload;
                // The thread check comes before the list is touched, so the list is only modified
                // from the worker thread.
                container14.getWorker().checkOnThread();
                if (container14.pendingTasks == null) {
                    container14.pendingTasks = new ArrayList<>();
                }
                container14.pendingTasks.add(runnable2);
                ((AppMeasurementService)this.target).processPendingTasks();
                return;
            }
            // Upload setup on the worker thread. It creates and initializes the cache store,
            // channel, scheduler, sender and receiver in that order, storing each on the service,
            // binds the service config, and marks the service initialized.
            case 15: {
                AppMeasurementService container15 = (AppMeasurementService)this.payload;
                container15.getWorker().checkOnThread();
                container15.uploadListener = new UploadListener(container15);
                CacheStore cacheStore = new CacheStore(container15);
                cacheStore.initialize();
                container15.cacheStore = cacheStore;
                ConfigBinding binding = container15.getConfigBinding();
                ServiceConfig config = container15.config;
                // The service config must already be set when this runs.
                Preconditions.checkNotNull(config);
                binding.config = config;
                AnalyticsChannel channel = new AnalyticsChannel(container15);
                channel.initialize();
                container15.channel = channel;
                Scheduler scheduler = new Scheduler(container15);
                scheduler.initialize();
                container15.scheduler = scheduler;
                Sender sender = new Sender(container15);
                sender.initialize();
                container15.sender = sender;
                Receiver receiver = new Receiver(container15);
                receiver.initialize();
                container15.receiver = receiver;
                container15.uploadComponent = new UploadComponent(container15);
                // For example, initializedCount 4 against expectedCount 5 logs an error, but setup
                // still goes on.
                if (container15.initializedCount != container15.expectedCount) {
                    container15.getLogs().errorLog.logValues(container15.initializedCount, container15.expectedCount, "Not all upload components initialized");
                }
                // Set even when the counts differ.
                container15.initialized = true;
                // Same payload object as above; this second half cleans up the cache store,
                // records the first run time and schedules the next upload.
                AppMeasurementService container16 = (AppMeasurementService)this.payload;
                container16.getWorker().checkOnThread();
                CacheStore adapter = container16.cacheStore;
                AppMeasurementService.requireInitialized(adapter);
                adapter.cleanUp();
                // A stored 0 means no first run time was recorded, so it is written once and kept
                // on later runs.
                if (container16.channel.firstRunTime.get() == 0L) {
                    TimestampStore firstRunTime = container16.channel.firstRunTime;
                    ((Clock) container16.getClock()).getClass();
                    firstRunTime.set(System.currentTimeMillis());
                }
                container16.scheduleNext();
                return;
            }
            // Runs a continuation. A cancelled source task cancels the completion source;
            // otherwise the function's return value becomes the result. Only Exception is caught,
            // so an Error thrown by the function propagates out of run().
            case 16:
                if (((Task)this.target).isCanceled()) {
                    ((TaskCompletionSource2)((TaskCompletionHandler)this.payload).completion).setCanceled();
                }
                else {
                    Object h;
                    try {
                        h = ((ContinuationFunction)((TaskCompletionHandler)this.payload).callback).apply((Task)this.target);
                    }
                    catch (TaskExecutionException tx) {
                        // The cause is unwrapped when it is an Exception: a wrapped IOException is
                        // set as that IOException, while a wrapped Error sets the
                        // TaskExecutionException itself.
                        if (tx.getCause() instanceof Exception) {
                            ((TaskCompletionSource2)((TaskCompletionHandler)this.payload).completion).setException((Exception) tx.getCause());
                        }
                        else {
                            ((TaskCompletionSource2)((TaskCompletionHandler)this.payload).completion).setException((Exception)tx);
                        }
                        return;
                    }
                    catch (Exception ex2) {
                        ((TaskCompletionSource2)((TaskCompletionHandler)this.payload).completion).setException(ex2);
                        return;
                    }
                    ((TaskCompletionSource2)((TaskCompletionHandler)this.payload).completion).setResult(h);
                }
                return;
            // Passes the finished task to the success listener stored in completion; a null
            // completion skips delivery.
            case 17:
                // The null check and the call run under callback's monitor, so code locking the
                // same object cannot change completion between them.
                synchronized (((TaskCompletionHandler)this.payload).callback) {
                    Object completion = ((TaskCompletionHandler)this.payload).completion;
                    if (completion != null) {
                        ((SuccessListener)completion).handle((Task)this.target);
                    }
                }
                return;
            // Chains a continuation that returns a Task. The source task's result feeds then(),
            // and the returned task reports back to the same handler through success, failure and
            // cancel listeners. Exceptions are unwrapped as in case 16, and a
            // CancellationException becomes onCanceled.
            case 18: {
                Task task2;
                try {
                    task2 = ((ContinuationSource)((TaskCompletionHandler)this.payload).callback).then(((Task)this.target).getResult());
                }
                catch (TaskExecutionException tx) {
                    if (tx.getCause() instanceof Exception) {
                        ((TaskCompletionHandler)this.payload).onFailure((Exception) tx.getCause());
                    }
                    else {
                        ((TaskCompletionHandler)this.payload).onFailure((Exception)tx);
                    }
                    return;
                }
                catch (CancellationException cex) {
                    ((TaskCompletionHandler)this.payload).onCanceled();
                    return;
                }
                catch (Exception ex2) {
                    ((TaskCompletionHandler)this.payload).onFailure(ex2);
                    return;
                }
                // A continuation that returns null counts as a failure instead of leaving the
                // handler waiting.
                if (task2 == null) {
                    ((TaskCompletionHandler)this.payload).onFailure(new NullPointerException("Continuation returned null"));
                }
                else {
                    task2.addSuccessListener(TaskExecutors.immediate,(TaskCompletionHandler)this.payload);
                    task2.addFailureListener(TaskExecutors.immediate,(TaskCompletionHandler)this.payload);
                    task2.addCancelListener(TaskExecutors.immediate,(TaskCompletionHandler)this.payload);
                }
                return;
            }
            // Runs a Callable and records its value or failure on the completion source. Unlike
            // the other cases, this one also catches Throwable, wrapping a non-Exception in
            // RuntimeException so setException accepts it.
            case 19:
                try {
                    ((TaskCompletionSource2)this.target).setResult(((Callable)this.payload).call());
                }
                catch (Exception ex3) {
                    ((TaskCompletionSource2)this.target).setException(ex3);
                }
                catch (Throwable ex4) {
                    ((TaskCompletionSource2)this.target).setException(new RuntimeException(ex4));
                }
                return;
            // Every kind without its own case lands here and is read as an extraction request.
            default: {
                ExtractionRequest extractionRequest = (ExtractionRequest) this.target;
                Bundle data = (Bundle) this.payload;
                TaskExecutor executor = extractionRequest.executor;
                executor.getClass();
                // The loop runs only when the synchronous ExecutionCallable kind 5 returns true;
                // false returns without logging.
                if ((Boolean) executor.runSync(new ExecutionCallable(executor, 5, data))) {
                    ExtractorLoop loop = extractionRequest.loop;
                    ExtractorProvider extractorProvider = loop.sessionProvider;
                    ExtractorLogger extractorLogger = ExtractorLoop.logger;
                    extractorLogger.info("Run extractor loop", new Object[0]);
                    AtomicBoolean atomicBoolean = loop.looping;
                    // compareAndSet admits one loop at a time: a caller arriving while looping is
                    // true logs a warning and returns. The flag is reset only after the queue
                    // yields no task.
                    if (atomicBoolean.compareAndSet(false, true)) {
                        while (true) {
                            ExtractionTask task;
                            try {
                                task = loop.taskQueue.next();
                            }
                            catch (ExtractionException tx) {
                                // If fetching fails with a non-negative sessionId, that session is
                                // marked failed. Either way task becomes null, so the loop ends.
                                extractorLogger.error("Error while getting next extraction task: %s", new Object[] {tx.getMessage()});
                                int taskId = tx.sessionId;
                                if (taskId >= 0) {
                                    ((ExtractorSession)extractorProvider.get()).markFailed(taskId);
                                    loop.onTaskFailed(taskId, (Exception)tx);
                                }
                                task = null;
                            }
                            // A null task, from an empty queue or a fetch error, ends the loop.
                            if (task == null) {
                                break;
                            }
                            try {
                                // Types are checked in this fixed order, so a task that passes
                                // several instanceof tests goes to the first matching handler.
                                if ((task instanceof ChunkExtractTask)) {
                                    loop.chunkHandler.handle((ChunkExtractTask)task);
                                }
                                else if ((task instanceof ArchiveExtractTask)) {
                                    loop.archiveHandler.handle((ArchiveExtractTask)task);
                                }
                                else if ((task instanceof FileExtractTask)) {
                                    loop.fileHandler.handle((FileExtractTask)task);
                                }
                                else if ((task instanceof StreamExtractTask)) {
                                    loop.streamHandler.handle((StreamExtractTask)task);
                                }
                                else if ((task instanceof ZipExtractTask)) {
                                    loop.zipHandler.handle((ZipExtractTask)task);
                                }
                                else if ((task instanceof ManifestExtractTask)) {
                                    loop.manifestHandler.handle((ManifestExtractTask)task);
                                }
                                else {
                                    // An unknown type is only logged, and the loop moves on to the
                                    // next task.
                                    extractorLogger.error("Unknown task type: %s", new Object[] {task.getClass().getName()});
                                }
                            }
                            catch (Exception ex5) {
                                // A handler exception fails only that task's session, and the loop
                                // continues with the next task.
                                extractorLogger.error("Error during extraction task: %s", new Object[] {ex5.getMessage()});
                                ((ExtractorSession)extractorProvider.get()).markFailed(task.sessionId);
                                loop.onTaskFailed(task.sessionId, ex5);
                            }
                        }
                        // Cleared so the next request can start a new loop.
                        atomicBoolean.set(false);
                        return;
                    }
                    else {
                        extractorLogger.warn("runLoop already looping; return");
                    }
                }
                return;
            }
        }
    }

    /**
     * Same fields, but the argument order is (payload, target, kind); callers must match this
     * order.
     */
    public DispatchRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 14: run() adds the runnable to the service's pending list and then processes the
     * list.
     */
    public DispatchRunnable(AppMeasurementService container, Runnable runnable) {
        this.kind = 14;
        this.target = container;
        this.payload = runnable;
    }
}
