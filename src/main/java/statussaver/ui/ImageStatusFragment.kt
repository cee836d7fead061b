/*
 * Shows image statuses in a swipeable list with a native ad and an empty-state panel that says why
 * the list is empty. onCreateView inflates the layout once, builds the binding by hand and records
 * the fragment in currentInstance. onViewCreated creates the adapter and starts statusReloadJob on
 * the IO dispatcher only after a fresh inflate. It also puts three LoadActionLambda objects into
 * StatusUtils' static slots, and onDestroy clears each slot only if it still holds this fragment's
 * object. The companion functions hold the logic and take the fragment as an argument; emptyState
 * is 0 when the adapter has items, 1 when the selected package is missing and 2 when storage
 * access is missing.
 */
package statussaver.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ads.NativeAdManager
import app.adapters2.StatusAdapter
import app.callbacks.FragmentCallback
import app.compare.AppUtils
import app.databinding.SwipeListBinding
import app.dialogs.ConfirmDialogBinding
import app.handlers.ActionClickListener
import app.handlers.ClickHandler
import app.handlers.ScreenCallback
import status.StatusItem
import app.status.NoOpLambda
import app.status.StatusUtils
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import android.graphics.drawable.ColorDrawable
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class ImageStatusFragment : Fragment() {
    /**
     * Assigned only on the onCreateView call that inflates, so reading it before the first inflate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SwipeListBinding
    /**
     * Kept as a separate Lazy so the list is built on first access; statusItems below delegates to
     * it.
     */
    val statusItemsLazy = lazy { ArrayList<StatusItem>() }
    val statusItems: ArrayList<StatusItem> by statusItemsLazy
    /**
     * Stays null until onViewCreated runs after a fresh inflate; updateEmptyState dereferences it
     * with !!, so it must not run before then.
     */
    var statusAdapter: StatusAdapter? = null
    /**
     * Cached root view: once set, later onCreateView calls return it instead of inflating again.
     */
    var rootLayout: ConstraintLayout? = null
    /**
     * True only right after the onCreateView call that inflated; onViewCreated reads it so the
     * adapter and the first load are set up once.
     */
    var viewCreated = false
    var emptyState = 0
    /**
     * Non-null once loadNativeAd has started a load, which stops any later call from loading a
     * second ad.
     */
    var nativeAdLoader: NativeAdManager? = null
    /**
     * The three objects this fragment put into StatusUtils, in the order noOpAction4, noOpAction1,
     * pendingAction; onDestroy compares each slot against them by identity.
     */
    private var installedActions: List<Any?> = emptyList()

    companion object {
        // Set on the first inflate and cleared in onDestroy, so it names the live fragment between
        // those points.
        var currentInstance: ImageStatusFragment? = null

        // Reads the "WhatsApp" preference (default true) to pick "com.whatsapp" or
        // "com.whatsapp.w4b". If that package is installed, the choice passes to updateEmptyState.
        // Otherwise the list is swapped for the panel with an install prompt. Needs an attached
        // fragment (requireActivity) and a built binding.
        fun showAppNotInstalled(fragment: ImageStatusFragment) {
            fragment.apply {
                if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                    if (StatusUtils.isPackageInstalled(requireActivity(), "com.whatsapp")) {
                        updateEmptyState()
                    } else {
                        // State 1 hides the refresh layout and content so the panel stands alone,
                        // with the retry button relabelled as an install action.
                        emptyState = 1
                        binding.refreshLayout.visibility = View.GONE
                        binding.groupView.visibility = View.VISIBLE
                        binding.retryButton.visibility = View.VISIBLE
                        binding.emptyImage.setImageResource(R.drawable.ic_app)
                        binding.emptyText.text = getString(R.string.whats_app_is_not_installed)
                        binding.retryButton.text = getString(R.string.install_whats_app)
                        binding.contentLayout.visibility = View.GONE
                    }
                } else {
                    // With the preference false, the business package is checked and the same
                    // panel is shown with business texts.
                    if (StatusUtils.isPackageInstalled(requireActivity(), "com.whatsapp.w4b")) {
                        updateEmptyState()
                    } else {
                        emptyState = 1
                        binding.refreshLayout.visibility = View.GONE
                        binding.groupView.visibility = View.VISIBLE
                        binding.retryButton.visibility = View.VISIBLE
                        binding.emptyImage.setImageResource(R.drawable.ic_app)
                        binding.emptyText.text = getString(R.string.whats_app_business_is_not_installed)
                        binding.retryButton.text = getString(R.string.install_whats_app_business)
                        binding.contentLayout.visibility = View.GONE
                    }
                }
            }
        }

        // Rebuilds statusItems from the status source for the selected app and API level, keeping
        // only images. Below API 29 only legacy directories are read. At 29 the legacy directory
        // is tried first, then the tree URI. Above 29 only tree URIs are read. When no source
        // exists, an empty list is used, so statusItems ends empty.
        fun loadStatuses(fragment: ImageStatusFragment) {
            fragment.apply {
                // Cleared first so a repeated call replaces the list instead of appending to it.
                statusItems.clear()

                // Picks the status source for the selected app and the Android version
                val itemsToAdd: Iterable<StatusItem> = if (Build.VERSION.SDK_INT >= 29) {
                    if (Build.VERSION.SDK_INT == 29) {
                        val isWhatsApp = StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)
                        
                        if (isWhatsApp) {
                            // The legacy directory is tested before the status directory, so it
                            // wins when both exist.
                            if (StatusUtils.whatsAppLegacyDir.exists()) {
                                AppUtils.listFilesInDirectory(StatusUtils.whatsAppLegacyDir)
                            } else if (StatusUtils.whatsAppStatusDir.exists()) {
                                AppUtils.listDocumentFiles(requireActivity(), StatusUtils.whatsAppTreeUri)
                            } else {
                                ArrayList<StatusItem>()
                            }
                        } else {
                            if (StatusUtils.businessLegacyDir.exists()) {
                                AppUtils.listFilesInDirectory(StatusUtils.businessLegacyDir)
                            } else if (StatusUtils.businessStatusDir.exists()) {
                                AppUtils.listDocumentFiles(requireActivity(), StatusUtils.businessTreeUri)
                            } else {
                                ArrayList<StatusItem>()
                            }
                        }
                    } else {
                        // Reached only above API 29; the main app's tree URI is listed when the
                        // preference is true and its status directory exists.
                        if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true) && StatusUtils.whatsAppStatusDir.exists()) {
                            AppUtils.listDocumentFiles(requireActivity(), StatusUtils.whatsAppTreeUri)
                        } else {
                            // Example: API 30, preference false, businessStatusDir exists: the
                            // business tree URI is listed through listDocumentFiles.
                            if (!StatusUtils.sharedPreferences.getBoolean("WhatsApp", true) && Build.VERSION.SDK_INT > 29 && StatusUtils.businessStatusDir.exists()) {
                                AppUtils.listDocumentFiles(requireActivity(), StatusUtils.businessTreeUri)
                            } else {
                                if (!StatusUtils.sharedPreferences.getBoolean("WhatsApp", true) && Build.VERSION.SDK_INT == 29 && StatusUtils.businessLegacyDir.exists()) {
                                    AppUtils.listFilesInDirectory(StatusUtils.businessLegacyDir)
                                } else {
                                    ArrayList<StatusItem>()
                                }
                            }
                        }
                    }
                } else {
                    // Below API 29 only plain directory listings are used, chosen by the
                    // preference.
                    if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true) && StatusUtils.whatsAppLegacyDir.exists()) {
                        AppUtils.listFilesInDirectory(StatusUtils.whatsAppLegacyDir)
                    } else {
                        if (!StatusUtils.sharedPreferences.getBoolean("WhatsApp", true) && StatusUtils.businessLegacyDir.exists()) {
                            AppUtils.listFilesInDirectory(StatusUtils.businessLegacyDir)
                        } else {
                            ArrayList<StatusItem>()
                        }
                    }
                }

                // filterTo appends matches into statusItems; from 3 images, 1 video and 1 audio
                // item, 3 entries remain.
                itemsToAdd.filterTo(statusItems) { !it.isVideo && !it.isAudio }
            }
        }

        // Starts one native ad load per fragment. If the fragment has no activity yet, nothing
        // happens and nativeAdLoader stays null, so a later call can still load. The manager is
        // stored before loadNativeAd is called, and both callbacks passed to it do nothing.
        fun loadNativeAd(fragment: ImageStatusFragment) {
            fragment.apply {
                if (nativeAdLoader == null) {
                    val activity = activity
                    if (activity != null) {
                        val adManager = NativeAdManager(activity)
                        nativeAdLoader = adManager
                        adManager.loadNativeAd(
                            binding.contentLayout,
                            binding.frameContainer,
                            resources.getString(R.string.ad_placement),
                            "YOUR_AD_UNIT_ID",
                            "status_image",
                            790,
                            { },
                            { _ -> }
                        )
                    }
                }
            }
        }
    }

    /**
     * Instance forms that pass this fragment to the companion functions.
     */
    fun loadStatuses() = Companion.loadStatuses(this)
    fun showAppNotInstalled() = Companion.showAppNotInstalled(this)
    fun loadNativeAd() = Companion.loadNativeAd(this)

    /**
     * Chooses the panel from the adapter's items, not from statusItems. Non-empty hides the panel
     * and sets state 0. Empty shows the panel and asks StartFragment.instance, or a new
     * StartFragment when there is none, whether storage permission is held. Without permission it
     * sets state 2 and shows an allow-access prompt with the refresh layout hidden. With
     * permission it shows a no-status message, keeps pull-to-refresh visible and leaves emptyState
     * unchanged.
     */
    fun updateEmptyState() {
        // Throws NullPointerException if the adapter has not been created yet.
        val items = statusAdapter?.items!!
        if (items.isEmpty()) {
            binding.groupView.visibility = View.VISIBLE
            val startFragment = StartFragment.instance ?: StartFragment()
            if (startFragment.hasStoragePermission().not()) {
                emptyState = 2
                binding.emptyImage.setImageResource(R.drawable.ic_enable_storage)
                binding.emptyText.text = getString(R.string.you_need_to_allow_access_to_your_status)
                binding.retryButton.text = getString(R.string.allow_access_button)
                binding.retryButton.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
            } else {
                // emptyState is not written on this path, so it keeps its earlier value.
                binding.emptyImage.setImageResource(R.drawable.ic_no_status)
                binding.emptyText.text = getString(R.string.no_status_found_here)
                binding.retryButton.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
            }
        } else {
            emptyState = 0
            binding.groupView.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, built from ConfirmDialogBinding. A transparent
     * window background lets the card's own shape show. The cancel button gets a
     * DialogDismissClickListener for the dialog. The confirm button gets an ActionClickListener
     * holding the dialog and this fragment.
     */
    fun showConfirmDialog() {
        val dialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.rootCard)
            .setCancelable(false)
            .create()
        val window = dialog.window
        // The window is null-checked before its background is replaced.
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.show()
        dialogBinding.titleText.text = getString(R.string.st_access_title)
        dialogBinding.messageText.text = getString(R.string.st_access_message)
        dialogBinding.cancelButton.setOnClickListener(DialogDismissClickListener(dialog, 1))
        (dialogBinding.confirmButton as Button).setOnClickListener(ActionClickListener(5, dialog, this))
    }

    /**
     * Logs a creation event through the host activity; the cast throws ClassCastException if the
     * host is not a StatusSaverActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        if (activity != null) {

          (activity as StatusSaverActivity).logEvent("image_status_fragment_on_create")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call inflates. Later calls return the cached root with viewCreated false,
        // so onViewCreated neither builds a second adapter nor reloads.
        if (rootLayout == null) {
            val view = layoutInflater.inflate(R.layout.swipe_list, null, false)
            // Id of the view being looked up, reported if it is missing
            var missingId = R.id.ad_container
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container)
            if (adContainer != null) {
                missingId = R.id.retry_button
                val retryButton = ViewBindings.findChildViewById<Button>(view, R.id.retry_button)
                if (retryButton != null) {
                    missingId = R.id.empty_image
                    val emptyImage = ViewBindings.findChildViewById<ImageView>(view, R.id.empty_image)
                    if (emptyImage != null) {
                        missingId = R.id.empty_text
                        val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.empty_text)
                        if (emptyText != null) {
                            missingId = R.id.group_view
                            val groupView = ViewBindings.findChildViewById<Group>(view, R.id.group_view)
                            if (groupView != null) {
                                missingId = R.id.list_view
                                val listView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_view)
                                if (listView != null) {
                                    missingId = R.id.progress_bar
                                    val progressBar = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.progress_bar)
                                    if (progressBar != null) {
                                        missingId = R.id.frame_container
                                        val frameContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.frame_container)
                                        if (frameContainer != null) {
                                            missingId = R.id.refresh_layout
                                            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)
                                            if (refreshLayout != null) {
                                                missingId = R.id.admob_native_container
                                                val shimmerContainer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.admob_native_container)
                                                if (shimmerContainer != null) {
                                                    val rootView = view as ConstraintLayout
                                                    // All ten required views were found, so the binding
                                                    // is built from them and the root is cached for
                                                    // later calls.
                                                    val binding = SwipeListBinding(rootView, adContainer, retryButton, emptyImage, emptyText, groupView, listView, frameContainer, refreshLayout, shimmerContainer, 1)
                                                    this.binding = binding
                                                    this.rootLayout = rootView
                                                    viewCreated = true
                                                    currentInstance = this@ImageStatusFragment
                                                    return this.rootLayout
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
            // Reached when any lookup returned null; getResourceName gives the full
            // package:type/name form for the message.
            val missingName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + missingName)
        }
        viewCreated = false
        return rootLayout
    }

    /**
     * Releases the static references this fragment set, before the framework's own teardown.
     */
    override fun onDestroy() {
        // Cleared before super so the static fields no longer point at a destroyed fragment.
        currentInstance = null
        // Identity checks reset a slot only while it still holds this fragment's object, so an
        // action put there by a newer instance is kept; with an empty installedActions, getOrNull
        // yields null for each slot.
        if (StatusUtils.noOpAction4 === installedActions.getOrNull(0)) StatusUtils.noOpAction4 = NoOpLambda.noOp4
        if (StatusUtils.noOpAction1 === installedActions.getOrNull(1)) StatusUtils.noOpAction1 = NoOpLambda.noOp1
        if (StatusUtils.pendingAction === installedActions.getOrNull(2)) StatusUtils.pendingAction = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only after a fresh inflate, so the adapter and the first load are created once per
        // cached view.
        if (viewCreated) {
            // The parent must be a StartFragment; the !! throws if there is no parent fragment.
            val parentFragment = parentFragment as StartFragment?
            val statusAdapter = StatusAdapter(parentFragment!!, FragmentCallback(this@ImageStatusFragment, 4))
            this.statusAdapter = statusAdapter
            binding.listView.adapter = statusAdapter

            // Runs on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled when
            // the fragment is destroyed.
            this@ImageStatusFragment.lifecycleScope.launch(Dispatchers.IO) { statusReloadJob(this@ImageStatusFragment) }
        }

        // Set outside the viewCreated check, so the refresh and retry handlers are attached again
        // on every view creation.
        binding.refreshLayout.setOnRefreshListener(ScreenCallback(this@ImageStatusFragment, 7))

        // Each view creation replaces the three StatusUtils slots and records the new objects for
        // onDestroy.
        StatusUtils.noOpAction4 = LoadActionLambda(this@ImageStatusFragment,0)
        StatusUtils.noOpAction1 = LoadActionLambda(this@ImageStatusFragment,1)
        StatusUtils.pendingAction = LoadActionLambda(this@ImageStatusFragment,2)
        installedActions = listOf(StatusUtils.noOpAction4, StatusUtils.noOpAction1, StatusUtils.pendingAction)

        binding.retryButton.setOnClickListener(ClickHandler(this@ImageStatusFragment, 7))
    }
}
