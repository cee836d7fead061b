/*
 * Looks up a stored file that matches the search text and a field read from the binding's third
 * view. It records, through shared Ref holders, whether a match exists and what its path is. It
 * then runs the card setup task on the main thread with those holders. The Refs let the caller and
 * later tasks see the values written here.
 */
package app.handlers

import android.widget.TextView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class TiktokHelpLoader(
    private val activity: TiktokHelpActivity,
    private val binding: BindingHolder,
    private val searchText: String,
    private val hasResults: Ref.BooleanRef,
    private val titleRef: Ref.ObjectRef<String>,
    private val nameRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val selectedIndex: Int,
    private val flagRef: Ref.BooleanRef,
    private val sourceRef: Ref.ObjectRef<*>,
    private val targetRef: Ref.ObjectRef<*>,
    private val urls: VideoUrls,
    private val refW: Ref.ObjectRef<*>,
    private val refX: Ref.ObjectRef<*>,
    private val refY: Ref.ObjectRef<*>
) {
    suspend fun load() {
        try {
            // If the database or its fileDao is null, the result is an empty list, so the lookup
            // counts as no match.
            val searchResults = activity.database?.fileDao()?.let { dao ->
                val searchField = (binding.third as TextView).text.toString()
                // A null from findFile gives an empty list, and a non-null result gives a
                // one-element list.
                listOfNotNull(dao.findFile(searchText, searchField))
            } ?: emptyList()
            if (searchResults.isNotEmpty()) {
                hasResults.element = true
                // Both title and name end up holding the match's path; for example, "/a/b.mp4"
                // sets both refs to that string.
                titleRef.element = searchResults.first().filePath.toString()
                nameRef.element = titleRef.element
            } else {
                hasResults.element = false
            }
            // This runs on Dispatchers.Main only after the refs have been written, so the setup
            // task reads the updated values.
            withContext(Dispatchers.Main) { TiktokHelpCardSetupTask(hasResults, videoData, selectedIndex, flagRef, binding, sourceRef, targetRef, urls, titleRef, nameRef, refW, refX, refY, activity).run() }
        } catch (e: Exception) {
            // On failure the card still gets its click handler
            val cardView = binding.first as MaterialCardView
            // The casts are unchecked because of erasure, so a wrong element type would only
            // surface when the listener reads the value.
            @Suppress("UNCHECKED_CAST") cardView.setOnClickListener(TiktokQualityClickListener(sourceRef as Ref.ObjectRef<String>, binding, targetRef as Ref.ObjectRef<String>, urls, refW as Ref.ObjectRef<MaterialCardView?>, refX as Ref.ObjectRef<TextView?>, refY as Ref.ObjectRef<TextView?>, activity, 1))
        }
    }
}
