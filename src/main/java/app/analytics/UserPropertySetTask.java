/*
 * Task that applies a user property through the controller on the connected service and then
 * flushes, or discards the data with a warning when no service is connected.
 */
package app.analytics;

public final class UserPropertySetTask implements Runnable {
    public final boolean clearValue;
    public final EventData callback;
    public final AppMetadata info;
    public final MeasurementController owner;

    public UserPropertySetTask(
        MeasurementController owner,
        AppMetadata metadata,
        boolean clearValue,
        EventData callback
    ) {
        this.info = metadata;
        this.clearValue = clearValue;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MeasurementController owner = this.owner;
        // Reading owner.service once keeps the null check and the call on the same client.
        AppServiceInterface client = owner.service;
        if (client == null) {
            owner.getLogger().warn.log("Discarding data. Failed to set user property");
        }else {
            AppMetadata info = this.info;
            a5.l_2.h(info);
            // When clearValue is set, null is passed in place of the event data.
            owner.applyUserProperty(client, this.clearValue ? null : this.callback, info);
            owner.flush();
        }
    }
}
