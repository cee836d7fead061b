package app.download.ui2

import J1.a_2
import a2.e_2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import b2.d_2

/**
 * kind 0 sets firstImage to CENTER_CROP when b fires. Any other value sets secondImage.
 */
class ImageScaleListener(private val owner: ProgressFragment, private val kind: Int) :
    e_2<Drawable> {

    /**
     * Intentionally empty.
     */
    override fun a(target: d_2<Drawable>) {}

    override fun b(
        resource: Drawable,
        model: Any,
        target: d_2<Drawable>?,
        dataSource: a_2
    ) {
        when (kind) {
            0 -> {


                // Any exception from reaching the binding is dropped, so this callback never
                // throws.
                try {
                    owner.binding.firstImage.scaleType = ImageView.ScaleType.CENTER_CROP
                } catch (e: Exception) {

                }
            }


            else -> {
                try {
                    owner.binding.secondImage.scaleType = ImageView.ScaleType.CENTER_CROP
                } catch (e: Exception) {

                }
            }
        }
    }
}
