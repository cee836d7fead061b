/*
 * Wraps a base context with a theme and makes getResources return a value computed lazily by a
 * MultiCaseLambda of kind 0; superResources lets outside code reach the inherited getResources.
 */
package app.ui.wrap

import android.content.Context
import android.content.res.Resources
import l.d_2

class LazyResourcesContextWrapper(
    base: Context,
    themeResId: Int
) : d_2(base, themeResId) {

    private val lazyResources: Lazy<Any?> = lazy(MultiCaseLambda(this, 0))

    override fun getResources(): Resources {
        // The value is computed once on first access and reused, and the cast throws
        // ClassCastException if the initializer returns anything but Resources.
        return lazyResources.value as Resources
    }

    private fun superGetResources(): Resources {
        return super.getResources()
    }

    companion object {
        // Exposes the wrapped context's own resources to the lazy initializer
        @JvmStatic
        fun superResources(wrapper: LazyResourcesContextWrapper): Resources {
            return wrapper.superGetResources()
        }
    }
}
