/*
 * Draws the whole icon in onDraw from the view's current size: stroke, cap width and fill area are
 * fractions of width and height, so the icon scales with the view. The colour setters redraw at
 * once, but level and charging are plain fields, so a caller must call invalidate after changing
 * them to see the result.
 */
package com.github.weltebex.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The home screen's battery icon: an outline in the border colour, filled in the battery colour
 * as far as level (0..1) goes, with a bolt drawn across it while charging.
 */
class BatteryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var level = 0f
    var charging = false

    private var boarderColor = Color.GRAY
    private var batterColor = Color.BLACK
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val bolt = Path()

    fun setBoarderColor(color: Int) {
        boarderColor = color
        invalidate()
    }

    fun setBatterColor(color: Int) {
        batterColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 100 x 40 view: stroke 4, cap about 8.33 wide, body right edge at about 91.67.
        val stroke = height / 10f
        val capWidth = width / 12f
        val bodyRight = width - capWidth
        // outline and the cap on the right
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = boarderColor
        // Inset by half the stroke so the outline's full width stays inside the view.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, height - stroke / 2)
        canvas.drawRoundRect(rect, stroke, stroke, paint)
        paint.style = Paint.Style.FILL
        // The cap fills the middle third of the height, to the right of the body.
        rect.set(bodyRight, height / 3f, width.toFloat(), height * 2 / 3f)
        canvas.drawRect(rect, paint)
        // the charge
        paint.color = batterColor
        val inner = stroke * 1.5f
        // level is clamped, so values outside 0..1 draw empty or full; with the numbers above the
        // fill starts at 6 and at level 0.5 is (91.67 - 12) x 0.5, about 39.8 px wide.
        rect.set(inner, inner, inner + (bodyRight - 2 * inner) * level.coerceIn(0f, 1f), height - inner)
        canvas.drawRect(rect, paint)
        if (charging) {
            // The bolt uses the border colour so it stands out against the fill; its points are
            // fractions of the body width and the height.
            paint.color = boarderColor
            bolt.reset()
            bolt.moveTo(bodyRight * 0.55f, inner)
            bolt.lineTo(bodyRight * 0.35f, height * 0.55f)
            bolt.lineTo(bodyRight * 0.5f, height * 0.55f)
            bolt.lineTo(bodyRight * 0.45f, height - inner)
            bolt.lineTo(bodyRight * 0.65f, height * 0.45f)
            bolt.lineTo(bodyRight * 0.5f, height * 0.45f)
            bolt.close()
            canvas.drawPath(bolt, paint)
        }
    }
}
