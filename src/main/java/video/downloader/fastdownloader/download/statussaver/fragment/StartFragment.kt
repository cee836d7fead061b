/*
 * Runs the status screen: it inflates and caches a layout with a tabbed ViewPager2, sets up the
 * tabs, and wires toolbar buttons, Back handling and two global hooks in StatusUtils that
 * onDestroy later restores. Storage access starts with hasStoragePermission, which checks a
 * runtime permission or a persisted folder grant depending on API level and on which folders
 * exist. If that fails, dialogs lead to requestAccess, which either asks for the permission or
 * opens the system folder picker. The preference key "WhatsApp" (default true) chooses between the
 * two app variants at every branch. Playback uses a non-cancellable dialog with a new ExoPlayer
 * for the item at currentIndex.
 */
package video.downloader.fastdownloader.download.statussaver.fragment

import app.callbacks.DeferredAction
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.OnBackPressedCallback
import app.databinding.MediaControlBinding
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.graphics.drawable.ColorDrawable
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import app.listeners.ListenerAdapter
import app.adapters2.StatusPagerAdapter
import app.drarivo.LoadThumbnailCoroutine
import app.dialogs.ConfirmDialogBinding
import app.config2.AppConfig
import app.status.NoOpLambda
import app.status.StatusUtils
import app.model.DialogCardBinding
import java.io.IOException
import player.ui.SeekBarChangeListener
import statussaver.ui.ActionClickListener
import statussaver.ui.AudioPlayerClickListener
import statussaver.ui.AudioPlayerStateListener
import statussaver.ui.AudioSkipClickListener
import statussaver.ui.DialogClickListener
import statussaver.ui.DialogDismissClickListener
import statussaver.ui.LaunchCoroutineLambda
import statussaver.ui.ListFactoryLambda
import statussaver.ui.ResultCallbackListener
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.activity.PermissionDialogActivity
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.R

@SuppressLint("NotifyDataSetChanged")
class StartFragment : Fragment() {

    /**
     * lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var statusFiles: ArrayList<StatusItem>

    /**
     * Always holds exactly one permission, chosen by API level; hasMediaPermission checks only
     * index 0, and requestAccess passes the whole array to the launcher.
     */
    val permissions: Array<String> = arrayOf(
        if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_VIDEO"
        else "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created; the integer passed to ResultCallbackListener
     * selects which result handling it runs.
     */
    val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallbackListener(this, 1)::onActivityResult)

    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallbackListener(this, 2)::onActivityResult)
    }

    /**
     * Receives the result of the document-tree picker that openFolderPicker starts.
     */
    val folderPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackListener(this, 3)::onActivityResult)

    /**
     * Index into the list given to showMediaPlayerDialog; -1 means no item, and in that case no
     * player is built.
     */
    var currentIndex = -1

    var counter = 0

    /** The content URIs of the selected statuses, gathered for one delete request (API 30+). */
    var videoListForDeletion = ArrayList<Uri>()

    companion object {
        // Set when onCreateView first builds the binding and cleared in onDestroy, so it is null
        // outside that span.
        var instance: StartFragment? = null

        // Requires fragment.player to be non-null (the !! throws otherwise). It sets the bar's
        // maximum to the player's duration in milliseconds, truncated to Int.
        @JvmStatic
        fun initSeekBar(fragment: StartFragment, binding: MediaControlBinding) {
            val totalDuration = fragment.player!!.getDuration().toInt()
            (binding.slider as SeekBar).max = totalDuration
            val handler = Handler(Looper.getMainLooper())
            // A zero delay still runs the action on a later pass of the main loop, not inside this
            // call; the handler is passed along with the fragment and the binding.
            handler.postDelayed(DeferredAction(fragment, binding, handler, 13), 0L)
        }
    }

    var playerDialog: AlertDialog? = null
    var dialog: AlertDialog? = null

    /**
     * Holds the screen binding from onCreateView; the visibility setters check isInitialized
     * before touching it.
     */
    lateinit var binding: MediaControlBinding

    /**
     * Caches the inflated root so that later onCreateView calls return the same view instead of
     * inflating again.
     */
    var coordinator: CoordinatorLayout? = null

    /**
     * Built by the factory on first access. The Back callback and selectedItems both use this same
     * list, and it being non-empty means items are selected.
     */
    val mediaFiles: ArrayList<StatusItem> by lazy { ListFactoryLambda.fourthFactory() as ArrayList<StatusItem> }

    var player: ExoPlayer? = null

    var viewInitialized = false
    /**
     * Remembers the two hooks this fragment put into StatusUtils, so onDestroy resets only hooks
     * that are still its own.
     */
    private var installedActions: List<Any?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            (activity as StatusSaverActivity).logEvent("start_status_fragment_on_create")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call inflates. When the view is reused, viewInitialized is set to false,
        // so onViewCreated skips the pager and tab setup that was already done.
        if (this.coordinator == null) {
            val view = this.layoutInflater.inflate(R.layout.status_start, null, false)
            // missingId always holds the ID currently being looked up, so the exception after the
            // run block names the first view that was not found.
            var missingId = 2131362382
            // Look up every view of the layout; a missing one ends in the exception below
            run {
                val firstButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
                missingId = 2131362383
                val firstImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                missingId = 2131362695
                val secondButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
                missingId = 2131363453
                val thirdButton = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
                val rootLayout = view as CoordinatorLayout
                missingId = 2131364049
                val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
                missingId = 2131364053
                val firstToolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@run
                missingId = 2131364152
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@run
                missingId = 2131364155
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
                missingId = 2131364161
                val secondToolbar = ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@run
                missingId = 2131364261
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
                missingId = 2131364262
                // Its result is thrown away, but the view must still exist, or the lookup falls
                // through to the exception.
                ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run

                // The same binding class also serves the player dialog, so its fields hold
                // different view types depending on the layout; the code casts each field at each
                // use.
                val binding = MediaControlBinding(
                    rootLayout, firstButton, firstImage, secondButton, thirdButton, titleText,
                    firstToolbar, tabLayout, viewPager, secondToolbar, secondImage
                )

                this.binding = binding
                instance = this

                coordinator = this.binding.root as CoordinatorLayout
                viewInitialized = true
                // Returning from inside run skips the throw below; reaching the throw means one of
                // the lookups returned null.
                return coordinator as ViewGroup
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        viewInitialized = false

        return coordinator as ViewGroup
    }



    override fun onDestroy() {
        // Note that `instance` is cleared here, in onDestroy, not when the view is destroyed.
        instance = null
        // The check uses identity (===), so a hook installed later by another instance stays in
        // place. If installedActions is empty, getOrNull gives null and only a null hook would be
        // reset.
        if (StatusUtils.noOpAction6 === installedActions.getOrNull(0)) StatusUtils.noOpAction6 = NoOpLambda.noOp6
        if (StatusUtils.noOpAction7 === installedActions.getOrNull(1)) StatusUtils.noOpAction7 = NoOpLambda.noOp7
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only on the run that inflated the view, so the adapter, the mediator and the tab
        // styling are applied once per inflation.
        if (viewInitialized) {
            (binding.viewPager as ViewPager2).setAdapter(StatusPagerAdapter(this))

            // Attach the tabs to the pager
            val tabLayout = binding.slider as TabLayout
            val viewPager = binding.viewPager as ViewPager2
            // The mediator's third argument configures each tab as its page is attached.
            val mediator = TabLayoutMediator(tabLayout, viewPager, ResultCallbackListener(this, 0))
            // attach() links tabs and pages both ways and moves the tab indicator to the current
            // page, so the tabs match the pager before any scrolling happens.
            mediator.attach()

            (binding.viewPager as ViewPager2).setSaveEnabled(false)
            (binding.viewPager as ViewPager2).setOffscreenPageLimit(2)

            // The TabLayout's first child holds one view per tab; each tab view gets margins and a
            // long-click listener, and a layout is requested after every change.
            val tabStrip = (binding.slider as TabLayout).getChildAt(0) as ViewGroup
            val childCount = tabStrip.childCount
            for (i in 0 until childCount) {
                val tabView = tabStrip.getChildAt(i)
                val layoutParams =
                    tabView.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(
                    StatusUtils.pxToDp(50),
                    StatusUtils.pxToDp(40),
                    StatusUtils.pxToDp(50),
                    StatusUtils.pxToDp(40)
                )
                tabView.layoutParams = layoutParams
                (binding.slider as TabLayout).requestLayout()

                tabView.setOnLongClickListener(LoadThumbnailCoroutine(0))
            }
            (binding.slider as TabLayout).addOnTabSelectedListener(ListenerAdapter(this, 1))
            // Prompts only when the chosen app's package is installed and hasStoragePermission is
            // false. Below Android 10 it shows the permission dialog, otherwise the folder-path
            // dialog; if the package is missing, nothing is shown.
            if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                if (StatusUtils.isPackageInstalled(requireContext(), "com.whatsapp") && !hasStoragePermission()) {
                    if (StatusUtils.isBelowAndroid10) {
                        showStoragePermissionDialog()
                    } else {
                        showFolderPathDialog()
                    }
                }
            } else {
                if (StatusUtils.isPackageInstalled(requireContext(), "com.whatsapp.w4b") && !hasStoragePermission()) {
                    if (StatusUtils.isBelowAndroid10) {
                        showStoragePermissionDialog()
                    } else {
                        showFolderPathDialog()
                    }
                }
            }

        }

        (binding.closeIcon as ImageButton).setOnClickListener(ActionClickListener(this, 2))

        (binding.subtitleText as ImageButton).setOnClickListener(ActionClickListener(this, 3))

        (binding.thumbnail as ImageButton).setOnClickListener(ActionClickListener(this, 4))

        // These listeners are attached on every onViewCreated, including when the cached view is
        // reused.
        binding.secondaryIcon.setOnClickListener(ActionClickListener(this, 5))

        binding.primaryIcon.setOnClickListener(ActionClickListener(this, 6))

        val refreshFragment = LaunchCoroutineLambda(this, 1)
        // Replaces global hooks in StatusUtils with actions bound to this fragment;
        // installedActions keeps the same objects for the identity check in onDestroy.
        StatusUtils.noOpAction6 = refreshFragment

        val refreshBusiness = LaunchCoroutineLambda(this, 0)
        StatusUtils.noOpAction7 = refreshBusiness
        installedActions = listOf(refreshFragment, refreshBusiness)

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // does not build up across recreations.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back first leaves selection mode, as the close icon does; then it leaves the screen.
                override fun handleOnBackPressed() {
                    // With items selected, it runs the same handler as the button wired with
                    // ActionClickListener case 4; otherwise it finishes the whole activity.
                    if (mediaFiles.isNotEmpty()) ActionClickListener(this@StartFragment, 4).onClick(binding.root) else requireActivity().finish()
                }
            }
        )
    }

     /**
      * Below Android 10 the runtime permission decides. On API 29 the legacy folder is checked
      * first (runtime permission), then the status folder (persisted grant), and if neither exists
      * the answer is false. On API 30 and up only a persisted grant counts.
      */
     fun hasStoragePermission(): Boolean {
        return if (StatusUtils.isBelowAndroid10) {
            hasMediaPermission()
        } else if (Build.VERSION.SDK_INT == 29) {
            if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                if (StatusUtils.whatsAppLegacyDir.exists()) {
                    hasMediaPermission()
                } else if (StatusUtils.whatsAppStatusDir.exists()) {
                    hasPersistedUriPermission()
                } else {
                    false
                }
            } else {
                if (StatusUtils.businessLegacyDir.exists()) {
                    hasMediaPermission()
                } else if (StatusUtils.businessStatusDir.exists()) {
                    hasPersistedUriPermission()
                } else {
                    false
                }
            }
        } else {
            hasPersistedUriPermission()
        }
    }

    fun hasMediaPermission(): Boolean {
        val activity = activity
        // Returns false when the fragment is not attached to an activity.
        if (activity != null && ContextCompat.checkSelfPermission(
                activity,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }

    /**
     * Scans the persisted grants for the chosen app's tree URI. A match needs both read and write;
     * for example, a read-only grant on the right URI is skipped, and the method returns false
     * unless another entry qualifies.
     */
    fun hasPersistedUriPermission(): Boolean {
        val activity = activity
        var persistedPermissionIndex = -1
        if (activity == null) {
            return false
        }
        val persistedPermissions =
            activity.contentResolver.persistedUriPermissions
        val iterator: Iterator<UriPermission> = persistedPermissions.iterator()
        while (true) {
            if (iterator.hasNext()) {
                val persistedPermission = iterator.next()
                if (persistedPermission.uri == (if (StatusUtils.sharedPreferences.getBoolean(
                        "WhatsApp", true
                    )) StatusUtils.whatsAppTreeUri else StatusUtils.businessTreeUri) &&
                    persistedPermission.isReadPermission && persistedPermission.isWritePermission) {
                    // indexOf searches the list again for the matched entry, so the result is at
                    // least 0 whenever a match was found.
                    persistedPermissionIndex = persistedPermissions.indexOf(persistedPermission)

                    break
                }
            } else {
                break
            }
        }
        return persistedPermissionIndex >= 0
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons; the
     * DialogClickListener case 1 gets both the dialog and this fragment.
     */
    fun showStoragePermissionDialog() {
        val binding2 = ConfirmDialogBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding2.root as CardView)
            .setCancelable(false)
            .create()
        // The dialog is shown first and its texts are filled in afterwards, on the same binding.
        dialog.show()
        val title = getString(R.string.st_access_title)
        (binding2.fourth as TextView).text = title
        val message = getString(R.string.st_access_message)
        (binding2.third as TextView).text = message
        (binding2.second as Button).setOnClickListener(DialogClickListener(dialog, this, 1))
        (binding2.first as Button).setOnClickListener(DialogDismissClickListener(dialog, 4))
    }


    /**
     * Below Android 10 this always asks for the runtime permission. On API 29 it prefers the
     * folder picker when the status folder exists and falls back to the permission when only the
     * legacy folder exists. On API 30 and up only the picker is possible; if no folder is found, a
     * toast is shown.
     */
    fun requestAccess() {
        if (StatusUtils.isBelowAndroid10) {
            storagePermissionLauncher.launch(permissions)
        } else {
            if (Build.VERSION.SDK_INT == 29) {
                if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                    if (StatusUtils.whatsAppStatusDir.exists()) {
                        openFolderPicker()
                    } else if (StatusUtils.whatsAppLegacyDir.exists()) {
                        storagePermissionLauncher.launch(permissions)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.st_folder_missing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (StatusUtils.businessStatusDir.exists()) {
                        openFolderPicker()
                    } else if (StatusUtils.businessLegacyDir.exists()) {
                        storagePermissionLauncher.launch(permissions)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.st_business_folder_missing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                    if (StatusUtils.whatsAppStatusDir.exists()) {
                        openFolderPicker()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.st_folder_missing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (StatusUtils.businessStatusDir.exists()) {
                        openFolderPicker()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.st_whatsapp_folder_missing),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Turns the picker's default initial URI into a document URI for the status folder. For
     * example, a value ending in /root/primary becomes /document/primary%3AAndroid%2Fmedia%2F...
     * with each slash of the relative path encoded as %2F.
     */
    fun buildInitialUri(): Uri {
        val activity = activity
        // The cast sits outside the safe call, so a detached fragment throws here instead of
        // getting a null.
        val storageManager = activity?.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent()
        // Point the picker at the status folder inside the primary volume
        return Uri.parse(
            intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)
                .toString().replace("/root/", "/document/") +
                    "%3A" + (if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)
            ) "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
            else "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses").replace("/", "%2F")
        )
    }

    /**
     * Uses the same missingId pattern as onCreateView: each lookup updates the ID, and a failed
     * lookup ends in the exception naming that view.
     */
    fun showFolderPathDialog() {
        val view = this.layoutInflater.inflate(R.layout.dialog_status_folder, null, false)
        var missingId = 2131364160
        run {
            val pathText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364303
            val dismissButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = 2131364362
            val confirmButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            val layout = view as LinearLayout
            val dialog = AlertDialog.Builder(
                this.requireContext()

            ).setCancelable(false).create()
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
            dialog.setView(layout)
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
            dialog.show()
            if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                // The backslash path is only display text for the user; buildInitialUri builds the
                // actual picker location separately.
                pathText.setText("\\com.whatsapp\\Whatsapp\\Media\\.Statuses")
            } else {
                pathText.setText("\\com.whatsapp.w4b\\Whatsapp Business\\Media\\.Statuses")
            }
            dismissButton.setOnClickListener(DialogDismissClickListener(dialog, 3))
            // Confirming hands the dialog and this fragment to DialogClickListener case 0.
            confirmButton.setOnClickListener(DialogClickListener(dialog, this, 0))
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun openFolderPicker() {
        // Any failure, such as a missing picker activity, is printed and swallowed, so nothing is
        // launched and no error reaches the caller.
        try {
            val storageManager = requireContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val intent =
                storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
            // Replaces the intent's default initial location with the status-folder URI from
            // buildInitialUri.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, buildInitialUri())
            folderPickerLauncher.launch(intent)
            // Started right after the picker launch, so PermissionDialogActivity opens in addition
            // to the picker.
            startActivity(Intent(requireActivity(), PermissionDialogActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setToolbarVisibility(visible: Boolean) {
        // Calls made before onCreateView has built the binding do nothing. GONE also removes the
        // views from layout, not just from sight.
        if (this::binding.isInitialized) {
            if (visible) {
                (binding.actionText as Toolbar).visibility = View.VISIBLE
                (binding.slider as TabLayout).visibility = View.VISIBLE
            } else {
                (binding.actionText as Toolbar).visibility = View.GONE
                (binding.slider as TabLayout).visibility = View.GONE
            }
        }
    }

    fun setSecondaryToolbarVisibility(visible: Boolean) {
        if (this::binding.isInitialized) {
            if (visible) {
                (binding.secondaryToolbar as Toolbar).visibility = View.VISIBLE
            } else {
                (binding.secondaryToolbar as Toolbar).visibility = View.GONE
            }
        }
    }

    /**
     * Delegates to the simpler dialog, whose Allow button goes straight to requestAccess.
     */
    fun showPermissionDialog() = showAllowPermissionDialog()

    // The saved tab's names (its click and bind code): the selection, the player position, the
    // player dialog, the two bars and the binding.
    fun selectedItems(): ArrayList<StatusItem> = mediaFiles
    var viewerPosition: Int
        get() = currentIndex
        set(value) { currentIndex = value }
    fun openViewer(list: ArrayList<StatusItem>, isDownloadedStatus: Boolean) = showMediaPlayerDialog(list, isDownloadedStatus)
    fun setDefaultBarVisible(visible: Boolean) = setToolbarVisibility(visible)
    fun setSelectionBarVisible(visible: Boolean) = setSecondaryToolbarVisibility(visible)
    fun viewBinding(): MediaControlBinding = binding

    fun showAllowPermissionDialog() {
        // Tapping the negative button with a null listener only closes the dialog, which
        // AlertDialog does for all its buttons.
        AlertDialog.Builder(requireContext()).setTitle(getString(R.string.st_access_title)).setMessage("Allow Permission")
            .setPositiveButton("Allow") { _, _ -> requestAccess() }
            .setNegativeButton("Dismiss", null).show()
    }

    /**
     * Each call replaces the previous dialog with a new one holding a fresh content view and builds
     * a new player for the item at currentIndex.
     */
    fun showMediaPlayerDialog(mp3List: ArrayList<StatusItem>, isDownloadedStatus: Boolean) {
        // Inflates a new view on every call, so the binding built below belongs to this dialog
        // only and is passed to each of its listeners.
        val view = layoutInflater.inflate(R.layout.dialog_status_player, null, false)
        var missingId = 2131363018
        run {
            // The cast result is discarded, but the view must be present, or the lookup falls
            // through to the exception.
            ViewBindings.findChildViewById<View>(view, missingId) as ImageFilterView? ?: return@run
            missingId = 2131363289
            val firstIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.globe
            val secondIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363309
            val thirdIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363321
            val fourthIcon = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363993
            val seekBar = ViewBindings.findChildViewById<SeekBar>(view, missingId) ?: return@run
            missingId = 2131364312
            val firstText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364315
            val secondText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364357
            val nameText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364402
            val sizeText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131364425
            val lastText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            val layout = view as ConstraintLayout
            val binding1 = MediaControlBinding(
                layout, firstIcon, secondIcon, thirdIcon, fourthIcon, seekBar,
                firstText, secondText, nameText, sizeText, lastText
            )
            // Non-cancellable, so the buttons wired below must close it.
            playerDialog?.dismiss()
            playerDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .create()

            playerDialog?.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
            playerDialog?.setView(layout)
            playerDialog?.show()
            if (isDownloadedStatus) sizeText.visibility = View.VISIBLE
            else sizeText.visibility = View.GONE
            // With zero or one item, two of the icons are hidden; the click listeners are still
            // attached to them below.
            if (mp3List.size <= 1) {
                thirdIcon.visibility = View.GONE
                firstIcon.visibility = View.GONE
            }
            try {
                // The index is not checked against the list size. For example, currentIndex 3 with
                // a list of 2 throws IndexOutOfBoundsException; the catch below prints it, and the
                // dialog stays open without a player.
                if (currentIndex != -1 && !mp3List.isEmpty()) {
                    val mediaItem = mp3List[currentIndex]

                    // The builder may only build one player
                    val builder = ExoPlayer.Builder(requireContext())
                    // Assigns a new player to the field without touching the one it held before.
                    player = builder.build()
                    val preparedMediaItem =
                        if (isDownloadedStatus) {
                            val filepath = mediaItem.file.absolutePath
                            // Downloaded items are played from their file path parsed as a URI;
                            // other items use their stored content URI.
                            MediaItem.fromUri(Uri.parse(filepath))
                        } else {
                            MediaItem.fromUri(mediaItem.uri.toString())
                        }
                    player?.let { it.setMediaItem(preparedMediaItem) }
                    player?.prepare()
                    player?.setPlayWhenReady(true)
                    nameText.text = mediaItem.file.name
                    // The size text is filled for every item, but it is visible only for
                    // downloaded statuses.
                    sizeText.text = AppConfig.formatFileSize(mediaItem.file.length())
                    // The listener is added after prepare and gets the dialog binding, not the
                    // screen binding.
                    player?.addListener(AudioPlayerStateListener(this, binding1, 0))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The seek bar and the buttons are wired even when no player was built, so their
            // handlers may run while player is null.
            val seekBarListener = SeekBarChangeListener(this, 2)
            (binding1.slider as SeekBar).setOnSeekBarChangeListener(seekBarListener)

            binding1.secondaryIcon.setOnClickListener(AudioPlayerClickListener(this, binding1, 0))

            (binding1.thumbnail as ImageView).setOnClickListener(AudioPlayerClickListener(this, binding1, 1))

            // Both skip listeners get the same list and flag as this call; only their last
            // argument differs, 0 or 1.
            binding1.closeIcon.setOnClickListener(
                AudioSkipClickListener(this, mp3List, isDownloadedStatus, binding1, 0)
            )

            binding1.primaryIcon.setOnClickListener(
                AudioSkipClickListener(this, mp3List, isDownloadedStatus, binding1, 1)
            )
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
