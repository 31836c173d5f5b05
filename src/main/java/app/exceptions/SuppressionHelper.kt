/*
 * Marks one throwable as suppressed by another through reflection, finding Throwable's public
 * addSuppressed(Throwable) once, when the holder object is first used.
 */
package app.exceptions

import java.lang.reflect.Method

open class SuppressionHelper {
    private object AddSuppressedHolder {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" && it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }
            // getSuppressed is looked up as well, though the result goes unused.
            methods.find { it.name == "getSuppressed" }
        }
    }

    /**
     * If the method was not found the call does nothing; exceptions from invoke reach the caller.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressedHolder.addSuppressedMethod?.run {
            invoke(cause, exception)
            return
        }
    }
}
