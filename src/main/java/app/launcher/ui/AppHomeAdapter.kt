/*
 * Shows the home screen's list of apps and folders, launching an app or opening a folder dialog on
 * tap and offering a popup menu or a drag on long press. The menu's sort entry turns on sortMode
 * and rebinds every row so the sort icons show; after that a long press hands the row to
 * itemTouchHelper to drag. Dropping one entry onto another merges them into a folder entry.
 * Merges, removals and the end of a drag each post AppPrefs.CacheFolders with the current dataSet
 * to AppPrefs.handler. Every handler finds its row through the ViewHolder that bindItem stores as
 * the item view's tag.
 */
package app.launcher.ui

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.adapter.MovableListAdapter
import app.dragtouch.DragHost
import app.dragtouch.DragListener
import app.folder.FolderDialog
import app.launcher.LauncherUtils
import common.AppPrefs
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

/** Adapter for app home screen */
open class AppHomeAdapter : MovableListAdapter<AppModel>(), View.OnClickListener, View.OnLongClickListener,
    PopupMenu.OnMenuItemClickListener, DragHost, DragListener {

    /**
     * The row view whose long press opened the popup menu; onMenuItemClick reads its tag to find
     * the target item, and rename, app details and uninstall take their context from it.
     */
    var menuAnchor: View? = null
    /**
     * When true, rows show the sort icon and a long press starts a drag instead of a menu; it is
     * cleared when a drag ends or the touch state returns to idle.
     */
    var sortMode = false
    /**
     * Zero means no highlight: bindItem then leaves the text and icon colors as the layout sets
     * them.
     */
    var highlightColor = 0

    override fun getItems(): MutableList<Any> {
        // The cast returns dataSet itself, so code that edits this list through getItems edits the
        // adapter's data.
        return dataSet as MutableList<Any>
    }

    // application click
    override fun onClick(v: View?) {
        val holder = v?.tag as? RecyclerView.ViewHolder ?: return
        // adapterPosition is -1 (NO_POSITION) while a row is being removed or has no position, and
        // getOrNull turns that into an early return.
        val appModel = dataSet.getOrNull(holder.adapterPosition) ?: return

        // A non-empty folderList marks a folder; an entry with an empty list falls through and is
        // launched like an app.
        if (appModel.folderList?.isNotEmpty() == true) {
            val folderView = FolderDialog(v.context)
            dataSet.getOrNull(holder.adapterPosition)?.let { parent ->
                folderView.setParentTitle(parent.label)
                folderView.setItems(parent.folderList)
                folderView.setParentItems(dataSet)
                folderView.setParentPosition(holder.adapterPosition)
            }
            val dialog = AlertDialog.Builder(v.context)
                .setView(folderView)
                .setCancelable(true)
                .setOnDismissListener(AppListDismissListener(this))
                .show()
            // The close callback is set after show() because it needs the dialog that show()
            // returns.
            folderView.setNeedDismiss { dialog.dismiss() }
            return
        }

        // start application
        LauncherUtils.startAppActivity(
            appModel.packageName,
            appModel.activityClassName,
            appModel.userHandle,
            v
        )
        onActionFinished()
    }

    // application long click
    override fun onLongClick(v: View?): Boolean {
        val holder = v?.tag as? RecyclerView.ViewHolder ?: return false
        if (sortMode) {
            // Does nothing if itemTouchHelper has not been assigned.
            itemTouchHelper?.startDrag(holder)
        } else {
            menuAnchor = v
            val popupMenu = PopupMenu(v.context, v, Gravity.RIGHT)
            val appModel =
                dataSet.getOrNull(holder.adapterPosition) ?: return false
            if (appModel.folderList?.isNotEmpty() == true) {
                popupMenu.menuInflater.inflate(R.menu.menu_app_home_folder, popupMenu.menu)
            } else {
                popupMenu.menuInflater.inflate(R.menu.menu_app_home, popupMenu.menu)
            }
            popupMenu.show()
            popupMenu.setOnMenuItemClickListener(this)
        }
        // Returns false in sort mode, so the long press is not reported as consumed while the drag
        // starts.
        return !sortMode
    }

    // bind item layout resource id
    override fun getLayoutResId(): Int {
        return R.layout.item_app_name_main
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The item is looked up again from menuAnchor's holder, using the position at the moment
        // of the menu click.
        val holder = menuAnchor?.tag as? RecyclerView.ViewHolder ?: return false
        val appModel = dataSet.getOrNull(holder.adapterPosition) ?: return false

        when (item?.itemId) {

            // sort mode
            R.id.sort -> {
                sortMode = true
                // A full rebind is needed so every row's sort icon follows sortMode.
                notifyDataSetChanged()
            }

            // remove application
            R.id.remove -> {
                // Uses the same adapterPosition that getOrNull checked just above, so removeAt
                // gets a valid index.
                removeItem(holder.adapterPosition)
            }

            // rename
            R.id.rename -> {
                showRenameDialog(appModel)
            }

            // open application details
            R.id.app_info -> {
                LauncherUtils.openAppDetails(
                    appModel.packageName,
                    appModel.activityClassName,
                    appModel.userHandle,
                    menuAnchor
                )
                onActionFinished()
            }

            // uninstall application
            R.id.uninstall -> {
                LauncherUtils.uninstallApp(
                    menuAnchor?.context,
                    appModel.packageName
                )
            }

        }
        return true
    }

    override fun onDragStart() {
    }

    override fun onDragEnd() {
        // Persists the new order, leaves sort mode and rebinds all rows to hide the sort icons.
        AppPrefs.handler.post(AppPrefs.CacheFolders(dataSet))
        sortMode = false
        notifyDataSetChanged()
    }

    /**
     * Example: dataSet [A, B, C], A (0) dropped on C (2). C has no folderList, so a new folder
     * holding [C] replaces it at 2; A is added to give [C, A]; A is then removed at 0, leaving [B,
     * Folder], and the folders are persisted.
     */
    override fun onItemMerged(fromPosition: Int, toPosition: Int) {
        val fromItem = dataSet.getOrNull(fromPosition) ?: return
        var toItem = dataSet.getOrNull(toPosition) ?: return
        if (toItem.folderList == null) {
            val folder = AppModel()
            folder.label = "Folder"
            // Each new folder gets a packageName built from the current time in milliseconds,
            // since folders have no real package.
            folder.packageName = "ohome_folader_${System.currentTimeMillis()}"
            folder.folderList = arrayListOf(toItem)
            dataSet.removeAt(toPosition)
            dataSet.add(toPosition, folder)
            toItem = folder
        }
        toItem.folderList?.add(fromItem)
        notifyItemChanged(toPosition)
        dataSet.removeAt(fromPosition)
        notifyItemRemoved(fromPosition)
        AppPrefs.handler.post(AppPrefs.CacheFolders(dataSet))
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Only animates the move; dataSet itself is not reordered here.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemSelected(actionState: Int) {
        // Idle means the touch gesture has finished, so this does the same work as onDragEnd.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            AppPrefs.handler.post(AppPrefs.CacheFolders(dataSet))
            sortMode = false
            notifyDataSetChanged()
        }
    }

    override fun onMoveStart() {
    }

    override fun onMovePrepared() {
    }

    override fun getDelegate(): AppHomeAdapter {
        return this
    }

    /**
     * Selected rows get a rounded background tinted with highlightColor; deselecting clears both
     * the background and the tint.
     */
    fun setItemSelected(holder: RecyclerView.ViewHolder?, selected: Boolean) {
        if (selected) {
            holder?.itemView?.setBackgroundResource(R.drawable.bg_board_grey_radius_24)
            holder?.itemView?.backgroundTintList =
                ColorStateList.valueOf(highlightColor)
        } else {
            holder?.itemView?.setBackgroundResource(0)
            holder?.itemView?.backgroundTintList = null
        }
    }

    fun onDragStarted(viewHolder: RecyclerView.ViewHolder) {
    }

    fun onItemBound(holder: RecyclerView.ViewHolder?) {
        holder?.itemView?.tag is AppModel
    }

    open fun onActionFinished() {
    }

    open fun showRenameDialog(appModel: AppModel) {
        // Shows nothing when no menu anchor has been set.
        RenameDialogHelper.showRenameDialog(menuAnchor?.context ?: return, appModel)
    }

    open fun removeItem(position: Int) {
        dataSet.removeAt(position)
        notifyItemRemoved(position)
        AppPrefs.handler.post(AppPrefs.CacheFolders(dataSet))
    }

    fun canDrag(selected: RecyclerView.ViewHolder): Boolean {
        // Unknown positions return false, and only entries whose folderList is null can be
        // dragged, so folders stay put.
        val appModel = dataSet.getOrNull(selected.adapterPosition)
            ?: return false
        return appModel.folderList == null
    }

    var itemTouchHelper: ItemTouchHelper? = null

    override fun bindItem(holder: BaseListAdapter.BaseViewHolder, item: AppModel?, position: Int) {
        val textView = holder.getView(R.id.tvText) as TextView?
        val ivSort = holder.getView(R.id.ivSort) as ImageView?

        textView?.text = item?.label
        // Colors are applied only when a highlight is set.
        if (highlightColor != 0) {
            textView?.setTextColor(highlightColor)
            ivSort?.imageTintList = ColorStateList.valueOf(highlightColor)
        }
        textView?.tag = item

        ivSort?.isVisible = sortMode
        // onClick, onLongClick and onMenuItemClick all recover the row's holder from this tag.
        holder.itemView?.tag = holder
        holder.itemView?.setOnClickListener(this)
        holder.itemView?.setOnLongClickListener(this)
    }
}
