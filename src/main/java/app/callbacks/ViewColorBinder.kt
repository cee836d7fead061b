package app.callbacks

import widget.SelectView

/**
 * Applies a hint color (kind 0), a hint (kind 1) or a text color (other kinds) to a select view.
 */
class ViewColorBinder(
    private val view: SelectView,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            // Colors may arrive as any Number and are narrowed to Int, while a hint must be a
            // String.
            0 -> view.setHintTextColor((value as Number).toInt())
            1 -> view.setHint(value as String)
            else -> view.setTextColor((value as Number).toInt())
        }
        return Unit
    }
}
