/*
 * Abstract named item with an enabled flag, optional owner and deadline; toString yields its name.
 */
package base

abstract class NamedItem(
    @JvmField val name: String,
    @JvmField val enabled: Boolean
) {

    @JvmField
    var owner: ItemOwner? = null

    @JvmField
    var deadline: Long = -1L

    abstract fun getSize(): Long

    final override fun toString(): String = name
}
