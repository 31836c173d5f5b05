/*
 * Shows a block of text lines in a TextView, filled at creation with two string resources.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.github.weltebex.launcher.R

class GetProTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_get_pro_top, this)
        setContent(arrayOf(context.getString(R.string.desc_pro_bf1), context.getString(R.string.desc_pro_bf2)))
    }

    fun setContent(array: Array<String>) {
        // Each item is followed by a newline and trim drops the last one, so [a, b] gives "a\nb";
        // trim also strips spaces at the outer ends.
        val sb = StringBuilder()
        for (item in array) {
            sb.append(item)
            sb.append("\n")
        }
        findViewById<TextView>(R.id.tvContent).text = sb.toString().trim()
    }
}
