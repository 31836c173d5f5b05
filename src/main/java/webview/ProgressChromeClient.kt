/*
 * Hides the owning fragment's loading view 100 ms after the page reports full progress, posting
 * the hide through AppPrefs.handler.
 */
package webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import common.AppPrefs

@Suppress("NOTHING_TO_INLINE", "unused")
class ProgressChromeClient(val fragment: WebViewFragment) : WebChromeClient() {

    companion object {

        const val ZERO = 0
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Every report of 100 or more posts its own delayed hide, and mBinding must already be set
        // when the hide runs.
        if (newProgress >= 100) {
            // delay
            AppPrefs.handler.postDelayed({ fragment.mBinding.gLoading.visibility = View.GONE }, 100)
        }
    }
}
