/*
 * Functional interface invoked with no arguments, returning a value of R.
 */
package functional

import kc.a_2

@Suppress("NOTHING_TO_INLINE", "unused")
fun interface NoArgFunction<out R>: a_2<R> {

    operator fun invoke(): R
}
