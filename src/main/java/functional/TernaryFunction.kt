/*
 * Functional interface invoked with three arguments, returning a value of R.
 */
package functional

import kc.a_2

@Suppress("NOTHING_TO_INLINE", "unused")
fun interface TernaryFunction<in P1, in P2, in P3, out R>: a_2<R> {

    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
