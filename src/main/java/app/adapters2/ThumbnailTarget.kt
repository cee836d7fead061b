package app.adapters2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import b2.b_2

class ThumbnailTarget(val owner: StatusViewHolder) : b_2() {

    override fun e(drawable: Drawable?) {
    }

    /**
     * The resource must be a Bitmap; e leaves the preview untouched.
     */
    override fun b(resource: Any) {
        val thumbnailBitmap =  resource as Bitmap
        (owner.binding.previewImage as ImageView).setImageBitmap(thumbnailBitmap)
    }
}
