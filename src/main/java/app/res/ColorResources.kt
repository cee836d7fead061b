package app.res

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colour look-up by resources and theme (null theme: the resources' own). */
object ColorResources {
    @JvmStatic
    fun getColor(resources: Resources, colorRes: Int, theme: Resources.Theme?): Int =
        ResourcesCompat.getColor(resources, colorRes, theme)
}
