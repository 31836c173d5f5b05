package app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Watches the window's layout: when the visible part of the root view shrinks by more than a
 * quarter, the soft keyboard is taken as shown. isShown keeps the last state, so the listener hears
 * only a change to shown.
 */
class KeyboardLayoutListener(
    private val rootView: View,
    private val isShown: Ref.BooleanRef,
    private val listener: ListEventListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val height = rootView.rootView.height
        // Example: root 2000 px, visible 1400 px: 600 > 500, so shown. A 100 px change stays below
        // the quarter.
        val shown = height - visible.height() > height / 4
        // Hiding only updates the state, so the next show is heard again.
        if (shown != isShown.element) {
            isShown.element = shown
            if (shown) {
                listener.onKeyboardShown()
            }
        }
    }
}
