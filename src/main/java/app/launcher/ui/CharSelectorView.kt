package app.launcher.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.github.weltebex.launcher.R
import com.github.weltebex.launcher.model.AppModel

/**
 * The drawer's letter bar (# and A–Z, top to bottom): touching a letter reports the list position
 * of the first app under that letter, or under the next letter that has apps.
 */
class CharSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    private var apps: List<AppModel> = emptyList()

    private var listener: ((Int) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.drawer_letter)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, context.resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    fun setOnCharSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** The list the positions refer to, in its order. */
    fun setApps(apps: List<AppModel>) {
        this.apps = apps
    }

    override fun onDraw(canvas: Canvas) {
        // The 27 letters get equal cells, and each baseline sits near the middle of its cell.
        val cell = height / letters.length.toFloat()
        for (i in letters.indices) {
            canvas.drawText(letters[i].toString(), width / 2f, cell * i + (cell + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // Touch y picks a cell: at height 540, y 110 gives 110/540*27 = 5.5, so cell 5 (E).
            // The clamp keeps a drag past either end on # or Z.
            val index = (event.y / height * letters.length).toInt().coerceIn(0, letters.length - 1)
            // The first app at or after the touched letter, so a letter with no apps goes to the
            // next that has some. This holds only for a list in letter order.
            val position = apps.indexOfFirst { letters.indexOf(AbcTitleItemDecoration.titleOf(it)) >= index }
            // -1 means no app lies at or after that letter; nothing is reported.
            if (position != -1) {
                listener?.invoke(position)
            }
        }
        // Always true, so the view keeps the rest of the gesture and its MOVE events.
        return true
    }
}
