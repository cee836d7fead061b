/*
 * A Quick Settings tile that, when tapped, opens MainActivity with an isfromQuickTile extra set to
 * true and collapses the panel.
 */
package video.downloader.fastdownloader.download.quicksetting

import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService

import androidx.annotation.RequiresApi

import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * TileService exists only from API 24 (N), so the class is marked as needing it.
 */
@RequiresApi(Build.VERSION_CODES.N)
class VideoTileService : TileService() {
    override fun onClick() {
        super.onClick()
        // NEW_TASK is set because the intent is started from a service context, not an activity.
        startActivityAndCollapse(
            Intent(applicationContext, MainActivity::class.java)
                .putExtra("isfromQuickTile", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )


    }


}
