/*
 * Glide request listener that switches one of the progress page's two image views to center-crop
 * once its image is ready. Kind 0 picks the first image and any other kind picks the second.
 */
package app.download.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageScaleListener(private val owner: ProgressFragment, private val kind: Int) :
    com.bumptech.glide.request.RequestListener<Drawable> {

    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false}

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> {


                // Any exception raised while reaching the binding is swallowed, so the load
                // callback still returns normally.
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
        // Returning false here and in onLoadFailed leaves Glide to deliver the drawable or the
        // failure to the target as usual.
        return false
    }
}
