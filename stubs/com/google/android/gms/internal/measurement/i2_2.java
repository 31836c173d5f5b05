// Stand-in for Firebase Analytics' internal log-event task (not served here): writes the event and its
// parameters to Android's log under the tag "FirebaseAnalytics".
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public final class i2_2 implements Runnable {

    private final String origin;
    private final String name;
    private final Bundle params;

    public i2_2(EventQueue queue, String origin, String name, Bundle params, boolean fromApp) {
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
