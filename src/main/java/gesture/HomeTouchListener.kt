package gesture

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.events.EventBus
import app.launcher.LauncherSettings
import app.launcher.LauncherUtils
import app.launcher.list.HomeFragment
import common.AppPrefs
import kotlin.math.abs

/**
 * The home page's gestures on its root view: a fling up opens the drawer (unless the drawer is
 * hidden), a fling down, left or right runs the app chosen for it (KEY_SWIPE_DOWN, KEY_SWIPE_LEFT,
 * KEY_SWIPE_RIGHT; this launcher's own package on swipe down means the default, the notification
 * panel), a double tap locks the screen through the fragment's click on the root view, and a long
 * press goes to the given listener.
 */
class HomeTouchListener(
    private val listener: GestureDetector.SimpleOnGestureListener,
    private val fragment: HomeFragment,
    private val view: View
) : View.OnTouchListener {

    private val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event keeps the rest of the gesture coming here. Returning false would
        // lose flings, long presses and double taps.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            listener.onLongPress(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            fragment.onClick(view)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // e1 can be null when the detector never saw the down event; such a fling does
            // nothing.
            e1 ?: return false
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            // The longer axis decides the direction: dx -80 with dy 30 is a left swipe. When the
            // two are equal, the swipe counts as horizontal.
            if (abs(dy) > abs(dx)) {
                if (dy < 0) {
                    if (!AppPrefs.prefs().getBoolean("KEY_HIDE_DRAWER", false)) {
                        EventBus.post("event_open_drawer", null)
                    }
                } else {
                    runSwipeAction("KEY_SWIPE_DOWN")
                }
            } else {
                runSwipeAction(if (dx < 0) "KEY_SWIPE_LEFT" else "KEY_SWIPE_RIGHT")
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }

    private fun runSwipeAction(key: String) {
        LauncherSettings.postToMainHandler(key) { app ->
            if (app == null) {
                // No app is set for this key, so the gesture does nothing.
                return@postToMainHandler
            }
            // Choosing this launcher only means something on swipe down. For left or right, the
            // swipe then does nothing.
            if (app.packageName == view.context.packageName) {
                if (key == "KEY_SWIPE_DOWN") {
                    expandNotifications()
                }
            } else {
                LauncherUtils.startAppActivity(app.packageName, app.activityClassName, app.userHandle, view)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun expandNotifications() {
        try {
            // StatusBarManager is reached by reflection. Any failure is only logged, so the swipe
            // then does nothing.
            val statusBar = view.context.getSystemService("statusbar")
            Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel").invoke(statusBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
