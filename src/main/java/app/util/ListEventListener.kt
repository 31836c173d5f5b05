package app.util

/**
 * Hears what KeyboardLayoutListener sees of the soft keyboard.
 */
interface ListEventListener {
    /**
     * Called from onGlobalLayout once per change to shown.
     */
    fun onKeyboardShown()
}
