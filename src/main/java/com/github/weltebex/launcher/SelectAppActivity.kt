package com.github.weltebex.launcher

import android.os.Bundle
import activity.BaseActivity
import app.launcher.list.AppListFragment

/**
 * The drawer's list on a screen of its own. With PARAM_IS_SELECT true a tapped app goes back to the
 * caller as KEY_SELECTED_MODEL; otherwise it is the all-apps list.
 */
class SelectAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself; adding another would
        // stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AppListFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
