package app.ads

/** A callback that ignores the value it is handed, for screens that keep no loaded ad. */
object PairIgnoreCallback : (Any?) -> Unit {
    val instance: PairIgnoreCallback get() = this
    val INSTANCE: PairIgnoreCallback get() = this
    override fun invoke(value: Any?) {}
}
