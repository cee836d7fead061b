/*
 * One View.OnClickListener serves many screens: the integer action picks a branch in onClick, and
 * that branch reads target and argument as the two objects it needs, such as an adapter and a row
 * item, an activity and a video URL, or a dialog and its owner. Branches stop or retry a chat
 * summary, open the trend period sheet, forward list items to adapter callbacks, build text share
 * choosers, run the intro skip flow, handle search suggestions, switch tabs, resume downloads and
 * close dialogs. Whoever creates the listener must pair each action code with objects of exactly
 * the types its branch casts to, because the casts run only at click time. Several branches start
 * work on a new IO coroutine scope and return without waiting for it.
 */
package app.chat

import app.callbacks.ActionLambda
import app.click.DialogDismissListener
import app.click.RegionPeriodClickListener
import app.compare.AppUtils
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import app.country.ui.MediaItemAdapter
import app.databinding.LinearItemBinding
import app.download.list.ItemAdapter
import app.download.list.MediaListAdapter
import app.download.list.MenuViewHolder
import app.download.list.PlayerListAdapter
import app.download.list.VideoListAdapter
import app.download.ui2.DownloadingVideosFragment
import app.download.ui2.ProgressFragment
import app.download.ui2.resumeDownloads
import app.handlers.bookmarkDatabaseInitCoroutine
import app.handlers.IntroFinishLambda
import app.drarivo.ShotsItemFragment
import androidx.appcompat.app.AlertDialog
import app.model.WebSiteHome
import androidx.core.content.res.ResourcesCompat
import app.dialog.BottomDialog
import app.adapters2.StatusAdapter
import app.adapters2.StatusItemHolder
import app.tabs.TabStore
import app.tabs.TabItem
import download.prompts.HotItemFragment

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings

import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.ivSend
import video.downloader.fastdownloader.download.activities.summarize.lottieSearch
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList
import app.home.pinterestEmptyListTask
import kotlinx.coroutines.launch
import app.home.BrowserFragment as VideoSitesFragment
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import video.downloader.fastdownloader.download.R

/**
 * Shared click listener; [action] selects the handler, [target] and [argument] are its captured values.
 */
class SwitchClickListener(
    val action: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    /**
     * Each branch casts target and argument without a check, so a listener built with the wrong
     * pair for its action throws ClassCastException on the first click, not at construction. Every
     * branch ends in return. Codes with no branch of their own, such as 25, 26 or a negative
     * value, fall to the else branch and are treated as an AlertDialog and BookmarkActivity pair.
     */
    override fun onClick(view: View) {
        val argument = this.argument
        val target = this.target
        when (this.action) {
            0 -> {
                val chatViewHolder = target as ReceiverViewHolder
                val chatAdapter = argument as ChatAdapter
                // The retry icon's tag acts as a mode flag. "stop" makes the click halt the
                // current reply. Any other tag, including null, makes the click send the summary
                // request again.
                if (chatViewHolder.binding.ivRetry.tag == "stop") {
                    // typingPosition is reset before stopTyping runs, so a later reply starts typing
                    // from the first character.
                    chatAdapter.typingPosition = 0
                    ChatAdapter.stopTyping(chatAdapter)
                    val summarizeActivity: WebSummarizeActivity = chatAdapter.activity
                    // The request scope is cancelled only while it is still active, so a click
                    // after the request has ended cancels nothing.
                    if (CoroutineLauncher.isActive(summarizeActivity.requestScope)) {
                        CoroutineLauncher.cancel(summarizeActivity.requestScope, null)
                    }
                    // isIdle is set after the cancel. The search animation is hidden, and the
                    // send button shown, only on this path.
                    summarizeActivity.isIdle = true
                    // The animation is hidden and then cancelled, so it does not keep running
                    // while invisible.
                    val lottieSearch = summarizeActivity.binding.lottieSearch
                    AppUtils.setVisible(lottieSearch, false)
                    summarizeActivity.binding.lottieSearch.cancelAnimation()
                    val sendButton = summarizeActivity.binding.ivSend
                    AppUtils.setVisible(sendButton, true)
                } else {
                    // The retry path reads messages through the activity's own chatAdapter field,
                    // not through the adapter passed in as argument.
                    val summarizeActivity: WebSummarizeActivity = chatAdapter.activity
                    // The page's address is sent again, paired with the text of that
                    // fixed message.
                    val query = summarizeActivity.webSiteUrl.toString()
                    val adapter = summarizeActivity.chatAdapter
                    // Requires messages to hold a ChatResponseModel at index 2. Any other value
                    // there, including null, makes the cast throw before startSummarize runs.
                    val element = adapter.messages.elementAt(2).text.toString()
                    // startSummarize gets the page address as its first value and that message
                    // text as its second, repeating the earlier request.
                    summarizeActivity.startSummarize(query, element)
                }
                return
            }

            1 -> {
                // Trend period picker; the highlighted option follows the activity's selected period
                val trendsActivity = target as TrendsActivity
                // The country code is never read in this branch; it goes unchanged to each row's
                // RegionPeriodClickListener below.
                val countryCode = argument as String
                // The sheet is inflated with a null parent and attachToRoot false, so the root has
                // no parent until setContentView hands it to the dialog.
                val view = LayoutInflater.from(trendsActivity).inflate(R.layout.sheet_trend_period, null as ViewGroup?, false)
                // missingId always holds the id of the view being looked up next. When a lookup
                // returns null, the exception at the end names exactly that view. Example: if
                // globe and tvDay are found but tvMonth is not, missingId is R.id.tvMonth when
                // control reaches the throw.
                var missingId = R.id.globe
                val globe = ViewBindings.findChildViewById<ImageView>(view, R.id.globe)
                if (globe != null) {
                    missingId = R.id.tvDay
                    val tvDay = ViewBindings.findChildViewById<TextView>(view, R.id.tvDay)
                    if (tvDay != null) {
                        missingId = R.id.tvMonth
                        val tvMonth = ViewBindings.findChildViewById<TextView>(view, R.id.tvMonth)
                        if (tvMonth != null) {
                            missingId = R.id.tvToday
                            val tvToday = ViewBindings.findChildViewById<TextView>(view, R.id.tvToday)
                            if (tvToday != null) {
                                missingId = R.id.tvWeek
                                val tvWeek = ViewBindings.findChildViewById<TextView>(view, R.id.tvWeek)
                                if (tvWeek != null) {
                                    // The root is cast to LinearLayout, so the layout's top
                                    // element must be one or this throws ClassCastException.
                                    val layout = view as LinearLayout
                                    val binding = LinearItemBinding(layout, globe, tvDay, tvMonth, tvToday, tvWeek)
                                    // The sheet is shown first. Colors and listeners are applied
                                    // afterwards, but still within this same click call.
                                    val bottomSheet = BottomDialog(trendsActivity, R.style.BottomSheetUpdateDialogTheme)
                                    bottomSheet.setContentView(layout)
                                    bottomSheet.show()
                                    // The globe icon gets a DialogDismissListener over this sheet,
                                    // created with code 0.
                                    globe.setOnClickListener(DialogDismissListener(bottomSheet, 0))
                                    // selectedPeriod picks one row to highlight: 1 marks tvToday,
                                    // 2 tvDay, 3 tvMonth and 4 tvWeek. Any other value, such as 0,
                                    // skips all styling, so every row keeps the look set in the
                                    // layout.
                                    val selectedPeriod = trendsActivity.selectedPeriod
                                    if (selectedPeriod != 1) {
                                        if (selectedPeriod != 2) {
                                            if (selectedPeriod != 3) {
                                                if (selectedPeriod == 4) {
                                                    // The highlighted row gets light text, an accent
                                                    // background tint, its own end drawable id and a
                                                    // light drawable tint. The other three rows get the
                                                    // unselected text color, the search background tint,
                                                    // a shared end drawable id and a dark drawable tint.
                                                    tvWeek.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?))
                                                    tvWeek.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_selected_accent, null as Resources.Theme?)))
                                                    tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231319, 0)
                                                    tvWeek.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?)))
                                                    tvToday.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                    tvToday.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                    tvToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                    tvToday.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                                    tvDay.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                    tvDay.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                    tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                    tvDay.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                                    tvMonth.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                    tvMonth.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                    tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                    tvMonth.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                                }
                                            } else {
                                                // Same styling pattern, with tvMonth highlighted for
                                                // period 3.
                                                tvMonth.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?))
                                                tvMonth.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_selected_accent, null as Resources.Theme?)))
                                                tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231319, 0)
                                                tvMonth.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?)))
                                                tvDay.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                tvDay.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                tvDay.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                                tvToday.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                tvToday.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                tvToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                tvToday.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                                tvWeek.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                                tvWeek.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                                tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                                tvWeek.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                            }
                                        } else {
                                            // Same styling pattern, with tvDay highlighted for
                                            // period 2.
                                            tvDay.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?))
                                            tvDay.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_selected_accent, null as Resources.Theme?)))
                                            tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231319, 0)
                                            tvDay.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?)))
                                            tvToday.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                            tvToday.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                            tvToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                            tvToday.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                            tvMonth.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                            tvMonth.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                            tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                            tvMonth.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                            tvWeek.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                            tvWeek.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                            tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                            tvWeek.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                        }
                                    } else {
                                        // Same styling pattern, with tvToday highlighted for
                                        // period 1.
                                        tvToday.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?))
                                        tvToday.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_selected_accent, null as Resources.Theme?)))
                                        tvToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231319, 0)
                                        tvToday.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_light, null as Resources.Theme?)))
                                        tvDay.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                        tvDay.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                        tvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                        tvDay.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                        tvMonth.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                        tvMonth.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                        tvMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                        tvMonth.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                        tvWeek.setTextColor(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.unselectedTabs, null as Resources.Theme?))
                                        tvWeek.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.bgSearch, null as Resources.Theme?)))
                                        tvWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232376, 0)
                                        tvWeek.setCompoundDrawableTintList(ColorStateList.valueOf(ResourcesCompat.getColor(trendsActivity.getResources(), R.color.tab_text_dark, null as Resources.Theme?)))
                                    }
                                    // All four rows share the activity, country code and sheet,
                                    // and differ only in the last code: tvToday 0, tvDay 1,
                                    // tvMonth 2, tvWeek 3. These codes are offset by one from the
                                    // selectedPeriod values that highlight the same rows. For
                                    // example, tvMonth is highlighted at 3 but its listener is
                                    // built with 2.
                                    RegionPeriodClickListener(trendsActivity, countryCode, bottomSheet, 0).let { tvToday.setOnClickListener(it) }
                                    RegionPeriodClickListener(trendsActivity, countryCode, bottomSheet, 1).let { tvDay.setOnClickListener(it) }
                                    RegionPeriodClickListener(trendsActivity, countryCode, bottomSheet, 2).let { tvMonth.setOnClickListener(it) }
                                    RegionPeriodClickListener(trendsActivity, countryCode, bottomSheet, 3).let { tvWeek.setOnClickListener(it) }
                                    return
                                }
                            }
                        }
                    }
                }
                // This line is reached only when a lookup returned null. getResourceName turns
                // missingId into the full resource name used in the message.
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
            }

            2 -> {
                val mediaItemAdapter = target as MediaItemAdapter
                // onItemClick is cast to a one-argument function of Any?. At runtime the cast
                // checks only that it is a one-argument function, not its parameter type, so the
                // trends item is passed to whatever callback the adapter holds.
                val item = argument as GetTrendsItem
                (mediaItemAdapter.onItemClick as (Any?) -> Any?).invoke(item)
                return
            }

            3 -> {
                // Share branches 3 to 6 differ only in the activity type. Each logs the click
                // event and builds an ACTION_SEND plain-text intent with the app name as subject.
                // The message holds the video URL plus a store listing address made from this
                // app's package name, and the intent opens through a chooser.
                val facebookActivity = target as FacebookActivity
                val videoContentUrl = argument as String
                // Every share branch in this listener logs this same event name, whichever screen
                // it runs on.
                facebookActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", facebookActivity.getResources().getString(R.string.app_name))
                // The package name comes from the application context, so it is the installed
                // app's id whichever activity builds the message.
                intent.putExtra("android.intent.extra.TEXT", "Check this video : " + videoContentUrl + " \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + facebookActivity.getApplicationContext().getPackageName())
                // createChooser makes the system ask for a share target on every click instead of
                // using a default one; its title is the fixed text "Choose one".
                facebookActivity.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            4 -> {
                // Same flow as the FacebookActivity branch, with InstagramActivity receiving
                // logEvent and startActivity.
                val instagramActivity = target as InstagramActivity
                val videoContentUrl = argument as String
                instagramActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", instagramActivity.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : " + videoContentUrl + " \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + instagramActivity.getApplicationContext().getPackageName())
                instagramActivity.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            5 -> {
                // Same flow as the FacebookActivity branch, with TiktokActivity as the host.
                val tiktokActivity = target as TiktokActivity
                val videoContentUrl = argument as String
                tiktokActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", tiktokActivity.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : " + videoContentUrl + " \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + tiktokActivity.getApplicationContext().getPackageName())
                tiktokActivity.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            6 -> {
                // Same flow as the FacebookActivity branch, with TwitterActivity as the host.
                val twitterActivity = target as TwitterActivity
                val videoContentUrl = argument as String
                twitterActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", twitterActivity.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : " + videoContentUrl + " \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + twitterActivity.getApplicationContext().getPackageName())
                twitterActivity.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            7 -> {
                // ItemAdapter's callback is called directly with the typed item, without the
                // function cast used by the MediaItemAdapter branches.
                val itemAdapter = target as ItemAdapter
                val webSiteHomeItem = argument as WebSiteHome
                // The clicked home item is passed as-is to the adapter's click callback.
                itemAdapter.onItemClick.invoke(webSiteHomeItem)
                return
            }

            8 -> {
                val menuViewHolder = target as MenuViewHolder
                val playerListAdapter = argument as PlayerListAdapter
                // Position 0 of the menu list moves the guide to its next page. Any other position
                // takes the skip path, including -1, which is returned when RecyclerView cannot
                // resolve the holder's position.
                if (menuViewHolder.bindingAdapterPosition == 0) {
                    val howToUseActivity = playerListAdapter.activity as HowToUseActivity
                    howToUseActivity.nextPage()
                } else {
                    val howToUseActivity = playerListAdapter.activity as HowToUseActivity
                    howToUseActivity.logEvent("HowtoDownloadSkipButtonClick")
                    // Only when fromStart is true does the skip path go on to the main screen.
                    // Otherwise the guide activity just finishes.
                    if (howToUseActivity.fromStart) {
                        if (AppConfig.isAdEnabled) {
                            // With ads enabled, the interstitial helper gets the activity and
                            // IntroFinishLambda with code 3. This branch then neither writes the
                            // preference nor starts MainActivity itself.
                            AppUtils.showIntroInterstitial(howToUseActivity, IntroFinishLambda(howToUseActivity, 3))
                        } else {
                            val sharedPreference = howToUseActivity.saveValue
                            // The flag is written before MainActivity starts and this activity
                            // finishes.
                            sharedPreference.putBoolean("showIntroScreen", true)
                            howToUseActivity.startActivity(Intent(howToUseActivity, MainActivity::class.java))
                            howToUseActivity.finish()
                        }
                    } else {
                        howToUseActivity.finish()
                    }
                }
                return
            }

            9 -> {
                val mediaListAdapter = target as MediaListAdapter
                val query = argument as String
                // The suggestion adapter keeps the activity in owner and the fragment in source.
                val videoSitesFragment = mediaListAdapter.source as VideoSitesFragment?
                if (videoSitesFragment != null) {
                    // trim removes surrounding whitespace. A suggestion of "  cats " searches for
                    // "cats", and one made only of spaces takes the empty path.
                    val searchQuery = query.trim()
                    if (!AppUtils.isEmptyText(searchQuery)) {
                        val activity = videoSitesFragment.activity
                        if (activity != null) {
                            // The keyboard is hidden only while the fragment has an activity, but
                            // the search below still runs either way.
                            AppUtils.hideKeyboard(activity)
                        }
                        // The task runs on a new IO scope and is not awaited, so it can run
                        // before, during or after search on the main thread. Nothing here cancels
                        // it.
                        CoroutineLauncher.createScope(Dispatchers.IO).launch { pinterestEmptyListTask(videoSitesFragment) }
                        videoSitesFragment.search(searchQuery)
                    } else {
                        videoSitesFragment.onEmptyQuery()
                    }
                }
                return
            }

            10 -> {
                val mediaListAdapter = target as MediaListAdapter
                val tabItem = argument as TabItem
                // owner holds the tabs activity, and the log tag comes from it too.
                val tabsActivity = mediaListAdapter.owner as TabsActivity
                Log.i(tabsActivity.tag, "openfragment: $tabItem")
                // The outgoing tab's state is saved first, while TabStore.currentFragment still
                // points at it. Moving this after the assignment below would save the new tab
                // instead. Example: with tabs [A, B, C], A showing and C clicked, A is saved,
                // currentIndex becomes 2 and lastTab is written as 2.
                val videoSitesFragment = (TabStore.currentFragment.fragment as VideoSitesFragment)
                videoSitesFragment.saveTabState()
                // If tabItem is not in TabStore.tabFragments, indexOf gives -1. That -1 becomes
                // currentIndex and is persisted as lastTab, while currentTab is still set to
                // tabItem.
                TabStore.currentIndex = TabStore.tabFragments.indexOf(tabItem)
                TabStore.currentFragment = tabItem
                // Mode 0 is Context.MODE_PRIVATE. apply updates the in-memory preferences at once
                // and writes to disk in the background, so the disk write may end after finish()
                // below.
                val sharedPreferences = tabsActivity.getSharedPreferences("DownloaderSharedPref", 0)
                val edit = sharedPreferences.edit()
                val currentTabIndex = TabStore.currentIndex
                edit.putInt("lastTab", currentTabIndex)
                edit.apply()
                val videoSitesFragmentNew = (TabStore.currentFragment.fragment as VideoSitesFragment)
                // loadTab runs on the fragment of the newly selected tab, then the tabs screen
                // closes.
                videoSitesFragmentNew.loadTab()
                tabsActivity.finish()
                return
            }

            11 -> {
                val videoListAdapter = target as VideoListAdapter
                val item = argument as videoList
                try {
                    // createShareLink gets the adapter's context, the title, a link carrying the
                    // video id and the title, a thumbnail address built from the same id, and
                    // ActionLambda code 17. Uri.encode escapes the title, so "Cat & dog" becomes
                    // "Cat%20%26%20dog", while the id is appended as it is. Any exception thrown
                    // during the call is caught and dropped, and the click then does nothing more.
                    AppUtils.createShareLink(
                        videoListAdapter.context,
                        item.title,
                        Uri.parse("https://share-links.example/trending?videoid=" + item.id + "&name=" + Uri.encode(item.title)),
                        Uri.parse("https://www.dailymotion.com/thumbnail/video/" + item.id + "?fields=thumbnail_url"),
                        ActionLambda(videoListAdapter, 17)
                    )
                } catch (e: java.lang.Exception) {
                }
                return
            }

            12 -> {
                val downloadsFragment = target as DownloadingVideosFragment
                val videoContentUrl = argument as String
                // getContext() is cast to MainActivity. A detached fragment has a null context,
                // and the cast then throws.
                val mainActivity = downloadsFragment.getContext() as MainActivity
                mainActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                // This is the same share text as in the activity branches. requireActivity throws
                // IllegalStateException if the fragment is not attached.
                intent.putExtra("android.intent.extra.SUBJECT", downloadsFragment.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : $videoContentUrl \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + downloadsFragment.requireActivity().getApplicationContext().getPackageName())
                downloadsFragment.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            13 -> {
                val progressFragment = target as ProgressFragment
                val popupWindow = argument as PopupWindow
                // resumeDownloads runs on a new IO scope with the fragment and the popup window,
                // and the click returns without waiting for it.
                CoroutineLauncher.createScope(Dispatchers.IO).launch { resumeDownloads(progressFragment, popupWindow) }
                return
            }

            14 -> {
                val hotItemFragment = target as HotItemFragment
                val url = argument as String
                // Logging is skipped when the fragment has no activity, but requireActivity
                // further down still throws in that case. When an activity is present, it is cast
                // to HotVideoPlayer.
                val activity = hotItemFragment.activity
                if (activity != null) {
                    (activity as HotVideoPlayer).logEvent("Design_two_share_link_click")
                }
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", hotItemFragment.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : $url \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + hotItemFragment.requireActivity().getApplicationContext().getPackageName())
                hotItemFragment.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            15 -> {
                val shotsItemFragment = target as ShotsItemFragment
                val url = argument as String
                // Same share flow as the HotItemFragment branch, except that the host activity is
                // cast to MainActivity for logging.
                val activity = shotsItemFragment.activity
                if (activity != null) {
                    (activity as MainActivity).logEvent("Design_two_share_link_click")
                }
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", shotsItemFragment.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : $url \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + shotsItemFragment.requireActivity().getApplicationContext().getPackageName())
                shotsItemFragment.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            16 -> {
                val mediaItemAdapter = target as MediaItemAdapter
                // This branch expects the suggested-search Edge type. Edge classes from other
                // packages share the simple name, so putting the wrong one in argument fails the
                // cast here.
                val edge = argument as Edge
                (mediaItemAdapter.onItemClick as (Any?) -> Any?).invoke(edge)
                return
            }

            // Codes 17, 19, 20 and 22 share one body and all expect the category-wise Edge type.
            17, 19, 20, 22 -> {
                val mediaItemAdapter = target as MediaItemAdapter
                val edge = argument as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
                (mediaItemAdapter.onItemClick as (Any?) -> Any?).invoke(edge)
                return
            }

            18 -> {
                val mediaItemAdapter = target as MediaItemAdapter
                // Code 18 expects the search Edge type and forwards it through the same function
                // cast.
                val edge = argument as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge
                (mediaItemAdapter.onItemClick as (Any?) -> Any?).invoke(edge)
                return
            }

            21 -> {
                val mediaItemAdapter = target as MediaItemAdapter
                // Same as branch 2: a trends item is forwarded unchanged to the adapter's
                // callback.
                val item = argument as GetTrendsItem
                (mediaItemAdapter.onItemClick as (Any?) -> Any?).invoke(item)
                return
            }

            23 -> {
                val videoSitesFragment = target as VideoSitesFragment
                val videoContentUrl = argument as String
                // The fragment's context is cast to MainActivity, so a detached fragment makes
                // this cast throw.
                val mainActivity = videoSitesFragment.context as MainActivity
                mainActivity.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", videoSitesFragment.getResources().getString(R.string.app_name))
                intent.putExtra("android.intent.extra.TEXT", "Check this video : $videoContentUrl \n\n download this app for download any video " + "\nhttps://play.google.com/store/apps/details?id=" + videoSitesFragment.requireActivity().getApplicationContext().getPackageName())
                videoSitesFragment.startActivity(Intent.createChooser(intent, "Choose one"))
                return
            }

            24 -> {
                val dialog = target as Dialog
                val fragment = argument as VideoSitesFragment
                try {
                    // Any exception from dismiss is caught, so the activity below is still
                    // finished.
                    dialog.dismiss()
                } catch (e: Exception) {
                }
                val activity = fragment.activity
                if (activity != null) {
                    // finishAffinity finishes this activity and every activity below it in the
                    // current task with the same affinity. Nothing happens when the fragment has
                    // no activity.
                    activity.finishAffinity()
                }
                return
            }

            27 -> {
                val statusAdapter = target as StatusAdapter
                val statusItemHolder = argument as StatusItemHolder
                val function = statusAdapter.clickCallBack
                // bindingAdapterPosition is -1 when RecyclerView cannot resolve the holder's
                // position. The callback then gets -1 together with the full item list.
                val index = statusItemHolder.bindingAdapterPosition
                val listStatus = statusAdapter.items
                function.invoke(index, listStatus)
                return
            }

            else -> {
                // This fallback dismisses the dialog first, then starts
                // bookmarkDatabaseInitCoroutine on a new IO scope. The try catches only exceptions
                // thrown while the scope is created or the coroutine is launched, not ones thrown
                // inside the coroutine body.
                val actionDialog = target as AlertDialog
                val bookmarkActivity = argument as BookmarkActivity
                actionDialog.dismiss()
                try {
                    CoroutineLauncher.createScope(Dispatchers.IO).launch { bookmarkDatabaseInitCoroutine(bookmarkActivity) }
                } catch (e: Exception) {
                }
                return
            }
        }
    }
}
