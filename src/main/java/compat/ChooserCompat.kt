package compat

import android.content.Intent
import android.content.IntentSender

/**
 * Callers must check for API 22 first, because older platforms lack this three-argument overload.
 */
object ChooserCompat {
    /**
     * The system chooser for target, which reports the app picked to sender (API 22 and later).
     */
    fun createChooser(target: Intent, sender: IntentSender): Intent? =
        Intent.createChooser(target, null, sender)
}
