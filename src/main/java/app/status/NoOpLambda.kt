/*
 * Callable that does nothing for any index; the companion's eight shared instances, indexes 0 to
 * 7, fill StatusUtils' callback slots until the screens replace them.
 */
package app.status

class NoOpLambda(private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0, 1, 2, 3, 4, 5, 6, 7 -> {}
            else -> {}
        }
    }

    companion object {
        val noOp0 = NoOpLambda(0)
        val noOp1 = NoOpLambda(1)
        val noOp2 = NoOpLambda(2)
        val noOp3 = NoOpLambda(3)
        val noOp4 = NoOpLambda(4)
        val noOp5 = NoOpLambda(5)
        val noOp6 = NoOpLambda(6)
        val noOp7 = NoOpLambda(7)
    }
}
