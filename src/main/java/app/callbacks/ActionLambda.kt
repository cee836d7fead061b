/*
 * Runs one of several UI actions, picked by the integer kind fixed at construction, each time it
 * is called with a per-call argument. Depending on kind, it sets text on a view, saves a chosen
 * trends region and closes the picker, opens a trend search or a video player when the network is
 * up, shares a URL through a chooser, or attaches a recycled view pool to a list. The receiver
 * stays the same for the object's lifetime, so one instance can be passed wherever a
 * single-argument callback is expected and invoked many times.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.click.TrendsRegionModel
import app.compare.AppUtils
import app.download.list.MediaListAdapter
import app.download.list.VideoListAdapter
import app.adapters.TaggedDelegate
import java.io.IOException
import java.util.Locale
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem

/**
 * One callable that switches on kind: target is the captured receiver and input is the call
 * argument. Each branch casts both, so a kind paired with the wrong types throws
 * ClassCastException. Every kind returns Unit.
 */
class ActionLambda(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Only the when branch does work. Each branch ends in return Unit, so callers get nothing back
     * and act only on the side effects.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            7 -> {
                val wrapsTextView = target as TextView
                val text = input as Spanned
                wrapsTextView.setText(text, TextView.BufferType.NORMAL)
                return Unit
            }
            9 -> {
                val target = target as CountryWiseTrendsActivity
                val region = input as TrendsRegionModel
                val localePreferences = target.preferences
                val code = region.code
                // Locale.ROOT makes the uppercase result the same on every device locale, so a
                // code of "us" is stored as "US" even where locale-specific case rules would
                // change letters.
                localePreferences.putString("regionTrendsCode", code.uppercase(Locale.ROOT))
                // This is a flag on the class, not on the instance. It is set before finish so it
                // is already true by the time the activity closes.
                CountryWiseTrendsActivity.isRegionSelected = true
                target.finish()
                return Unit
            }
            10 -> {
                val trendActivity = target as TrendsActivity
                val trend = input as GetTrendsItem
                val query = trend.title
                val volume = trend.volume
                val started = trend.started

                // The network check gates both the analytics event and the navigation. When
                // offline, nothing is logged and only a toast appears.
                if (AppUtils.isNetworkAvailable(trendActivity)) {
                    trendActivity.logEvent("trends_item_click")
                    val intent = Intent(trendActivity, TrendsSearchActivity::class.java)
                    intent.putExtra("searchQuery", query)
                    intent.putExtra("searchVolume", volume)
                    intent.putExtra("searchStarted", started)
                    trendActivity.startActivity(intent)
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        trendActivity,
                        trendActivity.getString(R.string.networkerror), 0
                    ).show()
                }

                return Unit
            }
            11 -> {
                val activity = target as TrendsSearchActivity
                val edge = input as Edge

                // All four values are read from the edge's node and its creator before the network
                // check. Every extra below takes its value from these locals.
                val videoId = edge.node.xid
                val title = edge.node.title
                val channel = edge.node.creator.displayName
                val owner = edge.node.creator.xid

                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.logEvent("dailymotion_view_click")
                    val intent = Intent(activity, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", videoId)
                    intent.putExtra("videoName", title)
                    intent.putExtra("videoChannel", channel)
                    intent.putExtra("videoOwner", owner)
                    intent.putExtra("isfrommovies", false)
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.networkerror), 0
                    ).show()
                }

                return Unit
            }
            // Kinds 15 and 16 differ only in the message text. Kind 17 builds the same kind of
            // share intent from a VideoListAdapter and its context.
            15 -> {
                val target = target as MediaListAdapter
                val url = input as String
                Log.i("data", "onCreate: deep link url ====>$url ")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // The subject is the app name, read through the adapter's owner cast to Context.
                // If owner is not a Context, this cast throws before anything is shared.
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    (target.owner as Context).resources.getString(R.string.app_name)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\nHey my friend i bookmark this website. Check this website now\n\n $url"
                )
                // createChooser makes the app picker appear every time, instead of sending the
                // text straight to a remembered default app.
                val sender = Intent.createChooser(shareIntent, "Choose one")
                // The chooser is started from the adapter's owner, the same object whose resources
                // supplied the subject.
                target.owner.startActivity(sender)
                return Unit
            }
            16 -> {
                val target = target as MediaListAdapter
                val url = input as String
                Log.i("data", "onCreate: deep link url ====>$url ")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    (target.owner as Context).resources.getString(R.string.app_name)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\nHey my friend check this website.\n\n $url"
                )
                val sender = Intent.createChooser(shareIntent, "Choose one")
                target.owner.startActivity(sender)
                return Unit
            }
            17 -> {
                // This branch uses the adapter's context for both the subject string and
                // startActivity, not an owner field.
                val target = target as VideoListAdapter
                val url = input as String
                Log.i("data", "onCreate: deep link url ====>$url ")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    target.context.resources.getString(R.string.app_name)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\nHey my friend see this amazing video.\n\n $url"
                )
                // Only the chooser title differs from kinds 15 and 16 here, along with the message
                // text.
                val sender = Intent.createChooser(shareIntent, "Share video")
                target.context.startActivity(sender)
                return Unit
            }
            21 -> {
                // The roles are swapped compared with the other kinds: the captured target is the
                // pool and the argument is the list. Calling the same instance with several
                // RecyclerViews therefore makes all of them share one pool.
                val recycledViewPool = input as RecyclerView
                recycledViewPool.setRecycledViewPool(target as RecyclerView.RecycledViewPool)
                return Unit
            }
            else -> {
                // Any kind with no branch, such as 1 or 8, does nothing and throws nothing, so a
                // wrong kind number fails silently instead of with a cast error.
                return Unit
            }
        }
    }
}
