/*
 * A Glide request listener that switches one of three header images to CENTER_CROP once its load
 * finishes, whether the load succeeded or failed. type picks the image: 0 is the first, 1 the
 * second and any other value the third.
 */
package app.explore

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CenterCropListener(private val fragment: ExploreVideosFragment, private val type: Int): RequestListener<Drawable>{
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Each assignment is wrapped so that an exception from reaching the binding or the view is
        // swallowed instead of being thrown out of the Glide callback.
        when(type) {
            0 -> try { fragment.binding.firstImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
            1 -> try { fragment.binding.secondImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
            else -> try { fragment.binding.thirdImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
        }
        // Returning false lets Glide go on to set the drawable on the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        when(type) {
            0 -> try { fragment.binding.firstImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
            1 -> try { fragment.binding.secondImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
            else -> try { fragment.binding.thirdImage.scaleType = ImageView.ScaleType.CENTER_CROP } catch (e: java.lang.Exception) {}
        }
        // As above, returning false leaves Glide to apply its own failure handling to the target.
        return false
    }
}
