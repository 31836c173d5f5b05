/*
 * Shows a centered label with a progress spinner, both colored from the android:textColor
 * attribute (white when unset). setLoading shows the spinner and disables the view, and setText
 * changes the label.
 */
package com.github.weltebex.base.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.github.weltebex.launcher.R
import databinding.ProgressTextBinding

class ProgressTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(
        context, attrs
    ) {

    private val mBinding: ProgressTextBinding

    init {
        // Inflated without attaching so it can be added explicitly and then bound. mBinding must
        // be set before setText runs below.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_progress_text, this, false)
        addView(view)
        mBinding = ProgressTextBinding.bind(view)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView)
        setText(ta.getString(R.styleable.ProgressTextView_android_text))
        val color = ta.getColor(R.styleable.ProgressTextView_android_textColor, Color.WHITE)
        mBinding.tvCenter.setTextColor(color)
        mBinding.pbProgress.indeterminateTintList = ColorStateList.valueOf(color)
        ta.recycle()
    }

    /**
     * While loading, isEnabled is false. Hiding the spinner uses GONE, so it takes no space.
     */
    fun setLoading(show: Boolean) {
        isEnabled = !show
        mBinding.pbProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setText(text: String?) {
        mBinding.tvCenter.text = text
    }
}
