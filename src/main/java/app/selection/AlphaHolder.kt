package app.selection

/**
 * FocusChangeListener's kind 2 target: a text field's drop-down end icon, which follows the field's
 * focus and closes when it is lost. Material's text field creates such icons itself; the app creates none.
 */
interface AlphaHolder {
    var focused: Boolean
    var showing: Boolean
    fun refreshState()
    fun setActive(active: Boolean)
}
