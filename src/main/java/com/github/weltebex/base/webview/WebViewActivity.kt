/*
 * Hosts a WebViewFragment under a title bar with a back button and loads the URL passed in the
 * KEY_URL extra. The fragment is kept in fragmentHolder, which is filled before the URL is loaded.
 */
package com.github.weltebex.base.webview

import android.os.Bundle
import android.view.View
import com.github.weltebex.launcher.R
import activity.BaseActivity
import databinding.WebViewActivityBinding
import fragments.FragmentHolder
import app.system.InsetsUtils
import webview.WebViewFragment

open class WebViewActivity : BaseActivity(), View.OnClickListener {

    private val fragmentHolder = FragmentHolder<WebViewFragment>()
    private lateinit var mBinding: WebViewActivityBinding

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = WebViewActivityBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_base_web_view, null, false
            )
        )
        setContentView(mBinding.root)
        val tag = fragmentHolder.tag
        // When the container is missing or the activity is finishing or destroyed, no fragment is
        // looked up or added.
        if (findViewById<View?>(R.id.vWebContainer) != null && !isFinishing && !isDestroyed) {
            // Reuses the fragment the manager already has under this tag, as after recreation, and
            // adds a new one only when none is found, so no duplicate is stacked.
            val fragment = supportFragmentManager.findFragmentByTag(tag)
                ?: WebViewFragment().also {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.vWebContainer, it, tag)
                        .commitAllowingStateLoss()
                }
            fragmentHolder.fragment = fragment as WebViewFragment
        }
        InsetsUtils.applyTopPadding(mBinding.llTitleBar)
        mBinding.ivBack.setOnClickListener(this)
        val url = intent?.getStringExtra("KEY_URL")
        if (url != null) {
            fragmentHolder.fragment?.loadUrl(url)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon acts like the system back action.
            R.id.ivBack -> onBackPressed()
        }
    }
}
