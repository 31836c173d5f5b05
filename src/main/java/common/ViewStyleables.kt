package common

import com.github.weltebex.launcher.R

/**
 * The custom views' styleable attribute sets (declared in res/values/attrs_*.xml); the index of an
 * attribute in an array is its position in R.styleable.
 */
object ViewStyleables {

    @JvmField
    val SettingItemView: IntArray = R.styleable.SettingItemView

    @JvmField
    val ProgressTextView: IntArray = R.styleable.ProgressTextView
}
