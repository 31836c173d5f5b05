/*
 * Decides from the size of the list it receives whether to add its app: under five entries it
 * posts the add-to-home event for the app and shows a confirmation toast, otherwise it opens the
 * purchase screen.
 */
package app.launcher.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.events.EventBus
import com.github.weltebex.launcher.PurchaseProActivity
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

class AddAppToHomeHandler(
    private val adapter: AppListAdapter,
    private val context: Context,
    private val appModel: AppModel
) : (ArrayList<AppModel>) -> Unit {
    override fun invoke(it: ArrayList<AppModel>) {
        val size = it.size
        // A list of 4 takes the add branch, while a list of 5 or more opens the purchase screen.
        if (size < 5) {
            EventBus.post("event_add_app_to_home", appModel)
            Toast.makeText(
                context,
                context.getString(R.string.hint_app_added, appModel.label),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            context.startActivity(Intent(context, PurchaseProActivity::class.java))
        }
    }
}
