package app.enums2

/** Список всех констант перечисления */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
