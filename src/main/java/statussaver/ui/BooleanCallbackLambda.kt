package statussaver.ui

/**
 * Lambda callback for boolean results.
 */
class BooleanCallbackLambda private constructor(private val mode: Int) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Both modes ignore the result
    }

    companion object {
        /**
         * The constructor is private, so callers use one of these two shared instances.
         */
        val defaultCallback: BooleanCallbackLambda = BooleanCallbackLambda(0)
        val alternateCallback: BooleanCallbackLambda = BooleanCallbackLambda(1)
    }
}
