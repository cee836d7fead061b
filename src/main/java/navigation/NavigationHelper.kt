package navigation

/** The app-wide navigation callback App registers at start. */
object NavigationHelper {
    @JvmStatic
    var callback: Any? = null

    @JvmStatic
    fun register(callback: Any?) {
        this.callback = callback
    }
}
