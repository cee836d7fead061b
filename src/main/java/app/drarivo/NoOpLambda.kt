/*
 * Shared zero-argument callback whose invoke does nothing when it is called.
 */
package app.drarivo

internal object NoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
