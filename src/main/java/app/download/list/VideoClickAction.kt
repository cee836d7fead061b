/*
 * A callable that does one of two unrelated jobs, chosen by which constructor built it. kind 0
 * handles a tap on a TrendingVideosAdapter video and returns Unit; kind 1 returns an array built
 * from a serial name and a descriptor. Callers get Any back and must know which kind they made.
 */
package app.download.list

import android.content.Intent
import app.click.LambdaDispatcher
import app.callbacks.DispatchLambda
import app.helpers.HelperUtils
import app.user.UserUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

class VideoClickAction : () -> Any {
    val kind: Int
    val position: Int
    val owner: Any
    val video: Any

    /**
     * Here position is a count, not a row index: it sets how many entries invoke builds.
     */
    constructor(position: Int, serialName: String, descriptor: Ra.y_2) {
        kind = 1
        this.position = position
        this.owner = serialName
        this.video = descriptor
    }

    constructor(owner: TrendingVideosAdapter, video: videoList, position: Int) {
        kind = 0
        this.owner = owner
        this.video = video
        this.position = position
    }

    override fun invoke(): Any {
        val video       = (video)
        val owner       = (owner)
        val position    = position
        return when(kind) {
            0 -> {
                val adapter = owner as TrendingVideosAdapter
                val item = video as videoList
                // Signed-in users go straight to DailymotionPlayer with the video's id, title,
                // channel and owner as extras; others only get the sign-in dialog, and with no
                // activity nothing is shown.
                if (UserUtils.isSignedIn(adapter.context)) {
                    val context       = adapter.context
                    val intent        = Intent(context, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", item.id)
                    intent.putExtra("videoName", item.title)
                    intent.putExtra("videoChannel", item.channel)
                    intent.putExtra("videoOwner", item.owner)
                    intent.putExtra("isfrommovies", false)
                    intent.putExtra("isFromViewVideo", false)
                    context.startActivity(intent)
                }
                else {
                    (adapter.activity)?.let {
                        HelperUtils.showDialog(it, it.resources.getString(R.string.need_signIn), "inner",
                            LambdaDispatcher(
                                adapter, 8
                            ), DispatchLambda(11, adapter, item)
                            ,true)
                    }
                }
                // These two flags are set on every kind 0 click, including when only the dialog
                // appeared.
                TrendingActivity.selectedPosition = position
                TrendingActivity.isVideoOpened = true
                Unit
            }
            else -> {
                // one descriptor per element name, each named "<serialName>.<elementName>"
                val descriptors = arrayOfNulls<Pa.g_2>(position)
                // The loop fills every slot, so no entry stays null once it finishes; position 0
                // gives an empty array.
                for (i in 0 until position) {
                    descriptors[i] = R2.b_2.c(owner as String + "." + (video as Ra.y_2).e[i], Pa.m_2.h, arrayOf<Pa.g_2>(), Pa.j.g)
                }
                descriptors
            }
        }
    }
}
