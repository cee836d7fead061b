/*
 * Glide listener that switches one of two thumbnail views to CENTER_CROP once its image arrives:
 * typ 0 targets topRightTreatment, and any other value targets topLeftSize.
 */
package app.download.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView

// Switches a thumbnail to CENTER_CROP once its image is ready; `typ` selects the image view.
class ThumbnailScaleListener(
    val fragment: DownloadingVideosFragment,
    val typ: Int
) : com.bumptech.glide.request.RequestListener<Drawable> {

    /**
     * Returning false lets Glide handle the failure itself, such as showing an error drawable.
     */
    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Exceptions from the cast or the view are swallowed, and false is returned so Glide still
        // sets the image on the target.
        if (typ == 0) {
            try {
                (fragment.binding.topRightTreatment as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
            } catch (e: Exception) {
            }
        } else {
            try {
                (fragment.binding.topLeftSize as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
            } catch (e: Exception) {
            }
        }
        return false
    }
}
