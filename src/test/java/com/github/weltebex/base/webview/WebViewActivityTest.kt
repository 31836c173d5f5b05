/*
 * Drives WebViewActivity under Robolectric and checks the WebViewFragment it hosts. The URL in the
 * KEY_URL extra is loaded with a theme query added, the loading group hides once progress reaches
 * 100, the back icon finishes the activity, and a missing extra loads nothing. The open helper
 * builds the intent, runs the activity through setup and returns it paired with its fragment.
 */
package com.github.weltebex.base.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.WebViewFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Returns the activity with the one fragment it holds. single() throws if there are none or
     * several, so the test fails there rather than at the cast.
     */
    private fun open(url: String?): Pair<WebViewActivity, WebViewFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        if (url != null) intent.putExtra("KEY_URL", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.fragments.single() as WebViewFragment
    }

    @Test
    fun showsThePageOfKeyUrlHidesLoadingAtFullProgressAndBackCloses() {
        val (activity, fragment) = open("https://example.com/help")
        val webView = fragment.mBinding.vWebView
        assertEquals("https://example.com/help?theme=dark", shadowOf(webView).lastLoadedUrl)

        val chrome = shadowOf(webView).webChromeClient
        chrome.onProgressChanged(webView, 60)
        // Idling the main looper lets posted visibility changes run; at 60 percent the loading
        // views must still show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, fragment.mBinding.gLoading.visibility)
        chrome.onProgressChanged(webView, 100)
        // Only a progress of 100 hides the loading group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.GONE, fragment.mBinding.gLoading.visibility)

        activity.findViewById<View>(com.github.weltebex.launcher.R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutKeyUrlNothingIsLoaded() {
        val (_, fragment) = open(null)
        assertNull(shadowOf(fragment.mBinding.vWebView).lastLoadedUrl)
    }
}
