/*
 * Unchecked Error subclass with a message and an optional cause.
 */
package error

@Suppress("NOTHING_TO_INLINE", "unused")
class AppError: Error {

    constructor(message: String?, cause: Throwable?): super(message, cause)

    constructor(message: String?): super(message)
}
