/*
 * A WebView usable from XML layouts whose vertical scroll range is just the value WebView itself
 * computes.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs) {
    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }
}
