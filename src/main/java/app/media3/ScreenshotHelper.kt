/*
 * Saves player screenshots as JPEG files in a folder under the public Downloads directory, formats
 * millisecond durations as clock text, and copies the first audio track of a video file into a new
 * MPEG-4 file. saveScreenshot is a suspend function: it writes the file on the caller's dispatcher
 * and switches to Main only to show the snackbar. convertMp4ToMp3 returns at once and does its
 * work in its own IO coroutine. It reports progress through status on that IO thread and the final
 * result through isCreated on the main thread. The audio samples are copied as they are, with no
 * decoding or re-encoding.
 */
package app.media3

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Environment
import android.util.Log
import app.compare.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

object ScreenshotHelper {

    /**
     * The path is built once, when the object is first used.
     */
    private val screenshotDir: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/Video Downloader videos/Screen Shots"

    /**
     * Hours wrap at 24 and are shown only when nonzero. For example, 3,725,000 ms becomes
     * "01:02:05" and 65,000 ms becomes "01:05".
     */
    fun formatDuration(duration: Long): String {
        val seconds = (duration / 1000) % 60
        val minutes = (duration / 1000 / 60) % 60
        val hours = (duration / 1000 / 3600) % 24
        return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else String.format("%02d:%02d", minutes, seconds)
    }

    suspend fun saveScreenshot(
        activity: ProVideoPlayerActivity,
        bitmap: Bitmap?
    ) {
        val dir: String = screenshotDir


        // mkdirs also creates missing parent folders. Its result is not checked, so a folder that
        // could not be created shows up as an exception when the stream opens, and the catch below
        // handles it.
        if (!File(dir).exists()) {
            try {
                File(dir).mkdirs()
            } catch (e: Exception) {
                File(dir).mkdir()
            }
        }

        // The file name comes from the current time in milliseconds; a file already saved under
        // the same name is deleted first.
        val fileName = "${System.currentTimeMillis()}.jpg"

        val file = File(dir, fileName)
        if (file.exists()) {
            file.delete()
        }

        try {
            // With a null bitmap, compress is skipped, so an empty file is still created and
            // scanned.
            FileOutputStream(file).use { fos ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            }

            AppUtils.scanMediaFile(activity, file.absolutePath)

            // The UI call is moved to Main because the caller's dispatcher may be a background
            // one.
            withContext(Dispatchers.Main) {
                activity.showSnackBar("Screen shot saved successfully")
            }

        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Copies the first audio track of inputFilePath into an MPEG-4 file at outputFilePath.
     * isCreated receives true on success and false if there is no audio track or any step throws.
     */
    fun convertMp4ToMp3(
        inputFilePath: String,
        outputFilePath: String,
        isCreated: (Boolean) -> Unit,
        status: (String) -> Unit
    ) {
        // A new scope is made on each call and is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                val extractor = MediaExtractor()
                // If the source cannot be opened, the extractor is released and the error is
                // rethrown, so onFailure reports false.
                try {
                    extractor.setDataSource(inputFilePath)
                } catch (e: Exception) {
                    extractor.release()
                    throw e
                }
                // status runs on the IO thread; the delays only space out the progress messages.
                status("Finding Audio Tacks")
                delay(500)
                var audioTrackIndex = -1
                // Find the audio track index
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    Log.i("converter", "convertMp4ToMp3: track formate $format")
                    // The first track whose MIME type starts with "audio/" wins. For example, with
                    // video at track 0 and audio at track 1, index 1 is chosen.
                    if (format.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                        audioTrackIndex = i
                        break
                    }
                }
                status("Finding Tacks Done ")
                delay(1000)
                status("Converting to Audio")
                if (audioTrackIndex >= 0) {
                    // Select the audio track


                    // Create an audio track format and extract encoded audio data
                    extractor.selectTrack(audioTrackIndex)
                    // The source format goes to the muxer unchanged, so the output keeps the
                    // original audio codec.
                    val audioFormat = extractor.getTrackFormat(audioTrackIndex)

                    val outFile = File(outputFilePath)

                    val outputStream = FileOutputStream(outFile)
                    var muxer: MediaMuxer? = null
                    try {
                        // Use MediaMuxer to write the audio data to the output file
                        muxer =
                            MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                        // Each encoded sample is read into this single 1 MiB buffer.
                        val buffer = java.nio.ByteBuffer.allocate(1024 * 1024) // Adjust size

                        // The track must be added before start(); the output holds just this one
                        // track.
                        val trackIndex = muxer.addTrack(audioFormat)
                        muxer.start()

                        val bufferInfo = MediaCodec.BufferInfo()
                        while (true) {
                            // A negative size means the selected track has no samples left, which
                            // ends the copy.
                            val sampleSize = extractor.readSampleData(buffer, 0)
                            Log.i("converter", "convertMp4ToMp3: sampleSize $sampleSize")
                            if (sampleSize < 0) {
                                break
                            }
                            bufferInfo.offset = 0
                            bufferInfo.size = sampleSize
                            // The sample flags and timestamps are carried over, so keyframe marks
                            // and timing are kept.
                            bufferInfo.flags = extractor.sampleFlags
                            bufferInfo.presentationTimeUs = extractor.sampleTime

                            muxer.writeSampleData(trackIndex, buffer, bufferInfo)
                            extractor.advance()
                        }

                        // stop() completes the file before success is reported.
                        muxer.stop()
                        muxer.release()
                        withContext(Dispatchers.Main) {
                            isCreated.invoke(true)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.i("converter", "convertMp4ToMp3: error ${e.printStackTrace()}")
                        withContext(Dispatchers.Main) {
                            isCreated.invoke(false)
                        }
                        // Handle any exception during writing
                    } finally {
                        // Runs on both success and failure, so the extractor and muxer are
                        // released either way.
                        muxer?.release()
                        extractor.release()
                        outputStream.close()
                    }

                } else {
                    // No audio track found in the input MP4 file
                    Log.i("converter", "convertMp4ToMp3: audio track index $audioTrackIndex")
                    // With no audio track, nothing is written and failure is reported.
                    extractor.release()
                    withContext(Dispatchers.Main) {
                        isCreated.invoke(false)
                    }
                }
            }.onFailure { error ->
                error.printStackTrace()
                // Catches anything thrown outside the inner try, such as a failed setDataSource,
                // and reports false.
                Log.i("converter", "convertMp4ToMp3: error ${error.printStackTrace()}")
                withContext(Dispatchers.Main) {
                    isCreated.invoke(false)
                }
                // Handle any exceptions during the conversion
            }

        }
    }
}
