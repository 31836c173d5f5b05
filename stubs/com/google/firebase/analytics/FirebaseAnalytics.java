// Stand-in for Firebase Analytics, which no registry here serves: just the members that the app calls.
// There is no analytics server; an event is written to Android's log with its parameters.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.EventQueue;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The queue that the app hands its events to. */
    public final EventQueue a = new EventQueue();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
