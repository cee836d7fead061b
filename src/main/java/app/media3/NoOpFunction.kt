/*
 * A shared, do-nothing zero-argument function, created once as INSTANCE.
 */
package app.media3

internal class NoOpFunction private constructor() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val INSTANCE = NoOpFunction()
    }
}
