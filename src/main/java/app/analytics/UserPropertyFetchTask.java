/*
 * Task that asks the connected measurement service for user properties by name and origin, with or
 * without all of them. It turns the returned list into a Bundle, flushes the controller after a
 * successful query and hands the Bundle to the callback. The callback is called even when no
 * service is connected or the remote call fails, and then gets an empty Bundle.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;
import java.util.List;

public final class UserPropertyFetchTask implements Runnable {
    public final String propertyName;
    public final String origin;
    public final AppMetadata info;
    public final boolean includeAll;
    public final com.google.android.gms.internal.measurement.d1_2 callback;
    public final MeasurementController owner;

    public UserPropertyFetchTask(
        MeasurementController owner,
        String packageName,
        String origin,
        AppMetadata metadata,
        boolean includeAll,
        com.google.android.gms.internal.measurement.d1_2 callback
    ) {
        this.propertyName = packageName;
        this.origin = origin;
        this.info = metadata;
        this.includeAll = includeAll;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppMetadata info = this.info;
        String propertyName = this.propertyName;
        com.google.android.gms.internal.measurement.d1_2 callback = this.callback;
        MeasurementController owner = this.owner;
        // Starts empty so that the finally block has a result to deliver on every failure path.
        Bundle bundle = new Bundle();
        try {
            AppServiceInterface client = owner.service;
            // owner.service is read once into a local, so the check and the call below use the
            // same client even if the field changes meanwhile.
            if (client == null) {
                owner.getLogger().warn.log(propertyName, this.origin, "Failed to get user properties; not connected to service");
            } else {
                a5.l_2.h(info);
                List<AppUserProperty> properties = client.queryUserPropertiesFor(propertyName, this.origin, includeAll, info);
                // The empty bundle is replaced only once the query has returned; a RemoteException
                // leaves it empty.
                bundle = AnalyticsUtils.toBundle(properties);
                owner.flush();
            }
        } catch (RemoteException re) {
            owner.getLogger().warn.log(propertyName, re, "Failed to get user properties; remote exception");
        } finally {
            // Runs after success and after every failure, so the caller always receives a bundle.
            owner.getUtils().deliverResult(callback, bundle);
        }
    }
}
