package app.enums2

import java.io.Serializable

/** Реализация [EnumEntries] по массиву констант */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<out E>) :
  AbstractList<E>(), EnumEntries<E>, Serializable {
  override val size: Int get() = entries.size

  override fun get(index: Int): E {
    if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    return entries[index]
  }

  override fun contains(element: E): Boolean {
    // Элемент есть в списке, только если по его порядковому номеру
    // лежит тот же самый объект.
    val ordinal = element.ordinal
    return ordinal in entries.indices && entries[ordinal] === element
  }

  /**
   * Each constant sits at its own ordinal, so lookup needs no scan; -1 if another object is at
   * that index.
   */
  override fun indexOf(element: E): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) === element) ordinal else -1
  }

  /**
   * Constants are distinct, so the first and last index are the same.
   */
  override fun lastIndexOf(element: E): Int = indexOf(element)

  // При сериализации подменяется суррогатом
  private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
