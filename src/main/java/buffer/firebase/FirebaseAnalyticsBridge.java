/*
 * Serves as both an analytics provider and a logger: getProvidedValue reads one value through a
 * static holder picked by variant, and logEvent only writes a debug message. The final variant
 * field is fixed at construction; the no-argument constructor sets it to 0. The static instance is
 * created lazily by the BufferTable constructor, which uses the no-argument form, so that shared
 * instance always takes the default branch.
 */
package buffer.firebase;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.aa_2;
import com.google.android.gms.internal.measurement.ac_2;
import com.google.android.gms.internal.measurement.bb_2;
import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.measurement.ea_2;
import com.google.android.gms.internal.measurement.eb_2;
import com.google.android.gms.internal.measurement.f9_2;
import com.google.android.gms.internal.measurement.fa_2;
import com.google.android.gms.internal.measurement.h9_2;
import com.google.android.gms.internal.measurement.ib_2;
import com.google.android.gms.internal.measurement.lb_2;
import com.google.android.gms.internal.measurement.o9_2;
import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.measurement.r9_2;
import com.google.android.gms.internal.measurement.xb_2;
import com.google.android.gms.internal.measurement.y9_2;
import com.google.android.gms.internal.measurement.ya_2;
import com.google.android.gms.internal.measurement.z9_2;

import java.util.List;

import app.analytics.AnalyticsFlags;
import analytics.AnalyticsProvider;
import logging.Logger;

public final class FirebaseAnalyticsBridge implements AnalyticsProvider, Logger {
    public static FirebaseAnalyticsBridge instance;

    public final int variant;

    public FirebaseAnalyticsBridge() {
        this.variant = 0;
    }

    @Override
    public final Object getProvidedValue() {
        List flags = AnalyticsFlags.flags;
        // Each case calls get() on a different static holder and one method on its result; cases 4
        // and 7 narrow to int, and primitives are boxed because the return type is Object.
        switch (variant) {
            case 3:
                return ((ac_2) xb_2.m.get()).b();
            case 4:
                return (int) ((f9_2) h9_2.m.get()).l();
            case 5:
                return ((ea_2) fa_2.m.get()).b();
            case 6:
                return ((ea_2) fa_2.m.get()).a();
            case 7:
                return (int) ((ib_2) eb_2.m.get()).b();
            case 8:
                return ((f9_2) h9_2.m.get()).B();
            case 9:
                return ((f9_2) h9_2.m.get()).v();
            case 10:
                return ((r9_2) o9_2.m.get()).d();
            case 11:
                return ((da_2) aa_2.m.get()).b();
            case 12:
                return ((bb_2) ya_2.m.get()).b();
            case 13:
                return ((ob_2) lb_2.m.get()).c();
            // Variants 0, 1, 2 and any value outside 3 to 13 land here.
            default:
                return ((y9_2) z9_2.m.get()).b();
        }
    }

    @Override
    public final void logEvent(Bundle bundle) {
        // The message is written only when the FirebaseCrashlytics tag is loggable at the level
        // given; the bundle is never read.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Any value from 3 to 13 selects a non-default case of getProvidedValue.
     */
    public FirebaseAnalyticsBridge(int variant) {
        this.variant = variant;
    }
}
