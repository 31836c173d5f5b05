/*
 * Hosts the launcher's two pages in a ViewPager, home at index 0 and the app list at index 1, with
 * MainPagerAdapter keeping both fragment instances. Page changes, back presses and new intents
 * steer the pager between the two and call showPage so only the visible BaseFragment styles the
 * system bars. A package receiver lives from onCreate to onDestroy, while the battery receiver is
 * registered in onResume and removed in onPause under the same two preferences. On ACTION_MAIN
 * intents it answers the gesture-navigation contract, and EventBus events switch pages, recreate
 * or retheme.
 */
package com.github.weltebex.launcher

import action.ActionEvent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.os.UserHandle
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import anim.LauncherPageTransformer
import activity.BaseActivity
import analytics.PurchaseManager
import com.github.weltebex.launcher.compoent.BatteryReceiver
import com.github.weltebex.launcher.databinding.ActivityMainBinding
import com.github.weltebex.launcher.model.AppModel
import common.AppPrefs
import base.BaseFragment
import app.events.EventBus
import app.launcher.list.AppListFragment
import app.launcher.list.HomeFragment
import receiver.AppInstallReceiver
import app.launcher.MessageHolder

class MainActivity : BaseActivity(), ViewPager.OnPageChangeListener {


    lateinit var binding: ActivityMainBinding

    lateinit var appInstallReceiver: AppInstallReceiver

    lateinit var appBatteryReceiver: BatteryReceiver

    lateinit var pagerAdapter : MainPagerAdapter

    var textPrimaryColor = 0

    var textSecondaryColor = 0

    var isDarkTheme = false

    /**
     * Created only on the first gesture-nav reply; inserted at index 0 of the decor view, behind
     * the content, with a translucent format, and its SurfaceControl is what the reply hands back.
     */
    private val surfaceViewLazy = lazy {
        SurfaceView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (window.decorView as ViewGroup).addView(this, 0);
            holder.setFormat(PixelFormat.TRANSLUCENT);
            holder.addCallback(SurfaceCallback())
        }
    }

    /**
     * Does nothing below API 29 (Q), when KEY_ANIMATION_STATUS is off, or when the bundle lacks
     * any of component, user, callback message or its replyTo.
     */
    fun sendGestureNavContract(intent: Intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        if (!AppPrefs.preferences().getBoolean(
                "KEY_ANIMATION_STATUS",
                true
            )
        )   return

        var holder: MessageHolder? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val replyBundle = intent.getBundleExtra("gesture_nav_contract_v1")
            if (replyBundle != null) {
                // Removing the extra means a second pass over the same intent finds nothing to
                // reply to.
                intent.removeExtra("gesture_nav_contract_v1")

                // get the primitives from the bundle and check them
                val cn = replyBundle.getParcelable<ComponentName>(Intent.EXTRA_COMPONENT_NAME)
                val user = replyBundle.getParcelable<UserHandle>(Intent.EXTRA_USER)
                val msg = replyBundle.getParcelable<Message>("android.intent.extra.REMOTE_CALLBACK")
                if (cn != null && user != null && msg != null && msg.replyTo != null) {
                    holder = MessageHolder(cn, user, msg)
                }
            }
        }

        // return if not gesture nav
        if (holder == null) {
            return
        }

        // icon position near the bottom center of the screen
        val centerX = (AppPrefs.appContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let { DisplayMetrics().apply { it.getMetrics(this) } }.widthPixels / 2f
        val bottomY = (AppPrefs.appContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let { DisplayMetrics().apply { it.getMetrics(this) } }.heightPixels * 0.8f
        val pos = RectF(centerX, bottomY, centerX, bottomY)
        // Reading the lazy value attaches the SurfaceView on first use.
        val surface = surfaceViewLazy.value.surfaceControl

        // set up the bundle to send back
        val replyData = Bundle()
        replyData.putParcelable("gesture_nav_contract_icon_position", pos)
        replyData.putParcelable("gesture_nav_contract_surface_control", surface)

        // create the message
        val outgoingMsg = Message.obtain()
        // Copying the incoming message keeps its replyTo messenger, which carries the reply; only
        // the data bundle is replaced.
        outgoingMsg.copyFrom(holder.message)
        outgoingMsg.data = replyData

        try {
            outgoingMsg.replyTo.send(outgoingMsg)
        } catch (e: RemoteException) {
            Log.e("GestureNavContract", "Error sending icon position", e)
        }

    }

    /**
     * With KEY_SHOW_WALLPAPER off the argument is ignored: the opaque activity background and
     * resource text colours are used and isDarkTheme is forced false. Otherwise the background
     * turns transparent so the wallpaper shows through.
     */
    fun applyWallpaperTheme(isDark: Boolean) {
        if (AppPrefs.preferences().getBoolean("KEY_SHOW_WALLPAPER", false).not()) {
            isDarkTheme = false
            binding.container.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_activity))
            textPrimaryColor = ContextCompat.getColor(this, R.color.text_primary)
            textSecondaryColor = ContextCompat.getColor(this, R.color.text_secondary)
            return
        }
        isDarkTheme = isDark
        binding.container.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        // isDark is reported for a light wallpaper (see WallpaperColorListener), which gets dark
        // text; otherwise the text is light, so text contrasts with the wallpaper.
        if (isDarkTheme) {
            textPrimaryColor = Color.parseColor("#191c1f")
            textSecondaryColor = Color.parseColor("#44464e")
        } else {
            textPrimaryColor = Color.parseColor("#dce4e6")
            textSecondaryColor = Color.parseColor("#c4c6d0")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Each time the pager settles on the app list, search mode is reset to match
        // KEY_ALWAYS_SHOW_KEYBOARD, but only while that fragment is resumed.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (binding.viewPager.currentItem == 1) {
                val fragment = pagerAdapter.fragments[1]
                if (fragment is AppListFragment) {
                    if (fragment.isResumed) {
                        if (AppPrefs.preferences().getBoolean("KEY_ALWAYS_SHOW_KEYBOARD", false).not()) {
                            fragment.setSearchMode(false)
                        } else {
                            fragment.setSearchMode(true)
                        }
                    }
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Reaching the home page broadcasts event_back_to_home before the bars are restyled.
        if (position == 0) {
            EventBus.post("event_back_to_home", null)
        }
        showPage(position)
    }

    /**
     * The page shown sets the system bars its own way; the other page is told it is hidden.
     */
    private fun showPage(position: Int) {
        pagerAdapter.fragments.forEachIndexed { index, fragment ->
            if (fragment is BaseFragment) {
                if (index == position) {
                    fragment.applySystemBarStyle()
                    fragment.applySystemBarsVisibility()
                } else {
                    fragment.onPageHidden()
                }
            }
        }
    }

    /**
     * On the app list the fragment may consume back first; otherwise the pager animates home. On
     * the home page nothing happens and super is never called, so back does not close this
     * activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem != 0) {
            val fragment = pagerAdapter.fragments[1]
            if (fragment !is BaseFragment || fragment.onBackPressed().not()) {
                binding.viewPager.setCurrentItem(0, true)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the window lay out under the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // The binding must exist before applyWallpaperTheme, which writes to binding.container.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWallpaperTheme(App.wallpaperEnabled)

        pagerAdapter = MainPagerAdapter(supportFragmentManager).apply {
            // After a recreation the pager shows the restored pages, so those are the ones kept here.
            fragments = arrayListOf<Fragment>().apply {
                // The tags follow FragmentPagerAdapter's android:switcher:<viewId>:<position>
                // naming; fragments must be assigned before the adapter is set, since getCount
                // reads it.
                add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") ?: HomeFragment())
                add(supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1") ?: AppListFragment())
            }
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPageTransformer(false, LauncherPageTransformer())
        binding.viewPager.setOnPageChangeListener(this)

        PurchaseManager.verifySignatureAndQuerySubs()

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED) // 当替换一个现存的应用程序时, 便接收这个通知
        intentFilter.addDataScheme("package")
        appInstallReceiver = AppInstallReceiver()
        // Held for the activity's lifetime and paired with the unregister in onDestroy.
        registerReceiver(appInstallReceiver, intentFilter)

        // Only created here; registration happens in onResume.
        appBatteryReceiver = BatteryReceiver()

        // FIRST_OPEN defaults to true, so the welcome screen opens on every creation until that
        // flag is stored as false; it is not cleared here.
        if (AppPrefs.preferences()
                .getBoolean("FIRST_OPEN", true)) {
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }

        binding.container.setViewPager(binding.viewPager)

        // Any failure building or posting the swipe-down action is swallowed so creation
        // continues.
        runCatching {
            if (AppPrefs.preferences().getBoolean("KEY_IS_SWIPE_ACTION_ON", false)) {
                val model = AppModel()
                model.packageName = packageName
                AppPrefs.mainHandler.post(
                    ActionEvent(
                        "KEY_SWIPE_DOWN",
                        7,
                        model
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(appInstallReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Every new intent resets all pages through onHomeEvent and jumps home without animation;
        // only ACTION_MAIN intents are checked for a gesture-nav reply, whose errors are
        // swallowed.
        EventBus.post("event_back_to_home", null)
        pagerAdapter.fragments.forEach { (it as? BaseFragment)?.onHomeEvent() }
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0, false)
        }
        if (intent != null && intent.action == Intent.ACTION_MAIN) {
            runCatching {
                sendGestureNavContract(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Same preference test as onResume, which registered the receiver.
        if (AppPrefs.preferences().getBoolean("KEY_BATTERY_LEVEL", false)
            || AppPrefs.preferences()
                .getBoolean("KEY_BATTERY_PERCENT", false)
        ) {
            unregisterReceiver(appBatteryReceiver)
        }
    }

    override fun onResume() {
        super.onResume()

        if (AppPrefs.preferences().getBoolean("KEY_BATTERY_LEVEL", false)
            || AppPrefs.preferences()
                .getBoolean("KEY_BATTERY_PERCENT", false)
        ) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the latest battery
            // intent; passing it to onReceive shows the level at once instead of waiting for the
            // next broadcast.
            val batteryStatus = registerReceiver(appBatteryReceiver, filter)
            appBatteryReceiver.onReceive(this, batteryStatus)
        }
        // Hiding the drawer disables swiping to the app list.
        binding.viewPager.setCanScroll(AppPrefs.preferences().getBoolean("KEY_HIDE_DRAWER", false).not())
        if (AppPrefs.preferences().getBoolean("KEY_ALLOW_SCREEN_ROTATION", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Posted so that it runs once the pager has laid out and added its pages.
        binding.viewPager.post { showPage(binding.viewPager.currentItem) }
    }

    /**
     * Serves the fixed fragment list rather than creating pages; fragments must be assigned before
     * the pager queries it.
     */
    class MainPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        lateinit var fragments: ArrayList<Fragment>

    }

    /**
     * Adding an app or event_open_drawer moves to page 0 or 1 with animation; event_show_wallpaper
     * recreates the activity so onCreate reapplies the wallpaper theme; event_wallpaper_changed
     * passes its Boolean to applyWallpaperTheme.
     */
    override fun onEvent(key: String, data: Any?) {
        super.onEvent(key, data)
        if ("event_add_app_to_home" == key) {
                binding.viewPager.setCurrentItem(0, true)
        } else if ("event_show_wallpaper" == key) {
                recreate()
        } else if ("event_open_drawer" == key) {
            binding.viewPager.setCurrentItem(1, true)
        } else if ("event_wallpaper_changed" == key) {
            applyWallpaperTheme(data as Boolean)
        }
    }
}
