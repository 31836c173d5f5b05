/*
 * Runnable that runs one of four deferred jobs chosen by mode, with arg1 to arg3 typed differently
 * for each mode. Mode 0 replays the lifecycle stages a LifecycleSupportFragment has reached to one
 * callback, and mode 1 sets or clears a conditional property through the analytics service. Mode 2
 * fetches the app instance id into an AtomicReference and wakes a waiting thread, and any other
 * mode fetches the id and sends it to a callback. Callers must pass the types each mode casts to;
 * a mismatch fails with ClassCastException only when run.
 */
package app.lifecycle3;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.d1_2;

import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AppContext;
import app.analytics.AppMetadata;
import app.analytics.AppServiceInterface;
import app.analytics.ConditionalEvent;
import app.analytics.ConsentSettings;
import app.analytics.MeasurementController;
import app.signin.Preconditions;

// Runs one of several deferred actions, selected by mode.
public final class MultiTask implements Runnable
{
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public MultiTask(final Object arg1 , final Object arg2 , final Object arg3 , final int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                LifecycleCallback callback;
                // Stages are thresholds checked in order, so a fragment at state 4 makes the
                // callback see onCreate, onStart, onResume, then onStop, while state 0 delivers
                // nothing.
                boolean isStarted = ((LifecycleSupportFragment) this.arg1).state > 0;
                if (isStarted) {
                    Bundle bundle = ((LifecycleSupportFragment) this.arg1).savedState;
                    callback = (LifecycleCallback)this.arg2;
                    // The sub-bundle under key arg3 from the fragment's saved state, or null when
                    // the fragment started fresh.
                    Bundle savedBundle = bundle != null ? ((LifecycleSupportFragment) this.arg1).savedState.getBundle((String) this.arg3) : null;
                    callback.onCreate(savedBundle);
                }

                if (((LifecycleSupportFragment) this.arg1).state >= 2) {
                    ((LifecycleCallback)this.arg2).onStart();
                }

                if (((LifecycleSupportFragment) this.arg1).state >= 3) {
                    ((LifecycleCallback)this.arg2).onResume();
                }

                if (((LifecycleSupportFragment) this.arg1).state >= 4) {
                    ((LifecycleCallback)this.arg2).onStop();
                }

                if (((LifecycleSupportFragment) this.arg1).state >= 5) {
                    ((LifecycleCallback)this.arg2).getClass();
                }
                return;
            }
            case 1: {
                AppContext appContext = (AppContext) this.arg1;
                appContext.service.beginWork();
                ConditionalEvent event = (ConditionalEvent) this.arg2;
                Object value = event.property.getValue();
                // The property's current value decides the action: null clears the conditional
                // event and non-null sets it, both with metadata arg3.
                if (value == null) {
                    appContext.service.clearConditional(event, (AppMetadata) this.arg3);
                } else {
                    appContext.service.setConditional(event, (AppMetadata) this.arg3);
                }
                return;
            }
            case 2: {
                AtomicReference reference = (AtomicReference) this.arg2;
                // Holding the reference's monitor is required for the notify in finally; every
                // exit, including the early return and a RemoteException, wakes one thread waiting
                // on the reference.
                synchronized (reference) {
                    try {
                        // Without analytics storage consent, the identity, the preference and the
                        // reference are all cleared to null and the service is not queried.
                        if (((MeasurementController) this.arg1).preferences().consentSettings().isGranted(ConsentSettings.ConsentEntry.ANALYTICS_STORAGE)) {
                            AppServiceInterface service = ((MeasurementController) this.arg1).service;
                            // With no service the error is logged and the reference is left
                            // unchanged, but the finally block still notifies.
                            if (service == null) {
                                ((MeasurementController) this.arg1).logger().errors.log("Failed to get app instance id");
                                return;
                            }
                            Preconditions.checkNotNull(((AppMetadata) this.arg3));
                            ((AtomicReference) this.arg2).set(service.getAppInstanceId(((AppMetadata) this.arg3)));
                            String id = (String) ((AtomicReference) this.arg2).get();
                            // A null id from the service is still stored in the reference but not
                            // copied into identity or preferences; onInstanceIdFetched runs either
                            // way.
                            if (id != null) {
                                ((MeasurementController) this.arg1).identity().setAppInstanceId(id);
                                ((MeasurementController) this.arg1).preferences().instanceIdPref.set(id);
                            }
                            ((MeasurementController) this.arg1).onInstanceIdFetched();
                        } else {
                            ((MeasurementController) this.arg1).logger().debug.log("Analytics storage consent denied; will not get app instance id");
                            ((MeasurementController) this.arg1).identity().setAppInstanceId(null);
                            ((MeasurementController) this.arg1).preferences().instanceIdPref.set(null);
                            ((AtomicReference) this.arg2).set(null);
                        }
                    } catch (RemoteException e) {
                        ((MeasurementController) this.arg1).logger().errors.log("Failed to get app instance id", e);
                    } finally {
                        ((AtomicReference) this.arg2).notify();
                    }
                }
                return;
            }
        }

        // Reached for every mode other than 0, 1 and 2; here arg2 is the metadata and arg3 the
        // callback. appInstanceId stays null unless the service returns one, and finally always
        // sends it, so the callback gets null on denied consent, a missing service or a
        // RemoteException.
        String appInstanceId = null;
        d1_2 callback = (d1_2) this.arg3;
        try {
            if (((MeasurementController) this.arg1).preferences().consentSettings().isGranted(ConsentSettings.ConsentEntry.ANALYTICS_STORAGE)) {
                AppServiceInterface service = ((MeasurementController) this.arg1).service;
                if (service == null) {
                    ((MeasurementController) this.arg1).logger().errors.log("Failed to get app instance id");
                    return;
                }
                Preconditions.checkNotNull(((AppMetadata) this.arg2));
                appInstanceId = service.getAppInstanceId(((AppMetadata) this.arg2));
                if (appInstanceId != null) {
                    ((MeasurementController) this.arg1).identity().setAppInstanceId(appInstanceId);
                    ((MeasurementController) this.arg1).preferences().instanceIdPref.set(appInstanceId);
                }
                ((MeasurementController) this.arg1).onInstanceIdFetched();
            } else {
                ((MeasurementController) this.arg1).logger().debug.log("Analytics storage consent denied; will not get app instance id");
                ((MeasurementController) this.arg1).identity().setAppInstanceId(null);
                ((MeasurementController) this.arg1).preferences().instanceIdPref.set(null);
            }
        } catch (RemoteException e) {
            ((MeasurementController) this.arg1).logger().errors.log("Failed to get app instance id", e);
        } finally {
            ((MeasurementController) this.arg1).callbackSender().sendString(appInstanceId, callback);
        }
        return;
    }
}
