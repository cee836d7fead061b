/*
 * Builds the settings screen. onCreate binds every view of the layout into a ProfileFormBinding,
 * fills labels and switches from PreferenceStore values and the default-browser state, and gives
 * each tappable view a SettingClickListener with its own action code. Preferences are read through
 * one lazily created PreferenceStore. requestDefaultBrowser asks to become the default browser: on
 * Android Q and later it launches the system role request, whose answer returns to
 * roleRequestLauncher; on older versions it opens the default-apps settings screen. The companion
 * keeps the latest live instance and opens this app's store listing.
 */
package video.downloader.fastdownloader.download.activities

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.handlers.BaseActivity
import app.handlers.SettingClickListener
import androidx.viewbinding.ViewBindings
import app.config2.AppConfig
import app.databinding.ProfileFormBinding
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import video.downloader.fastdownloader.download.R

class SettingActivity : BaseActivity() {
    lateinit var binding: ProfileFormBinding
    /**
     * The store is created on the first getPrefs() call rather than during construction. Here that
     * first call comes in onCreate, after the activity has its context.
     */
    val prefsLazy: Lazy<PreferenceStore> = lazy { PreferenceStore(this) }

    /**
     * Extra keys that requestDefaultBrowser attaches, together with defaultBrowserValue, to the
     * default-apps settings intent used below Android Q.
     */
    val fragmentArgsKey = ":settings:fragment_args_key"
    val showFragmentArgsKey = ":settings:show_fragment_args"
    val defaultBrowserValue = "default_browser"
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; registering after the activity has started throws.
     */
    val roleRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The role request's answer: a grant is confirmed, a refusal offers the change again
            // while the app is still not the default browser.
            if (result.resultCode == RESULT_OK) {
                logEvent("sett_user_op_def_dialog_select_out_app")
                Toast.makeText(this, getString(R.string.default_browser_message), Toast.LENGTH_SHORT).show()
            } else {
                logEvent("sett_user_op_def_dialog_but_select_other")
                // Code 2 is the same action that onCreate binds to the divider row, invoked here
                // with a null view.
                if (!isDefaultBrowser(this)) SettingClickListener(this, 2).onClick(null)
            }
        }


    companion object {
        // Set on every onCreate and cleared in onDestroy while it still holds that instance, so it
        // holds the most recently created live instance.
        var currentInstance: SettingActivity? = null

        @JvmStatic
        fun openPlayStoreListing(activity: SettingActivity) {
            val uri: Uri?
            val packagerUrl: String?
            packagerUrl =
                "market://details?id=" + activity.applicationContext.packageName
            uri = Uri.parse(packagerUrl)
            val goToMarket = Intent("android.intent.action.VIEW", uri)
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                activity.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.applicationContext.packageName)
                    )
                )
            }

        }
    }

    /**
     * Every preference read and write in this class goes through this accessor, so all of them
     * share one PreferenceStore.
     */
    fun getPrefs(): PreferenceStore {
        return prefsLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // look up each bound view; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val textView1 = requireView(R.id.textView1) as AppCompatTextView
        val textView2 = requireView(R.id.textView2) as AppCompatTextView
        val textView3 = requireView(R.id.textView3) as AppCompatTextView
        val textView4 = requireView(2131362029) as AppCompatTextView
        val textView5 = requireView(R.id.textView5) as AppCompatTextView
        val textView6 = requireView(R.id.textView6) as AppCompatTextView
        val textView7 = requireView(R.id.textView7) as AppCompatTextView
        val switch1 = requireView(R.id.switch1) as SwitchCompat
        val compatLayout = requireView(R.id.compatLayout) as LinearLayoutCompat
        // Looked up only to check that the layout has this view; the result is dropped, but a
        // missing view still throws. The other unassigned lookups below work the same way.
        requireView(2131362674) as LinearLayoutCompat
        val switch2 = requireView(R.id.switch2) as SwitchCompat
        val switch3 = requireView(R.id.switch3) as SwitchCompat
        val labelText = requireView(R.id.labelText) as TextView
        requireView(2131362933) as CardView
        val constraintLayout1 = requireView(R.id.constraintLayout1) as ConstraintLayout
        val textView8 = requireView(R.id.textView8) as AppCompatTextView
        val textView9 = requireView(R.id.textView9) as AppCompatTextView
        requireView(2131363296) as ImageView
        requireView(2131363323) as ImageView
        val linearLayout1 = requireView(R.id.linearLayout1) as LinearLayout
        val layout = view as ConstraintLayout
        val textView10 = requireView(R.id.textView10) as AppCompatTextView
        val constraintLayout2 = requireView(2131363892) as ConstraintLayout
        val linearLayout2 = requireView(R.id.linearLayout2) as LinearLayout
        val textView11 = requireView(R.id.textView11) as AppCompatTextView
        val textView12 = requireView(R.id.textView12) as AppCompatTextView
        val textView13 = requireView(R.id.textView13) as AppCompatTextView
        val linearLayout3 = requireView(R.id.linearLayout3) as LinearLayout
        val textView14 = requireView(R.id.textView14) as AppCompatTextView
        requireView(2131364375) as TextView
        requireView(2131364376) as TextView
        requireView(2131364569) as LinearLayoutCompat
        val switch4 = requireView(R.id.switch4) as SwitchCompat
        // ProfileFormBinding takes the views by position, so this argument order decides which
        // binding property each view becomes. The casts later in onCreate depend on that order.
        ProfileFormBinding(
            layout, textView1, textView2, textView3,
            textView4, textView5, textView6, textView7, switch1,
            compatLayout, switch2, switch3, labelText,
            constraintLayout1, textView8, textView9, linearLayout1, textView10,
            constraintLayout2, linearLayout2, textView11, textView12,
            textView13, linearLayout3, textView14, switch4
        ).apply {
            binding = this
            setContentView(layout)
        }

        logEvent("setting_activity_oncreate")
        currentInstance = this
        // When connected, binding.content is hidden, so its code 9 listener can only be tapped
        // while offline.
        if (NetworkUtils.isConnected(this)) {
            binding.content.visibility = View.GONE
        }
        val defaultLanguageAppName = getPrefs().getString("languageName")
        val SearchEngineAppName = getPrefs().getString("searchEngine")
        // show the saved language name, or phone default when none is saved
        if (defaultLanguageAppName != "") {
            (binding.note as AppCompatTextView).text = defaultLanguageAppName
        } else {
            if (defaultLanguageAppName == "pd") {
                (binding.note as AppCompatTextView).text = "Phone default"

            } else {
                (binding.note as AppCompatTextView).text = "Phone default"
            }
        }
        // With no saved search engine, the label shows Google and a Google search URL, ending in
        // an open q= query, is stored under searchEngineURL. A first launch therefore saves a
        // default URL before the user picks one. Next, the storage label shows the external
        // storage name when downloadPath is 1 or -1, and the internal storage string for any other
        // value. The trends switch defaults to off, the website switch defaults to on, and the
        // default-browser switch mirrors isDefaultBrowser.
        if (SearchEngineAppName != "") {
            (binding.nameInput as AppCompatTextView).text = SearchEngineAppName
        } else {
            (binding.nameInput as AppCompatTextView).text = "Google"
            getPrefs().putString(
                "searchEngineURL",
                "https://www.google.com/search?tbm=vid&q="
            )

        }
        (binding.emailInput as AppCompatTextView).text = if (
            getPrefs().downloadPath == 1 || getPrefs().downloadPath == -1
        ) AppConfig.externalStorageName else getString(
            R.string.internal_storage
        )

        (binding.value2 as SwitchCompat).isChecked = getPrefs().getBoolean("downloadOverWifi")
        (binding.value1 as SwitchCompat).isChecked =
            getPrefs().getBooleanOrDefault("displayTrendsSetting", false)
        (binding.panelThree as SwitchCompat).isChecked =
            getPrefs().getBooleanOrDefault("websiteSetting", true)
        (binding.label4 as SwitchCompat).isChecked = isDefaultBrowser(this)

        (binding.value2 as SwitchCompat).setOnClickListener(SettingClickListener(this, 0))
        (binding.divider as LinearLayoutCompat).setOnClickListener(SettingClickListener(this, 2))
        (binding.value1 as SwitchCompat).setOnClickListener(SettingClickListener(this, 4))
        (binding.panelThree as SwitchCompat).setOnClickListener(SettingClickListener(this, 5))
        (binding.panelOne as LinearLayout).setOnClickListener(SettingClickListener(this, 6))
        (binding.footerView as LinearLayout).setOnClickListener(SettingClickListener(this, 7))
        (binding.value3 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 8))
        // Each action code from 0 to 20 is given to exactly one view in this method. Code 2 is
        // also invoked by roleRequestLauncher after a refused role request.
        binding.content.setOnClickListener(SettingClickListener(this, 9))
        (binding.label2 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 10))
        (binding.phone as AppCompatTextView).setOnClickListener(SettingClickListener(this, 12))
        (binding.header as AppCompatTextView).setOnClickListener(SettingClickListener(this, 11))
        (binding.status as AppCompatTextView).setOnClickListener(SettingClickListener(this, 13))
        (binding.email as AppCompatTextView).setOnClickListener(SettingClickListener(this, 14))
        (binding.label1 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 15))
        (binding.value5 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 16))
        binding.name.setOnClickListener(SettingClickListener(this, 17))
        binding.section.setOnClickListener(SettingClickListener(this, 18))
        binding.form.setOnClickListener(SettingClickListener(this, 19))
        (binding.panelTwo as AppCompatTextView).setOnClickListener(SettingClickListener(this, 20))
        (binding.value4 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 1))
        (binding.label3 as AppCompatTextView).setOnClickListener(SettingClickListener(this, 3))
        // Cleared here, as it also is in PrivacyPolicyActivity.onCreate.
        MainActivity.isInitialized = false

    }

    override fun onDestroy() {
        // An older instance destroyed after a newer one was created must not clear the newer
        // reference. The identity check prevents that, where a plain null assignment would not.
        if (currentInstance === this) currentInstance = null
        super.onDestroy()
    }


    /**
     * Does nothing when isDefaultBrowser already reports true. Below Android Q there is no role
     * request, so the settings screen is opened instead, and no result returns to this activity.
     */
    fun requestDefaultBrowser() {
        Log.i(
            "browserApp",
            "makeAppAsDefaultBrowser: is our app is default===" + isDefaultBrowser(
                this
            ) + " "
        )
        if (!isDefaultBrowser(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = getSystemService(ROLE_SERVICE) as RoleManager
                val roleRequestIntent: Intent =
                    roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER)
                roleRequestLauncher.launch(roleRequestIntent)
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                intent.putExtra(fragmentArgsKey, defaultBrowserValue)
                val args = Bundle()
                args.putString(fragmentArgsKey, defaultBrowserValue)
                intent.putExtra(showFragmentArgsKey, args)
                // NEW_TASK starts the system settings screen in its own task rather than on top of
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

}
