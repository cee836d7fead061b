package registry

/** The process-wide registry App fills at start: its callback and the values cached from the last run of it. */
object Holder {
    @JvmField
    val registry = Registry()

    class Registry {
        var callback: Any? = null
        var cachedResult: Any? = null
        var cachedError: Any? = null
        var cachedRequest: Any? = null
        var cachedSource: Any? = null
    }
}
