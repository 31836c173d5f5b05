/*
 * Functional interface invoked with one argument, returning a value of R.
 */
package functional

import kc.a_2

@Suppress("NOTHING_TO_INLINE", "unused")
fun interface UnaryFunction<in P1, out R>: a_2<R> {

    operator fun invoke(p1: P1): R
}
