/*
 * Listener that reacts only to changes of the IABTCF_TCString preference: it logs the change and
 * asks the owner's batch sender for a flush 500 ms later.
 */
package app.analytics;

import android.content.SharedPreferences;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public AppMeasurementService2 owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AppMeasurementService2 owner = this.owner;
        String str;
        str = "IABTCF_TCString";
        // Comparing from the constant side means a null key simply fails the match instead of
        // throwing.
        if (str.equals(key)) {
            owner.getLogger().debug.log("IABTCF_TCString change picked up in listener.");
            BatchSender batchSender = owner.batchSender;
            a5.l_2.h(batchSender);
            batchSender.scheduleFlush(500L);
        }
    }
}
