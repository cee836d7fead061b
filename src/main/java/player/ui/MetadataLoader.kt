/*
 * Loads the metadata of one playlist track and pushes it into the music player screen. load() is a
 * suspend function that first points the activity's shared metadata retriever at
 * playlist[trackIndex] on the caller's dispatcher. On the main thread it then looks up album id
 * and artist in MediaStore by file path, decodes the album art and picks a background color from
 * the art's palette. Last, it reads the duration from the retriever to set the progress bar's
 * maximum and the remaining-time label. A failure at any step falls back to defaults instead of
 * propagating.
 */
package player.ui

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import app.media3.ScreenshotHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.MusicPlayerActivity

/**
 *
 * @param activity the Media Player Activity
 * @param trackIndex Track index for now playing
 */
class MetadataLoader(
    private val activity: MusicPlayerActivity,
    private val trackIndex: Int
) {

    /**
     * Perform loading of metadata of track at index [trackIndex]
     */
    suspend fun load() {
        /* First, get metadata for the track specified by trackIndex  */
        val sourceSet = try {
            // On a failure the retriever still holds the previous track, so no duration is read
            // further down and the end-time label is hidden instead.
            activity.metadataRetriever?.setDataSource(
                activity, Uri.fromFile(MusicPlayerActivity.playlist[trackIndex])
            )
            // A null retriever also ends up here with true, but the safe call further down then
            // yields null, so the label is hidden just as on failure.
            true
        } catch (ex: Exception) {
            false
        }

        /*
        Look up artist and album art of the current track in MediaStore, then show the album art
        and a background color taken from its palette.
        */
        withContext(Dispatchers.Main) {
            var uri: Uri? = null
            // The MediaStore lookup takes its file from the activity's currentIndex, not from
            // trackIndex.
            val mediaFile = MusicPlayerActivity.playlist[MusicPlayerActivity.currentIndex]
            val path: String = mediaFile.getAbsolutePath()
            // Any exception in the query or in parsing the album id makes uri null, which skips
            // the art and background steps entirely.
            uri = try {
                // Stays 0 when no row matches, and the albumart URI is still built with id 0 as
                // long as the cursor is non-null.
                var albumId = 0L
                val cursor = activity.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.ARTIST
                    ),
                    MediaStore.Audio.Media.DATA + " = ?",
                    arrayOf(path),
                    ""
                )
                // use closes the cursor even if reading a row throws.
                if (cursor != null) cursor.use {
                    // With several matching rows, every row overwrites the title and the last
                    // row's album id wins.
                    while (cursor.moveToNext()) {
                        // A null ALBUM_ID gives 0; a non-numeric value throws
                        // NumberFormatException, which is caught below and gives a null uri.
                        albumId = cursor.getString(
                            cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                        )?.toLong() ?: 0L
                        val artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                        activity.binding.title.setText( artist ?: "")
                        Log.i(
                            activity.logTag,
                            "getMediaStoreAlbumCoverUri: id=$albumId   artist=$artist"
                        )
                    }
                    ContentUris.withAppendedId(
                        Uri.parse("content://media/external/audio/albumart"),
                        albumId
                    )
                } else {
                    Log.i(activity.logTag, "getMediaStoreAlbumCoverUri: null uri")
                    null
                }
            } catch (ex: Exception) {
                null
            }


            if (uri != null) {
                val setBitmap = try {
                    // Below Android P the bitmap comes from MediaStore; from P on, ImageDecoder is
                    // used and the result is copied into a mutable RGBA_F16 bitmap.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                    } else {
                        val source = ImageDecoder.createSource(activity.contentResolver, uri)
                        ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.RGBA_F16, true)
                    }
                } catch (e: Exception) {
                    // A missing or undecodable art file gives a null bitmap, which leads to the
                    // default image and color below.
                    e.printStackTrace()
                    null
                }


                // Stored even when null, so art from an earlier track is cleared.
                activity.albumArt = setBitmap
           val  palette  = if(setBitmap!=null)    Palette.from(setBitmap).clearFilters().generate()
                else null
        // Fallback order is DARK_MUTED, MUTED, LIGHT_MUTED, and then a swatch of the app's text
        // color with population 1; with no bitmap the text color is used directly.
        val finalSwatch = if(palette==null)
            Palette.Swatch(ContextCompat.getColor(activity, R.color.text_color), 1)
        else ( palette.getSwatchForTarget(Target.DARK_MUTED)
                ?: palette.getSwatchForTarget(Target.MUTED)
                ?: palette.getSwatchForTarget(Target.LIGHT_MUTED)
                ?: Palette.Swatch(ContextCompat.getColor(activity, R.color.text_color), 1))
        val bgProperty = finalSwatch.rgb

                Log.i(activity.logTag, "applyBackground: $bgProperty")
                activity.binding.controls.setBackgroundColor(bgProperty)
                if (activity.albumArt != null) {
                    activity.binding.repeat.setImageBitmap(activity.albumArt)
                } else {
                    activity.binding.repeat.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.video_inactive))
                }

            }


        }

        /*
        Then get media duration
        */
        val durationStr =
            activity.metadataRetriever?.takeIf { sourceSet }
                ?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

        try {
            // A null duration string throws here and a non-numeric one fails to parse; both are
            // caught and hide the label.
            val duration = durationStr!!.toLong()

            val elapsed: String = ScreenshotHelper.formatDuration(duration)

            /* Set maximum value of progress seekbar */
            withContext(Dispatchers.Main) {
                Log.i(
                    activity.logTag,
                    "playMusic: set max $duration"
                )
                // The seek bar counts in the same units as the retriever's duration, so progress
                // values can be passed directly to the player's seekTo.
                activity.binding.progress.max = duration.toInt()
                activity.binding.remaining.text = elapsed

            }
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                // Nothing in this method makes the label visible again once it is hidden.
                activity.binding.remaining.visibility = View.GONE
            }

        }
    }
}
