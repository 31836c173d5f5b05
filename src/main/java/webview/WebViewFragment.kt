/*
 * Fragment that hosts a configured WebView and loads a URL with a theme parameter. onCreateView
 * inflates the binding, sets up the WebView and attaches ProgressChromeClient, which later hides
 * the loading view. loadUrl only stores the URL, and the page is loaded in onViewStateRestored.
 * The URL must therefore be set before the view state is restored, or nothing loads.
 */
package webview

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import base.BaseFragment
import databinding.FragmentWebviewBinding

@Suppress("NOTHING_TO_INLINE", "unused", "MemberVisibilityCanBePrivate")
class WebViewFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; ProgressChromeClient also reads it to reach the loading view.
     */
    lateinit var mBinding: FragmentWebviewBinding

    /**
     * While this is null, onViewStateRestored returns without loading anything.
     */
    var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This must be called before any WebView is created, so it runs before the binding is
        // inflated.
        WebView.enableSlowWholeDocumentDraw()
        mBinding = FragmentWebviewBinding.inflate(layoutInflater, container, false)

        mBinding.vWebView.settings.apply {
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            useWideViewPort = true
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            userAgentString = "User-Agent"
            domStorageEnabled = true
            databaseEnabled = true
        }.also {
            mBinding.vWebView.isHapticFeedbackEnabled = false
            it.pluginState = WebSettings.PluginState.ON
            it.allowFileAccess = true
            it.allowContentAccess = true
            it.allowUniversalAccessFromFileURLs = false
            it.allowFileAccessFromFileURLs = false
        }
        mBinding.vWebView.webChromeClient = ProgressChromeClient(this)
        return mBinding.root
    }

    /**
     * Keeps the url; the page is loaded with its theme parameter once the view is restored.
     */
    fun loadUrl(url: String) {
        this.url = url
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        val url = url ?: return
        // If the night bits equal UI_MODE_NIGHT_YES the theme is dark; a null context or any other
        // night setting gives light.
        val theme = if (context?.let {
                it.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            } == true) {
            "dark"
        } else {
            "light"
        }
        // The parameter is appended even if one already exists, so a URL with query a=1 becomes
        // a=1&theme=dark.
        val themedUrl = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(
                "theme",
                theme
            )
            .build()
            .toString()
        mBinding.vWebView.loadUrl(themedUrl)
    }

    /**
     * Empty override of the BaseFragment hook.
     */
    override fun onLazyLayoutInit() {}
}
