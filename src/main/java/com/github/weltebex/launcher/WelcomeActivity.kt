/*
 * Fills a pager with one centred text page per entry of a string array and keeps the dot indicator
 * in step through a page-change listener. Tapping the footer stores the flag and closes the
 * screen, while leaving any other way leaves FIRST_OPEN as it was.
 */
package com.github.weltebex.launcher

import activity.BaseActivity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.PagerScreenBinding
import common.AppPrefs

/**
 * Shown over the home screen on the first start: a few pages on how the launcher is used, with
 * dots for the page shown. The start bar clears FIRST_OPEN so it is not shown again.
 */
class WelcomeActivity : BaseActivity() {

    lateinit var binding: PagerScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        val pages = resources.getStringArray(R.array.home_welcome_pages)
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // instantiateItem returns the page view itself as the key, so identity is the match
            // and destroyItem can remove that same object.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TextView(container.context)
                page.text = pages[position]
                page.gravity = Gravity.CENTER
                page.textSize = 20f
                // The text size above is in sp, but these paddings of 96 are raw pixels, so the
                // side margin varies with screen density.
                page.setPadding(96, 0, 96, 0)
                page.setTextColor(ContextCompat.getColor(container.context, R.color.text_primary))
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // onPageSelected does not fire for the first page, so the dots are set for page 0 here.
        binding.pageIndicator.updateIndicator(0, pages.size)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.updateIndicator(position, pages.size)
            }
        })
        binding.footerLayout.setOnClickListener {
            AppPrefs.prefs().edit().putBoolean("FIRST_OPEN", false).apply()
            finish()
        }
    }
}
