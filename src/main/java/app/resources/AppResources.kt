package app.resources

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions

/** Colours, drawables and the plain image-request options of the quality sheets and lists. */
object AppResources {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int) = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun createDefaultConfig(): RequestOptions = RequestOptions()

    /** The same colour look-up, as the quality cards name it. */
    object PermissionChecker {
        @JvmStatic
        fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    }
}
