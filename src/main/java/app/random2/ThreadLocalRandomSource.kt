/*
 * Draws each value from the calling thread's ThreadLocalRandom, so callers on different threads
 * never share one generator; upper bounds are exclusive and from must be below until.
 */
package app.random2

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource {
    constructor() : super(0)

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : super(0)

    override fun randomInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun randomLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    override fun random(): Random = ThreadLocalRandom.current()
}
