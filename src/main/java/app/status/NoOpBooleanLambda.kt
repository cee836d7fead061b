/*
 * Shared do-nothing Boolean callback, which StatusUtils.booleanCallback holds until a screen
 * assigns its own.
 */
package app.status

object NoOpBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
