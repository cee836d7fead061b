package app.download.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView

// Switches a thumbnail to CENTER_CROP once its image is ready; `typ` selects the image view.
class ThumbnailScaleListener(
    val fragment: DownloadsFragment,
    val typ: Int
) : a2.e_2<Drawable> {

    /**
     * Nothing is done here; only a ready image changes the scale type.
     */
    override fun a(target: b2.d_2<Drawable>) {
    }

    override fun b(
        resource: Drawable,
        model: Any,
        target: b2.d_2<Drawable>?,
        dataSource: J1.a_2
    ) {
        // A typ of 0 targets the thumbnail; any other value targets the preview.
        if (typ == 0) {
            // Failures are ignored, so the view keeps its previous scale type.
            try {
                (fragment.binding.imageThumbnail as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
            } catch (e: Exception) {
            }
        } else {
            try {
                (fragment.binding.imagePreview as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
            } catch (e: Exception) {
            }
        }
    }
}
