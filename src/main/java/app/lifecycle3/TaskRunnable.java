/*
 * Runnable that runs one of five deferred jobs chosen by mode, with arg1 to arg3 typed per mode.
 * Mode 0 replays a LifecycleFragment's reached lifecycle stages to a callback, and mode 1 saves
 * default event parameters for an app id into the default_event_params table. Mode 2 may pass an
 * event through a per-app EES engine before giving the result, and any events the engine created,
 * to AppContext.handleEvent. Mode 3 passes an event and its origin to the service's processEvent.
 * Any other mode runs an asset-pack bundle call and, if it returns true, posts a dispatch task and
 * updates the extractor session.
 */
package app.lifecycle3;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.q3;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.internal.play_billing.z2_2;
import com.google.android.play.core.assetpacks.AssetPackState;

import packdelivery.ExtractionRequest;
import packdelivery.ExtractorSession;
import packdelivery.TaskExecutor;

import app.analytics.AnalyticsUtils;
import app.analytics.AppContext;
import app.analytics.AppMeasurementContext;
import app.analytics.AppMeasurementService;
import app.analytics.AppMetadata;
import app.analytics.CacheStore;
import app.analytics.EventAliases;
import app.analytics.EventBundle;
import app.analytics.EventValue;
import app.analytics.InfoService;
import app.analytics.NetworkSettings;
import app.analytics.ServiceConfig;
import app.signin.Preconditions;
import calls.BundleCall;
import dispatch.DispatchTask;
import evaluation.EvaluationState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Runs one of several deferred actions, selected by mode.
public final class TaskRunnable implements Runnable
{
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunnable(final Object arg1 , final Object arg2 , final Object arg3 , final int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    // The extra int only selects this argument order.
    public TaskRunnable(final Object arg2 , final Object arg3 , final Object arg1 , final int mode , int secMode) {
        // Each field takes the parameter of the same name, so new TaskRunnable(x, y, z, m, 0) sets
        // arg2 to x, arg3 to y and arg1 to z.
        this.mode = mode;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg1 = arg1;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                LifecycleFragment fragment = (LifecycleFragment) arg1;
                // The same threshold replay as MultiTask mode 0, but for LifecycleFragment: state
                // 3 yields onCreate, onStart and onResume, and state 0 yields nothing.
                boolean created = fragment.state > 0;
                if (created) {
                    Bundle bundle = fragment.savedState;
                    LifecycleCallback callback = ((LifecycleCallback) this.arg2);
                    Bundle callbackState = null;
                    // A fresh start gives the callback null; otherwise it gets the sub-bundle
                    // under key arg3, or null if that key was never saved.
                    if (bundle != null) {
                        callbackState = fragment.savedState.getBundle(((String) this.arg3));
                    }

                    callback.onCreate(callbackState);
                }

                if (fragment.state >= 2) {
                    ((LifecycleCallback) this.arg2).onStart();
                }

                if (fragment.state >= 3) {
                    ((LifecycleCallback) this.arg2).onResume();
                }

                if (fragment.state >= 4) {
                    ((LifecycleCallback) this.arg2).onStop();
                }

                created = fragment.state >= 5;
                if (created) {
                    LifecycleCallback lifeCycleCallBack = ((LifecycleCallback) this.arg2);
                    lifeCycleCallBack.getClass();
                }

                return;
            }

            case 1:
            {
                // In this mode arg2 is the AppContext, arg3 the app id and arg1 the parameter
                // bundle.
                AppContext appContext = (AppContext) this.arg2;
                String appId = (String) this.arg3;
                Bundle params = (Bundle) this.arg1;

                // All storage goes through the service's cacheStore, whose context supplies the
                // logger, utils and formatter used while cleaning the parameters.
                CacheStore store = appContext.service.cacheStore;
                AppMeasurementService.ensureInitialized(store);
                store.checkThread();
                store.checkReady();
                AppMeasurementContext context = store.context;
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                EventBundle eventBundle;
                // Null or empty input stores an empty parameter set. Otherwise a copy is cleaned,
                // so the caller's bundle is left as it was. Null names are logged as errors and
                // removed, values that normalizeValue maps to null are logged as warnings and
                // removed, and the rest are written back in normalized form.
                if(params == null || params.isEmpty()) {
                    eventBundle = new EventBundle(new Bundle());
                } else {
                    Bundle paramsCopy = new Bundle(params);
                    Iterator<String> names = paramsCopy.keySet().iterator();
                    while(names.hasNext()) {
                        String name = names.next();
                        if(name == null) {
                            InfoService logger = context.logger;
                            AppMeasurementContext.checkActive(logger);
                            logger.errors.log("Param name can't be null");
                            names.remove();
                        } else {
                            AnalyticsUtils utils = context.utils;
                            AppMeasurementContext.checkInitialized(utils);
                            Object value = utils.normalizeValue(name, paramsCopy.get(name));
                            if(value == null) {
                                InfoService logger = context.logger;
                                AppMeasurementContext.checkActive(logger);
                                logger.warnings.log("Param value can\'t be null", context.formatter.formatParamName(name));
                                names.remove();
                            } else {
                                AnalyticsUtils valueUtils = context.utils;
                                AppMeasurementContext.checkInitialized(valueUtils);
                                valueUtils.putValue(paramsCopy, name, value);
                            }
                        }
                    }

                    eventBundle = new EventBundle(paramsCopy);
                }

                NetworkSettings settings = store.settings();
                q3.a_2 builder = q3.M();
                builder.n();
                q3.J(0L, builder.m);
                // Only names and values that survived cleaning are serialized.
                BaseBundle storedParams = eventBundle.bundle;
                // Each parameter becomes one s3_2 entry named by its key, with its value applied
                // through settings.setParamValue, and is added to the builder; a null value is
                // passed to Preconditions.checkNotNull first.
                for (String key : storedParams.keySet()) {
                    s3_2.a_2 param = s3_2.N();
                    param.q(key);
                    Object value = storedParams.get(key);
                    Preconditions.checkNotNull(value);
                    settings.setParamValue(param, value);
                    builder.p(param);
                }

                byte[] bArrays = ((q3) builder.i()).j();

                InfoService logger = store.logger();
                String formattedId = store.context.formatter.formatAppId(appId);
                Integer size = Integer.valueOf(bArrays.length);
                logger.verbose.log(formattedId, size, "Saving default event parameters, appId, data size");
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", bArrays);
                try {
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row is
                    // replaced. A result of -1 means the insert failed and is logged, and an
                    // SQLiteException is caught and logged instead of being thrown.
                    if (store.database().insertWithOnConflict("default_event_params", null, values, 5) == -1) {
                        store.logger().errors.log("Failed to insert default event parameters (got -1). appId", InfoService.wrap(appId));
                    }
                }
                catch (SQLiteException e) {
                    store.logger().errors.log(InfoService.wrap(appId), e, "Error storing default event parameters. appId");
                }

                return;
            }

            case 2:
            {
                AppContext appContext = (AppContext) this.arg1;
                EventValue event = (EventValue) this.arg2;
                appContext.getClass();
                // A _cmp event whose non-empty params carry a _cis of "referrer broadcast" or
                // "referrer API" is renamed _cmpx, keeping its params, origin and timestamp; any
                // other _cis, or none, keeps _cmp.
                boolean isCmp = "_cmp".equals(event.name);
                AppMeasurementService service = appContext.service;
                if (isCmp) {
                    EventBundle eventParams = event.params;
                    if (eventParams != null) {
                        BaseBundle bundle = eventParams.bundle;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                InfoService logger = service.logger();
                                String description = event.toString();
                                logger.info.log("Event has been filtered ", description);
                                event = new EventValue("_cmpx", event.params, event.origin, event.timestamp);
                            }
                        }
                    }
                }

                String eventName = event.name;
                AppMetadata cMP = (AppMetadata) this.arg3;
                // The service config holds the per-key EES configs and loaded engines; the network
                // settings convert between bundles, maps and events.
                ServiceConfig config = service.serviceConfig;
                NetworkSettings settings = service.networkSettings;
                AppMeasurementService.ensureInitialized(config);
                // Only a non-empty configKey with a stored e3_2 config whose z() is non-zero is
                // routed through EES; every other case reaches the plain handleEvent at the end.
                String configKey = cMP.configKey;
                if (!TextUtils.isEmpty(configKey))
                {
                    e3_2 eesConfig = (e3_2) config.eesConfigs.getOrDefault(configKey, null);
                    if (eesConfig != null && eesConfig.z() != 0)
                    {
                        String key = cMP.configKey;
                        service.logger().verbose.log("EES config found for", key);
                        ServiceConfig engineConfig = service.serviceConfig;
                        AppMeasurementService.ensureInitialized(engineConfig);
                        z_2 engine = null;
                        if(!TextUtils.isEmpty(key)) {
                            engine = (z_2) engineConfig.eesEngines.lookup(key);
                        }

                        // With no engine loaded for the key, the event is handled unchanged.
                        if(engine == null) {
                            service.logger().verbose.log("EES not loaded for", key);
                            appContext.handleEvent(event, cMP);
                            return;
                        }

                        // applied stays false if the engine throws q0_2, which is logged, so an
                        // engine error falls back to handling the unchanged event.
                        boolean applied = false;
                        try {
                            AppMeasurementService.ensureInitialized(settings);
                            HashMap paramMap = NetworkSettings.toMap(event.params.toBundle(), true);
                            // The name is passed to z2_2.D together with the two EventAliases
                            // tables; a null result keeps the original name.
                            String mappedName = z2_2.D(eventName, EventAliases.sourceNames, EventAliases.targetNames);
                            if(mappedName == null) {
                                mappedName = eventName;
                            }

                            applied = engine.b(new d_2(mappedName, event.timestamp, paramMap));
                        } catch (q0_2 e) {
                            service.logger().errors.log(cMP.appId, eventName, "EES error. appId, eventName");
                        }

                        if (!applied) {
                            service.logger().verbose.log("EES was not applied to event", eventName);
                            appContext.handleEvent(event, cMP);
                            return;
                        }

                        EvaluationState state = engine.c;
                        // The engine state holds the original and the current event. If they
                        // differ, the current one is converted back and handled in place of the
                        // input; otherwise the input is handled.
                        boolean edited = !((d_2) state.current).equals((d_2) state.original);
                        EvaluationState result = engine.c;
                        if (edited) {
                            service.logger().verbose.log("EES edited event", eventName);
                            AppMeasurementService.ensureInitialized(settings);
                            appContext.handleEvent(NetworkSettings.toEventValue((d_2) result.current), cMP);
                        } else {
                            appContext.handleEvent(event, cMP);
                        }

                        // Events the engine created are handled after the main event, in list
                        // order and with the same metadata.
                        if (!((List) engine.c.created).isEmpty()) {
                            for (d_2 createdEvent : (List<d_2>) (List) result.created) {
                                service.logger().verbose.log("EES logging created event", createdEvent.a);
                                AppMeasurementService.ensureInitialized(settings);
                                appContext.handleEvent(NetworkSettings.toEventValue(createdEvent), cMP);
                            }
                        }

                        return;
                    }
                }

                // Reached when configKey is empty or no config with a non-zero z() is stored for
                // it.
                appContext.handleEvent(event, cMP);
                return;
            }

            case 3:
            {
                AppContext appContext = (AppContext) arg1;
                appContext.service.beginWork();
                EventValue event = (EventValue) arg2;
                String origin = (String) arg3;
                appContext.service.processEvent(event, origin);
                return;
            }
        }

        // Reached for any mode other than 0 to 3; arg1 is the pack state, arg2 the request and
        // arg3 the bundle. The bundle call runs through the request's executor. Only a true result
        // posts a DispatchTask with code 11 and the pack state to the request's handler and then
        // updates the session from sessionProvider.
        ExtractionRequest extractionRequest = (ExtractionRequest) arg2;
        Bundle bundle = (Bundle) arg3;
        AssetPackState packState = (AssetPackState) arg1;
        TaskExecutor executor = extractionRequest.executor;
        executor.getClass();
        if (((Boolean) executor.execute(new BundleCall(executor, bundle))).booleanValue()) {
            extractionRequest.handler.post(new DispatchTask(extractionRequest, 11, packState));
            ((ExtractorSession) extractionRequest.sessionProvider.get()).update();
        }
    }
}
