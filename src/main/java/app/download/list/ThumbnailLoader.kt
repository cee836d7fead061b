/*
 * Snapshots a tab's layout into a bitmap and loads it into a tab row's thumbnail through Glide,
 * hiding or showing the incognito icon. It draws views, so ThumbnailTask runs it inside
 * Dispatchers.Main.
 */
package app.download.list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.AppResources
import app.model.TabsFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import video.downloader.fastdownloader.download.R

class ThumbnailLoader(
    val adapter  : MediaListAdapter,
    val layout   : ConstraintLayout,
    val item     : TabsFile,
    val holder   : TabItemHolder
) {
    suspend fun run() {

        val config = Bitmap.Config.ARGB_8888
        // Throws before any drawing if the layout has not been measured and placed yet.
        if (!layout.isLaidOut)
            throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
        // The bitmap matches the layout's current size; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, config)
        Canvas(bitmap).apply {
            // Shifting by the negative scroll offsets draws the part of the layout that is
            // currently scrolled into view at the bitmap's origin.
            translate(-layout.scrollX.toFloat(), -layout.scrollY.toFloat())
            layout.draw(this)
        }

        // adapter.owner must be a Context; the Glide request is bound to it.
        val context = adapter.owner as Context
        // Incognito items show the icon and use a blur (radius 25, sampling 3) in place of the default
        // options.
        if (!item.isIncognito) {
            holder.binding.incognitoIcon.visibility = View.GONE
            // Both branches skip disk caching, crop to 400 by 400 and fall back to
            // no_image_placeholder on error; only this branch adds the default config with a
            // placeholder.
            Glide.with(context).`as`(Drawable::class.java)
                .load(bitmap)
                .apply(RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.NONE)).centerCrop()
                .override(400, 400).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.no_image_placeholder)
                .apply(AppResources.createDefaultConfig().placeholder(R.drawable.back_button))
                .into(holder.binding.thumbnail)
        }
        else {
                holder.binding.incognitoIcon.visibility = View.VISIBLE
                Glide.with(context).`as`(Drawable::class.java)
                    .load(bitmap)
                    .apply(RequestOptions().diskCacheStrategy(
                        DiskCacheStrategy.NONE)).centerCrop()
                    .override(400, 400).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.no_image_placeholder)
                    .apply(RequestOptions().transform(BlurTransformation(25, 3)))
                    .into(holder.binding.thumbnail)
        }
}
}
