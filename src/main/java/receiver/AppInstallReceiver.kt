package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.events.EventBus

/**
 * Hears apps being installed, removed or replaced and tells the app lists to reload.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is never read, so any broadcast delivered here triggers a reload.
        EventBus.post("event_package_changed", null)
    }
}
