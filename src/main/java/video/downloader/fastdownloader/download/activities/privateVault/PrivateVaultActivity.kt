/*
 * Runs the private vault screen. onCreate finds each required child view, wraps them in a
 * DownloadDao holder and connects a ViewPager to a TabLayout, whose first two tabs are labelled
 * Files and Videos, with click, long-click and page-change listeners from other classes.
 * currentTab decides which fragment singleton onBackPressed and showVaultOptionsDialog consult,
 * VaultFragment for 0 and VideoListFragment otherwise. Nothing in this class changes currentTab
 * after construction. The two show methods build bottom sheets and send each option's click to
 * PrivateVaultDialogClickListener with a numeric code.
 */
package video.downloader.fastdownloader.download.activities.privateVault

import adapters.DownloadClickListener
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import app.databinding.MultiRoleHolder
import app.databinding.RelativeItemBinding
import app.dialog.BottomDialog
import app.download.ui2.TabPageChangeListener
import app.handlers.BaseActivity
import app.drarivo.LoadThumbnailCoroutine
import app.model.DownloadDao
import app.prefs.PreferenceStore
import app.vault.PrivateVaultDialogClickListener
import app.vault.VaultClickListener
import app.vault.VaultFragment
import app.vault.VideoListFragment
import video.downloader.fastdownloader.download.R

class PrivateVaultActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var pref: PreferenceStore

    /**
     * Holds the views found in onCreate. Its fields are read back through casts to widget types,
     * so a field holding a different widget type fails with ClassCastException at the first use.
     */
    lateinit var binding: DownloadDao
    /**
     * 0 sends back presses and the options sheet to VaultFragment, and any other value sends them
     * to VideoListFragment.
     */
    var currentTab = DEFAULT_TAB

    companion object {
        const val DEFAULT_TAB = 0

        /**
         * Divides a pixel count by the system display density and truncates the result. For
         * example, 50 at density 3 gives 16.67, which becomes 16. It uses system resources rather
         * than the activity's, so per-context display overrides are not applied.
         */
        fun Int.pixelsToDp(): Int {
            return (this / Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    /**
     * On page 0, a back press resets VaultFragment's list when its adapter exists and reports
     * downloadOverWifi; otherwise the activity handles back as usual. On any other page, an active
     * VideoListFragment selection is exited; otherwise the pager animates to page 0. From that
     * page, back therefore never leaves the activity in one press.
     */
    override fun onBackPressed() {
        if(currentTab==0){
            if (VaultFragment.instance == null) {
                VaultFragment.instance = VaultFragment()
            }
            val vaultFragment = VaultFragment.instance
            // isAdapterNull is tested first, so adapter is read only when it has been set.
            if (vaultFragment != null && !vaultFragment.isAdapterNull && vaultFragment.adapter.downloadOverWifi) {
                if (VaultFragment.instance == null) {
                    VaultFragment.instance = VaultFragment()
                }
                VaultFragment.instance?.resetList()
            } else {
                super.onBackPressed()
            }

        }else{
            if (VideoListFragment.instance == null) {
                VideoListFragment.instance = VideoListFragment()
            }
            val videoListFragment = VideoListFragment.instance
            // isSelecting decides whether back leaves selection mode or changes page.
            if(videoListFragment != null && videoListFragment.isSelecting()) {
                if (VideoListFragment.instance == null) {
                    VideoListFragment.instance = VideoListFragment()
                }
                VideoListFragment.instance?.exitSelection()
            }else{
                (binding.viewPager as ViewPager).setCurrentItem(0, true)
            }
        }

    }

    /**
     * Order matters here. The binding must exist before any listener or pager code reads it.
     * setupWithViewPager runs after the adapter is set, so the tabs are built from the adapter's
     * pages before they are labelled and given margins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_private_vault, null, false)
        val backButton = ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelText))
        // This lookup only confirms that the card exists; its result is discarded.
        ViewBindings.findChildViewById<View>(view, 2131362933) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362933))
        val settingsButton = ViewBindings.findChildViewById<ImageView>(view, R.id.settingsButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.settingsButton))
        // This cast is unchecked: a layout whose root is not a ConstraintLayout throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131363888)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363888))
        val viewPager = ViewBindings.findChildViewById<ViewPager>(view, 2131363889)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363889))

        binding = DownloadDao(root, backButton, settingsButton, tabLayout, viewPager, 6)
        setContentView(root)

        logEvent("oncreate_private_activity")
        logScreenView("PrivateActivity")

        pref = PreferenceStore(this)

        (binding.backButton as TextView).setOnClickListener(VaultClickListener(this, 0))

        (binding.settingsButton as ImageView).setOnClickListener(VaultClickListener(this, 1))

        (binding.viewPager as ViewPager).adapter =
            DownloadClickListener(supportFragmentManager)
        (binding.viewPager as ViewPager).setSaveEnabled(false)
        (binding.viewPager as ViewPager).offscreenPageLimit = 2
        (binding.tabLayout as TabLayout).setupWithViewPager(binding.viewPager as ViewPager, false)

        (binding.tabLayout as TabLayout).getTabAt(0)?.text = getString(R.string.vault_tab_files)
        (binding.tabLayout as TabLayout).getTabAt(1)?.text = getString(R.string.vault_tab_videos)

        // Add margins to the tabs
        val tabs = (binding.tabLayout as TabLayout).getChildAt(0) as ViewGroup
        // Every tab view in the TabLayout's first child gets the same margins. At density 3, 50
        // and 40 become 16 and 13.
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            // This assumes the tab strip gives its children LinearLayout params; any other kind
            // throws ClassCastException.
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(50.pixelsToDp(), 40.pixelsToDp(), 50.pixelsToDp(), 40.pixelsToDp())
            tab.layoutParams = layoutParams
            (binding.tabLayout as TabLayout).requestLayout()

            // Each tab gets its own listener instance, all built with code 2.
            tab.setOnLongClickListener(LoadThumbnailCoroutine(2))
        }

        (binding.viewPager as ViewPager).setOnPageChangeListener(TabPageChangeListener(this, 2))

    }

    override fun onPause() {
        super.onPause()
        logEvent("onpause_private_activity")
    }

    override fun onResume() {
        super.onResume()
        logEvent("onresume_private_activity")
    }

    /**
     * Shows the options sheet first, then sets visibility on the sheet already on screen. When the
     * current page's adapter is missing or its list is empty, option4 and option2 are hidden and
     * only option3 remains. For a non-empty list, all three are shown.
     */
    fun showVaultOptionsDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.sheet_vault_options, null, false)
        ViewBindings.findChildViewById<View>(view, 2131363890) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363890))
        val option3 = ViewBindings.findChildViewById<TextView>(view, R.id.option3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.option3))
        val option4 = ViewBindings.findChildViewById<TextView>(view, R.id.option4)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.option4))
        val option2 = ViewBindings.findChildViewById<TextView>(view, 2131364397)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364397))
        val binding = MultiRoleHolder(view as RelativeLayout, option3, option4, option2)

        val dialog = BottomDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(binding.root)
        dialog.dismissWithAnimation = true
        dialog.show()

        if(currentTab==0){
            if (VaultFragment.instance == null) {
                VaultFragment.instance = VaultFragment()
            }
            val vaultFragment = VaultFragment.instance
            // If the fragment reference were null, the condition is false and the else branch
            // leaves both options visible.
            if(vaultFragment != null && (vaultFragment.isAdapterNull || vaultFragment.adapter.currentList.isEmpty())) {
                option4.visibility = View.GONE
                option2.visibility = View.GONE
            }else{
                option4.visibility = View.VISIBLE
                option2.visibility = View.VISIBLE
            }
        }else {
            if (VideoListFragment.instance == null) {
                VideoListFragment.instance = VideoListFragment()
            }
            val videoListFragment = VideoListFragment.instance
            // The safe call makes a null adapter count as an empty list.
            val adapter = videoListFragment?.adapter
            if (videoListFragment != null && (adapter == null || adapter.currentList.isEmpty())
            ) {
                option4.visibility = View.GONE
                option2.visibility = View.GONE
            } else {
                option4.visibility = View.VISIBLE
                option2.visibility = View.VISIBLE
            }
        }

        // Every option passes the dialog and a distinct code, so one listener class tells the
        // three apart and can reach the sheet.
        option2.setOnClickListener(PrivateVaultDialogClickListener(dialog, this, 2))
        option3.setOnClickListener(PrivateVaultDialogClickListener(dialog, this, 3))
        option4.setOnClickListener(PrivateVaultDialogClickListener(dialog, this, 4))

    }

    /**
     * Builds a two-choice sheet from sheet_vault_selected. The view under R.id.option4 is bound as
     * option1 and sends code 1, while option2 sends code 0.
     */
    fun showConfirmDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.sheet_vault_selected, null, false)
        ViewBindings.findChildViewById<View>(view, 2131363890) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363890))
        val option1 = ViewBindings.findChildViewById<TextView>(view, R.id.option4)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.option4))
        val option2 = ViewBindings.findChildViewById<TextView>(view, R.id.option2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.option2))
        val binding = RelativeItemBinding(view as RelativeLayout, option1, option2, 1)

        val dialog = BottomDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(binding.root)
        dialog.dismissWithAnimation = true
        dialog.show()

        // Codes 0 and 1 here are separate from the 2 to 4 used by the options sheet; the listener
        // cannot tell them apart by sheet, only by code and dialog.
        option2.setOnClickListener(PrivateVaultDialogClickListener(dialog, this, 0))
        option1.setOnClickListener(PrivateVaultDialogClickListener(dialog, this, 1))

    }

}
