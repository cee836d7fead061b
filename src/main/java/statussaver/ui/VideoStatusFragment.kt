/*
 * Lists video statuses with StatusAdapter, plus a panel for empty, no-permission and not-installed
 * states and a native ad slot. onCreateView inflates and binds the layout once and caches the
 * root; later calls reuse it. onViewCreated builds the adapter and starts ReloadListCoroutine on
 * Dispatchers.IO, but only after a fresh inflate, so each view hierarchy gets one adapter. On
 * every view creation it installs reload lambdas into StatusUtils' shared hooks, and onDestroy
 * undoes them only if they are still the ones it set. loadStatuses picks a source folder from
 * SDK_INT and the "WhatsApp" preference, keeping only video items. updateEmptyState and
 * checkWhatsAppInstalled set currentState and the panel. The static instance refers to the
 * fragment from its first inflate until onDestroy.
 */
package statussaver.ui

import app.adapters2.StatusAdapter
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import android.app.AlertDialog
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
import app.callbacks.FragmentCallback
import com.facebook.shimmer.ShimmerFrameLayout
import app.databinding.ScreenBinding
import android.graphics.drawable.ColorDrawable
import app.dialogs.ConfirmDialogBinding
import app.model.BindingHolder
import app.handlers.ActionClickListener
import app.handlers.ClickHandler
import app.handlers.ScreenCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import status.StatusItem
import app.status.NoOpLambda
import app.status.StatusUtils
import app.compare.AppUtils
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import video.downloader.fastdownloader.download.R

/**
 * Companion helpers take the fragment explicitly, and the instance methods below just forward this
 * to them.
 */
class VideoStatusFragment : Fragment() {

    /**
     * Assigned only in the first onCreateView pass. Every helper that touches views reads it, so
     * they must run after the view exists, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenBinding
    /**
     * Created in onViewCreated after a fresh inflate. updateEmptyState dereferences it with !!, so
     * it must be set before that method runs.
     */
    var adapter: StatusAdapter? = null
    /**
     * Non-null after the first onCreateView; from then on the same hierarchy is returned instead
     * of inflating again.
     */
    var rootLayout: ConstraintLayout? = null
    /**
     * True only right after a fresh inflate; onViewCreated reads it so adapter creation and the
     * initial reload happen once per hierarchy.
     */
    var fromStartFragment = false
    /**
     * Set to 0 when items are listed, 1 when the chosen package is missing and 2 when storage
     * access is lacking. The empty-with-permission case leaves the previous value in place.
     */
    var currentState = 0
    /**
     * Stays non-null once created, so loadNativeAd requests an ad at most once per fragment
     * instance.
     */
    var nativeAdLoader: NativeAdManager? = null
    /**
     * Holds the exact lambda put into StatusUtils.noOpAction3, so onDestroy can restore the
     * default only when the hook still holds this fragment's lambda.
     */
    private var installedAction3: Any? = null
    /**
     * Same role as installedAction3, for StatusUtils.noOpAction0.
     */
    private var installedAction0: Any? = null

    /**
     * Created on first getStatuses call and then reused; loadStatuses clears and refills this same
     * list.
     */
    private val statusesLazy = lazy<ArrayList<StatusItem>> { ArrayList() }

    fun getStatuses() = statusesLazy.value

    companion object {
        /**
         * Set when onCreateView builds a new view and cleared in onDestroy; a reused-view call
         * leaves it unchanged.
         */
        @JvmStatic
        var instance: VideoStatusFragment? = null

        /**
         * The "WhatsApp" preference (default true) picks the package: com.whatsapp when true,
         * com.whatsapp.w4b when false. If that package is installed, the result comes from
         * updateEmptyState. Otherwise the list is hidden and the panel shows install text and a
         * retry button, with state 1.
         */
        @JvmStatic
        fun checkWhatsAppInstalled(fragment: VideoStatusFragment) {
            val preferences = StatusUtils.sharedPreferences
            if (preferences.getBoolean("WhatsApp", true)) {
                val statusDir = StatusUtils.whatsAppStatusDir
                val activity = fragment.requireActivity()
                if (StatusUtils.isPackageInstalled(activity, "com.whatsapp")) {
                    fragment.updateEmptyState()
                } else {
                    // State 1 marks the not-installed case; each branch sets the matching image,
                    // message and button text.
                    fragment.currentState = 1
                    fragment.binding.refreshLayout.visibility = View.GONE
                    fragment.binding.groupView.visibility = View.VISIBLE
                    fragment.binding.retryButton.visibility = View.VISIBLE
                    fragment.binding.emptyImage.setImageResource(2131231110)
                    fragment.binding.emptyText.setText(fragment.getString(R.string.st_whatsapp_missing))
                    fragment.binding.retryButton.setText(fragment.getString(R.string.st_install_whatsapp))
                    // The ad slot is hidden while the install prompt is shown.
                    fragment.binding.nativeContainerVideo.visibility = View.GONE
                }
            } else {
                val statusDir = StatusUtils.whatsAppStatusDir
                val activity = fragment.requireActivity()
                if (StatusUtils.isPackageInstalled(activity, "com.whatsapp.w4b")) {
                    fragment.updateEmptyState()
                } else {
                    // Mirrors the branch above, with the business-variant strings.
                    fragment.currentState = 1
                    fragment.binding.refreshLayout.visibility = View.GONE
                    fragment.binding.groupView.visibility = View.VISIBLE
                    fragment.binding.retryButton.visibility = View.VISIBLE
                    fragment.binding.emptyImage.setImageResource(2131231110)
                    fragment.binding.emptyText.setText(fragment.getString(R.string.st_business_missing))
                    fragment.binding.retryButton.setText(fragment.getString(R.string.st_install_business))
                    fragment.binding.nativeContainerVideo.visibility = View.GONE
                }
            }
        }

        /**
         * Clears the list first, so repeated calls replace rather than append. Below SDK 29 it
         * reads plain File folders. On exactly 29 it prefers the legacy folder and falls back to
         * the document-tree URI. Above 29 it reads the document tree. A missing source yields an
         * empty list.
         */
        @JvmStatic
        fun loadStatuses(fragment: VideoStatusFragment) {
            fragment.getStatuses().clear()
            val sdk = Build.VERSION.SDK_INT
            val iterable: Iterable<StatusItem>
            if (sdk >= 29) {
                // Worked example: SDK 29 with the preference true and whatsAppLegacyDir present
                // lists that File folder. If the legacy folder is gone but whatsAppStatusDir
                // exists, it lists whatsAppTreeUri instead.
                if (sdk == 29) {
                    val preferences = StatusUtils.sharedPreferences
                    iterable = if (preferences.getBoolean("WhatsApp", true)) {
                        val legacyDir = StatusUtils.whatsAppLegacyDir
                        if (legacyDir.exists()) {
                            AppUtils.listFilesInDirectory(legacyDir)
                        } else if (StatusUtils.whatsAppStatusDir.exists()) {
                            AppUtils.listDocumentFiles(fragment.requireActivity(), StatusUtils.whatsAppTreeUri)
                        } else {
                            ArrayList()
                        }
                    } else {
                        // With the preference false, the same legacy-then-tree order applies using
                        // the business folders and businessTreeUri.
                        val legacyDir = StatusUtils.businessLegacyDir
                        if (legacyDir.exists()) {
                            AppUtils.listFilesInDirectory(legacyDir)
                        } else if (StatusUtils.businessStatusDir.exists()) {
                            AppUtils.listDocumentFiles(fragment.requireActivity(), StatusUtils.businessTreeUri)
                        } else {
                            ArrayList()
                        }
                    }
                } else {
                    val whatsAppPrefs = StatusUtils.sharedPreferences
                    // Above 29, a true preference with an existing status folder lists
                    // whatsAppTreeUri. A true preference with a missing folder falls into the
                    // else, whose checks all need the preference false, so it ends empty.
                    iterable = if (whatsAppPrefs.getBoolean("WhatsApp", true) && StatusUtils.whatsAppStatusDir.exists()) {
                        AppUtils.listDocumentFiles(fragment.requireActivity(), StatusUtils.whatsAppTreeUri)
                    } else {
                        val businessPrefs = StatusUtils.sharedPreferences
                        // Example: SDK 30 with the preference false and businessStatusDir present
                        // lists businessTreeUri.
                        if (!businessPrefs.getBoolean("WhatsApp", true) && sdk > 29 && StatusUtils.businessStatusDir.exists()) {
                            AppUtils.listDocumentFiles(fragment.requireActivity(), StatusUtils.businessTreeUri)
                        } else {
                            val legacyPrefs = StatusUtils.sharedPreferences
                            val legacyDir = StatusUtils.businessLegacyDir
                            if (!legacyPrefs.getBoolean("WhatsApp", true) && sdk == 29 && legacyDir.exists()) {
                                AppUtils.listFilesInDirectory(legacyDir)
                            } else {
                                ArrayList()
                            }
                        }
                    }
                }
            } else {
                val whatsAppPrefs = StatusUtils.sharedPreferences
                val whatsAppLegacyDir = StatusUtils.whatsAppLegacyDir
                // Pre-29 path: only File listings are used. A true preference with a missing
                // legacy folder ends in an empty list, because the business check requires the
                // preference false.
                iterable = if (whatsAppPrefs.getBoolean("WhatsApp", true) && whatsAppLegacyDir.exists()) {
                    AppUtils.listFilesInDirectory(whatsAppLegacyDir)
                } else {
                    val businessPrefs = StatusUtils.sharedPreferences
                    val businessLegacyDir = StatusUtils.businessLegacyDir
                    if (!businessPrefs.getBoolean("WhatsApp", true) && businessLegacyDir.exists()) {
                        AppUtils.listFilesInDirectory(businessLegacyDir)
                    } else {
                        ArrayList()
                    }
                }
            }
            // Only items whose isVideo is true are kept, so a folder holding only images leaves
            // the list empty.
            for (item in iterable) {
                if (item.isVideo) {
                    fragment.getStatuses().add(item)
                }
            }
        }

        /**
         * Does nothing when an ad manager already exists or the fragment is detached (activity
         * null). Otherwise it creates NativeAdManager and loads into the two video containers.
         */
        @JvmStatic
        fun loadNativeAd(fragment: VideoStatusFragment) {
            if (fragment.nativeAdLoader == null) {
                val activity = fragment.activity
                if (activity != null) {
                    val manager = NativeAdManager(activity)
                    // Stored before loading starts, so a second call while the load is in progress
                    // does not start another.
                    fragment.nativeAdLoader = manager
                    val nativeContainer = fragment.binding.nativeContainerVideo
                    val admobContainer = fragment.binding.admobNativeContainerVideo
                    val string = fragment.resources.getString(R.string.st_video_native)
                    manager.loadNativeAd(nativeContainer, admobContainer, string, "YOUR_AD_UNIT_ID", "status_video", 790, EmptyUnitCallback.instance, PairIgnoreCallback.instance)
                }
            }
        }
    }

    fun loadStatuses() = Companion.loadStatuses(this)
    fun checkWhatsAppInstalled() = Companion.checkWhatsAppInstalled(this)
    fun loadNativeAd() = Companion.loadNativeAd(this)

    /**
     * The outcome depends on the adapter's item count. Items present: state 0, panel and retry
     * hidden, list shown. Empty without storage permission: state 2, allow-access prompt, list
     * hidden. Empty with permission: no-videos message, retry hidden, list left visible.
     */
    fun updateEmptyState() {
        val items = adapter?.items!!
        if (items.isEmpty()) {
            binding.groupView.visibility = View.VISIBLE
            // Uses the stored StartFragment, or a new one when none is stored, only to ask
            // hasStoragePermission.
            val startFragment = StartFragment.instance ?: StartFragment()
            if (!startFragment.hasStoragePermission()) {
                currentState = 2
                binding.emptyImage.setImageResource(2131232026)
                binding.emptyText.setText(getString(R.string.st_need_access))
                binding.retryButton.setText(getString(R.string.st_allow_access))
                binding.retryButton.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
            } else {
                binding.emptyImage.setImageResource(2131232027)
                binding.emptyText.setText(getString(R.string.st_no_videos))
                binding.retryButton.visibility = View.GONE
                // The list stays visible so the swipe-to-refresh gesture on refreshLayout still
                // works while the no-videos message shows.
                binding.refreshLayout.visibility = View.VISIBLE
            }
        } else {
            currentState = 0
            binding.groupView.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a non-cancelable dialog, so back or outside taps do not close it and only its two
     * buttons act. Text is set after show on the bound views. The negative button dismisses
     * through DialogDismissClickListener; the positive button hands the dialog and this fragment
     * to ActionClickListener.
     */
    fun showConfirmationDialog() {
        val dialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        val window = dialog.window
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is drawn.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.show()
        val string = getString(R.string.st_access_title)
        (dialogBinding.titleText as TextView).setText(string)
        val string1 = getString(R.string.st_access_message)
        (dialogBinding.messageText as TextView).setText(string1)
        val dismissListener = DialogDismissClickListener(dialog, 5)
        (dialogBinding.negativeButton as Button).setOnClickListener(dismissListener)
        val actionListener = ActionClickListener(7, dialog, this)
        (dialogBinding.positiveButton as Button).setOnClickListener(actionListener)
    }

    /**
     * Logs a creation event through the host. The cast requires a StatusSaverActivity host and
     * throws ClassCastException under any other activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = getActivity()
        if (activity != null) {
            val statusActivity = activity as StatusSaverActivity
            statusActivity.logEvent("video_status_fragment_on_create")
        }
    }

    /**
     * The first call inflates status_video_page without a parent and looks up each required child
     * in turn. The first missing child throws NullPointerException naming its resource. On success
     * it builds ScreenBinding, caches the root, sets fromStartFragment and publishes instance.
     * Later calls return the cached root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (rootLayout == null) {
            val view = layoutInflater.inflate(R.layout.status_video_page, null, false)
            // id always holds the view currently being looked up, so the error below can name
            // whichever lookup failed.
            var id = 2131362261
            val admobContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (admobContainer != null) {
                id = R.id.allowButton
                val retryButton = androidx.viewbinding.ViewBindings.findChildViewById<Button>(view, id)
                if (retryButton != null) {
                    id = R.id.emptyImage
                    val emptyImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, id)
                    if (emptyImage != null) {
                        id = R.id.emptyText
                        val emptyText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, id)
                        if (emptyText != null) {
                            id = R.id.emptyGroup
                            val emptyGroup = androidx.viewbinding.ViewBindings.findChildViewById<Group>(view, id)
                            if (emptyGroup != null) {
                                id = R.id.shimmerLayout
                                // This lookup is only a presence check; a missing view aborts the
                                // build like the others.
                                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, id) as ShimmerFrameLayout?) != null) {
                                    id = 2131363751
                                    val nativeContainer = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                    if (nativeContainer != null) {
                                        id = 2131363935
                                        val refreshLayout = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                                        if (refreshLayout != null) {
                                            id = 2131364079
                                            val shimmerLayout = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id)
                                            if (shimmerLayout != null) {
                                                id = 2131364477
                                                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, id)
                                                if (recyclerView != null) {
                                                    // Arguments follow ScreenBinding's constructor
                                                    // order, and the inflated root must be a
                                                    // ConstraintLayout for the cast to succeed.
                                                    val screenBinding = ScreenBinding(view as ConstraintLayout, admobContainer, retryButton, emptyImage, emptyText, emptyGroup, nativeContainer, refreshLayout, shimmerLayout, recyclerView)
                                                    binding = screenBinding
                                                    rootLayout = binding.rootLayout
                                                    fromStartFragment = true
                                                    instance = this
                                                    return rootLayout as ViewGroup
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
            // Reached only when some lookup returned null; getResourceName turns that id into a
            // readable name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        } else {
            // Cleared so onViewCreated skips adapter creation and the initial reload for a reused
            // hierarchy.
            fromStartFragment = false
            rootLayout as ViewGroup
        }
    }

    /**
     * Restores the StatusUtils defaults only when each hook still holds this fragment's lambda
     * (reference equality). A hook replaced since then, for example by a newer fragment, is left
     * alone.
     */
    override fun onDestroy() {
        instance = null
        if (StatusUtils.noOpAction3 === installedAction3) StatusUtils.noOpAction3 = NoOpLambda.noOp3
        if (StatusUtils.noOpAction0 === installedAction0) StatusUtils.noOpAction0 = NoOpLambda.noOp0
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only after a fresh inflate; a reused view keeps its existing adapter and list.
        if (fromStartFragment) {
            // Requires the parent to be a StartFragment; the cast throws otherwise.
            val fragment = parentFragment as StartFragment
            val callback = FragmentCallback(this, 5)
            adapter = StatusAdapter(fragment, callback)
            binding.listView.adapter = adapter
            // Runs on Dispatchers.IO within the fragment's lifecycleScope, so the reload is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { ReloadListCoroutine(this@VideoStatusFragment)() }
        }
        binding.refreshLayout.setOnRefreshListener(ScreenCallback(this, 8))
        val statusDir = StatusUtils.whatsAppStatusDir
        // Installed on every view creation, and each is also recorded in an installed* field so
        // onDestroy can check ownership by reference.
        val reloadLambda = LaunchReloadLambda(this, 0)
        StatusUtils.noOpAction3 = reloadLambda
        installedAction3 = reloadLambda
        val refreshLambda = LaunchReloadLambda(this, 1)
        StatusUtils.noOpAction0 = refreshLambda
        installedAction0 = refreshLambda
        // The retry button is wired every time, whether the hierarchy is new or reused.
        binding.retryButton.setOnClickListener(ClickHandler(this, 9))
    }
}
