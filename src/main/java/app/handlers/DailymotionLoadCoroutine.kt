@file:Suppress("UNCHECKED_CAST")

package app.handlers

import app.model.BindingHolder
import app.model.DownloadedFile
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Queries DB for existing download, then applies quality data on Main dispatcher.
 * If anything fails, the quality card's click listener is bound directly instead.
 */
suspend fun dailymotionLoadCoroutine(
    player: DailymotionPlayer,
    views: BindingHolder,
    query: String,
    foundFlag: Ref.BooleanRef,
    idRef: Ref.ObjectRef<String>,
    idHolder: Ref.ObjectRef<String>,
    videoData: VideoApiData,
    selectedIndex: Int,
    playerFlag: Ref.BooleanRef,
    downloadedPath: Ref.ObjectRef<String>,
    selectedUrl: Ref.ObjectRef<String>,
    videoUrls: VideoUrls,
    selectedQuality: Ref.ObjectRef<MaterialCardView>,
    fileSize: Ref.ObjectRef<TextView>,
    downloadTitle: Ref.ObjectRef<TextView>
) {
    // Covers both the query and bindDailymotionQualityCard, so an exception from either still leaves the
    // card clickable through the catch block.
    try {
        // ── query DB ──
        val result: List<DownloadedFile>? =
            player.database?.fileDao()?.findDownloads((views.third as TextView).text.toString(), query)

        // A missing database or DAO gives null, handled as no match. On no match the id refs keep
        // whatever they held before.
        if (result != null && result.isNotEmpty()) {
            foundFlag.element = true
            // Only the first match is used, and both id refs get the same path.
            val path = result.first().filePath.toString()
            idRef.element = path
            idHolder.element = path
        } else {
            foundFlag.element = false
        }

        // ── dispatch UI update on Main ──
        withContext(Dispatchers.Main) {
            bindDailymotionQualityCard(
                foundFlag, videoData, selectedIndex, playerFlag,
                views,
                downloadedPath, selectedUrl, videoUrls, selectedQuality as Ref.ObjectRef<MaterialCardView?>,
                fileSize as Ref.ObjectRef<TextView?>, downloadTitle as Ref.ObjectRef<TextView?>, player
            )
        }
    } catch (e: Exception) {
        // On failure, bind the card's click listener here instead
        val card = views.first as MaterialCardView
        // The fallback binds QualitySelectListener with kind 1.
        card.setOnClickListener(
            QualitySelectListener(
                downloadedPath, views, selectedUrl, videoUrls, selectedQuality,
                fileSize, downloadTitle, player, 1
            )
        )
    }
}
