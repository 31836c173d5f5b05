/*
 * Handles the reset button of the rename dialog. It runs the same keyboard-hide and
 * delayed-dismiss steps as the other two buttons. It then clears the custom label and removes the
 * app's entry from the renamed-apps map, whatever the field contains.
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
 * 自定义APP名称 - 设为默认
 */
class RenameResetListener(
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
        appModel.setAppLabel(null)
        LauncherSettings.renamedApps?.remove(appModel.packageName)
        // The removal is only queued here, so code reacting to the event posted next may run
        // before it is saved.
        AppPrefs.handler.post { LauncherSettings.commit() }
        EventBus.post("event_package_changed", null)
    }

}
