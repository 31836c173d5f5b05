package base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import app.events.EventBus
import app.launcher.list.AppListFragment

/**
 * A page of the launcher: hears the app's events (EventBus) while its view exists, and offers the
 * hooks that its host calls.
 */
open class BaseFragment : Fragment(), EventBus.EventListener {

    companion object {
        /**
         * Shows the drawer's list over the screen in a popup: the apps of the drawer, or with
         * isHiddenApps all apps with the hidden ones marked, so they can be unhidden. With backToTop
         * the drawer is sent back to its top (event_back_to_home) once the popup closes.
         */
        fun showAppListPopupWindow(fragment: Fragment, anchor: View, backToTop: Boolean = true, isHiddenApps: Boolean = false) {
            val list = AppListFragment()
            // commitNow creates the fragment's view before requireView below; with a plain commit,
            // requireView would throw.
            fragment.childFragmentManager.beginTransaction().add(list, null).commitNow()
            // Set after the fragment exists but before the first load, so that load already
            // applies it.
            list.adapter.hideEnabled = isHiddenApps
            list.updateSearchResults(true)
            val background = TypedValue()
            fragment.requireContext().theme.resolveAttribute(android.R.attr.colorBackground, background, true)
            // A focusable popup takes key events, so back closes it.
            PopupWindow(list.requireView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
                setBackgroundDrawable(ColorDrawable(background.data))
                setOnDismissListener {
                    // AllowingStateLoss: the dismiss may come after the host's state is saved.
                    fragment.childFragmentManager.beginTransaction().remove(list).commitNowAllowingStateLoss()
                    if (backToTop) {
                        EventBus.post("event_back_to_home", null)
                    }
                }
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view and removed in onDestroyView, so only a fragment with a view
        // hears events.
        EventBus.listeners.add(this)
        onViewCreated(view)
    }

    override fun onDestroyView() {
        EventBus.listeners.remove(this)
        super.onDestroyView()
    }

    /**
     * Called after registration, so a subclass may already get events here.
     */
    open fun onViewCreated(view: View) {}

    open fun onLazyLayoutInit() {}

    open fun onPageHidden() {}

    open fun applySystemBarStyle() {}

    open fun applySystemBarsVisibility() {}

    open fun onHomeEvent() {}

    open fun onKeyboardShown() {}

    /** True when the fragment used the back press. */
    open fun onBackPressed(): Boolean = false

    override fun onEvent(key: String, value: Any?) {}
}
