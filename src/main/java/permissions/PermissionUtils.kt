package permissions

import android.content.Context
import app.compare.AppUtils
import app.config2.AccessLevel

/** Permission checks of the download and status screens. */
object PermissionUtils {
    @JvmStatic
    fun getMediaPermissionState(context: Context): AccessLevel = AppUtils.getMediaPermissionState(context)

    /** True when the media (or storage) files may be read, fully or in part. */
    @JvmStatic
    fun hasPermissions(context: Context): Boolean = getMediaPermissionState(context) != AccessLevel.Denied
}
