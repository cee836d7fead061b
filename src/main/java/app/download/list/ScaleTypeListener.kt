/*
 * Glide request listener that switches an image view to CENTER_CROP once a load succeeds, and for
 * some kinds also when it fails. kind picks how owner is cast to reach the view: through a
 * holder's binding, through a holder's target, or from a binding itself. Every cast and assignment
 * sits in its own try block that swallows any exception, so a wrong owner for the kind silently
 * leaves the scale type unchanged.
 */
package app.download.list

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.databinding.HotVideoCardBinding
import app.databinding.FilterItemBinding
import app.databinding.CardItemBinding
import app.model.CardBinding
import app.model.ItemHolder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// kind selects which holder or binding gets its image switched to CENTER_CROP
class ScaleTypeListener(val owner:Any, val kind: Int) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Kinds 1 and 3 reach the same icon view, and any kind above 6 behaves like 5.
        when(kind) {
            0-> {
                try{(((owner as HotVideoViewHolder).binding as HotVideoCardBinding).iconImage).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            1-> {
                try{(((owner as VideoItemViewHolder).binding.icon) as ImageView).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            2-> {
                try{(((owner as DailymotionViewHolder).binding as CardItemBinding).icon).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            3-> {
                try{((owner as VideoItemViewHolder).binding.icon).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            4-> {
                try{(((owner as ItemHolder).target) as ImageFilterView ).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            5-> {
                try{((owner as FilterItemBinding).imageView).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            6-> {
                try{(((owner as CardBinding).thumbnail) as ImageFilterView ).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            else-> {
                try{((owner as FilterItemBinding).imageView).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
        }
        // Returning false lets Glide go on and put the drawable into the target as usual.
        return false

    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // On failure kinds 0 to 4 keep their scale type, while 5, 6 and any other kind still
        // switch to CENTER_CROP, so the error drawable is shown cropped.
        when(kind) {
            0, 1, 2, 3, 4-> { }
            5-> {
                try{((owner as FilterItemBinding).imageView).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            6-> {
                try{(((owner as CardBinding).thumbnail) as ImageFilterView ).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
            else-> {
                try{((owner as FilterItemBinding).imageView).scaleType = ImageView.ScaleType.CENTER_CROP  }
                catch (e: Exception){ }
            }
        }
        // Returning false again leaves the error handling to Glide.
        return false;
    }
}
