/*
 * Handles the confirm button of the rename dialog. It starts the same keyboard-hide and
 * delayed-dismiss steps as cancel, then saves the trimmed text as the app's custom label. It also
 * records the text in the renamed-apps map under the package name.
 */
package app.launcher.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import common.AppPrefs
import app.events.EventBus
import app.system.InsetsUtils
import com.github.weltebex.launcher.model.AppModel
import app.launcher.LauncherSettings
import kotlin.jvm.internal.Ref

/**
 * 自定义APP名称 - 确定
 */
class RenameConfirmListener(
    private val etTextRef: Ref.ObjectRef<EditText>,
    private val appModel: AppModel,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismiss keyboard then close dialog after it fully hides
        InsetsUtils.sharedInstance?.let { r -> AppPrefs.uiHandler.removeCallbacks(r) }
        (view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        etTextRef.element.postDelayed({
            dialog.dismiss()
        }, 300)
        // Saving happens now, before the posted dismiss runs, so input "  Mail " is stored as
        // "Mail".
        val newName = etTextRef.element?.text?.toString()?.trim()
        if (!newName.isNullOrEmpty()) {
            appModel.setAppLabel(newName)
            LauncherSettings.renamedApps?.put(appModel.packageName, newName)
            // The commit is queued on AppPrefs.handler rather than run in this click handler.
            AppPrefs.handler.post { LauncherSettings.commit() }
        }
        // This event is posted even when blank input left everything unchanged.
        EventBus.post("event_package_changed", null)
    }
}
