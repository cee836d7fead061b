/*
 * Keeps process-wide lists of audio and video files and folders, filled by querying MediaStore's
 * external content tables with the newest entries first. A refresh clears one file list under that
 * list's own lock, increments a generation counter and starts background coroutines that rebuild
 * the lists. Each file scan remembers the generation it started under and stops adding rows once a
 * later refresh has changed it. Folder lists are built from each file's DATA path with duplicates
 * skipped, and nothing here ever clears them.
 */
package app.media4

import android.content.Context
import android.provider.MediaStore
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaLibrary {
  /**
   * Background coroutines share these lists; every add or clear of a file list happens while
   * holding that list object as the lock.
   */
  val audioFiles = arrayListOf<MediaFile>()
  val videoFiles = arrayListOf<MediaFile>()
  val videoFolders = arrayListOf<VideoFolder>()
  val audioFolders = arrayListOf<VideoFolder>()
  
  /**
   * Each refresh resets both stamps to 0; nothing in this object sets them to anything else.
   */
  var videoScanStamp: Long = 0
  var audioScanStamp: Long = 0
  
  /**
   * A scan that finds a value different from the one it captured stops adding, so rows from an
   * older scan never land in a freshly cleared list.
   */
  private var videoGeneration = 0
  private var audioGeneration = 0
  
  fun loadVideoFiles(context: Context) {
    try {
      // Example: this scan captures 3, then a refresh raises the value to 4, and the next row
      // returns without being added.
      val generation = synchronized(videoFiles) { videoGeneration }
      val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE
                              )
      val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
      val cursor = context.contentResolver.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder
                                                      )
      // use closes the cursor on every exit, including the returns below; a null cursor fails at
      // !!, and the catch logs it.
      cursor.use { cursor1 ->
        cursor1!!.moveToFirst()
        // On an empty result moveToFirst has no row to move to, so a count of 0 returns before the
        // do-while reads anything.
        if (cursor1.count == 0) return
        do {
          val dataColumn = cursor1.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
          val path = cursor1.getString(dataColumn)
          val oountFiles = cursor1.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
          val inSize: String? = cursor1.getString(oountFiles)
          (inSize ?: 0).toString()
          val durcol = cursor1.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
          var duration = cursor1.getLong(durcol).toString()
          
          
          // One coroutine is started per row with the raw size string, which may be null; it runs
          // outside the generation check.
          CoroutineScope(Dispatchers.Default).launch(block = addVideoSizeBlock(inSize))
          val filesCells = MediaFile(file = File(path), duration = duration)
          synchronized(videoFiles) {
            // This return leaves loadVideoFiles entirely, so the remaining rows are never read.
            if (generation != videoGeneration) return
            videoFiles.add(filesCells)
          }
          
        } while (cursor1.moveToNext())
      }
    } catch (e: Exception) {
      // Any failure, such as a missing column, ends the scan with only a log line; rows already
      // added stay in the list.
      Log.i("info", " $e ")
    }
  }
  
  fun loadVideoFolders(context: Context) {
    val projection = arrayOf(
      MediaStore.Video.Media.DATA,
      MediaStore.Video.Media.DISPLAY_NAME
                            )
    // The LIKE pattern keeps only rows whose DATA path contains /storage/.
    val where = "${MediaStore.Video.Media.DATA} like '%/storage/%'"
    val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"
    val cursor = context.contentResolver.query(
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, null, sortOrder
                                              )
    cursor?.use {
      val pathColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
      val nColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
      while (it.moveToNext()) {
        // Example: /storage/emulated/0/Movies/a.mp4 gives path /storage/emulated/0/Movies and
        // folderName Movies.
        val path = it.getString(pathColumn)!!.substringBeforeLast("/")
        val folderName = path.substringAfterLast("/")
        
        // A linear search per row, so each folder appears once however many videos it holds.
        if (videoFolders.any { it.path == path }) continue
        val folder = VideoFolder(path = path, displayName = folderName)
        videoFolders.add(folder)
      }
    }
  }
  
  fun refreshVideos(context: Context) {
    // Clearing and incrementing under the same lock the scans use means an in-flight scan sees
    // either both changes or neither.
    synchronized(videoFiles) {
      videoFiles.clear()
      videoGeneration++
    }
    videoScanStamp = 0L
    // Files and folders reload concurrently, and this call returns before either finishes.
    CoroutineScope(Dispatchers.Default).launch(block = loadVideoFilesBlock(context))
    CoroutineScope(Dispatchers.Default).launch(block = loadVideoFoldersBlock(context))
  }
  
  fun refreshAudioFiles(context: Context) {
    // Here the new generation is captured before the coroutine starts, so a refresh that follows
    // right away already makes this scan stale.
    val generation = synchronized(audioFiles) {
      audioFiles.clear()
      ++audioGeneration
    }
    audioScanStamp = 0L
    CoroutineScope(Dispatchers.Default).launch {
      try {
        val projection = arrayOf(
          MediaStore.Audio.Media._ID,
          MediaStore.Audio.Media.DATA,
          MediaStore.Audio.Media.DATE_MODIFIED,
          MediaStore.Audio.Media.SIZE,
          MediaStore.Video.Media.DURATION,
        )
        val sortOrder = "${MediaStore.Audio.Media.DATE_MODIFIED} DESC"
        val cursor = context.contentResolver.query(
          MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
          projection,
          null,
          null,
          sortOrder
                                                        )
        cursor.use {
          it!!.moveToFirst()
          
          // return@launch ends only this coroutine; the folder coroutine below runs regardless.
          if (it.count == 0) return@launch
          do {
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val path = it.getString(dataColumn)
            val oountFiles = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val inSize: String? = it.getString(oountFiles)
            (inSize ?: "0").toString()
            val durcol = it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            var duration = it.getLong(durcol).toString()
            
            CoroutineScope(Dispatchers.Default).launch(block = addAudioSizeBlock(inSize))
            
            val filesCells = MediaFile(
              file = File(path),
              duration = duration
                                      )
            synchronized(audioFiles) {
              // A mismatch stops the rest of this scan, and the cursor is closed by use.
              if (generation != audioGeneration) return@launch
              audioFiles.add(filesCells)
            }
            
          } while (it.moveToNext())
        }
      } catch (e: Exception) {
        Log.i("info", " $e ")
      }
    }
    
    // The audio folder list is not cleared on refresh, so folders found by earlier scans remain.
    CoroutineScope(Dispatchers.Default).launch {
      val projection = arrayOf(
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.DISPLAY_NAME
                              )
      val where = "${MediaStore.Audio.Media.DATA} like '%/storage/%'"
      val sortOrder = "${MediaStore.Audio.Media.DATE_ADDED} DESC"
      val cursor = context.contentResolver.query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, null, sortOrder
                                                              )
      cursor?.use {
        val pathColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
        val nColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
        while (it.moveToNext()) {
          val path = it.getString(pathColumn)!!.substringBeforeLast("/")
          val folderName = path.substringAfterLast("/")
          
          val folder = VideoFolder(path = path, displayName = folderName)
          synchronized(audioFolders) {
            // The check and the add share one lock, so concurrent refreshes cannot insert the same
            // path twice.
            if (audioFolders.none { it.path == path }) audioFolders.add(folder)
          }
        }
      }
    }
  }
}
