/*
 * Glide request listener that, once an image has loaded, switches one of four image views in an
 * exit dialog binding to center-crop scaling. The index given at construction picks the view, and
 * failed loads are left to Glide's default handling.
 */
package app.home

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.databinding.DialogExitBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CenterCropImageListener(
    private val v: DialogExitBinding,
    private val i: Int
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        try {
            // 0 and 4 pick imageOne, 1 and 5 pick imageTwo, and 2 and 6 pick imageThree. Every
            // other value, such as 3, 7 or a negative number, picks imageFour.
            when (i) {
                0 -> v.imageOne.scaleType = ImageView.ScaleType.CENTER_CROP
                4 -> v.imageOne.scaleType = ImageView.ScaleType.CENTER_CROP
                1 -> v.imageTwo.scaleType = ImageView.ScaleType.CENTER_CROP
                5 -> v.imageTwo.scaleType = ImageView.ScaleType.CENTER_CROP
                2 -> v.imageThree.scaleType = ImageView.ScaleType.CENTER_CROP
                6 -> v.imageThree.scaleType = ImageView.ScaleType.CENTER_CROP
                else -> v.imageFour.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } catch (_: Exception) {
        }
        // Returning false lets Glide still put the drawable into the target itself.
        return false
    }

}
