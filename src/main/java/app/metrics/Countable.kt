/*
 * Declares a single contract for types that report an integer count.
 */
package app.metrics

interface Countable {
    public fun count(): Int
}
