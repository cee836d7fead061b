package app.model

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import video.downloader.fastdownloader.download.R

/**
 * Room DAO of the WatchLateFile table, as DownloadDatebase hands it out; classId 16 holds the
 * splash screen's views (activity_splash); inflate gives the yes/no confirm dialog (dialog_confirm).
 */
class CardBinding {
    var roomDatabase: RoomDatabase? = null
    var rootView: View? = null
    var splashView: View? = null
    var animationView: View? = null
    /** The dailymotion video row (VideoListAdapter) keeps its title and thumbnail in these two. */
    val title get() = splashView
    val thumbnail get() = animationView

    constructor(roomDatabase: RoomDatabase) {
        this.roomDatabase = roomDatabase
    }

    constructor(rootView: View, splashView: View, animationView: View, classId: Int) {
        this.rootView = rootView
        this.splashView = splashView
        this.animationView = animationView
    }

    /** The download-location card: its close icon, path label and the private (second) and public (third) boxes. */
    var first: View? = null
    var path: View? = null
    var second: View? = null
    var third: View? = null

    constructor(rootView: View, first: View, path: View, second: View, third: View) {
        this.rootView = rootView
        this.first = first
        this.path = path
        this.second = second
        this.third = third
    }

    lateinit var cancelButton: View
    lateinit var confirmButton: View

    constructor(rootView: View, cancelButton: View, confirmButton: View) {
        this.rootView = rootView
        this.cancelButton = cancelButton
        this.confirmButton = confirmButton
    }

    private val db get() = roomDatabase!!.openHelper.writableDatabase

    /** Saves watch-later rows (a row with uid 0 gets a new uid). */
    fun insertAll(vararg files: WatchLateFile) {
        for (file in files) {
            val values = ContentValues()
            if (file.uid != 0) values.put("uid", file.uid)
            values.put("videoid", file.videoid)
            values.put("videourl", file.videourl)
            values.put("title", file.title)
            values.put("channel", file.channel)
            values.put("owner", file.owner)
            values.put("category", file.category)
            values.put("timestamp", file.timestamp)
            db.insert("WatchLateFile", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    fun deleteByVideoId(videoId: String?) {
        db.delete("WatchLateFile", "videoid = ?", arrayOf(videoId))
    }

    /** Empties the watch-later list. */
    fun clearWatchLater() {
        db.delete("WatchLateFile", null, null)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CardBinding {
            val view = inflater.inflate(R.layout.dialog_confirm, null, false)
            return CardBinding(view, view.findViewById(R.id.cancel_button), view.findViewById(R.id.confirm_button))
        }
    }
}
