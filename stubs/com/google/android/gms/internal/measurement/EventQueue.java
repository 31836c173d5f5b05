// Stand-in for Firebase Analytics' internal event queue (not served here): runs each event task at once.
package com.google.android.gms.internal.measurement;

public final class EventQueue {

    public void e(Runnable task) {
        task.run();
    }
}
