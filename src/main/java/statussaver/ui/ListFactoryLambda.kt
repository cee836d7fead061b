/*
 * Supplies new empty mutable lists. Every index, including any outside 0 to 3, returns a fresh
 * list on each call, and the companion holds five ready-made instances.
 */
package statussaver.ui

class ListFactoryLambda(
    private val index: Int
) : () -> Any {

    override fun invoke(): Any = when (index) {
        0 -> mutableListOf<Any>()
        1 -> mutableListOf<Any>()
        2 -> mutableListOf<Any>()
        3 -> mutableListOf<Any>()
        else -> mutableListOf<Any>()
    }

    companion object {
        val firstFactory = ListFactoryLambda(0)
        val secondFactory = ListFactoryLambda(1)
        val thirdFactory = ListFactoryLambda(2)
        val fourthFactory = ListFactoryLambda(3)
        val fifthFactory = ListFactoryLambda(4)
    }
}
