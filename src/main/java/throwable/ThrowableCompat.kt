/*
 * Reads the SDK level once through reflection and uses it to choose how a(cause, exception)
 * attaches one throwable to another.
 */
package throwable

import android.annotation.SuppressLint
import qc.a_2

@Suppress("NOTHING_TO_INLINE")
open class ThrowableCompat: a_2() {

    @Suppress("MemberVisibilityCanBePrivate")
    object BuildVersion {

        val sdkInt: Int? = run {
            @Suppress("ObjectLiteralToLambda")
            @SuppressLint("PrivateApi")
            val version: Int? = try {
                // Yields null when the field is missing, the read throws, or the value is not an
                // Int; a value of zero or less is also treated as null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (t: Throwable) {
                null
            }
            if (version != null && version > 0) version else null
        }
    }

    /**
     * Below API 19 it delegates to the superclass, while API 19 and above, or an unknown level,
     * uses addSuppressed.
     */
    final override fun a(cause: Throwable, exception: Throwable) {
        val sdkInt = BuildVersion.sdkInt
        if (sdkInt == null) {
            cause.addSuppressed(exception)
        } else if (sdkInt < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
