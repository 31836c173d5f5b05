/*
 * Lists stored notifications and handles taps on a row or its action buttons. bindItem looks up
 * the live Notification in NotificationCache by the entity id to fill up to three action buttons;
 * each button is tagged with its Notification.Action and, under a second tag key, with the row's
 * entity. Tapping a row deletes the entity from the database, then tries the cached content intent
 * and falls back to launching the app by package name. A swipe dismissal also deletes the database
 * row before the base adapter removes the item.
 */
package app.launcher.ui

import android.app.Notification
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.adapter.BaseListAdapter
import app.adapter.MovableListAdapter
import app.launcher.NotificationCache
import com.github.weltebex.launcher.App
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.db.entity.NotifyEntity

class NotificationAdapter : MovableListAdapter<NotifyEntity>(), View.OnClickListener {

    /**
     * When no item exists at the position, only the base class removal runs; otherwise the
     * database row is deleted first.
     */
    override fun onItemDismiss(position: Int) {
        val model = items.getOrNull(position)
            ?: return super.onItemDismiss(position)

        App.db.getDao().deleteById(model.id)
        super.onItemDismiss(position)
    }

    override fun onClick(v: View?) {
        v ?: return

        if (v.id == R.id.vRoot) {
            val notifyEntity = v.tag as? NotifyEntity ?: return
            val context = v.context

            // The database row is deleted before anything is opened; the row is not removed from
            // items here.
            App.db.getDao()
                .deleteById(notifyEntity.id)

            try {
                // After sending a cached content intent the method returns and skips the fallback;
                // if the send throws, the catch logs it and the app launch below is tried instead.
                NotificationCache.cache.get(notifyEntity.id)?.contentIntent?.let {
                    it.send()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // A null pkgName returns without launching anything.
                context.startActivity(
                    context.packageManager.getLaunchIntentForPackage(
                        notifyEntity.pkgName ?: return
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v.id == R.id.action1 || v.id == R.id.action2 || v.id == R.id.action3) {
            val action = v.tag as? Notification.Action
            // This is the row entity that bindItem stored under the
            // R.id.fragment_container_view_tag key.
            val entity = v.getTag(R.id.fragment_container_view_tag) as? NotifyEntity

            if (action != null) {
                // If the send throws, runCatching swallows it and the entity stays in both the
                // database and the list.
                runCatching {
                    action.actionIntent.send()

                    if (entity != null) {
                        App.db.getDao().deleteById(entity.id)
                        items.remove(entity)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_notification
    }

    override fun bindItem(holder: BaseListAdapter.BaseViewHolder, item: NotifyEntity?, position: Int) {
        val tvAppName = holder.getView(R.id.tvAppName) as TextView?
        val tvTitle = holder.getView(R.id.tvTitle) as TextView?
        val tvContent = holder.getView(R.id.tvContent) as TextView?
        val tvTime = holder.getView(R.id.tvTime) as TextView?
        val actions = arrayOf(
            holder.getView(R.id.action1) as TextView?,
            holder.getView(R.id.action2) as TextView?,
            holder.getView(R.id.action3) as TextView?
        )

        tvAppName?.text = item?.appName
        tvTitle?.text = item?.title
        tvContent?.text = item?.content
        holder.itemView?.tag = item
        holder.itemView?.setOnClickListener(this)
        // Button i shows the cached notification's action at index i; for example, two actions
        // show action1 and action2 and hide action3, and with no cached notification all three are
        // hidden.
        actions.forEachIndexed { index, textView ->
            val notification = item?.let {
                NotificationCache.cache.get(it.id)
            }
            val action = notification?.actions?.getOrNull(index)
            textView?.isVisible = action != null
            textView?.text = action?.title
            textView?.tag = action
            textView?.setTag(R.id.fragment_container_view_tag, item)
            textView?.setOnClickListener(this)
        }

        // Example with three items: position 0 gets rounded top corners, 1 square corners and 2
        // rounded bottom corners; a single item is rounded all round.
        if (itemCount == 1) {
            holder.itemView?.setBackgroundResource(R.drawable.bg_rect_primary_radius_16);
        } else if (position == 0) {
            holder.itemView?.setBackgroundResource(R.drawable.bg_rect_primary_radius_top_16);
        } else if (position == itemCount - 1) {
            holder.itemView?.setBackgroundResource(R.drawable.bg_rect_primary_radius_bottom_16);
        } else {
            holder.itemView?.setBackgroundResource(R.drawable.bg_rect_primary_radius_0);
        }
    }
}
