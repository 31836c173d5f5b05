/*
 * Converts dp to whole pixels by system density, truncating: 10 at 2.625 gives 26.
 */
package app.system

import android.content.res.Resources

fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
