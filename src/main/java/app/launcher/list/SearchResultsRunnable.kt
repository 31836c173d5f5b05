package app.launcher.list

import app.launcher.LauncherUtils
import common.AppPrefs

/**
 * Builds the drawer's list off the main thread: the installed apps A–Z, hidden ones left out unless
 * the list shows them for unhiding, and in search mode only those whose label holds the word. The
 * result is shown on the main thread; init also ends the first load's progress indicator.
 */
class SearchResultsRunnable(
    private val init: Boolean,
    private val fragment: AppListFragment,
    private val searchMode: Boolean,
    private val searchWord: String
) : Runnable {

    override fun run() {
        // Each run rebuilds the list from scratch, so the filters below always start from all
        // apps.
        val apps = LauncherUtils.loadAppList(fragment.context)
        if (!fragment.adapter.hideEnabled) {
            apps.removeAll { it.isHide }
        }
        // In search mode an empty word keeps every app.
        if (searchMode && searchWord.isNotEmpty()) {
            // Matches anywhere in the label, ignoring case: "cam" finds "Camera".
            apps.retainAll { it.label.contains(searchWord, ignoreCase = true) }
        }
        // The views are changed only on the main thread.
        AppPrefs.mainHandler.post {
            // Letter headers only make sense for the whole list.
            fragment.mAbcTitleItemDecoration.enabled = !searchMode
            fragment.binding.vSelector.setApps(apps)
            fragment.adapter.setItems(apps)
            if (init) {
                fragment.binding.vProgress.hide()
            }
        }
    }
}
