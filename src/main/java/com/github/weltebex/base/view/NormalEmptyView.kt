/*
 * Shows an empty-state layout whose description can be set from a string or a string resource
 * through tvDesc.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.github.weltebex.launcher.R

class NormalEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var tvDesc: TextView

    init {
        inflate(context, R.layout.view_normal_empty, this)
        // Looked up after inflate, since the desc view exists only once the layout is added.
        tvDesc = findViewById(R.id.desc)
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
    }

    fun setDesc(@StringRes resId: Int) {
        tvDesc.setText(resId)
    }
}
