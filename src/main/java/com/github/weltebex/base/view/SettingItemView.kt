/*
 * Builds a settings row from XML attributes: a title, an optional description, an optional switch,
 * and a background chosen by the row's position in a group. The switch's listener is kept in
 * switchListener so setSwitchChecked can detach it and reattach it after changing the state.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import com.github.weltebex.launcher.R

class SettingItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Nullable because findViewById gives null when the layout has no view with that id. Each
     * setter then does nothing for that view.
     */
    private val titleView: TextView?
    private val descView: TextView?
    private val switcher: Switch?
    private val vDivider: View

    private var switchListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        inflate(context, R.layout.view_setting_item, this)
        titleView = findViewById(R.id.tvTitle)
        descView = findViewById(R.id.tvDesc)
        switcher = findViewById(R.id.vSwitcher)
        vDivider = findViewById(R.id.vDivider)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        setTitleText(ta.getString(R.styleable.SettingItemView_item_title))
        setDescText(ta.getString(R.styleable.SettingItemView_item_desc))
        // The switch is hidden unless item_show_switcher is true. item_bg_style defaults to 0,
        // which leaves the background as it is.
        setShowSwitcher(ta.getBoolean(R.styleable.SettingItemView_item_show_switcher, false))
        setBackgroundStyle(ta.getInt(R.styleable.SettingItemView_item_bg_style, 0))
        ta.recycle()
    }

    fun setShowSwitcher(show: Boolean) {
        switcher?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitleText(text: String?) {
        titleView?.text = text
    }

    fun setDescText(text: String?) {
        // A null or empty description hides the view with GONE, so the row takes no space for it.
        descView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        descView?.text = text
    }

    fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Stored so setSwitchChecked can restore it. Until this is called, that restore sets a
        // null listener.
        this.switchListener = listener
        switcher?.setOnCheckedChangeListener(listener)
    }

    fun setSwitchChecked(checked: Boolean) {
        // detach the listener so that changing the state here does not notify it
        switcher?.setOnCheckedChangeListener(null)
        switcher?.isChecked = checked
        switcher?.setOnCheckedChangeListener(switchListener)
    }

    /**
     * 0: do nothing
     * 1: top
     * 2: middle
     * 3: bottom
     * 4: separated cell
     */
    fun setBackgroundStyle(type: Int) {
        // Only styles 1 and 2 make the divider visible; 3 and 4 leave it as the layout set it. For
        // example, type 3 picks the bottom-rounded shape.
        val bgResId = when (type) {
            1 -> {
                vDivider.visibility = View.VISIBLE
                R.drawable.bg_rect_primary_radius_top_16
            }

            2 -> {
                vDivider.visibility = View.VISIBLE
                R.drawable.bg_rect_primary_radius_0
            }

            3 -> R.drawable.bg_rect_primary_radius_bottom_16
            4 -> R.drawable.bg_rect_primary_radius_16
            else -> 0
        }
        // Zero means no style, so the current background and tint stay. Otherwise the chosen shape
        // is tinted with the bg_card color.
        if (bgResId != 0) {
            setBackgroundResource(bgResId)
            backgroundTintList = ColorStateList.valueOf(context.resources.getColor(R.color.bg_card))
        }
    }
}
