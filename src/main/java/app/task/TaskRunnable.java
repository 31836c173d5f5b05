/*
 * Runs one of several jobs chosen by an integer id, reading its inputs from two untyped Object
 * fields that a constructor fills and that run() casts to the types each case expects. The ids
 * cover billing error replies, finishing a sign-in by handing an account accessor and scopes to a
 * callback, one-time startup of a measurement service (consent defaults, stored app ids, startup
 * checks), storing default event parameters, resetting service data, chaining a task continuation,
 * forwarding a task failure, and running a snapshot of pending actions. The caller must pair each
 * id with matching target and payload types, because a mismatch only shows up as a
 * ClassCastException when run() executes.
 */
package app.task;

import app.signin.e1_2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.measurement.ac_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.i9_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.lb_2;
import com.google.android.gms.internal.measurement.xb_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.a2_2;
import app.analytics.a5_2;
import app.analytics.c0_2;
import app.analytics.d3_2;
import app.analytics.f1_2;
import app.analytics.g1_2;
import app.analytics.j0_2;
import app.analytics.k1_2;
import app.analytics.l0_2;
import app.analytics.l5_2;
import app.analytics.m0_2;
import app.analytics.m2_2;
import app.analytics.m5_2;
import app.analytics.o2_2;
import app.analytics.p0_2;
import app.analytics.p4_2;
import app.analytics.p5_2;
import app.analytics.r0_2;
import app.analytics.s2_2;
import app.analytics.t0_2;
import app.analytics.u1_2;
import app.analytics.u2_2;
import app.analytics.w3_2;
import app.analytics.x1_2;
import app.analytics.z2_2;

import app.lifecycle3.d0_2;
import app.lifecycle3.e0_2;
import app.lifecycle3.s0_2;

/**
 * Every field is final and set once in a constructor, so an instance carries no changing state of
 * its own; the cases change state only in the objects they reference.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): ids 0 to 10 each have a branch, and any other value falls to
     * the default branch, which runs pending actions.
     */
    public final int taskId;
    /**
     * First input of the job, cast differently per case, for example to the billing client for ids
     * 0 to 2 and to an AtomicReference for id 7.
     */
    public final Object target;
    /**
     * Second input, also cast per case; for id 6 it may be null, which clears the stored default
     * parameters instead of merging new ones.
     */
    public final Object payload;

    /**
     * Takes target before the id; both constructors set the same three fields and differ only in
     * argument order.
     */
    public TaskRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same result as the other constructor with the payload first; because both inputs are Object,
     * swapped arguments still compile and fail only at the casts in run().
     */
    public TaskRunnable(Object payload, Object target, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Serves id 7. It computes a value from the payload and stores it in the target reference
     * while holding that reference's monitor. The notify in the finally block runs even if the
     * lookup throws, so a thread waiting on the same reference wakes either way and has to check
     * whether a value was actually set.
     */
    private final void setResultAndNotify() {
        synchronized ((AtomicReference) this.target) {
            try {
                AtomicReference reference = (AtomicReference) this.target;
                u2_2 measurementApi = (u2_2) this.payload;
                // The lookup passes the app id from the payload's metadata together with one
                // configuration flag, and its result replaces whatever the reference held before.
                reference.set(measurementApi.a.g.r(measurementApi.a.o().r(), c0_2.N));
            } finally {
                ((AtomicReference) this.target).notify();
            }
        }
    }

    @Override
    public final void run() {
        // Every case ends in return, so no id falls through into the next.
        switch (this.taskId) {
            case 0: {
                // Reports one fixed billing result twice: to the client's event log (codes 24 and
                // 9) and to the dialog's listener with a fixed second argument. Case 2 does the
                // same with code 3 and a listener that takes only the result.
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.target;
                AppRenameDialog appRenameDialog = (AppRenameDialog) this.payload;
                BillingResult result = com.android.billingclient.api.b_2.k;
                billingClientImpl.Y(BillingEventFactory.a(24, 9, result));
                appRenameDialog.a(result, com.google.android.gms.internal.play_billing.m_2.p);
                return;
            }
            case 1: {
                BillingClientImpl billingClientImpl2 = (BillingClientImpl) this.target;
                BillingResult billingResult = (BillingResult) this.payload;
                // The result goes to the listener held by the client's p helper if one is set;
                // otherwise it is only logged and then dropped.
                if (billingClientImpl2.p.b != null) {
                    billingClientImpl2.p.b.a(billingResult, null);
                } else {
                    com.google.android.gms.internal.play_billing.w_2.e("BillingClient",
                            "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 2: {
                BillingClientImpl billingClientImpl3 = (BillingClientImpl) this.target;
                ResultListener resultListener = (ResultListener) this.payload;
                BillingResult result = com.android.billingclient.api.b_2.k;
                billingClientImpl3.Y(BillingEventFactory.a(24, 3, result));
                resultListener.c(result);
                return;
            }
            case 3: {
                // Finishes a sign-in. A failed first result or a failed resolve-account result
                // goes to the callback's failure path b(). On success, the account accessor binder
                // is extracted and handed to the callback together with the requested scopes.
                e0_2 signInRequest = (e0_2) this.payload;
                t5.l_2 signInResultTask = (t5.l_2) this.target;
                s5.b_2 signInSettings = e0_2.j;
                x4.b_2 connectionResult = signInResultTask.m;
                // A status of 0 counts as success; any other status skips to the failure call at
                // the end of this case.
                if (connectionResult.m == 0) {
                    a5.c0_2 resolveAccountResponse = signInResultTask.n;
                    a5.l_2.h(resolveAccountResponse);
                    connectionResult = resolveAccountResponse.n;
                    if (connectionResult.m != 0) {
                        String valueOf = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        StringBuilder stringBuilder = new StringBuilder("Sign-in succeeded with resolve account failure: ");
                        stringBuilder.append(valueOf);
                        Log.wtf("SignInCoordinator", stringBuilder.toString(), exception);
                        ((z4.w_2) signInRequest.i).b(connectionResult);
                        // Every exit from this case calls m() on the request's h field before
                        // returning, once on each route.
                        signInRequest.h.m();
                        return;
                    }
                    d0_2 signInCallbacks = signInRequest.i;
                    IBinder iBinder = resolveAccountResponse.m;
                    a5.h_2 accountAccessor;
                    // A missing binder yields no accessor, and the null check below treats that
                    // like a missing response.
                    if (iBinder == null) {
                        accountAccessor = null;
                    } else {
                        // queryLocalInterface returns the local object when caller and binder live
                        // in the same process; otherwise the binder is wrapped in a proxy built
                        // for the account-accessor interface descriptor.
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (queryLocalInterface instanceof a5.h_2) {
                            accountAccessor = (a5.h_2) queryLocalInterface;
                        } else {
                            accountAccessor = new e1_2(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    z4.w_2 signInCoordinator = (z4.w_2) signInCallbacks;
                    Set scopes;
                    // Both the accessor and the request's scopes must be non-null; the scopes are
                    // read inside the condition only after the accessor check passes.
                    if (accountAccessor != null && (scopes = signInRequest.f) != null) {
                        signInCoordinator.c = accountAccessor;
                        signInCoordinator.d = scopes;
                        // The accessor and scopes are always stored on the coordinator first, and
                        // are passed on to its a object right away only when its e flag is set.
                        if (signInCoordinator.e) {
                            signInCoordinator.a.a(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        // Reports failure with a freshly built status of 4 rather than any status
                        // taken from the response.
                        signInCoordinator.b(new x4.b_2(4));
                    }
                } else {
                    ((z4.w_2) signInRequest.i).b(connectionResult);
                }
                signInRequest.h.m();
                return;
            }
            case 4: {
                // Builds app info with D(false) and queues a job that delivers it to the callback.
                // Cases 5 and 6 use the same i(), o(), D(false), r(...) sequence, so a change here
                // should be made there as well.
                w3_2 measurementController = ((AppMeasurementDynamiteService) this.payload).b.r();
                d1_2 callback = (d1_2) this.target;
                measurementController.i();
                measurementController.o();
                a5_2 appInfo = measurementController.D(false);
                measurementController.r(new s0_2(measurementController, appInfo, callback, 3));
                return;
            }
            case 5: {
                // One-time startup of the measurement service. It creates and registers
                // components, logs startup hints, applies consent and DMA defaults, checks stored
                // app ids, and starts collection. Several components throw IllegalStateException
                // on a second initialization, so this id must run only once per service instance.
                x1_2 appMeasurementService2 = (x1_2) this.payload;
                s2_2 initParams = (s2_2) this.target;
                u1_2 taskScheduler = appMeasurementService2.j;
                // Each component is passed to x1_2.g, .e or .f just before its first use in this
                // case; new uses should keep the same pattern.
                x1_2.g(taskScheduler);
                taskScheduler.i();
                q5.t_2 serviceStarter = new q5.t_2(appMeasurementService2);
                serviceStarter.m();
                // Each new component is started with its own m() or p() before it is published on
                // a service field, so those fields only ever hold started objects.
                appMeasurementService2.v = serviceStarter;
                // The metadata starts from the init parameters' f value, with o reset to 0 and p
                // to null, before p() is called.
                long initialValue = initParams.f;
                m0_2 appMetadata = new m0_2(appMeasurementService2);
                appMetadata.o = 0L;
                appMetadata.p = null;
                appMetadata.h = initialValue;
                appMetadata.p();
                appMeasurementService2.w = appMetadata;
                p0_2 configService = new p0_2(appMeasurementService2);
                configService.p();
                appMeasurementService2.t = configService;
                w3_2 measurementController = new w3_2(appMeasurementService2);
                measurementController.p();
                appMeasurementService2.u = measurementController;
                // The next three blocks follow one pattern: reject a second initialization, run
                // the component's setup, increment the shared G counter, then set b. G is later
                // compared with E to spot components that never finished.
                l5_2 utils = appMeasurementService2.l;
                if (utils.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.d0();
                utils.a.G.incrementAndGet();
                utils.b = true;
                f1_2 persistedState = appMeasurementService2.h;
                if (persistedState.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                persistedState.r();
                persistedState.a.G.incrementAndGet();
                persistedState.b = true;
                m0_2 metadata = appMeasurementService2.w;
                if (metadata.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                metadata.u();
                metadata.a.G.incrementAndGet();
                metadata.b = true;
                r0_2 logger = appMeasurementService2.i;
                x1_2.g(logger);
                t0_2 infoLog = logger.l;
                infoLog.c("App measurement initialized, version", 95001L);
                x1_2.g(logger);
                infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appIdentifier = appMetadata.r();
                // Debug-mode hints are logged only when the service's b string is empty; which
                // hint is logged depends on whether n0 reports the app id as already enabled for
                // fast debug logging.
                if (TextUtils.isEmpty(appMeasurementService2.b)) {
                    if (utils.n0(appIdentifier, appMeasurementService2.g.c)) {
                        x1_2.g(logger);
                        infoLog.b("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        x1_2.g(logger);
                        infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appIdentifier)));
                    }
                }
                x1_2.g(logger);
                logger.m.b("Debug-level message logging enabled");
                // Example: with E = 5 and only 4 increments on G, a warning carrying both numbers
                // is logged, but startup still continues and x is set to true.
                int expectedComponents = appMeasurementService2.E;
                AtomicInteger initializedComponents = appMeasurementService2.G;
                if (expectedComponents != initializedComponents.get()) {
                    x1_2.g(logger);
                    logger.f.a(Integer.valueOf(appMeasurementService2.E), Integer.valueOf(initializedComponents.get()), "Not all components initialized");
                }
                appMeasurementService2.x = true;
                l1_2 initConfig = initParams.g;
                u1_2 scheduler = appMeasurementService2.j;
                x1_2.g(scheduler);
                scheduler.i();
                lb_2.a();
                l5_2 measurementUtils = appMeasurementService2.l;
                q5.e_2 config = appMeasurementService2.g;
                // Only with the C0 flag and when s0() returns 1 is a receiver registered for the
                // trigger-availability broadcast. API 33 and later, and API 26 to 32, go through
                // helper calls that pass flag 2; older versions use the plain four-argument
                // registerReceiver.
                if (config.w(null, c0_2.C0)) {
                    x1_2.f(measurementUtils);
                    measurementUtils.i();
                    if (measurementUtils.s0() == 1L) {
                        measurementUtils.i();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        x1_2 owner = measurementUtils.a;
                        m5_2 triggerReceiver = new m5_2(owner);
                        Context context = measurementUtils.a.a;
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 33) {
                            d0.a_2.e_2.a(context, triggerReceiver, intentFilter, null, null, 2);
                        } else if (sdkInt >= 26) {
                            d0.a_2.d_2.a(context, triggerReceiver, intentFilter, null, null, 2);
                        } else {
                            context.registerReceiver(triggerReceiver, intentFilter, null, null);
                        }
                        measurementUtils.k().m.b("Registered app receiver");
                    }
                }
                f1_2 storage = appMeasurementService2.h;
                x1_2.f(storage);
                // The stored consent is read first and stays in effect unless one of the branches
                // below produces a new default.
                m2_2 storedConsent = storage.w();
                i9_2.a();
                m2_2.a_2 analyticsStorage = m2_2.a_2.ANALYTICS_STORAGE;
                o2_2 uninitialized = o2_2.UNINITIALIZED;
                long firstOpenTime = appMeasurementService2.H;
                u2_2 measurementApi = appMeasurementService2.p;
                int storedSource = storedConsent.b;
                j0_2<Boolean> consentStatusFlag = c0_2.W0;
                m2_2 defaultConsent;
                // The W0 flag chooses between tri-state manifest values from t() and Boolean
                // values from v(); both branches apply the same three-step rule. First, manifest
                // defaults at source -10 win if either value is set and storage.p(-10) allows
                // them. Second, when a GMP app id exists and the stored source is 0, 10, 30 or 40,
                // a consent with both values null at source -10 is applied at once and no default
                // is left. Third, without an app id, a source-30 consent from the init bundle is
                // used if storage allows it and t() passes.
                if (config.w(null, consentStatusFlag)) {
                    o2_2 adStorageStatus = config.t("google_analytics_default_allow_ad_storage");
                    o2_2 analyticsStorageStatus = config.t("google_analytics_default_allow_analytics_storage");
                    if ((adStorageStatus != uninitialized || analyticsStorageStatus != uninitialized) && storage.p(-10)) {
                        EnumMap<m2_2.a_2, o2_2> consentMap = new EnumMap<>(m2_2.a_2.class);
                        consentMap.put(m2_2.a_2.AD_STORAGE, adStorageStatus);
                        consentMap.put(analyticsStorage, analyticsStorageStatus);
                        defaultConsent = new m2_2(consentMap, -10);
                    } else if (!TextUtils.isEmpty(appMeasurementService2.o().s())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30
                                    || storedSource == 30 || storedSource == 40)) {
                        x1_2.e(measurementApi);
                        measurementApi.C(new m2_2(null, null, -10), firstOpenTime, false);
                        defaultConsent = null;
                    } else {
                        Bundle bundle;
                        // Because of the assignment inside the condition, defaultConsent keeps the
                        // parsed bundle only when every earlier test passed and t() returned true;
                        // any failed test sets it to null.
                        if (!TextUtils.isEmpty(appMeasurementService2.o().s()) || initConfig == null
                                || (bundle = initConfig.r) == null || !storage.p(30)
                                || !(defaultConsent = m2_2.c(30, bundle)).t()) {
                            defaultConsent = null;
                        }
                    }
                } else {
                    // Same rule as the tri-state branch, with null standing for a value the
                    // manifest does not set.
                    Boolean adStorageAllowed = config.v("google_analytics_default_allow_ad_storage");
                    Boolean analyticsStorageAllowed = config.v("google_analytics_default_allow_analytics_storage");
                    if ((adStorageAllowed != null || analyticsStorageAllowed != null) && storage.p(-10)) {
                        defaultConsent = new m2_2(adStorageAllowed, analyticsStorageAllowed, -10);
                    } else if (!TextUtils.isEmpty(appMeasurementService2.o().s())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30
                                    || storedSource == 30 || storedSource == 40)) {
                        x1_2.e(measurementApi);
                        measurementApi.C(new m2_2(null, null, -10), firstOpenTime, false);
                        defaultConsent = null;
                    } else {
                        Bundle bundle;
                        if (!TextUtils.isEmpty(appMeasurementService2.o().s()) || initConfig == null
                                || (bundle = initConfig.r) == null || !storage.p(30)
                                || !(defaultConsent = m2_2.c(30, bundle)).t()) {
                            defaultConsent = null;
                        }
                    }
                }
                // A produced default is applied with the first-open time and the Z0 flag; without
                // one, the stored consent is kept. B() receives whichever consent results.
                if (defaultConsent != null) {
                    x1_2.e(measurementApi);
                    measurementApi.C(defaultConsent, firstOpenTime, config.w(null, c0_2.Z0));
                } else {
                    defaultConsent = storedConsent;
                }
                x1_2.e(measurementApi);
                measurementApi.B(defaultConsent);
                storage.i();
                // The DMA source stored under dma_consent_settings decides, through m2_2.h,
                // whether a default at source -10 or 30 may replace the stored setting.
                int dmaSource = q5.r_2.c(storage.u().getString("dma_consent_settings", null)).a;
                i9_2.a();
                // If a manifest ad_user_data default is applied here, break dmaDefaults skips
                // every later DMA step, including the personalized-ads property.
                dmaDefaults: {
                    if (config.w(null, consentStatusFlag)) {
                        o2_2 adUserDataStatus = config.t("google_analytics_default_allow_ad_user_data");
                        if (adUserDataStatus != uninitialized && m2_2.h(-10, dmaSource)) {
                            x1_2.e(measurementApi);
                            EnumMap<m2_2.a_2, o2_2> dmaMap = new EnumMap<>(m2_2.a_2.class);
                            dmaMap.put(m2_2.a_2.AD_USER_DATA, adUserDataStatus);
                            measurementApi.A(new q5.r_2(dmaMap, -10, null, null), config.w(null, c0_2.Z0));
                            break dmaDefaults;
                        }
                    } else {
                        Boolean adUserDataAllowed = config.v("google_analytics_default_allow_ad_user_data");
                        if (adUserDataAllowed != null && m2_2.h(-10, dmaSource)) {
                            x1_2.e(measurementApi);
                            measurementApi.A(new q5.r_2(adUserDataAllowed, -10, null, null), config.w(null, c0_2.Z0));
                            break dmaDefaults;
                        }
                    }
                    // With a GMP app id and a stored DMA source of 0 or 30, a DMA setting whose
                    // values are all null at source -10 is applied instead.
                    if (!TextUtils.isEmpty(appMeasurementService2.o().s()) && (dmaSource == 0 || dmaSource == 30)) {
                        x1_2.e(measurementApi);
                        measurementApi.A(new q5.r_2((Boolean) null, -10, (Boolean) null, (String) null), config.w(null, c0_2.Z0));
                    } else {
                        // Without an app id, DMA values from the init bundle at source 30 are
                        // applied only if at least one of them is not UNINITIALIZED. The do-while
                        // stops at the first such value, or leaves the block once none remain.
                        // Example: values {UNINITIALIZED, any other status} reach the apply call
                        // on the second element.
                        bundleDefaults: {
                            if (TextUtils.isEmpty(appMeasurementService2.o().s()) && initConfig != null) {
                                Bundle bundle = initConfig.r;
                                if (bundle != null && m2_2.h(30, dmaSource)) {
                                    q5.r_2 bundleDma = q5.r_2.b(30, bundle);
                                    Iterator<o2_2> statusIterator = bundleDma.e.values().iterator();
                                    // Only apply when at least one status is set
                                    do {
                                        if (!statusIterator.hasNext()) {
                                            break bundleDefaults;
                                        }
                                    } while ((o2_2) statusIterator.next() == o2_2.UNINITIALIZED);
                                    x1_2.e(measurementApi);
                                    measurementApi.A(bundleDma, config.w(null, c0_2.Z0));
                                }
                            }
                        }
                        // Whether or not the bundle DMA step applied, allow_personalized_ads is
                        // set from the bundle, but only when storage.n holds no value yet, so an
                        // existing value is not overwritten here.
                        if (TextUtils.isEmpty(appMeasurementService2.o().s()) && initConfig != null) {
                            Bundle bundle = initConfig.r;
                            if (bundle != null && storage.n.a() == null) {
                                Boolean personalizedAds = q5.r_2.a(bundle);
                                if (personalizedAds != null) {
                                    x1_2.e(measurementApi);
                                    String personalizedAdsValue = personalizedAds.toString();
                                    measurementApi.z(initConfig.p, "allow_personalized_ads", personalizedAdsValue, false);
                                }
                            }
                        }
                    }
                }
                ((ac_2) xb_2.m.get()).a();
                r0_2 monitor = appMeasurementService2.i;
                // With the T0 flag on, TCF handling is enabled unless the manifest sets
                // google_analytics_tcf_data_enabled to false; a missing setting counts as enabled.
                if (config.w(null, c0_2.T0)) {
                    Boolean tcfEnabled = config.v("google_analytics_tcf_data_enabled");
                    if (tcfEnabled == null || tcfEnabled) {
                        x1_2.g(monitor);
                        monitor.m.b("TCF client enabled.");
                        x1_2.e(measurementApi);
                        measurementApi.i();
                        measurementApi.k().m.b("Register tcfPrefChangeListener.");
                        // The listener objects are created only once and then reused, so a
                        // repeated run registers the same listener object again instead of a new
                        // one.
                        if (measurementApi.s == null) {
                            x1_2 owner = measurementApi.a;
                            measurementApi.t = new d3_2(measurementApi, owner, 0);
                            z2_2 preferenceListener = new z2_2();
                            preferenceListener.a = measurementApi;
                            measurementApi.s = preferenceListener;
                        }
                        measurementApi.g().t().registerOnSharedPreferenceChangeListener(measurementApi.s);
                        x1_2.e(measurementApi);
                        measurementApi.K();
                    }
                }
                g1_2 firstOpen = storage.g;
                // First open time is persisted only when the stored value is 0, so later starts
                // keep the original time.
                if (firstOpen.a() == 0L) {
                    x1_2.g(monitor);
                    monitor.n.c("Persisting first open", Long.valueOf(firstOpenTime));
                    firstOpen.b(firstOpenTime);
                }
                x1_2.e(measurementApi);
                p5_2 uploadGate = measurementApi.p;
                // When both b() and c() hold on the upload gate, the x value in the gate's storage
                // is cleared to null.
                if (uploadGate.b() && uploadGate.c()) {
                    f1_2 gateStorage = uploadGate.a.h;
                    x1_2.f(gateStorage);
                    gateStorage.x.b(null);
                }
                startup: {
                    // When i() is false, upload is not possible. If h() is true, missing
                    // permissions or components are logged, followed by a final message that
                    // measurement is disabled.
                    if (!appMeasurementService2.i()) {
                        if (appMeasurementService2.h()) {
                            x1_2.f(measurementUtils);
                            if (!measurementUtils.o0("android.permission.INTERNET")) {
                                x1_2.g(monitor);
                                monitor.f.b("App is missing INTERNET permission");
                            }
                            if (!measurementUtils.o0("android.permission.ACCESS_NETWORK_STATE")) {
                                x1_2.g(monitor);
                                monitor.f.b("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = appMeasurementService2.a;
                            // Receiver and service registration are checked only when c() on the
                            // context wrapper and config.A() both return false.
                            if (!g5.c_2.a(appContext).c() && !config.A()) {
                                if (!l5_2.R(appContext)) {
                                    x1_2.g(monitor);
                                    monitor.f.b("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!l5_2.c0(appContext)) {
                                    x1_2.g(monitor);
                                    monitor.f.b("AppMeasurementService not registered/enabled");
                                }
                            }
                            x1_2.g(monitor);
                            monitor.f.b("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // The appIdCheck block runs when either a GMP app id or an m value on the
                        // metadata is present.
                        boolean noGmpAppId = TextUtils.isEmpty(appMeasurementService2.o().s());
                        k1_2 appInstanceId = storage.h;
                        appIdCheck: {
                            if (noGmpAppId) {
                                m0_2 currentMetadata = appMeasurementService2.o();
                                currentMetadata.o();
                                if (TextUtils.isEmpty(currentMetadata.m)) {
                                    break appIdCheck;
                                }
                            }
                            appMeasurementService2.s();
                            String gmpAppId = appMeasurementService2.o().s();
                            storage.i();
                            String storedGmpAppId = storage.u().getString("gmp_app_id", null);
                            m0_2 currentMetadata = appMeasurementService2.o();
                            currentMetadata.o();
                            String admobAppId = currentMetadata.m;
                            storage.i();
                            // When X reports a change against the stored gmp_app_id and
                            // admob_app_id, all preferences are cleared except
                            // measurement_enabled, which is read before the clear and written back
                            // if it was present. After that, p().t(), u.x() and u.w() are called,
                            // first open is persisted again, and the app instance id is cleared.
                            if (l5_2.X(gmpAppId, storedGmpAppId, admobAppId, storage.u().getString("admob_app_id", null))) {
                                x1_2.g(monitor);
                                monitor.l.b("Rechecking which service to use due to a GMP App Id change");
                                storage.i();
                                storage.i();
                                Boolean measurementEnabled;
                                // contains() is checked first so that a missing key stays null
                                // instead of turning into the default true and being written back.
                                if (storage.u().contains("measurement_enabled")) {
                                    measurementEnabled = storage.u().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor clearEditor = storage.u().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (measurementEnabled != null) {
                                    storage.i();
                                    SharedPreferences.Editor enabledEditor = storage.u().edit();
                                    enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
                                    enabledEditor.apply();
                                }
                                appMeasurementService2.p().t();
                                appMeasurementService2.u.x();
                                appMeasurementService2.u.w();
                                firstOpen.b(firstOpenTime);
                                appInstanceId.b(null);
                            }
                            // The current ids are written back every time this block runs, so the
                            // next start compares against them.
                            String newGmpAppId = appMeasurementService2.o().s();
                            storage.i();
                            SharedPreferences.Editor gmpEditor = storage.u().edit();
                            gmpEditor.putString("gmp_app_id", newGmpAppId);
                            gmpEditor.apply();
                            m0_2 latestMetadata = appMeasurementService2.o();
                            latestMetadata.o();
                            String newAdmobAppId = latestMetadata.m;
                            storage.i();
                            SharedPreferences.Editor admobEditor = storage.u().edit();
                            admobEditor.putString("admob_app_id", newAdmobAppId);
                            admobEditor.apply();
                        }
                        // The app instance id is cleared whenever i(analyticsStorage) on the
                        // stored consent returns false.
                        if (!storage.w().i(analyticsStorage)) {
                            appInstanceId.b(null);
                        }
                        x1_2.e(measurementApi);
                        measurementApi.O(appInstanceId.a());
                        x1_2.f(measurementUtils);
                        // Loading the Remote Config class by name tests whether that library is
                        // present; if it is absent, any stored rollout value is logged and
                        // cleared.
                        try {
                            measurementUtils.a.a.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            k1_2 rollouts = storage.w;
                            if (!TextUtils.isEmpty(rollouts.a())) {
                                x1_2.g(monitor);
                                monitor.i.b("Remote config removed with active feature rollouts");
                                rollouts.b(null);
                            }
                        }
                        // Without any app id, break startup skips collection setup, but the steps
                        // after the block still run.
                        if (TextUtils.isEmpty(appMeasurementService2.o().s())) {
                            m0_2 currentMetadata = appMeasurementService2.o();
                            currentMetadata.o();
                            if (TextUtils.isEmpty(currentMetadata.m)) {
                                break startup;
                            }
                        }
                        boolean collectionEnabled = appMeasurementService2.h();
                        SharedPreferences preferences = storage.c;
                        // The deferred-collection value is written only if it has never been
                        // stored and the manifest does not deactivate collection; the value
                        // written is the inverse of h().
                        if (preferences == null || !preferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.v("firebase_analytics_collection_deactivated");
                            if (deactivated == null || !deactivated) {
                                storage.s(!collectionEnabled);
                            }
                        }
                        if (collectionEnabled) {
                            x1_2.e(measurementApi);
                            measurementApi.H();
                        }
                        p4_2 sessionManager = appMeasurementService2.k;
                        x1_2.e(sessionManager);
                        sessionManager.e.a();
                        appMeasurementService2.r().s(new AtomicReference<>());
                        w3_2 controller = appMeasurementService2.r();
                        Bundle defaultParameters = storage.z.a();
                        controller.i();
                        controller.o();
                        a5_2 appInfo = controller.D(false);
                        // Defaults kept in storage.z are sent to the controller along with fresh
                        // app info, the same job case 6 queues after storing new defaults.
                        controller.r(new w4.o_2(controller, appInfo, defaultParameters, 3, 0));
                    }
                }
                // The same C0 and s0() == 1 condition that registered the trigger receiver above
                // also starts a new thread running a2_2.
                lb_2.a();
                if (config.w(null, c0_2.C0)) {
                    x1_2.f(measurementUtils);
                    measurementUtils.i();
                    if (measurementUtils.s0() == 1L) {
                        x1_2.e(measurementApi);
                        a2_2 deferredInit = new a2_2(measurementApi, 0);
                        new Thread(deferredInit).start();
                    }
                }
                // storage.p is set to true only after every earlier step has run without throwing.
                storage.p.a(true);
                return;
            }
            case 6: {
                // Merges new default event parameters into those kept in storage.z; a null payload
                // replaces them with an empty bundle instead.
                u2_2 appMeasurementService3 = (u2_2) this.target;
                BaseBundle parameters = (Bundle) this.payload;
                if (parameters != null) {
                    Bundle bundle = appMeasurementService3.g().z.a();
                    Iterator<String> iterator = parameters.keySet().iterator();
                    f.w_2 eventListener;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // eventListener is read on every pass and kept after the loop ends, so the
                        // limit step below can report through it.
                        eventListener = appMeasurementService3.u;
                        if (!hasNext) {
                            break;
                        }
                        String name = iterator.next();
                        Object value = parameters.get(name);
                        // Only null or String, Long and Double values are accepted. Other types
                        // are logged and skipped, and error 27 is also reported when T(value) is
                        // true.
                        if (value != null && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double)) {
                            appMeasurementService3.h();
                            if (l5_2.T(value)) {
                                appMeasurementService3.h();
                                l5_2.O(eventListener, null, 27, null, null, 0);
                            }
                            appMeasurementService3.k().k.a(name, value, "Invalid default event parameter type. Name, value");
                            continue;
                        }
                        if (l5_2.r0(name)) {
                            appMeasurementService3.k().k.c("Invalid default event parameter name. Name", name);
                            continue;
                        }
                        // A null value removes that key from the stored defaults, so a caller can
                        // delete a single parameter this way.
                        if (value == null) {
                            bundle.remove(name);
                            continue;
                        }
                        // Values that pass the W check against the m(null, false) limit are
                        // written into the bundle through D(); values that fail are left out
                        // without a log here.
                        if (appMeasurementService3.h().W("param", name, appMeasurementService3.a.g.m(null, false), value)) {
                            appMeasurementService3.h().D(bundle, name, value);
                        }
                    }
                    appMeasurementService3.h();
                    int limit;
                    // The cap is 100 parameters when b0(201500000) is true and 25 otherwise.
                    if (appMeasurementService3.a.g.h().b0(201500000)) {
                        limit = 100;
                    } else {
                        limit = 25;
                    }
                    if (bundle.size() > limit) {
                        Set<String> keys = bundle.keySet();
                        int count = 0;
                        // Keys are sorted in a TreeSet, so the ones kept come first in natural
                        // string order, and iterating that copy lets keys be removed from the
                        // bundle during the loop. Example: with a cap of 25 and 27 keys, the last
                        // two sorted keys are removed and error 26 is reported.
                        for (Iterator<String> keyIterator = new TreeSet<>(keys).iterator(); keyIterator.hasNext();) {
                            String key = keyIterator.next();
                            if (++count > limit) {
                                bundle.remove(key);
                            }
                        }
                        appMeasurementService3.h();
                        l5_2.O(eventListener, null, 26, null, null, 0);
                        appMeasurementService3.k().k.b("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                    appMeasurementService3.g().z.b(bundle);
                    w3_2 measurementController = appMeasurementService3.a.r();
                    measurementController.i();
                    measurementController.o();
                    a5_2 appInfo = measurementController.D(false);
                    measurementController.r(new w4.o_2(measurementController, appInfo, bundle, 3, 0));
                    return;
                }
                // With a null payload the stored defaults become an empty bundle, and no
                // controller job is queued, unlike the merge path.
                f1_2 storage = appMeasurementService3.g();
                Bundle emptyBundle = new Bundle();
                storage.z.b(emptyBundle);
                return;
            }
            case 7:
                setResultAndNotify();
                return;
            case 8: {
                Object appInfo = this.target;
                w3_2 measurementController = (w3_2) this.payload;
                // Resets data through the connected service; when no service is connected it only
                // logs.
                l0_2 service = measurementController.d;
                if (service == null) {
                    measurementController.k().f.b("Failed to reset data on the service: not connected to service");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        a5.l_2.h((a5_2) appInfo);
                        service.u((a5_2) appInfo);
                    } catch (RemoteException e) {
                        measurementController.k().f.c("Failed to reset data on the service: remote exception", e);
                    }
                    // C() runs after a reset attempt whether the call succeeded or threw
                    // RemoteException, but not when no service is connected.
                    measurementController.C();
                }
                return;
            }
            case 9: {
                v5.i_2 task2;
                try {
                    // Applies the continuation held in payload.n to the finished target task. Any
                    // exception fails payload.o, and a v5.g_2 is unwrapped to its cause when that
                    // cause is an Exception.
                    task2 = (v5.i_2) ((v5.a_2) ((v5.o_2) this.payload).n).h((v5.i_2) this.target);
                } catch (v5.g_2 e) {
                    if (e.getCause() instanceof Exception) {
                        ((v5.t_2) ((v5.o_2) this.payload).o).o((Exception) e.getCause());
                        return;
                    }
                    ((v5.t_2) ((v5.o_2) this.payload).o).o(e);
                    return;
                } catch (Exception e2) {
                    ((v5.t_2) ((v5.o_2) this.payload).o).o(e2);
                    return;
                }
                // A null task from the continuation fails the payload. Otherwise the payload is
                // registered on the returned task through d, c and a, all using the same executor.
                if (task2 == null) {
                    ((v5.o_2) this.payload).h(new NullPointerException("Continuation returned null"));
                } else {
                    v5.o_2 completionSource = (v5.o_2) this.payload;
                    v5.r_2 executor = v5.k_2.b;
                    task2.d(executor, completionSource);
                    task2.c(executor, completionSource);
                    task2.a(executor, completionSource);
                }
                return;
            }
            case 10:
                // Reads o under the lock on payload.n and forwards the target task's exception
                // only if a listener is present at that moment.
                synchronized (((v5.o_2) this.payload).n) {
                    Object failureListener = ((v5.o_2) this.payload).o;
                    if (failureListener != null) {
                        Exception exception = ((v5.i_2) this.target).g();
                        a5.l_2.h(exception);
                        ((v5.e_2) failureListener).h(exception);
                    }
                }
                return;
            default: {
                // Any id not handled above runs every pending action of the target while holding
                // its monitor.
                e7.u_2 extractionState = (d7.s_2) this.target;
                synchronized (extractionState) {
                    HashSet pendingActions = extractionState.d;
                    // The loop walks a copy of d, so an action that adds or removes entries does
                    // not cause a ConcurrentModificationException here.
                    for (Iterator actionIterator = new HashSet<>(pendingActions).iterator(); actionIterator.hasNext();) {
                        h7.a_2 pendingAction = (h7.a_2) actionIterator.next();
                        pendingAction.a();
                    }
                }
                return;
            }
        }
    }
}
