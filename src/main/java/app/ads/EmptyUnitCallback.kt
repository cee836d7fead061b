package app.ads

/** A callback that does nothing, handed where a screen has nothing to do when an ad fails. */
object EmptyUnitCallback : () -> Unit {
    val instance: EmptyUnitCallback get() = this
    val INSTANCE: EmptyUnitCallback get() = this
    override fun invoke() {}
}
