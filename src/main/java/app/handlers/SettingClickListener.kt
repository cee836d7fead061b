/*
 * Handles clicks on the settings screen: each listener carries an action number that selects what
 * onClick does with its SettingActivity. Switch actions read the switch's current state from the
 * activity binding and write the matching Boolean to the activity's preferences. Navigation
 * actions log an event and start another activity. Actions 2, 6 and 7 inflate a dialog layout,
 * confirm that each required child view exists, wire child listeners built from the same activity
 * and dialog, and show it; a missing child throws NullPointerException. Action 1 hands a new tab
 * to saveSettingDatabase on an IO coroutine.
 */
package app.handlers

import androidx.appcompat.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import app.databinding.RelativeItemBinding
import app.download.ui.DialogDismissListener
import app.home.BrowserFragment
import app.model.CardBinding
import app.model.TabsFile
import app.dialog.BottomDialog
import java.util.UUID
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.activities.HistoryActivity
import video.downloader.fastdownloader.download.activities.HomeThemeActivity
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.PrivacyPolicyActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

/**
 * Both fields are fixed at construction, so each settings row gets its own instance; action values
 * 0 to 19 pick a branch, and any other value, including negative ones, falls to the else branch,
 * which opens SetupAuthenticationActivity.
 */
class SettingClickListener(
    @JvmField val activity: SettingActivity,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * The clicked view v is never read; every branch takes its state from activity.binding, the
     * activity's preferences, or views it inflates itself.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.logEvent("setting_donwload_over_wifi_switch")
                // A SwitchCompat toggles itself before its click listener runs, so isChecked
                // already holds the new state and the preference is written to match it. The cast
                // throws if value2 is not a SwitchCompat.
                if ((activity.binding.value2 as SwitchCompat).isChecked) {
                    activity.getPrefs().putBoolean("downloadOverWifi", true)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.download_wifi_set),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.getPrefs().putBoolean("downloadOverWifi", false)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.download_wifi_removed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                activity.logEvent("setting_incog_tab_added")
                // A fresh random UUID keeps each tab's identifier distinct across repeated clicks;
                // all the other arguments are constants, so every tab created here starts at
                // about:blank with the same fixed fields.
                val rtab = TabsFile(
                    0,
                    UUID.randomUUID().toString(),
                    "1",
                    "New_Tab",
                    "about:blank",
                    "",
                    true
                )

                // The tab write goes to a scope built on `Dispatchers.IO` instead of
                // running inside `onClick`.
                CoroutineLauncher.createScope(Dispatchers.IO).launch { saveSettingDatabase(activity, rtab) }
            }

            2 -> {
                activity.logEvent("setting_default_browser_switch")
                // When the check reports true, the user only sees a toast and no dialog is built.
                if (BaseActivity.isDefaultBrowser(activity)) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.default_browser_message),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (!BaseActivity.isDefaultBrowser(activity)) {
                        // The logging call is wrapped so that an exception from it is swallowed
                        // and cannot stop the dialog from being shown.
                        try {
                            activity.logEvent("sett_default_browser_dialog_shown")
                        } catch (e: Exception) {
                        }
                        // RELATIVE ITEM BINDING
                        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_default_browser, null, false)
                        // Each required child is looked up in turn; the first missing one is reported
                        var missingId = R.id.adViewContainer
                        // The first five lookups only confirm that those children are present;
                        // their views are not kept, and only iv_cancel and enableNext are given
                        // listeners.
                        if ((ViewBindings.findChildViewById<View>(root, R.id.adViewContainer) as CardView?) != null) {
                            missingId = R.id.loadingImage
                            if ((ViewBindings.findChildViewById<View>(root, R.id.loadingImage) as AppCompatImageView?) != null) {
                                missingId = R.id.loadingAdTitle
                                if ((ViewBindings.findChildViewById<View>(root, R.id.loadingAdTitle) as AppCompatTextView?) != null) {
                                    missingId = R.id.loadingAdText
                                    if ((ViewBindings.findChildViewById<View>(root, R.id.loadingAdText) as AppCompatTextView?) != null) {
                                        // This child is looked up by a raw numeric id instead of
                                        // an R.id name, and the same value is passed to
                                        // getResourceName if it turns out to be missing.
                                        missingId = 2131362597
                                        if ((ViewBindings.findChildViewById<View>(root, 2131362597) as ConstraintLayout?) != null) {
                                            missingId = R.id.iv_cancel
                                            val no = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_cancel)
                                            if (no != null) {
                                                missingId = R.id.enableNext
                                                val enableNext = ViewBindings.findChildViewById<Button>(root, R.id.enableNext)
                                                if (enableNext != null) {
                                                    // The cast assumes the layout's root is a
                                                    // RelativeLayout and throws ClassCastException
                                                    // otherwise.
                                                    val layout = root as RelativeLayout
                                                    val binding1 = RelativeItemBinding(layout, no, enableNext, 0)
                                                    val dialog = BottomDialog(activity, R.style.DialogTheme)
                                                    dialog.setContentView(layout)
                                                    dialog.fullScreen = true

                                                    // Both buttons get a
                                                    // DefaultBrowserDialogClickListener sharing this
                                                    // activity and dialog; enableNext is built with 3
                                                    // and iv_cancel with 4, which selects the behaviour
                                                    // inside that listener.
                                                    enableNext.setOnClickListener(
                                                        DefaultBrowserDialogClickListener(
                                                            activity,
                                                            dialog,
                                                            3
                                                        )
                                                    )
                                                    no.setOnClickListener(
                                                        DefaultBrowserDialogClickListener(
                                                            activity,
                                                            dialog,
                                                            4
                                                        )
                                                    )
                                                    // ON SHOW LISTENER
                                                    dialog.setOnShowListener {
                                                        // The sheet opens at the height of its content.
                                                        dialog.behavior.peekHeight = binding1.root.height
                                                        // After the peek height changes, this asks the view
                                                        // two levels above the content root to lay out
                                                        // again.
                                                        binding1.root.parent.parent.requestLayout()
                                                    }
                                                    // SHOW DIALOG
                                                    try {
                                                        // Any exception from show is swallowed, so a failure
                                                        // leaves no dialog on screen and reports no error.
                                                        dialog.show()
                                                    } catch (e: Exception) {
                                                    }
                                                    // This return skips the throw below, and it is
                                                    // reached only when all seven children were found.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a lookup returned null. missingId still holds the id
                        // being checked when the chain stopped; for example, if loadingImage is
                        // absent, the message names loadingImage.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                        )
                    }
                }
            }

            3 -> {
                activity.logEvent("customize_website_setting")
                activity.startActivity(
                    Intent(
                        activity,
                        MoreWebsitesActivity::class.java
                    )
                )
            }

            4 -> {
                activity.logEvent("setting_display_trends_switch")
                // Turning the switch on also sets BrowserFragment.regionForceReload to true;
                // turning it off writes only the preference and leaves that flag as it was.
                if ((activity.binding.value1 as SwitchCompat).isChecked) {
                    BrowserFragment.regionForceReload = true
                    activity.getPrefs().putBoolean("displayTrendsSetting", true)
                } else {
                    activity.getPrefs().putBoolean("displayTrendsSetting", false)
                }
            }

            5 -> {
                activity.logEvent("setting_website_setting_switch")
                // The same pattern applies to panelThree: the cast throws if that binding view is
                // not a SwitchCompat, and otherwise its new checked state is stored under
                // websiteSetting.
                if ((activity.binding.panelThree as SwitchCompat).isChecked) {
                    activity.getPrefs().putBoolean("websiteSetting", true)
                } else {
                    activity.getPrefs().putBoolean("websiteSetting", false)
                }
            }

            6 -> {
                activity.logEvent("setting_downloading_path_change")
                // CARD BINDING
                val root = activity.layoutInflater.inflate(R.layout.dialog_download_location, null, false)
                // Each required child is looked up in turn; the first missing one is reported
                var missingId = R.id.crossIcon
                // All four children are kept and passed into CardBinding, so the listeners below
                // can reach every control in the dialog.
                val crossIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.crossIcon)
                if (crossIcon != null) {
                    missingId = R.id.path
                    val path = ViewBindings.findChildViewById<TextView>(root, R.id.path)
                    if (path != null) {
                        missingId = R.id.music
                        val music = ViewBindings.findChildViewById<CheckBox>(root, R.id.music)
                        if (music != null) {
                            missingId = R.id.video
                            val video = ViewBindings.findChildViewById<CheckBox>(root, R.id.video)
                            if (video != null) {
                                // The cast assumes the layout's root is a CardView and throws
                                // otherwise.
                                val card = root as CardView
                                val binding1 = CardBinding(card, crossIcon, path, music, video)
                                val dialog =
                                    AlertDialog.Builder(activity)
                                    .create()
                                // With both cancel paths disabled, back presses and outside taps
                                // are ignored, so the dialog closes only through the listeners
                                // attached below.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setCancelable(false)
                                // A ColorDrawable with colour 0 is fully transparent, so only the
                                // card's own shape is visible instead of the default dialog frame.
                                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                                dialog.setView(card)
                                // The label is the resource text joined directly to
                                // AppConfig.downloadPath, with nothing inserted between them.
                                path.text =
                                    activity.getString(R.string.download_location1) + AppConfig.downloadPath
                                // A stored value of 1 or -1 checks video; any other value checks
                                // music. For example, a stored 0 or 2 shows music checked.
                                if (activity.getPrefs().downloadPath == 1 ||
                                    activity.getPrefs().downloadPath == -1
                                ) {
                                    video.isChecked = true
                                    music.isChecked = false
                                } else {
                                    video.isChecked = false
                                    music.isChecked = true
                                }
                                // The three listeners share the same binding and dialog and differ
                                // only by index: 0 for the cross icon, 1 for music and 2 for
                                // video.
                                crossIcon.setOnClickListener(
                                    DownloadLocationClickListener(
                                        binding1,
                                        activity,
                                        dialog,
                                        0
                                    )
                                )
                                music.setOnClickListener(DownloadLocationClickListener(binding1, activity, dialog, 1))
                                video.setOnClickListener(DownloadLocationClickListener(binding1, activity, dialog, 2))
                                dialog.show()
                                // Returning here skips the missing-view throw below.
                                return
                            }
                        }
                    }
                }
                // This uses the same missing-view report as action 2, naming the first of the four
                // ids that was not found.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }

            7 -> {
                activity.logEvent("setting_search_engine_change")
                val root = activity.layoutInflater.inflate(R.layout.dialog_search_engine, null, false)
                // Each required child is looked up in turn; the first missing one is reported
                var missingId = R.id.google
                val google = ViewBindings.findChildViewById<RadioButton>(root, R.id.google)
                if (google != null) {
                    missingId = R.id.ecosia
                    val ecosia = ViewBindings.findChildViewById<RadioButton>(root, R.id.ecosia)
                    if (ecosia != null) {
                        missingId = R.id.yahoo
                        val yahoo = ViewBindings.findChildViewById<RadioButton>(root, R.id.yahoo)
                        if (yahoo != null) {
                            missingId = R.id.duck_duck_go
                            val duckduckgo = ViewBindings.findChildViewById<RadioButton>(root, R.id.duck_duck_go)
                            if (duckduckgo != null) {
                                missingId = R.id.bing
                                val bing = ViewBindings.findChildViewById<RadioButton>(root, R.id.bing)
                                if (bing != null) {
                                    missingId = R.id.yahoojp
                                    val yahoojp = ViewBindings.findChildViewById<RadioButton>(root, R.id.yahoojp)
                                    if (yahoojp != null) {
                                        missingId = R.id.yandex
                                        val yandex = ViewBindings.findChildViewById<RadioButton>(root, R.id.yandex)
                                        if (yandex != null) {
                                            missingId = R.id.searchEngineGroup
                                            // Besides the seven engine buttons, the group and both
                                            // dialog buttons are required, so ten children must
                                            // exist before the dialog is built.
                                            val searchEngineGroup = ViewBindings.findChildViewById<RadioGroup>(root, R.id.searchEngineGroup)
                                            if (searchEngineGroup != null) {
                                                missingId = R.id.noButton
                                                val noButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.noButton)
                                                if (noButton != null) {
                                                    missingId = R.id.yesButton
                                                    val yesButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.yesButton)
                                                    if (yesButton != null) {
                                                        val card = root as CardView
                                                        val dialog =
                                                            AlertDialog.Builder(activity)
                                                            .create()
                                                        dialog.setCanceledOnTouchOutside(false)
                                                        dialog.setCancelable(false)
                                                        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                                                        dialog.setView(card)
                                                        // The stored value is compared with each button's
                                                        // visible label, which is the same text yesButton
                                                        // saves. A label that no longer matches the stored
                                                        // value, or no stored value at all, reaches the
                                                        // final else.
                                                        val spe = activity.getPrefs().getString("searchEngine")
                                                        if (spe == bing.text.toString()) {
                                                            searchEngineGroup.check(R.id.bing)
                                                        } else if (spe == google.text.toString()) {
                                                            searchEngineGroup.check(R.id.google)
                                                        } else if (spe == yahoo.text.toString()) {
                                                            searchEngineGroup.check(R.id.yahoo)
                                                        } else if (spe == yahoojp.text.toString()) {
                                                            searchEngineGroup.check(R.id.yahoojp)
                                                        } else if (spe == duckduckgo.text.toString()) {
                                                            searchEngineGroup.check(R.id.duck_duck_go)
                                                        } else if (spe == yandex.text.toString()) {
                                                            searchEngineGroup.check(R.id.yandex)
                                                        } else if (spe == ecosia.text.toString()) {
                                                            searchEngineGroup.check(R.id.ecosia)
                                                        } else {
                                                            // With no match, bing is preselected, so the group
                                                            // always has a checked button when the dialog opens.
                                                            searchEngineGroup.check(R.id.bing)
                                                        }

                                                        // The no button gets a DialogDismissListener built
                                                        // with 23 and writes nothing.
                                                        noButton.setOnClickListener(DialogDismissListener(dialog, 23))
                                                        yesButton.setOnClickListener {
                                                            // The checked button's label is stored and shown as the engine name, with
                                                            // its search URL, which ends with the query parameter.
                                                            val checked = card.findViewById<RadioButton>(searchEngineGroup.checkedRadioButtonId)
                                                            // The checked view is compared with each button in
                                                            // turn; any button not listed, which here can only
                                                            // be yandex, gets the yandex URL.
                                                            val url = when (checked) {
                                                                google -> "https://www.google.com/search?tbm=vid&q="
                                                                ecosia -> "https://www.ecosia.org/search?q="
                                                                yahoo -> "https://sg.video.search.yahoo.com/search/video?p="
                                                                duckduckgo -> "https://duckduckgo.com/?iax=videos&ia=videos&q="
                                                                bing -> "https://www.bing.com/videos/search?q="
                                                                yahoojp -> "https://search.yahoo.co.jp/video/search?p="
                                                                else -> "https://yandex.com/video/search?text="
                                                            }
                                                            activity.getPrefs().putString("searchEngine", checked.text.toString())
                                                            activity.getPrefs().putString("searchEngineURL", url)
                                                            (activity.binding.nameInput as AppCompatTextView).text = checked.text
                                                            // The event name is built from the label; for
                                                            // example, a label of Bing logs
                                                            // Bing_search_engine_applied.
                                                            activity.logEvent(checked.text.toString() + "_search_engine_applied")
                                                            dialog.dismiss()
                                                        }
                                                        dialog.show()
                                                        // Returning here skips the throw below.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when one of the ten lookups failed, and it names the id
                // that was being checked at that point.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(missingId))
                )
            }

            8 -> {
                // This is the only navigation branch that logs no event before starting its
                // activity; it passes fromstart with the value no.
                activity.startActivity(
                    Intent(activity, HowToUseActivity::class.java)
                        .putExtra("fromstart", "no")
                )
            }

            9 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java))
                // The transition animations are overridden right after startActivity so that they
                // apply to this launch.
                activity.overridePendingTransition(R.anim.ideal_anim, R.anim.promote_anim)
            }

            10 -> {
                activity.logEvent("setting_watchlaterclick")
                activity.startActivity(Intent(activity, WatchLaterActivity::class.java))
            }

            11 -> {
                activity.logEvent("setting_bookmark_click")
                activity.startActivity(Intent(activity, BookmarkActivity::class.java))
            }

            12 -> {
                activity.logEvent("setting_History_click")
                activity.startActivity(Intent(activity, HistoryActivity::class.java))
            }

            13 -> {
                activity.logEvent("rateus_dialog")

                // Unlike the other dialog branches, this one checks for no required views;
                // findViewById is expected to find every star and the cancel icon.
                val view = LayoutInflater.from(activity).inflate(R.layout.review_layout, null)
                // This dialog keeps the default cancel behaviour, so back presses and outside taps
                // can still close it.
                val alertDialog: AlertDialog = AlertDialog.Builder(activity).create()
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
                alertDialog.setView(view)

                // Each star gets an OkyDialogClickListener with the same view, activity and
                // dialog; star1 to star5 are built with indexes 0 to 4.
                view.findViewById<ImageView>(R.id.star1)
                    .setOnClickListener(OkyDialogClickListener(view, activity, alertDialog, 0))
                view.findViewById<ImageView>(R.id.star2)
                    .setOnClickListener(OkyDialogClickListener(view, activity, alertDialog, 1))
                view.findViewById<ImageView>(R.id.star3)
                    .setOnClickListener(OkyDialogClickListener(view, activity, alertDialog, 2))
                view.findViewById<ImageView>(R.id.star4)
                    .setOnClickListener(OkyDialogClickListener(view, activity, alertDialog, 3))
                view.findViewById<ImageView>(R.id.star5)
                    .setOnClickListener(OkyDialogClickListener(view, activity, alertDialog, 4))
                // The cancel icon closes the dialog through a DialogDismissListener built with 24.
                view.findViewById<ImageView>(R.id.iv_cancel)
                    .setOnClickListener(DialogDismissListener(alertDialog, 24))
                alertDialog.show()
            }

            14 -> {
                activity.logEvent("feedback_dialog")
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }

            15 -> {
                activity.logEvent("share_app")
                // The send intent carries plain text: a fixed message followed by a store link
                // built from this app's package name.
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.resources.getString(R.string.social_share_title))
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\nLet me recommend you Latest Video Downloader app to watch and download your favorite videos from multiple online platforms.\n" +
                            "https://play.google.com/store/apps/details?id=" + activity.applicationContext.packageName
                )
                // Wrapping the intent in a chooser titled Choose one shows the share-target picker
                // every time instead of using a saved default app.
                activity.startActivity(Intent.createChooser(sendIntent, "Choose one"))
            }

            16 -> {
                activity.logEvent("setting_privacy_policy_clicked")
                activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            }

            17 -> {
                activity.logEvent("setting_back")
                // Finishing the activity closes the settings screen, just as pressing back would.
                activity.finish()
            }

            18 -> {
                activity.logEvent("ChangingLanguages")
                val intent = Intent(activity, LanguageActivity::class.java)
                // The isFromSetting extra is set to true for the launched activity to read.
                intent.putExtra("isFromSetting", true)
                activity.startActivity(intent)
            }

            19 -> {
                activity.logEvent("ChangingHomeTheme")
                activity.startActivity(Intent(activity, HomeThemeActivity::class.java))
            }

            else -> {
                // Action 20, and every value not matched above, reaches this branch.
                activity.logEvent("setting_private")
                activity.startActivity(
                    Intent(
                        activity,
                        SetupAuthenticationActivity::class.java
                    )
                )

            }
        }

        return
    }
}
