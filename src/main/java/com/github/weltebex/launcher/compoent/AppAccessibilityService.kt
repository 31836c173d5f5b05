package com.github.weltebex.launcher.compoent

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/**
 * The other lock method (Android P and later): while the user has this service turned on, the home
 * screen asks it to lock the screen.
 */
class AppAccessibilityService : AccessibilityService() {

    companion object {
        /** The connected service, or null while it is off. */
        var instance: AppAccessibilityService? = null
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Set when the user turns the service on and the system connects it.
        instance = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Cleared on unbind so callers see null once the service is off.
        instance = null
        return super.onUnbind(intent)
    }

    /**
     * Events are ignored; the service exists only to lock the screen.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }
}
