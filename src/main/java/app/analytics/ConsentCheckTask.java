/*
 * Runnable that applies its consent parameters at its timestamp through the owning service when
 * the service's config has no Google app id, and otherwise only logs that developer consent is
 * used.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentCheckTask implements Runnable {
    public AppMeasurementService2 owner;
    public Bundle params;
    public long timestamp;

    @Override
    public final void run() {
        AppMeasurementService2 serv = owner;
        if (TextUtils.isEmpty(serv.container.getConfig().getGoogleAppId())) {
            serv.applyConsent(params, 0, timestamp);
        } else {
            serv.getLogger().info.log("Using developer consent only; google app id found");
        }
    }
}
