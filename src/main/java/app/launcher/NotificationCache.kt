/*
 * Process-wide cache of up to 300 notifications keyed by Long, evicting the least recently used.
 */
package app.launcher

import android.app.Notification
import androidx.collection.LruCache

object NotificationCache {
    val cache = LruCache<Long, Notification>(300)
}
