/*
 * Lists apps, each with a switch that adds it to or removes it from the notification whitelist,
 * with the list kept in ModelComparator(1) order. Each toggle rewrites the whitelist preference,
 * updates the model's isWhiteList flag, re-sorts and rebinds all rows.
 */
package app.launcher.ui

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.adapter.BaseListAdapter
import app.launcher.LauncherSettings
import app.listeners.ModelComparator
import common.AppPrefs
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

class NotificationFilterAdapter : BaseListAdapter<AppModel>(),
    CompoundButton.OnCheckedChangeListener {

    override fun getLayoutResId(): Int {
        return R.layout.item_notification_manager
    }

    /**
     * Read only in bindItem, so a change takes effect on the next rebind.
     */
    @JvmField
    var switchesEnabled = true

    /**
     * Sorts the caller's list in place before the base class stores it.
     */
    override fun setItems(newItems: MutableList<AppModel>) {
        newItems.sortWith(ModelComparator(1))
        super.setItems(newItems)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val model = buttonView?.tag as? AppModel ?: return

        // The whitelist is saved joined with a comma after every name, e.g. [a, b] becomes "a,b,".
        // If getNotificationWhiteList returns null, the preference is left unchanged but the model
        // flag below is still updated.
        if (isChecked) {
            val pkgName = model.packageName
            val whiteList = LauncherSettings.getNotificationWhiteList()

            if (whiteList != null) {
                whiteList.add(pkgName)
                val sb = StringBuilder()
                whiteList.forEach {
                    sb.append(it)
                    sb.append(",")
                }
                AppPrefs.prefs().edit()
                    .putString("KEY_NOTIFICATION_FILTER_WHITE_LIST", sb.toString()).apply()
            }
        } else {
            val pkgName = model.packageName
            val whiteList = LauncherSettings.getNotificationWhiteList()

            if (whiteList != null) {
                whiteList.remove(pkgName)
                val sb = StringBuilder()
                whiteList.forEach {
                    sb.append(it)
                    sb.append(",")
                }
                AppPrefs.prefs().edit()
                    .putString("KEY_NOTIFICATION_FILTER_WHITE_LIST", sb.toString()).apply()
            }
        }

        model.isWhiteList = isChecked
        // After the flag changes, the toggled row may move, so the list is re-sorted and fully
        // rebound.
        items?.sortWith(ModelComparator(1))
        notifyDataSetChanged()
    }

    override fun bindItem(holder: BaseListAdapter.BaseViewHolder, item: AppModel?, position: Int) {
        val switch = holder.getView(R.id.tvAppName) as SwitchCompat?
        switch?.text = item?.label
        // The listener is cleared before isChecked is set, so binding a recycled switch does not
        // fire onCheckedChanged and rewrite the preference.
        switch?.setOnCheckedChangeListener(null)
        switch?.isChecked = item?.isWhiteList ?: false
        switch?.isEnabled = this.switchesEnabled
        switch?.tag = item
        switch?.setOnCheckedChangeListener(this)
    }
}
