/*
 * Lists the non-empty files in StatusUtils.downloadDir as StatusItem entries for a RecyclerView
 * backed by MediaListAdapter, and switches the screen between that list and an empty or
 * permission-request state. onCreateView inflates and binds the layout only once and caches the
 * root, setting needsLoad so that onViewCreated creates the adapter and starts a load on the IO
 * dispatcher only for a freshly built view. The fragment puts a ViewStateCallback into the shared
 * StatusUtils.booleanCallback slot when its view is created, and resets that slot in onDestroyView
 * only if it still holds that same callback. onResume runs a load that pendingLoad marked as
 * deferred, but only if storage permission is now held.
 */
package statussaver.ui

import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.handlers.ClickHandler
import app.status.StatusUtils
import app.status.NoOpBooleanLambda
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.File
import app.download.list.MediaListAdapter
import kotlinx.coroutines.launch
import app.databinding.ScreenBinding
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import video.downloader.fastdownloader.download.R

class StatusSaveFragment : Fragment() {
    /**
     * Assigned only by a fresh inflation in onCreateView, so updateEmptyState checks isInitialized
     * before touching it.
     */
    lateinit var binding: ScreenBinding
    var adapter: MediaListAdapter? = null
    /**
     * The list is created on first access, and itemsList and items both return this same instance.
     */
    private val itemsLazy = lazy { ArrayList<StatusItem>() }
    var rootView: ConstraintLayout? = null
    /**
     * Is true only just after onCreateView has built a new view, and is cleared when the cached
     * root is reused, so onViewCreated builds the adapter only once.
     */
    var needsLoad = false

    /**
     * onResume reads this flag and clears it, whether or not permission is granted by then.
     */
    var pendingLoad = false
    private var nativeAd: NativeAdManager? = null
    private var statusCallback: ViewStateCallback? = null

    init {
        ArrayList<Any>()
    }

    /**
     * Registered as a property initializer so that registration happens before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), PermissionCallback(this))

    /** The storage permission request (PermissionCallback takes the answer). */
    val permissionLauncher get() = resultLauncher

    companion object {
        /**
         * Only onCreateView assigns it, pointing it at the fragment whose view was inflated most
         * recently; this class never clears it.
         */
        var instance: StatusSaveFragment? = null
    }

    /**
     * If mkdirs throws, a single-level mkdir is tried instead. listFiles returns null when the
     * path is not a readable directory, and that case yields an empty list. The result keeps the
     * order of listFiles, with no sorting.
     */
    fun loadStatusFiles(): ArrayList<StatusItem> {
        val saveDir = File(StatusUtils.downloadDir)
        if (!saveDir.exists()) {
            try {
                saveDir.mkdirs()
            } catch (e: Exception) {
                File(StatusUtils.downloadDir).mkdir()
            }
        }
        val files = File(StatusUtils.downloadDir).listFiles()
        val result = ArrayList<StatusItem>()
        if (files != null) {
            for (file in files) {
                // Zero-length files are dropped: a 0-byte file fails the length > 0 check, while a
                // 1-byte file passes it.
                if (file.isFile && !file.isDirectory && file.length() > 0.0f) {
                    result.add(StatusItem(file, file.name, file.absolutePath, Uri.fromFile(file)))
                }
            }
        }
        return result
    }

    // Shows the empty state, asking for storage access while it is missing.
    fun updatePermissionUi() {
        binding.emptyGroup.visibility = View.VISIBLE
        // Without permission the list is hidden and the allow button is shown. With permission the
        // list area stays visible under the "no saved" text, and the button is hidden.
        if (!hasStoragePermission()) {
            binding.swipeRefresh.visibility = View.GONE
            binding.emptyImage.setImageResource(2131232026)
            binding.emptyText.text = getString(R.string.st_need_access)
            binding.allowButton.text = getString(R.string.st_allow_access)
            binding.allowButton.visibility = View.VISIBLE
        } else {
            binding.swipeRefresh.visibility = View.VISIBLE
            binding.emptyImage.setImageResource(2131231427)
            binding.emptyText.text = getString(R.string.st_no_saved)
            binding.allowButton.visibility = View.GONE
        }
    }

    fun loadNativeAds() {
        // Once an ad manager exists, later calls return at once, so each fragment instance makes
        // only one load request. If activity is null, nothing is stored, and a later call can try
        // again.
        if (nativeAd != null) return
        activity?.let { ctx ->
            val ad = NativeAdManager(ctx)
            nativeAd = ad
            ad.loadNativeAd(
                binding.nativeContainerSave,
                binding.admobNativeContainerSave,
                resources.getString(R.string.st_video_native),
                "YOUR_AD_UNIT_ID",
                "status_save",
                790,
                EmptyUnitCallback.instance,
                PairIgnoreCallback.instance
            )
        }
    }

    fun startLoading() {
        // lifecycleScope cancels this job when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { reloadListItems() }
    }


    val itemsList: ArrayList<StatusItem>
        get() = itemsLazy.value
    val items: ArrayList<StatusItem> get() = itemsLazy.value

    fun loadNativeAd() = loadNativeAds()

    fun hasStoragePermission(): Boolean {
        val context = requireContext()
        // Above API 29 this returns true without any check. On API 29 and below, the result of 0
        // (PERMISSION_GRANTED) for WRITE_EXTERNAL_STORAGE decides it. requireContext throws if the
        // fragment is not attached.
        return Build.VERSION.SDK_INT > 29 ||
                androidx.core.content.ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0
    }

    fun addItem(item: StatusItem) {
        // The whole list is passed to the adapter again after each append, not just the new item.
        itemsList.add(item)
        adapter?.replaceItems(itemsList)
    }

    fun updateEmptyState() {
        // Called before the first inflation, this returns without changing anything.
        if (!this::binding.isInitialized) return
        val currentList = adapter?.items
        if (currentList != null) {
            // An empty list and a null adapter show the same empty state, which hides the swipe
            // list, unlike updatePermissionUi. That empty state leaves allowButton as it was.
            if (currentList.isEmpty()) {
                binding.emptyGroup.visibility = View.VISIBLE
                binding.emptyImage.setImageResource(2131231427)
                binding.emptyText.text = getString(R.string.st_no_saved)
                binding.swipeRefresh.visibility = View.GONE
            } else {
                binding.emptyGroup.visibility = View.GONE
                binding.allowButton.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
            }
        } else {
            binding.emptyGroup.visibility = View.VISIBLE
            binding.emptyImage.setImageResource(2131231427)
            binding.emptyText.text = getString(R.string.st_no_saved)
            binding.swipeRefresh.visibility = View.GONE
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        activity?.let {
            (it as StatusSaverActivity).logEvent("save_status_fragment_on_create")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Only the first call inflates; after that the cached root is returned and needsLoad is
        // cleared.
        if (this.rootView == null) {
            val inflate = getLayoutInflater().inflate(R.layout.status_saved_page, null, false)
            // Id of the view reported when a required child is missing
            var missingId = R.id.admobNativeContainer
            val admobNativeContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.admobNativeContainer)
            if (admobNativeContainer != null) {
                missingId = R.id.allowButton
                val allowButton = androidx.viewbinding.ViewBindings.findChildViewById<Button>(inflate, R.id.allowButton)
                if (allowButton != null) {
                    missingId = R.id.emptyImage
                    val emptyImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(inflate, R.id.emptyImage)
                    if (emptyImage != null) {
                        missingId = R.id.emptyText
                        val emptyText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflate, R.id.emptyText)
                        if (emptyText != null) {
                            missingId = R.id.emptyGroup
                            val emptyGroup = androidx.viewbinding.ViewBindings.findChildViewById<Group>(inflate, R.id.emptyGroup)
                            if (emptyGroup != null) {
                                missingId = R.id.shimmerLayout
                                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.shimmerLayout) as ShimmerFrameLayout?) != null) {
                                    missingId = 2131363744
                                    val nativeContainer = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131363744)
                                    if (nativeContainer != null) {
                                        // The inflated root itself must be a ConstraintLayout, and
                                        // the binding and cache use it as the root.
                                        val constraintLayout = inflate as ConstraintLayout
                                        missingId = 2131363934
                                        val swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(inflate, 2131363934)
                                        if (swipeRefresh != null) {
                                            missingId = R.id.statusList
                                            val statusList = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.statusList)
                                            if (statusList != null) {
                                                missingId = R.id.shimmer
                                                val shimmer = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(inflate, R.id.shimmer)
                                                if (shimmer != null) {
                                                    binding = ScreenBinding(
                                                        constraintLayout, admobNativeContainer, allowButton,
                                                        emptyImage, emptyText, emptyGroup, nativeContainer,
                                                        swipeRefresh, statusList, shimmer
                                                    )
                                                    rootView = constraintLayout
                                                    // This tells onViewCreated, which runs next, to
                                                    // create the adapter and start a load.
                                                    needsLoad = true
                                                    instance = this
                                                    return constraintLayout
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
            // For example, if emptyText is absent, missingId still holds R.id.emptyText and the
            // message shows its resource name.
            val resourceName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        needsLoad = false
        return rootView!!
    }

    override fun onPause() {
        super.onPause()
        // If StartFragment.instance is null, a new StartFragment that is not attached anywhere is
        // used. Its dialog is closed, its player released and its index reset to -1.
        val fragment = StartFragment.instance ?: StartFragment()
        fragment.dialog?.dismiss()
        fragment.dialog = null
        fragment.currentIndex = -1
        fragment.player?.release()
        fragment.player = null
        // The instance is read again, and currentIndex is set to -1 on whichever fragment this
        // second read returns.
        val current = StartFragment.instance ?: StartFragment()
        current.currentIndex = -1
    }

    override fun onResume() {
        super.onResume()
        // The deferred load is tried once: the flag is cleared even when permission is still
        // missing, so a later resume does not retry.
        if (pendingLoad) {
            if (hasStoragePermission()) {
                startLoading()
            }
            pendingLoad = false
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (needsLoad) {
            // This view must be nested inside a StartFragment, or the cast throws.
            val startFragment = parentFragment as StartFragment
            val onClick = ViewStateCallback(this, 1)
            // When the cached root is reused, needsLoad is false and the earlier adapter is kept.
            adapter = MediaListAdapter(startFragment, onClick)
            binding.statusList.setAdapter(adapter)
            startLoading()
        }
        // The value is read and then not used.
        StatusUtils.whatsAppStatusDir
        val callback = ViewStateCallback(this, 2)
        statusCallback = callback
        // Mode 2 goes into the shared StatusUtils slot and is also kept in a field, so
        // onDestroyView can check whether the slot still holds it.
        StatusUtils.booleanCallback = callback
        // The same PermissionCallback type that handles the permission result is also used as the
        // pull-to-refresh listener.
        binding.swipeRefresh.setOnRefreshListener(PermissionCallback(this))
        binding.allowButton.setOnClickListener(ClickHandler(this, 8))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference comparison means a callback that a newer fragment has put in the slot is
        // left in place.
        if (StatusUtils.booleanCallback === statusCallback) {
            StatusUtils.booleanCallback = NoOpBooleanLambda
        }
        statusCallback = null
    }

}
