package com.github.weltebex.launcher.compoent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.events.EventBus
import com.github.weltebex.launcher.model.BatteryModel

/**
 * Turns ACTION_BATTERY_CHANGED into a BatteryModel, keeps the last one in instance and posts it as
 * event_battery_changed. A null intent (no sticky status yet) changes nothing.
 */
class BatteryReceiver : BroadcastReceiver() {

    companion object {
        @JvmStatic
        var instance: BatteryModel? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // 87 out of 100 gives 0.87. With both extras missing, -1 / -1 gives 1.0.
        val model = BatteryModel(
            level / scale.toFloat(),
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        )
        // instance is set before posting, so listeners reading instance see the new state.
        instance = model
        EventBus.post("event_battery_changed", model)
    }
}
