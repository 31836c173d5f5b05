/*
 * Sets up the list, then checks two gates before reading anything: the stored usage switch and the
 * app-op grant. If either fails, only the empty view shows, with the permission hint, and no query
 * runs. Otherwise today's stats are read once in onCreate, so returning to the screen does not
 * refresh them. The same empty view is reused with a different text when the list comes back
 * empty.
 */
package com.github.weltebex.launcher

import activity.BaseActivity
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.UsageAnalysisBinding
import app.launcher.ui.UsageAdapter
import app.system.InsetsUtils
import com.github.weltebex.launcher.model.UsageItemModel
import common.AppPrefs
import java.util.Calendar

/**
 * Today's time in the foreground per app, longest first, from the system's usage stats.
 */
class UsageAnalysisActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            activity ?: return
            activity.startActivity(Intent(activity, UsageAnalysisActivity::class.java))
        }
    }

    lateinit var binding: UsageAnalysisBinding

    private val adapter = UsageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UsageAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        InsetsUtils.applyTopPadding(binding.llTitleBar)
        binding.ivBack.setOnClickListener(this)
        binding.rvUsage.layoutManager = LinearLayoutManager(this)
        binding.rvUsage.adapter = adapter

        // The stored switch of the settings and the real usage-access grant must both allow it.
        if (!AppPrefs.prefs().getBoolean("KEY_APP_USAGE_ENABLED", false) || !hasUsagePermission()) {
            binding.vEmpty.setDesc(R.string.usage_permission_hint)
            binding.vEmpty.visibility = View.VISIBLE
            return
        }
        val list = queryTodayUsage()
        adapter.setItems(list)
        binding.vEmpty.setDesc(R.string.usage_empty)
        binding.vEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun hasUsagePermission(): Boolean {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Only MODE_ALLOWED counts, so a default or ignored mode is treated as no grant.
        return appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), packageName
        ) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Apps used since midnight, longest first; apps with no foreground time or no longer
     * installed are left out.
     */
    private fun queryTodayUsage(): MutableList<UsageItemModel> {
        val usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val calendar = Calendar.getInstance()
        // Zeroing hour, minute, second and millisecond turns now into local midnight, so at 14:30
        // the window runs from 00:00 today to now.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The aggregated map holds one entry per package, with its foreground time summed over the
        // window.
        val stats = usageStatsManager.queryAndAggregateUsageStats(
            calendar.timeInMillis, System.currentTimeMillis()
        )
        val list = ArrayList<UsageItemModel>()
        for (usage in stats.values) {
            // Entries with no foreground time are skipped, even when the package has stats for the
            // window.
            if (usage.totalTimeInForeground <= 0) continue
            val name = try {
                packageManager.getApplicationInfo(usage.packageName, 0)
                    .loadLabel(packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // A package with no application info drops out instead of showing a bare package
                // name.
                continue
            }
            list.add(UsageItemModel(usage.packageName, name, usage.totalTimeInForeground))
        }
        // For example, 30 minutes (1,800,000 ms) sorts ahead of 5 minutes (300,000 ms).
        list.sortByDescending { it.duration }
        return list
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
        }
    }
}
