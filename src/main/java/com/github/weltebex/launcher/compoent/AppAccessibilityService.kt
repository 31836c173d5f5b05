package com.github.weltebex.launcher.compoent

import android.accessibilityservice.AccessibilityService
import android.os.Build
import android.view.accessibility.AccessibilityEvent

/**
 * The other lock method (Android P and later): the home screen calls performClick on its root view
 * vRoot, and the click event that view sends makes this service lock the screen.
 */
class AppAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
            && event.source?.viewIdResourceName == "$packageName:id/vRoot"
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        ) {
            performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN)
        }
    }

    override fun onInterrupt() {
    }
}
