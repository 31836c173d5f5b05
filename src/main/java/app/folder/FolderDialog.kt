/*
 * Builds the folder dialog's content view and keeps what a long press needs to move an app out of
 * the folder. The owner must call setParentItems and setParentPosition before a long press can
 * change anything, and setNeedDismiss for taps and long presses to close the dialog; setItems
 * fills the inner list. Both listeners find the touched row through the view's tag, which bindItem
 * sets to its holder.
 */
package app.folder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.launcher.LauncherUtils
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

/**
 * The content of a home-screen folder's dialog (view_folder): the folder's title and its apps. A
 * tap starts the app; a long press takes the app out of the folder onto the home list right after
 * the folder (a folder left empty goes away). Either closes the dialog, whose dismiss listener
 * saves the home list.
 */
class FolderDialog(context: Context) : FrameLayout(context) {

    private val tvTitle: TextView
    private val adapter = FolderAdapter()
    /**
     * The home list holding the folder, and the folder's index in it; while these are null or -1 a
     * long press returns false without changes.
     */
    private var parentItems: MutableList<AppModel>? = null
    private var parentPosition = -1
    private var needDismiss: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_folder, this)
        // The !! makes a layout without tvTitle fail here, at construction, rather than on the
        // first setParentTitle.
        tvTitle = findViewById(R.id.tvTitle)!!
        val list = findViewById<RecyclerView>(R.id.rcvView)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    fun setParentTitle(title: String?) {
        tvTitle.text = title
    }

    fun setItems(items: MutableList<AppModel>?) {
        adapter.setItems(items)
    }

    fun setParentItems(items: MutableList<AppModel>?) {
        parentItems = items
    }

    fun setParentPosition(position: Int) {
        parentPosition = position
    }

    fun setNeedDismiss(needDismiss: () -> Unit) {
        this.needDismiss = needDismiss
    }

    private inner class FolderAdapter : BaseListAdapter<AppModel>(), View.OnClickListener, View.OnLongClickListener {

        override fun getLayoutResId(): Int {
            return R.layout.item_app_name_main
        }

        override fun bindItem(holder: BaseViewHolder, item: AppModel?, position: Int) {
            (holder.getView(R.id.tvText) as TextView?)?.text = item?.label
            // The holder is stored as the row's tag so the one shared click and long-click
            // listener can recover the row's current position.
            holder.itemView.tag = holder
            holder.itemView.setOnClickListener(this)
            holder.itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            val holder = v.tag as RecyclerView.ViewHolder
            // adapterPosition is -1 (NO_POSITION) while a row is being removed or not yet bound;
            // getOrNull then gives null and the tap is dropped.
            val app = dataSet.getOrNull(holder.adapterPosition) ?: return
            LauncherUtils.startAppActivity(app.packageName, app.activityClassName, app.userHandle, v)
            needDismiss?.invoke()
        }

        override fun onLongClick(v: View): Boolean {
            val holder = v.tag as RecyclerView.ViewHolder
            val parent = parentItems ?: return false
            val folder = parent.getOrNull(parentPosition) ?: return false
            val app = dataSet.getOrNull(holder.adapterPosition) ?: return false
            dataSet.remove(app)
            // Inserting at parentPosition + 1 puts the app right after the folder: with the folder
            // at index 2 the app becomes index 3 and later items shift down by one.
            parent.add(parentPosition + 1, app)
            if (dataSet.isEmpty()) {
                // Removed by object rather than index; the insert went in after the folder, so the
                // folder is still at parentPosition.
                parent.remove(folder)
            }
            needDismiss?.invoke()
            // Returning true consumes the long press, so no click follows it.
            return true
        }
    }
}
