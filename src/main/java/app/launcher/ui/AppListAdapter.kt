/*
 * Binds app labels into list rows and turns taps into actions. Each row's TextView carries its
 * AppModel as its tag, and both click handlers read the model back from that tag. A tap either
 * returns the model to the calling activity in select mode or launches the app. A long tap outside
 * select mode opens a menu dialog built from one of two string arrays.
 */
package app.launcher.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.adapter.BaseListAdapter
import common.AppPrefs
import app.launcher.LauncherUtils
import app.launcher.list.AppListFragment
import app.util.DrawableUtils
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

/**
 * 应用名称列表适配器
 */
class AppListAdapter(@JvmField val fragment: AppListFragment) :
    BaseListAdapter<AppModel>(), View.OnLongClickListener, View.OnClickListener {

    // ── State ──────────────────────────────────────────────────────────────
    /** Whether hidden apps get the hide menu items on long click. */
    @JvmField
    var hideEnabled: Boolean = false

    /** Marks the first item as selected. */
    var showSelection: Boolean = false

    // ── Hide icon (shared) ─────────────────────────────────────────────────
    private val hideIcon = DrawableUtils.getDrawable(
        AppPrefs.appContext!!, R.drawable.ic_vector_hide
    )

    // ── Views ──────────────────────────────────────────────────────────────

    override fun getLayoutResId(): Int = R.layout.item_app_name

    // ── bindItem ───────────────────────────────────────────────────────────

    override fun bindItem(holder: BaseViewHolder, item: AppModel?, position: Int) {
        val tvText = holder.getView(R.id.tvText) as TextView?

        tvText?.text = item?.label

        // Hide icon drawn to the right of the label via compound drawable
        tvText?.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            if (item?.isHide == true) hideIcon else null,
            null
        )

        // The tag is how onClick and onLongClick find the model, so it is reset on every bind;
        // otherwise a recycled row would act on a stale app.
        tvText?.tag = item
        tvText?.setOnClickListener(this)
        tvText?.setOnLongClickListener(this)
        // Only row 0 can be selected, and only while showSelection is true; assigning the flag on
        // each bind also clears it on recycled rows.
        tvText?.isSelected = showSelection && position == 0
    }



    // ── Click handlers ─────────────────────────────────────────────────────

    override fun onClick(view: View?) {
        view ?: return
        when (view.tag) {
            is AppModel -> {
                val appModel = view.tag as AppModel
                // Records the tapped row, which is -1 when the adapter's list is null or no longer
                // contains this model.
                fragment.selectedPosition = fragment.adapter.items?.indexOf(appModel) ?: -1
                if (fragment.isSelectMode) {
                    // 返回结果给调用方
                    val intent = Intent()
                    intent.putExtra("KEY_SELECTED_MODEL", appModel) // 放入对象
                    // 设置结果并关闭
                    fragment.activity?.setResult(Activity.RESULT_OK, intent)
                    fragment.activity?.finish()
                } else {
                    LauncherUtils.startAppActivity(
                        appModel.packageName,
                        appModel.activityClassName,
                        appModel.userHandle,
                        view
                    )
                }
            }

            else -> return
        }
    }

    override fun onLongClick(view: View?): Boolean {
        view ?: return false
        val appModel = view.tag as? AppModel ?: return false
        // In select mode the long press is left unconsumed and no menu is shown.
        if (fragment.isSelectMode) {
            return false
        }
        val context = view.context
        val title = appModel.label
        // The hide menu needs both flags, so with hideEnabled false even a hidden app gets the
        // normal menu items.
        val showHideBtn = hideEnabled && appModel.isHide
        val arrayResId = when {
            showHideBtn -> R.array.app_list_hide_menu_items
            else -> R.array.app_list_menu_items
        }
        val listener = AppActionClickListener(
            this, view, appModel
        )
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(arrayResId, listener)
            .show()


        // Returning true consumes the long press, so the click handler does not also fire for it.
        return true
    }


}
