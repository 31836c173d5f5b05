/*
 * Lists per-app usage rows, showing at most six. Each row shows the app name and its duration in
 * whole minutes, coloured red above 25 minutes. A tap opens the system app-details settings screen
 * for that row's package.
 */
package app.launcher.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BaseListAdapter
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.UsageItemModel

class UsageAdapter() : BaseListAdapter<UsageItemModel>(), View.OnClickListener {
    private val maxItems = 6
    override fun getItemCount(): Int {
        val size = items?.size ?: 0
        // With 10 items the count is 6, and with 3 items it defers to the base class.
        return if (maxItems <= size) {
            maxItems
        } else super.getItemCount()
    }

    override fun onClick(view: View?) {
        view ?: return
        val model = view.tag as? UsageItemModel ?: return
        val context = view.context ?: return
        val packageName = model.pkgName
        if (packageName.isNullOrEmpty()) return
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.parse("package:$packageName"))
            // NEW_TASK lets the start succeed from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // A failure to open the settings screen is only printed.
            e.printStackTrace()
        }
    }

    override fun getLayoutResId(): Int = R.layout.item_app_usage

    override fun bindItem(holder: BaseViewHolder, item: UsageItemModel?, position: Int) {
        val tvName = holder.getView(R.id.tvName) as TextView?
        val tvDuration = holder.getView(R.id.tvDuration) as TextView?

        tvName?.text = item?.appName

        // Durations are in milliseconds: 30,000 gives 0, which is raised to 1, and 1,560,000 gives
        // 26, which turns the text red.
        val minute = Math.max((item?.duration ?: 0L) / 60000, 1L) // minute，1 = less than 1 minute
        if (25L < minute) {
            tvDuration?.setTextColor(ContextCompat.getColor(tvDuration.context, R.color.red))
        } else {
            tvDuration?.setTextColor(ContextCompat.getColor(tvDuration.context, R.color.text_secondary))
        }

        tvDuration?.text = "$minute min"

        holder.itemView.tag = item
        holder.itemView.setOnClickListener(this)
    }
}
