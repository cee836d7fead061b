package formatters

import com.google.android.material.slider.LabelFormatter

/** The speed slider's label: the value with an "x", e.g. "1.5x". */
class SliderLabelFormatter(val kind: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value}x"
}
