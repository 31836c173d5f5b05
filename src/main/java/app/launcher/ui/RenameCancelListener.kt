/*
 * Handles the cancel button of the rename dialog: it drops any pending shared task from the UI
 * handler, hides the keyboard, then dismisses the dialog after a delay, leaving the app's label
 * untouched.
 */
package app.launcher.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import common.AppPrefs
import app.system.InsetsUtils
import kotlin.jvm.internal.Ref

/**
 * 自定义APP名称 - 取消
 */
class RenameCancelListener(
    private val etTextRef: Ref.ObjectRef<EditText>,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismiss keyboard then close dialog after it fully hides
        InsetsUtils.sharedInstance?.let { r -> AppPrefs.uiHandler.removeCallbacks(r) }
        (view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        // The EditText comes from the holder shared with the other rename listeners, and dismissal
        // runs 300 ms after the click.
        etTextRef.element.postDelayed({
            dialog.dismiss()
        }, 300)
    }
}
