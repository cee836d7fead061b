/*
 * Returns, from getRandom, the java.util.Random held by its own RandomHolder.
 */
package app.random

import java.util.Random

class PlatformRandom : RandomSource(0) {

    internal val randomHolder: RandomHolder = RandomHolder(0)

    override fun getRandom(): Random = randomHolder.get()
}
