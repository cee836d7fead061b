package app.selection

/**
 * FocusChangeListener's kind 1 target: a text field's clear-text end icon, which shows or hides
 * itself on each focus change. Material's text field creates such icons itself; the app creates none.
 */
interface SelectionController {
    fun currentSelection(): Boolean
    fun applySelection(selection: Boolean)
}
