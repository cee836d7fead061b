/*
 * Shows the audio statuses of WhatsApp or WhatsApp Business in a list, or an empty, no-permission
 * or install-app screen in its place. onCreateView inflates the layout once and keeps it in
 * rootLayout. Only on that first inflation does onViewCreated build the adapter and start loading
 * through loadListContinuation on the IO dispatcher. Each view creation also puts three
 * LaunchLoaderLambda callbacks into StatusUtils, and onDestroy takes them out again. The companion
 * loadStatuses picks a folder or document tree by API level and the "WhatsApp" preference, then
 * keeps only audio items in the shared statuses list.
 */
package statussaver.ui

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.adapters2.StatusAdapter
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.callbacks.FragmentCallback
import app.compare.AppUtils
import status.StatusItem
import app.databinding.ScreenBinding
import app.handlers.ActionClickListener
import app.handlers.ClickHandler
import app.handlers.ScreenCallback
import app.dialogs.ConfirmDialogBinding
import app.status.NoOpLambda
import app.status.StatusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class AudioStatusFragment : Fragment() {

    /**
     * Assigned only on the first onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenBinding

    /**
     * Stays null until loadNativeAd gets an activity; once set, later loadNativeAd calls do
     * nothing, so the ad is requested at most once per fragment.
     */
    var nativeAdHelper: NativeAdManager? = null

    var statusAdapter: StatusAdapter? = null

    /**
     * Cached root view, reused when the fragment's view is created again, so the binding and
     * adapter built for it stay valid.
     */
    var rootLayout: ConstraintLayout? = null

    /**
     * True only when onCreateView has just inflated a fresh layout; onViewCreated checks it so
     * that a reused layout does not get a second adapter and a second load.
     */
    var isViewInflated = false

    /**
     * 0 means the list has items, 1 means the chosen app is missing (showInstallPrompt), 2 means
     * storage permission is missing; an empty list with permission leaves the earlier value in
     * place.
     */
    var emptyState = 0
    /**
     * The callbacks this fragment put into StatusUtils, in slot order (noOpAction5, noOpAction2,
     * pendingAction), kept so onDestroy can compare them by identity.
     */
    private var installedActions: List<Any?> = emptyList()

    /**
     * Filled by loadStatuses, which clears it first on every load.
     */
    val statuses: ArrayList<StatusItem> by lazy {
        ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the host is not a StatusSaverActivity.
        val hostActivity = activity
        if (hostActivity != null) {
            (hostActivity as StatusSaverActivity).logEvent("audio_status_fragment_on_create")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        if (rootLayout == null) {
            // Uses the fragment's own layoutInflater with no parent, so the inflater and parent
            // arguments are never used.
            val root = layoutInflater.inflate(R.layout.screen, null, false) as ConstraintLayout

            binding = ScreenBinding.bind(root)

            rootLayout = root

            isViewInflated = true

            // The companion instance is set only on a fresh inflation and is cleared in onDestroy.
            instance = this

            return rootLayout!!
        } else {
            // A reused root needs no new setup, so the flag is cleared and onViewCreated skips
            // adapter creation.
            isViewInflated = false

            return rootLayout!!
        }
    }

    override fun onDestroy() {
        // Each StatusUtils slot is reset only if it still holds this fragment's own callback, so a
        // callback put there by a newer fragment stays. Before onViewCreated the list is empty and
        // getOrNull returns null, so a slot is reset only if it already holds null.
        instance = null
        if (StatusUtils.noOpAction5 === installedActions.getOrNull(0)) StatusUtils.noOpAction5 = NoOpLambda.noOp5
        if (StatusUtils.noOpAction2 === installedActions.getOrNull(1)) StatusUtils.noOpAction2 = NoOpLambda.noOp2
        if (StatusUtils.pendingAction === installedActions.getOrNull(2)) StatusUtils.pendingAction = null

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // If there is no StartFragment instance, a new one is made and these steps change only
        // that new object.
        val mainActivity = StartFragment.instance ?: StartFragment()


        mainActivity.playerDialog?.dismiss()
        mainActivity.playerDialog = null

        mainActivity.currentIndex = -1
        // The player is released before its reference is dropped, so its resources are freed and
        // not just left for garbage collection.
        mainActivity.player?.release()
        mainActivity.player = null

        val mainActivity1 = StartFragment.instance ?: StartFragment()

        mainActivity1.currentIndex = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isViewInflated) {
            // Throws ClassCastException if this fragment is not nested in a StartFragment.
            val viewParent = parentFragment as StartFragment

            this.statusAdapter = StatusAdapter(viewParent, FragmentCallback(this, 3))

            binding.listView.setAdapter(statusAdapter)

            // Listing folders touches storage, so it runs off the main thread.
            lifecycleScope.launch(Dispatchers.IO) { loadListContinuation(this@AudioStatusFragment) }
        }

        // Set on every view creation, so a reused layout also gets a listener bound to this
        // fragment.
        binding.refreshLayout.setOnRefreshListener(ScreenCallback(this, 6))

        StatusUtils.noOpAction5 = LaunchLoaderLambda(this, 0)

        StatusUtils.noOpAction2 = LaunchLoaderLambda(this, 1)

        StatusUtils.pendingAction = LaunchLoaderLambda(this, 2)
        // Recorded right after installing, so each entry is the exact object now in its slot.
        installedActions = listOf(StatusUtils.noOpAction5, StatusUtils.noOpAction2, StatusUtils.pendingAction)

        binding.retryButton.setOnClickListener(ClickHandler(this, 6))
    }

    fun updateViewState() {
        val list = statusAdapter?.items

        // Throws IllegalStateException if no adapter has been made yet, which means onViewCreated
        // has not run on a fresh inflation.
        checkNotNull(list)

        val isEmptyList = list.isEmpty()

        if (isEmptyList) {
            binding.groupView.visibility = VISIBLE
            val startFragment = StartFragment.instance ?: StartFragment()
            // Missing permission takes priority: state 2 shows a grant button and hides the
            // refresh layout, so the user cannot pull to refresh.
            if (!startFragment.hasStoragePermission()) {
                emptyState = 2
                binding.emptyImage.setImageResource(R.drawable.no_content)
                binding.emptyText.setText(getString(R.string.no_storage_permission))
                binding.retryButton.setText(getString(R.string.grant_permission))
                binding.retryButton.visibility = VISIBLE
                binding.refreshLayout.visibility = GONE
                return
            }
            // With permission but no audio items, the retry button is hidden and pull-to-refresh
            // stays open so the user can try again.
            binding.emptyImage.setImageResource(R.drawable.no_status)
            binding.emptyText.setText(getString(R.string.no_audio_description))
            binding.retryButton.visibility = GONE
            binding.refreshLayout.visibility = VISIBLE
        } else {
            emptyState = 0
            binding.groupView.visibility = GONE
            binding.retryButton.visibility = GONE
            binding.refreshLayout.visibility = VISIBLE
        }
    }


    // The "WhatsApp" preference selects WhatsApp (true) or WhatsApp Business (false)
    fun loadStatuses() = Companion.loadStatuses(this)

    /**
     * The preference defaults to true, so WhatsApp is checked unless the user chose Business. If
     * the chosen app is installed, the normal list or empty view is shown instead.
     */
    fun showInstallPrompt() {
        val sharedPreferences = StatusUtils.sharedPreferences
        val isSetTrue = sharedPreferences.getBoolean("WhatsApp", true)

        if (isSetTrue) {
            if (StatusUtils.isPackageInstalled(
                    requireActivity(),
                    "com.whatsapp"
                )
            ) {
                updateViewState()

                return
            }
            // State 1 hides both the refresh layout and the native ad container, and the retry
            // button becomes an install button.
            emptyState = 1
            binding.refreshLayout.visibility = GONE
            binding.groupView.visibility = VISIBLE
            binding.retryButton.visibility = VISIBLE
            binding.emptyImage.setImageResource(R.drawable.ic_install)
            binding.emptyText.text = getString(R.string.install_whatsapp_first)
            binding.retryButton.text = getString(R.string.install_whatsapp)
            binding.nativeContainerAudio.visibility = GONE

            return
        }

        if (StatusUtils.isPackageInstalled(
                requireActivity(),
                "com.whatsapp.w4b"
            )
        ) {
            updateViewState()

            return
        }
        // Same as the WhatsApp branch above, with the Business package and texts.
        emptyState = 1
        binding.refreshLayout.visibility = GONE
        binding.groupView.visibility = VISIBLE
        binding.retryButton.visibility = VISIBLE
        binding.emptyImage.setImageResource(R.drawable.ic_install)
        binding.emptyText.text = getString(R.string.install_business_first)
        binding.retryButton.text = getString(R.string.install_business)
        binding.nativeContainerAudio.visibility = GONE
    }

    fun showDialog() {
        val bindingHolder = ConfirmDialogBinding.inflate(layoutInflater)
        // Not cancelable, so only the two buttons close it.
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(bindingHolder.root)
            .setCancelable(false)
            .create()

        alertDialog.show()


        val messageText = getString(R.string.st_access_title)
        bindingHolder.fourth.text = messageText


        val confirmText = getString(R.string.st_access_message)
        bindingHolder.third.text = confirmText


        // The second button only dismisses the dialog; the first runs ActionClickListener with
        // this fragment and the dialog.
        val dismissListener = DialogDismissClickListener(alertDialog, 0)
        bindingHolder.second.setOnClickListener(dismissListener)

        val actionListener = ActionClickListener(4, alertDialog, this)
        bindingHolder.first.setOnClickListener(actionListener)
    }


    fun loadNativeAd() {
        if (nativeAdHelper == null) {
            // With no activity it returns before creating the helper, so a later call can still
            // try again.
            val act = activity ?: return

            nativeAdHelper = NativeAdManager(act)
            nativeAdHelper?.loadNativeAd(
                binding.nativeContainerAudio,
                binding.admobNativeContainerAudio,
                resources.getString(R.string.gnt_audio_native),
                "YOUR_AD_UNIT_ID",
                "status_audio",
                790,
                EmptyUnitCallback.instance,
                PairIgnoreCallback.instance
            )
        }
    }

    /**
     * Returns the same list object as statuses, so clearing it through this name clears statuses
     * too.
     */
    val statusesList: ArrayList<StatusItem>
        // statusesList accessor
        get() = statuses

    companion object {
        var instance: AudioStatusFragment? = null


        /**
         * Runs on the IO dispatcher when started from onViewCreated. The list is cleared before
         * listing, so if a listing throws, the list is left empty.
         */
        fun loadStatuses(fragment: AudioStatusFragment) {
            val statusList = fragment.statusesList
            statusList.clear()
            var statuses: List<StatusItem>


            // API 29 tries the legacy folder first; later versions read through the document tree
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 the legacy folder is tried first, then the document tree if only the
                // status folder exists. Example: preference true, legacy folder missing, status
                // folder present gives listDocumentFiles with whatsAppTreeUri.
                if (Build.VERSION.SDK_INT == 29 ) {
                    val preferences = StatusUtils.sharedPreferences
                    if (preferences.getBoolean("WhatsApp", true)) {
                        val whatsAppLegacyDir = StatusUtils.whatsAppLegacyDir
                        if (whatsAppLegacyDir.exists()) {
                            statuses = AppUtils.listFilesInDirectory(whatsAppLegacyDir)
                        } else {
                            val whatsAppStatusDir = StatusUtils.whatsAppStatusDir
                            if (whatsAppStatusDir.exists()) {
                                val requireActivity = fragment.requireActivity()
                                val whatsAppTreeUri = StatusUtils.whatsAppTreeUri
                                statuses = AppUtils.listDocumentFiles(requireActivity, whatsAppTreeUri)
                            } else {
                                statuses = ArrayList()
                            }
                        }
                    } else {
                        val businessLegacyDir = StatusUtils.businessLegacyDir
                        if (businessLegacyDir.exists()) {
                            statuses = AppUtils.listFilesInDirectory(businessLegacyDir)
                        } else {
                            val businessStatusDir = StatusUtils.businessStatusDir
                            if (businessStatusDir.exists()) {
                                val requireActivity2 = fragment.requireActivity()
                                val businessTreeUri = StatusUtils.businessTreeUri
                                statuses = AppUtils.listDocumentFiles(requireActivity2, businessTreeUri)
                            } else {
                                statuses = ArrayList()
                            }
                        }
                    }
                } else {
                    // API 30 and later. Example on API 31 with the preference false: the WhatsApp
                    // check fails, the Business tree is listed if businessStatusDir exists, and
                    // otherwise the result is empty, because the last check needs API 29.
                    val preferences1 = StatusUtils.sharedPreferences
                    if (preferences1.getBoolean("WhatsApp", true) && StatusUtils.whatsAppStatusDir
                            .exists()
                    ) {
                        val requireActivity3 = fragment.requireActivity()
                        val whatsAppTreeUri2 = StatusUtils.whatsAppTreeUri
                        val statuses3 = AppUtils.listDocumentFiles(requireActivity3, whatsAppTreeUri2)
                        statuses = statuses3
                    } else {
                        val preferences2 = StatusUtils.sharedPreferences
                        if (!preferences2.getBoolean(
                                "WhatsApp",
                                true
                            ) && Build.VERSION.SDK_INT > 29 && StatusUtils.businessStatusDir
                                .exists()
                        ) {
                            val requireActivity4 = fragment.requireActivity()
                            val businessTreeUri2 = StatusUtils.businessTreeUri
                            statuses = AppUtils.listDocumentFiles(requireActivity4, businessTreeUri2)
                        } else {
                            val businessLegacyDir2 = StatusUtils.businessLegacyDir
                            val preferences3 = StatusUtils.sharedPreferences
                            if (!preferences3.getBoolean(
                                    "WhatsApp",
                                    true
                                ) && Build.VERSION.SDK_INT == 29 && businessLegacyDir2.exists()
                            ) {
                                statuses = AppUtils.listFilesInDirectory(businessLegacyDir2)
                            } else {
                                statuses = ArrayList()
                            }
                        }
                    }
                }
            } else {
                // Below API 29 only the legacy folders are read, chosen by the same preference.
                val whatsAppLegacyDir2 = StatusUtils.whatsAppLegacyDir
                val preferences4 = StatusUtils.sharedPreferences
                if (preferences4.getBoolean("WhatsApp", true) && whatsAppLegacyDir2.exists()) {
                    statuses = AppUtils.listFilesInDirectory(whatsAppLegacyDir2)
                } else {
                    val businessLegacyDir3 = StatusUtils.businessLegacyDir
                    val preferences5 = StatusUtils.sharedPreferences
                    statuses = if (!preferences5.getBoolean(
                            "WhatsApp",
                            true
                        ) && businessLegacyDir3.exists()
                    ) {
                        AppUtils.listFilesInDirectory(businessLegacyDir3)
                    } else {
                        ArrayList()
                    }
                }
            }
            // Only items with isAudio are kept, in the order the listing returned them.
            val iterator = statuses.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.isAudio) {
                    statusList.add(next)
                }
            }
        }


    }
}
