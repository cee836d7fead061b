package app.callbacks

import widget.SliderView

/**
 * Sets the slider's minimum (kind 0) or maximum (other kinds) and lets the binder react to the new range.
 */
class SliderRangeBinder(
    private val slider: SliderView,
    private val binder: SliderBinder,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(mutation: Any): Any {
        // The value passes through Long, so fractions are cut off first. For example, 2.7 becomes
        // 2.0.
        val bound = (mutation as Number).toLong().toFloat()
        when (kind) {
            0 -> {
                slider.minValue = bound
                // The binder is told after each bound change so it can check the new range.
                binder.onRangeChanged(slider)
            }
            else -> {
                slider.maxValue = bound
                binder.onRangeChanged(slider)
            }
        }
        return Unit
    }
}
