/*
 * Builds the filter screen in two steps. onCreate loads the installed apps once and marks each one
 * that the stored whitelist names. onResume runs on each return and sets the switch, and whether
 * the adapter's row switches respond, from the stored flag and the listener grant together. The
 * row list itself is not reloaded on resume.
 */
package com.github.weltebex.launcher

import activity.BaseActivity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SettingsSectionBinding
import app.launcher.LauncherSettings
import app.launcher.LauncherUtils
import app.launcher.ui.NotificationFilterAdapter
import app.listeners.SwitchListener
import app.system.InsetsUtils
import common.AppPrefs

/**
 * The notification filter's switch and its whitelist: one switch per installed app, on for the apps whose
 * notifications pass through.
 */
class NotificationSettingActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: SettingsSectionBinding

    @JvmField
    val adapter = NotificationFilterAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsSectionBinding.bind(layoutInflater.inflate(R.layout.activity_notification_setting, null, false))
        setContentView(binding.rootLayout)
        InsetsUtils.applyTopPadding(binding.contentLayout)
        binding.iconView.setOnClickListener(this)
        binding.settingItem.setSwitchListener(SwitchListener(this, 0))
        // A null whitelist leaves every app marked off, because the safe call yields null and only
        // true marks an app.
        val whiteList = LauncherSettings.getNotificationWhiteList()
        val apps = LauncherUtils.loadAppList(this)
        apps.forEach { it.isWhiteList = whiteList?.contains(it.packageName) == true }
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = adapter
        adapter.setItems(apps)
    }

    override fun onResume() {
        super.onResume()
        // As on the settings screen, the filter shows as on only while the listener is allowed too.
        val enabled = AppPrefs.prefs().getBoolean("KEY_NOTIFICATION_FILTER", false)
                && LauncherUtils.isNotificationListenerEnabled(this)
        binding.settingItem.setSwitchChecked(enabled)
        adapter.switchesEnabled = enabled
        // Rebinding all rows lets each row switch pick up the new enabled state.
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
        }
    }
}
