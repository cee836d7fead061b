/*
 * Glide target that writes each loaded Bitmap into the owner's preview ImageView. onLoadCleared
 * does nothing, so the view keeps the last bitmap after the request is cleared.
 */
package app.adapters2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ThumbnailTarget(val owner: StatusViewHolder) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(drawable: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val thumbnailBitmap =  resource
        (owner.binding.preview as ImageView).setImageBitmap(thumbnailBitmap)
    }
}
