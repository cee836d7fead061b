package app.table

/** One row of a key-value listing: the value's name, its key (the row's id), a type label and the value. */
data class Row(val name: String, val id: String, val type: String, val value: String)
