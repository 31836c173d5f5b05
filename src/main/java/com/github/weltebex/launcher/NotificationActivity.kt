package com.github.weltebex.launcher

import activity.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemTouchCallback
import app.adapter.MovableListAdapter
import app.launcher.ui.NotificationAdapter
import app.system.InsetsUtils

/**
 * The inbox of the notifications the filter kept (NotifyEntity rows): tapping a row opens it, its buttons run
 * the notification's actions, and swiping it sideways deletes it.
 */
class NotificationActivity : BaseActivity(), View.OnClickListener {

    val adapter = NotificationAdapter()

    val itemTouchCallback = ItemTouchCallback(adapter)

    /**
     * Rows come only from onResume, so the list is empty until the first resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        InsetsUtils.applyTopPadding(findViewById(R.id.llTitleBar))
        findViewById<View>(R.id.ivBack).setOnClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rvNotification)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The sideways swipe that deletes a row runs through this helper and itemTouchCallback.
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, so notifications kept meanwhile show and rows opened from here are gone.
        adapter.setItems(App.db.getDao().getAll().toMutableList())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon acts as the system back.
            R.id.ivBack -> onBackPressed()
        }
    }

    /** The callback that also reorders rows on long press (ItemTouchCallback turns dragging on for it). */
    class ReorderCallback(adapter: MovableListAdapter<*>) : ItemTouchCallback(adapter)

    companion object {
        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, NotificationActivity::class.java))
        }
    }
}
