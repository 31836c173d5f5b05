package com.github.weltebex.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.StatusBarBinding
import com.github.weltebex.launcher.R
import common.AppPrefs

/**
 * The clock block at the top of the home page (view_home_clock): motto prompt, digital or analog
 * clock, date, label and the battery icon and percent.
 */
class HomeClockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val statusBar: StatusBarBinding

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_home_clock, this)
        // Bound after inflating, since the ids are looked up inside this view.
        statusBar = StatusBarBinding.bind(this)
    }

    /**
     * One line of the motto (KEY_PROMPT_TEXT, one saying a line), picked at random; empty when
     * the motto has none.
     */
    fun getRandomPrompt(): String {
        // The default applies only when the key is absent; a saved text, even empty, replaces it.
        val text = AppPrefs.prefs().getString(
            "KEY_PROMPT_TEXT",
            "[Choosing a Focused Life in a Noisy World]\n[Today, I begin a new life]"
        ) ?: ""
        // Blank lines are skipped, so a text of only newlines gives an empty prompt.
        return text.lines().filter { it.isNotBlank() }.randomOrNull() ?: ""
    }
}
