package app.suppression

/**
 * Adds suppressed throwables through a reflectively resolved method.
 */
open class ThrowableSuppressor() {

    /**
     * Adds a suppressed throwable when the method is available.
     *
     * @param cause The throwable that owns the suppressed entry.
     * @param exception The throwable to suppress.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Nothing is called when the method could not be resolved, so the suppressed throwable is
        // dropped without notice.
        SuppressionMethod.method?.invoke(cause, exception)
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(i: Int) : this()

}
