package com.github.weltebex.base.compoment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The target of the share chooser's report (ShareUtils.shareApp); the report is not used further.
 */
class ShareBroadcastReceiver : BroadcastReceiver() {
    /**
     * Does nothing; the chooser only needs a receiver to address.
     */
    override fun onReceive(context: Context, intent: Intent) {}
}
