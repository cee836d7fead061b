/*
 * Exposes one shared random source that forwards its methods to RandomBase.defaultRandom, and is
 * replaced by SerializedForm.Default when serialized.
 */
package app.random

import java.io.Serializable

object DefaultRandom : RandomBase(), Serializable {
    // Serialized as a shared replacement object instead of this instance.
    private fun writeReplace(): Any = SerializedForm.Default

    /**
     * Bit requests go straight to the shared generator, so their results share its state with
     * every other caller.
     */
    override fun nextBits(bitCount: Int): Int = RandomBase.defaultRandom.nextBits(bitCount)

    override fun nextInt(): Int = RandomBase.defaultRandom.nextInt()

    override fun nextInt(until: Int): Int = RandomBase.defaultRandom.nextInt(until)

    override fun nextInt(from: Int, until: Int): Int = RandomBase.defaultRandom.nextInt(from, until)

    override fun nextLong(): Long = RandomBase.defaultRandom.nextLong()

    override fun nextLong(from: Long, until: Long): Long = throw NullPointerException()
}
