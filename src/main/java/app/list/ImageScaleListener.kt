/*
 * Implements a Glide request listener that sets holder.first to CENTER_CROP both when an image
 * load fails and when it succeeds. The scale type is only set when that view is an
 * ImageFilterView. The kind values 0 and 1 and every other value run identical code, so kind
 * changes nothing. Each callback swallows any exception from setting the scale type and returns
 * false, so Glide still performs its normal handling of the failure or the loaded resource on the
 * target.
 */
package app.list

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.model.BindingHolder

class ImageScaleListener(

    private val holder: BindingHolder,
    private val kind: Int

) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean)

    : Boolean {

        // All three branches are identical, so any kind value gives the same result.
        return when (kind) {
            0 -> {
                // The as? cast yields null for any view that is not an ImageFilterView, which
                // makes the assignment a no-op.
                try {
                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }

                // Returning false leaves the failure unconsumed, so Glide goes on with its own
                // error handling for the target.
                false
            }

            1 -> {

                try {
                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }


                false
            }

            else -> {

                try {

                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }

                false
            }

        }
    }


    /**
     * Mirrors onLoadFailed, so the scale type is forced on success as well as on failure.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        return when (kind) {
            0 -> {

                try {

                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }
                // Returning false lets Glide put the drawable into the target itself.
                false
            }

            1 -> {
                try {

                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }

                false
            }


            else -> {

                try {

                    (holder.first as? ImageFilterView)?.scaleType = ImageView.ScaleType.CENTER_CROP

                } catch (ex: Exception) {


                }

                false
            }
        }
    }
}
