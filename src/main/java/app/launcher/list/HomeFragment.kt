/*
 * Builds the launcher's home page: a drag-sortable list of home apps, a clock and status bar, and
 * two shortcut slots for a phone app and a camera app. onCreateView inflates the binding, wires
 * the RecyclerView, the adapter and the ItemTouchHelper together, and posts the first app-list
 * load. onResume then re-reads the preferences on each return to refresh clock, date, battery,
 * alignment and the shortcut slots. onClick and onEvent handle taps and EventBus messages, and the
 * shortcut fields filled in onResume decide what the phone and camera taps launch.
 */
package app.launcher.list

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import common.AppPrefs
import base.BaseFragment
import app.events.EventBus
import com.github.weltebex.launcher.MainActivity
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.SettingActivity
import com.github.weltebex.launcher.compoent.AppAccessibilityService
import com.github.weltebex.launcher.compoent.AppDeviceAdminReceiver
import com.github.weltebex.launcher.compoent.BatteryReceiver
import com.github.weltebex.launcher.model.AppModel
import com.github.weltebex.launcher.model.BatteryModel
import app.binding.MainBinding
import app.dragtouch.DragTouchCallback
import gesture.HomeTouchListener
import app.system.InsetsUtils
import java.util.Locale
import app.launcher.ui.AppHomeAdapter
import app.launcher.LauncherSettings
import app.launcher.LauncherUtils

/**
 * Holds the shared home list state and reacts to both view clicks and string-keyed EventBus
 * events; binding is only usable after onCreateView has run.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Preference keys handed to LauncherSettings.postToMainHandler to look up the apps chosen
         * for the left (phone) and right (camera) shortcut slots.
         */
        private const val KEY_APP_LEFT_ACTION = "KEY_APP_LEFT_ACTION"
        private const val KEY_APP_RIGHT_ACTION = "KEY_APP_RIGHT_ACTION"
    }

    /**
     * Backing list for the adapter; it is replaced wholesale by LauncherUtils.buildAppList on
     * creation and on package changes, and appended to by event_add_app_to_home.
     */
    var appModels: MutableList<AppModel> = arrayListOf<AppModel>()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * onResume and onEvent rely on the view existing.
     */
    lateinit var binding: MainBinding
        private set
    /**
     * Null means no app is configured for the slot, and a tap on the phone icon then falls back to
     * the system dial screen; cameraApp follows the same rule for the camera slot.
     */
    var phoneApp: AppModel? = null
    var cameraApp: AppModel? = null
    val adapter = AppHomeAdapter()
    /**
     * Created with the fragment rather than the view, so the same callback and helper are
     * reattached each time onCreateView runs.
     */
    val itemTouchCallback = HomeItemTouchCallback(adapter)
    val itemTouchHelper = ItemTouchHelper(itemTouchCallback)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent false, since the fragment framework adds the returned root
        // itself.
        binding = MainBinding.inflate(inflater, container, false)
        InsetsUtils.applyTopInset(binding.vRoot)
        InsetsUtils.applyBottomInset(binding.vRoot)
        // Must follow the inflate because applyThemeColors writes into binding views.
        applyThemeColors()
        binding.rcvView.layoutManager = LinearLayoutManager(context)
        binding.rcvView.adapter = adapter
        // The helper is attached first, then shared with the adapter, and the callback reports to
        // the adapter as its listener, so the adapter takes part in the drag gestures started on
        // its rows.
        itemTouchHelper.attachToRecyclerView(binding.rcvView)
        adapter.itemTouchHelper = itemTouchHelper
        itemTouchCallback.listener = adapter

        // Only these four views get this fragment as click listener; onClick's R.id.vRoot branch
        // has no listener set here, and the fragment is instead passed to HomeTouchListener below.
        binding.ivPhone.setOnClickListener(this)
        binding.ivCamera.setOnClickListener(this)
        binding.tvSetLauncher.setOnClickListener(this)
        binding.ivArrowUp.setOnClickListener(this)
        
        val rootView = binding.vRoot
        val listener = object: GestureDetector.SimpleOnGestureListener() {

            override fun onLongPress(e: MotionEvent) {
                // The long-press menu appears only while the drawer is hidden; with
                // KEY_HIDE_DRAWER false a long press does nothing here.
                val hideDrawer = AppPrefs.getPrefs().getBoolean("KEY_HIDE_DRAWER", false)
                if (hideDrawer) {
                    AlertDialog.Builder(context)
                        .setItems(R.array.home_menu_items) { _, which ->
                            when(which){
                                // Menu positions follow R.array.home_menu_items: 0 opens the
                                // hidden-apps list without scrolling back to top, 1 the normal app
                                // list, 2 the wallpaper picker, 3 the settings screen.
                                0 -> {
                                BaseFragment.showAppListPopupWindow(this@HomeFragment, rootView, backToTop = false, isHiddenApps = true)
                                }
                                1 -> {
                                    BaseFragment.showAppListPopupWindow(this@HomeFragment, rootView)
                                }
                                2 -> {
                                    startActivity(Intent(Intent.ACTION_SET_WALLPAPER))
                                }
                                3 -> {
                                    startActivity(Intent(context, SettingActivity::class.java))
                                }
                                else -> Unit

                            }
                        }
                        .show()
                }

            }
        }
        // The root's touches go through HomeTouchListener, which receives the gesture listener
        // above, this fragment and the root view.
        val touchListener = HomeTouchListener(listener, this, rootView)
        rootView.setOnTouchListener(touchListener)
        // 延迟加载应用列表
        AppPrefs.handler.post {
        // Runs after onCreateView returns, so the list first shows empty and is filled once the
        // posted build completes.
        appModels = LauncherUtils.buildAppList()
        adapter.setItems(appModels)
    }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val clockLayoutView = binding.vHomeClock
        // The prompt gets a new random text and style on every resume while enabled, and is
        // cleared otherwise.
        if (AppPrefs.getPrefs().getBoolean("KEY_PROMPT_STATUS", false)) {
            clockLayoutView.statusBar.tvPrompt.text = clockLayoutView.getRandomPrompt()
            LauncherSettings.applyPromptStyle(clockLayoutView.statusBar.tvPrompt)
        } else {
            clockLayoutView.statusBar.tvPrompt.text = ""
        }

        val showBatteryIcon = AppPrefs.getPrefs().getBoolean("KEY_BATTERY_LEVEL", false)
        // The battery icon and the percentage text are toggled independently, so either can show
        // without the other.
        clockLayoutView.statusBar.vBattery.visibility = if (showBatteryIcon) View.VISIBLE else View.GONE
        val showBatteryPercent = AppPrefs.getPrefs().getBoolean("KEY_BATTERY_PERCENT", false)
        clockLayoutView.statusBar.vBatteryPercent.visibility = if (showBatteryPercent) View.VISIBLE else View.GONE

        // 根据设置处理时间/钟表视图显示（KEY_HOME_CLOCK_TYPE 控制显示类型）
        val showClock = AppPrefs.getPrefs().getBoolean("KEY_HOME_PAGE_CLOCK", true)
        // True selects the analog view vAngle and false the text time; when KEY_HOME_PAGE_CLOCK is
        // false both are hidden regardless of this flag.
        val clockType = AppPrefs.getPrefs().getBoolean("KEY_HOME_CLOCK_TYPE", false)
        if (showClock) {
            if (clockType) {
                clockLayoutView.statusBar.vAngle.visibility = View.VISIBLE
                clockLayoutView.statusBar.tvTime.visibility = View.GONE
            } else {
                clockLayoutView.statusBar.vAngle.visibility = View.GONE
                clockLayoutView.statusBar.tvTime.visibility = View.VISIBLE
            }
        } else {
            clockLayoutView.statusBar.vAngle.visibility = View.GONE
            clockLayoutView.statusBar.tvTime.visibility = View.GONE
        }

        // 日期显示依据设置
        val showDate = AppPrefs.getPrefs().getBoolean("KEY_HOME_PAGE_DATE", true)
        clockLayoutView.statusBar.tvDate.visibility = if (showDate) View.VISIBLE else View.GONE
        // 根据设置调整home布局的文字对齐方式（居左、居中、居右）
        val align = AppPrefs.getPrefs().getInt("KEY_HOME_GRAVITY_VALUE", 0)
        // Stored value 1 maps to centre and 2 to right; 0 and any other number fall back to left,
        // e.g. a stored 5 gives Gravity.LEFT.
        val gravityValue = when (align) {
            1 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
        clockLayoutView.statusBar.tvLabel.gravity = gravityValue
        clockLayoutView.statusBar.tvPrompt.gravity = gravityValue

        val isLauncherDefault = LauncherUtils.isDefaultLauncher(context)
        // The prompt to pick a default launcher is shown only while this app is not the default
        // home app, and is re-checked on each resume.
        binding.tvSetLauncher.visibility = if (isLauncherDefault) View.GONE else View.VISIBLE

        // make sure we have battery status data
        EventBus.post("event_battery_changed", BatteryReceiver.instance)
        // update drawer indicator visibility based on preference
        val showIndicator = AppPrefs.getPrefs().getBoolean("KEY_DRAWER_INDICATOR", true)
        // Either preference can hide the arrow: with KEY_DRAWER_INDICATOR true but KEY_HIDE_DRAWER
        // true it is still GONE, because there is no drawer to open.
        binding.ivArrowUp.visibility = if (!showIndicator || AppPrefs.getPrefs().getBoolean("KEY_HIDE_DRAWER", false)) View.GONE else View.VISIBLE
        // update Phone & Camera
        LauncherSettings.postToMainHandler(KEY_APP_LEFT_ACTION) { app ->
            phoneApp = app
            // No stored app restores the stock phone icon with no label; a tap then opens the
            // dialer.
            if (app == null) {
                binding.ivPhone.setVisibility(View.VISIBLE)
                binding.ivPhone.setImageResource(R.drawable.ic_vector_phone)
                binding.tvPhone.text = ""
            }
            else {
                // If the slot points at this launcher itself, the icon is hidden; when the
                // fragment is detached, context?.packageName is null and the comparison is false.
                if (TextUtils.equals(app.packageName,context?.packageName)) {
                    binding.ivPhone.visibility = View.GONE
                    binding.tvPhone.text = ""
                }
                else {
                    binding.ivPhone.visibility = View.VISIBLE
                    val packageName = app.packageName
                    // Plain substring match on the package name, e.g. "com.android.contacts"
                    // contains "contact" and keeps the phone icon; other apps get no icon.
                    if (packageName.contains("phone") || packageName.contains("contact")) {
                        binding.ivPhone.setImageResource(R.drawable.ic_vector_phone)
                    }
                    else {
                        // Clearing the image leaves only the letter in tvPhone to mark the slot.
                        binding.ivPhone.setImageResource(0)
                    }
                    // The label is the first character of sortableStr in upper case, e.g. "maps"
                    // gives "M"; a null or empty sortableStr shows "#".
                    binding.tvPhone.text = app.sortableStr?.firstOrNull()?.toString()?.uppercase(Locale.getDefault()) ?: "#"
                }
            }
        }
        // Same rules as the phone slot, except the icon is kept only when the package name
        // contains "camera".
        LauncherSettings.postToMainHandler(KEY_APP_RIGHT_ACTION) { app ->
            cameraApp = app
            if (app == null) {
                binding.ivCamera.setVisibility(View.VISIBLE)
                binding.ivCamera.setImageResource(R.drawable.ic_vector_camera)
                binding.tvCamera.text = ""
            }
            else {
                if (TextUtils.equals(app.packageName,context?.packageName)) {
                    binding.ivCamera.visibility = View.GONE
                    binding.tvCamera.text = ""
                }
                else {
                    binding.ivCamera.visibility = View.VISIBLE
                    val packageName = app.packageName
                    if (packageName.contains("camera")) {
                        binding.ivCamera.setImageResource(R.drawable.ic_vector_camera)
                    }
                    else {
                        binding.ivCamera.setImageResource(0)
                    }

                    binding.tvCamera.text = app.sortableStr?.firstOrNull()?.toString()?.uppercase(Locale.getDefault()) ?: "#"
                }
            }
        }
    }

    override fun onPageHidden() {
    }

    /**
     * 读取设置，按需隐藏状态栏，并在显示壁纸时调整状态栏图标颜色
     */
    override fun applySystemBarsVisibility() {
        // 隐藏系统状态栏
        val showStatusBar = AppPrefs.getPrefs().getBoolean("KEY_SHOW_STATUS_BAR", false)
        // Status bar hiding is applied only when KEY_SHOW_STATUS_BAR is false; when it is true
        // this method leaves the bar as it is.
        if (!showStatusBar) {
            activity?.let { act ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30 and later hide the bar through WindowInsetsController; older versions
                    // use the immersive fullscreen systemUiVisibility flags.
                    act.window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    act.window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }
        }
        // 根据壁纸显示设置调整状态栏图标颜色
        val showWallpaper = AppPrefs.getPrefs().getBoolean("KEY_SHOW_WALLPAPER", false)
        if (showWallpaper) {
            // 从 Activity 获取主题状态（决定状态栏图标颜色）
            val activity = activity as? MainActivity
            // The icon colour is only adjusted when the host is a MainActivity, since isDarkTheme
            // comes from it.
            if (activity != null) {
                val lightStatus = !activity.isDarkTheme
                this.activity?.let { act ->
                    val decorView = act.window?.decorView
                    // With the wallpaper shown, the light status bar flag is cleared while
                    // isDarkTheme is false (a dark wallpaper), giving light icons, and set while it
                    // is true (a light wallpaper); the other systemUiVisibility bits are kept.
                    act.window?.decorView?.systemUiVisibility = if (lightStatus) {
                        (decorView?.systemUiVisibility ?: 0) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    } else {
                        (decorView?.systemUiVisibility ?: 0) or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }
    /**
     * Recolours the status bar texts, battery view, shortcut icons and the adapter highlight from
     * the host's text colours; it is called on view creation and on event_wallpaper_changed, and
     * does nothing unless the host is a MainActivity.
     */
    fun applyThemeColors() {
        val activity = AppPrefs.findActivity(context)
        if (activity is MainActivity) {
            val primary = activity.textPrimaryColor
            val secondary = activity.textSecondaryColor
            binding.vHomeClock.statusBar.tvPrompt.setTextColor(primary)
            binding.vHomeClock.statusBar.tvDate.setTextColor(secondary)
            binding.vHomeClock.statusBar.tvTime.setTextColor(primary)
            binding.vHomeClock.statusBar.vBatteryPercent.setTextColor(primary)
            val batteryView = binding.vHomeClock.statusBar.vBattery
            batteryView.setBoarderColor(secondary)
            batteryView.setBatterColor(primary)
            binding.tvSetLauncher.setTextColor(primary)
            // 统一图标为主文字颜色
            binding.ivPhone.imageTintList = android.content.res.ColorStateList.valueOf(primary)
            binding.ivCamera.imageTintList = android.content.res.ColorStateList.valueOf(primary)
            binding.ivArrowUp.imageTintList = android.content.res.ColorStateList.valueOf(primary)
            // 同步适配器的高亮颜色为主文字颜色
            adapter.highlightColor = primary
            // 快捷入口的文字颜色与主文字颜色一致
            binding.tvPhone.setTextColor(primary)
            binding.tvCamera.setTextColor(primary)
        }
    }


    /**
     * Dispatches on the clicked view's id; a null view or an unknown id matches no branch and does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.vRoot -> {
                // 锁屏：根据用户设置的锁屏开关
                if (AppPrefs.getPrefs().getBoolean("KEY_LOCK_MODEL_ENABLED", true)) {
                    // 默认行为：Android 9+ 默认通过系统权限锁屏，否则默认通过设备管理器锁屏
                    val defaultByAdmin = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                    // Without a stored choice, devices below Android 9 (API 28) lock through the
                    // device admin and newer ones through the accessibility service; e.g. API 26
                    // gives byAdmin true.
                    val byAdmin = AppPrefs.getPrefs().getBoolean("KEY_LOCK_MODEL_BY_ADMIN", defaultByAdmin)
                    if (byAdmin) {
                        val ctx: Context? = view?.context
                        if (ctx == null) return
                        try {
                            val dpm = ctx.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                            val admin = ComponentName(ctx, AppDeviceAdminReceiver::class.java)
                            // lockNow runs only while the admin receiver is active; otherwise the
                            // tap does nothing, and any exception is swallowed.
                            if (dpm.isAdminActive(admin)) {
                                dpm.lockNow()
                            }
                        } catch (_: SecurityException) {
                            // 忽略
                        } catch (_: Exception) {
                            // 忽略
                        }
                    } else {
                        // Otherwise the accessibility service locks, while the user has it on.
                        AppAccessibilityService.instance?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                    }
                }
            }
            R.id.ivPhone -> {
                if (phoneApp == null) {
                    try {
                        // The dial screen is used only while no phone app is set, with failures
                        // swallowed.
                        val intent = Intent(Intent.ACTION_DIAL)
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        // 避免因无拨号应用导致崩溃
                    }
                } else if (phoneApp!!.packageName != context?.packageName) {
                    // A slot set to this launcher's own package is not launched, matching the
                    // hidden icon from onResume; the view is passed along to startAppActivity.
                    LauncherUtils.startAppActivity(
                        phoneApp!!.packageName,
                        phoneApp!!.activityClassName,
                        phoneApp!!.userHandle,
                        binding.ivPhone,
                    )
                }
            }

            R.id.ivCamera -> {
                if (cameraApp == null) {
                    try {
                        // Opens the still-image camera only when no camera app is set; failures
                        // are ignored.
                        val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        // 避免因无相机应用导致崩溃
                    }
                } else if (cameraApp!!.packageName != context?.packageName) {
                    LauncherUtils.startAppActivity(
                        cameraApp!!.packageName,
                        cameraApp!!.activityClassName,
                        cameraApp!!.userHandle,
                        binding.ivCamera,
                    )
                }
            }

            R.id.tvSetLauncher -> {
                context?.let {
                    // Opens the system screen for choosing the default home app.
                    val intent = Intent(Settings.ACTION_HOME_SETTINGS)
                    try {
                        it.startActivity(intent)
                    } catch (_: Exception) {
                        // 系统不支持该 Action 时忽略异常
                    }
                }
            }

            // Posts event_open_drawer with null data.
            R.id.ivArrowUp -> {
                // 打开应用抽屉
                EventBus.post("event_open_drawer", null)
            }
        }
    }

    /**
     * Reacts to string-keyed EventBus events; each branch checks both the name and, where needed,
     * the data type, so a mismatched payload is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onEvent(event: String, data: Any?) {

        if ("event_add_app_to_home" == event && data is AppModel) {
            // Appended with no duplicate check, so posting the same app twice lists it twice.
            appModels.add(data)
            adapter.setItems(appModels)

            // 持久化主页布局
            val items = adapter.dataSet
            // The adapter's dataSet is read before posting, and the handler then persists that
            // list object.
            AppPrefs.handler.post {
                LauncherSettings.persistHomeLayout(items)
            }
        }
         else if ("event_package_changed" == event) {
            AppPrefs.handler.post {
                // Rebuilt on the handler, so the adapter keeps its old items until the post runs.
                appModels = LauncherUtils.buildAppList()
                adapter.setItems(appModels)
            }
        }
         else if ("event_battery_changed" == event && data is BatteryModel) {
            binding.vHomeClock.statusBar.vBattery.apply {
                this.level = data.batterPct
                this.charging = data.isCharging
                invalidate()
            }

            // batterPct is used as a fraction: 0.57 gives "57%", and toInt truncates, so 0.999
            // gives "99%".
            val percentText = "${(data.batterPct * 100).toInt()}%"

            binding.vHomeClock.statusBar.vBatteryPercent.setText(percentText)
        }
         else if ("event_wallpaper_changed" == event) {
            // Colours are reapplied first so that the full rebind below picks up the new highlight
            // colour.
            applyThemeColors()
            // 刷新适配器以更新高亮颜色
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Adds nothing beyond DragTouchCallback; it is the type held by itemTouchCallback.
     */
    class HomeItemTouchCallback(adapter: AppHomeAdapter) : DragTouchCallback(adapter)
}
