/*
 * Only the enum's class is written to the serialized form; on deserialization, readResolve
 * rebuilds the entries from that class's current constants through AdErrorFactory.createEntries.
 */
package app.enums2

import ads.AdErrorFactory
import java.io.Serializable

/** Суррогат для сериализации [EnumEntriesList] */
internal class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    private companion object {
        private const val serialVersionUID: Long = 0L
    }

    private val enumClass: Class<*> = entries.javaClass.componentType!!

    // Константы заново берутся у класса перечисления
    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any = AdErrorFactory.createEntries(enumClass.enumConstants as Array<out Enum<*>>)
}
