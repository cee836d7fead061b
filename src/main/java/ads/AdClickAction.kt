package ads

/**
 * A native ad slot's no-ad callback, tagged with the id of the path that made it (1: showAd, 0 or
 * 2: LayoutListener after layout). Invoking it runs the wrapped callback.
 */
class AdClickAction(val id: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
