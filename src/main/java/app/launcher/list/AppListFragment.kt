/*
 * Shows a scrollable app list through AppListAdapter, with an alphabet selector for jumping, a
 * search mode and toolbar actions that open other screens or a popup menu. onCreateView inflates
 * the binding and then runs setupViews, which reads the select-mode argument, wires listeners and
 * decorations and posts the first query. Each query snapshots the search state on the caller's
 * thread and hands it to SearchResultsRunnable on AppPrefs.workHandler. setSearchMode swaps the
 * header for the search group and re-queries, and the back button and the home and back-to-home
 * events leave search mode. The keyboard layout listener added in setupViews is the same instance
 * that onDestroyView removes.
 */
package app.launcher.list

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SpacingItemDecoration
import common.AppPrefs
import base.BaseFragment
import app.binding.AppListBinding
import app.launcher.ui.AppListAdapter
import app.launcher.ui.AbcTitleItemDecoration
import app.system.InsetsUtils
import app.util.KeyboardLayoutListener
import app.util.ListEventListener
import app.system.ShareUtils
import androidx.core.app.SharedElementCallback
import com.github.weltebex.launcher.NotificationActivity
import com.github.weltebex.launcher.PurchaseProActivity
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.SettingActivity
import com.github.weltebex.launcher.UsageAnalysisActivity
import com.github.weltebex.launcher.model.AppModel
import analytics.PurchaseManager
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class AppListFragment : BaseFragment(),
    View.OnClickListener, PopupMenu.OnMenuItemClickListener, ListEventListener,
    TextView.OnEditorActionListener {

    companion object {
        /**
         * Target of the scroll done on the back-to-home event.
         */
        private const val TOP_POSITION = 0
    }

    private var apps: ArrayList<AppModel>? = null
    /**
     * Starts at -1; the exit shared-element callback reads it to find which row view to map.
     */
    var selectedPosition: Int = -1
    /**
     * Set from the PARAM_IS_SELECT argument; it hides the analysis, notification and more icons,
     * skips the bottom spacing decoration and stops the keyboard action from launching an app.
     */
    var isSelectMode = false

    lateinit var adapter: AppListAdapter
    /**
     * Its enabled flag decides whether the alphabet selector scrolls the list.
     */
    lateinit var mAbcTitleItemDecoration: AbcTitleItemDecoration

    lateinit var binding: AppListBinding

    /**
     * Kept so onDestroyView can remove exactly the listener that was added.
     */
    private var keyboardLayoutListener: KeyboardLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AppListBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        // With no arguments bundle this falls back to false.
        isSelectMode = arguments?.getBoolean("PARAM_IS_SELECT") ?: false
        InsetsUtils.applyTopInset(binding.tvName)

        if (isSelectMode) {
            binding.ivAnalysis.visibility = View.GONE
            binding.ivNotification.visibility = View.GONE
            binding.ivMore.visibility = View.GONE
            binding.tvName.setText(R.string.select_app)
        }
        binding.ivNotification.setOnClickListener(this)
        binding.ivAnalysis.setOnClickListener(this)
        binding.ivSearch.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.recView.layoutManager = LinearLayoutManager(requireContext())
        mAbcTitleItemDecoration = AbcTitleItemDecoration(requireContext())
        binding.recView.apply {
            addItemDecoration(mAbcTitleItemDecoration)
            // The bottom spacing sized from the navigation bar height is only added outside select
            // mode.
            if (!isSelectMode)
                addItemDecoration(SpacingItemDecoration(0, InsetsUtils.getNavigationBarHeight(activity), 7))
        }
        adapter = AppListAdapter(this)
        binding.recView.adapter = adapter
        // On Lollipop and below the analysis icon stays hidden, and setSearchMode repeats this
        // check when it restores the toolbar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            binding.ivAnalysis.visibility = View.GONE

        binding.vSelector.setOnCharSelectedListener {
            val layoutManager = binding.recView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // While the decoration is disabled, picking a character does nothing; otherwise
                // the matching position is placed at offset 1 from the top.
                if (mAbcTitleItemDecoration.enabled) {
                    layoutManager.scrollToPositionWithOffset(it, 1)
                }
            }
        }
        // The first query passes init=true; later text changes pass false.
        binding.vProgress.show()
        updateSearchResults(true)
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including the setText("") calls in setSearchMode, posts a new query.
            override fun afterTextChanged(s: Editable?) {
                updateSearchResults(false)
            }
        })
        binding.etText.setOnEditorActionListener(this)
        // Watches the window's layout changes and reports them back to this fragment, until its
        // view is destroyed
        val activityRootView = requireActivity().window.decorView
        // A mutable boolean shared with the listener so it can keep state between layout passes.
        val layoutState = Ref.BooleanRef()
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(activityRootView, layoutState, this).also { keyboardLayoutListener = it }
        )

        // Maps the shared element name to the item view at the selected position
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // If the selected row is not attached, the map is left as it is; otherwise the
                // first transition name is bound to that row.
                val holder = binding.recView.findViewHolderForAdapterPosition(selectedPosition)
                    ?: return
                sharedElements[names[0]] = holder.itemView
            }
        })
    }

    override fun onDestroyView() {
        // Without this removal the decor view would keep calling into a fragment whose view is
        // gone.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        super.onDestroyView()
    }

    override fun onPageHidden() {}

    override fun applySystemBarStyle() {
        updateSystemBars()
    }

    /**
     * A home event always drops back to the plain list.
     */
    override fun onHomeEvent() {
        setSearchMode(false)
    }

    override fun onKeyboardShown() {}

    private fun updateSystemBars() {
        activity?.showStatusBar()
        // The status bar text colour is adjusted only when the wallpaper preference is on, which
        // defaults to off.
        val needWallpaperStyle = AppPrefs.preferences().getBoolean("KEY_SHOW_WALLPAPER", false)
        if (needWallpaperStyle) {
            // Any title colour other than this one fixed value counts as light text.
            val isLightText = binding.tvName.currentTextColor != Color.parseColor("#191c1f")
            activity.toggleStatusBarLightMode(isLightText)
        }
    }

    private fun Activity?.showStatusBar() {
        this ?: return
        // From Android R the status bar is shown through the insets controller; below that, layout
        // flags are OR'd onto the existing ones so other bits are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * True clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false sets it; every other flag bit is kept,
     * and nothing happens for a null activity.
     */
    fun Activity?.toggleStatusBarLightMode(isLightColor: Boolean) {
        this ?: return
        window?.decorView?.apply {
            val originSystemUI = systemUiVisibility
            systemUiVisibility = if (isLightColor) {
                originSystemUI and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                originSystemUI or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }


    fun updateSearchResults(init: Boolean) {
        // Search mode is read from the visibility of the search group, and both values are fixed
        // here before posting, so later edits do not change a query already queued.
        val searchMode = binding.gSearch.visibility == View.VISIBLE
        val searchWord = binding.etText.text.toString().trim()
        AppPrefs.workHandler.post(
            SearchResultsRunnable(init, this, searchMode, searchWord)
        )
    }

    fun setSearchMode(isSearchMode: Boolean) {
        // The adapter's selection display follows search mode.
        adapter.showSelection = isSearchMode
        if (isSearchMode) {
            binding.tvName.visibility = View.INVISIBLE
            binding.ivSearch.visibility = View.INVISIBLE
            binding.gSearch.visibility = View.VISIBLE
            // Clearing the text also fires the text watcher, so a query is posted by it as well as
            // by the call below.
            binding.etText.setText("")
            InsetsUtils.showSoftInput(binding.etText)
            updateSearchResults(false)
        } else {
            binding.tvName.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.VISIBLE
            // The toolbar icons are restored according to select mode, matching what setupViews
            // hid.
            if (!isSelectMode) {
                binding.ivAnalysis.visibility = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) View.GONE else View.VISIBLE
                binding.ivNotification.visibility = View.VISIBLE
                binding.ivMore.visibility = View.VISIBLE
            } else {
                binding.ivAnalysis.visibility = View.GONE
                binding.ivNotification.visibility = View.GONE
                binding.ivMore.visibility = View.GONE
            }
            binding.gSearch.visibility = View.GONE
            binding.etText.setText("")
            InsetsUtils.hideSoftInput(binding.etText)
            updateSearchResults(false)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSearch -> {
                setSearchMode(true)
            }
            R.id.ivBack -> {
                // The Boolean result is ignored, so outside search mode this tap does nothing.
                onBackPressed()
            }
            R.id.ivNotification -> {
                NotificationActivity.start(activity)
            }
            R.id.ivAnalysis -> {
                UsageAnalysisActivity.start(activity)
            }
            R.id.ivMore -> {
                // The pro menu or the normal menu is inflated depending on
                // PurchaseManager.isPro().
                PopupMenu(requireActivity(), view, Gravity.END or Gravity.BOTTOM).apply {
                    if (PurchaseManager.isPro()) {
                        menuInflater.inflate(R.menu.menu_main_pro, menu)
                    } else {
                        menuInflater.inflate(R.menu.menu_main, menu)
                    }
                    show()
                    setOnMenuItemClickListener(this@AppListFragment)
                }
            }
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false in select mode leaves the keyboard action to its default handling.
        if (isSelectMode) return false
        // A search, done or send action, or any Enter key event whatever the action id, counts as
        // a launch request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            || actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_SEND
        ) {
            // Launches the first app in the list
            val firstItem = binding.recView.layoutManager?.findViewByPosition(0)
            // findViewByPosition gives null when row 0 is not laid out, for example with an empty
            // list or after scrolling, and then the method returns false.
            if (firstItem != null) {
                // Clicking the row's text view reuses the row's own launch handling; true is
                // returned even if that view is absent.
                firstItem.findViewById<TextView>(R.id.tvText)?.performClick()
                return true
            }
        }
        return false
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.setting -> {
                SettingActivity.start(requireContext())
            }
            R.id.share -> {
                ShareUtils.shareApp(requireContext())
            }
            R.id.purchase -> {
                PurchaseProActivity.start(requireContext())
            }
            R.id.feedback -> {
                // For an app name "X" the subject becomes "X-Feedback".
                val appName = if (PurchaseManager.isPro()) {
                    requireActivity().resources.getString(R.string.app_name_pro)
                } else {
                    requireActivity().resources.getString(R.string.app_name)
                }
                val emailTitle = appName + "-" + "Feedback"
                ShareUtils.sendFeedbackEmail(activity, emailTitle)
            }
            R.id.rateUs -> {
                ShareUtils.openMarketPage(requireContext())
            }
        }
        // True is returned for every item, including ids not handled above.
        return true
    }

    override fun onEvent(key: String, value: Any?) {
        when (key) {
            "event_package_changed" -> {
                // A package change reloads the list with init=true.
                updateSearchResults(true)
            }
            "event_back_to_home" -> {
                // Exceptions are printed rather than thrown, which also covers an event arriving
                // before binding or adapter has been initialised.
                try {
                    setSearchMode(false)
                    binding.recView.layoutManager?.scrollToPosition(TOP_POSITION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is handled here only while resumed with the search group visible; otherwise false
        // lets the caller handle it.
        if (isResumed && binding.gSearch.visibility == View.VISIBLE) {
            setSearchMode(false)
            return true
        } else return false
    }

}
