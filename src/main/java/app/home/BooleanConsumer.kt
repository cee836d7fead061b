/*
 * Gives four ready instances keyed by caseIndex 0 to 3. invoke branches on that index, but every
 * branch is empty, including the one for any other index.
 */
package app.home

// Callbacks that ignore the boolean they receive.
class BooleanConsumer(private val caseIndex: Int) : (Boolean) -> Unit {

    companion object {
        val CASE_0 = BooleanConsumer(0)
        val CASE_1 = BooleanConsumer(1)
        val CASE_2 = BooleanConsumer(2)
        val CASE_3 = BooleanConsumer(3)
    }

    override fun invoke(isChecked: Boolean) {
        when (caseIndex) {
            0 -> { }
            1 -> { }
            2 -> { }
            else -> { }
        }
    }
}
