/*
 * Full-screen pager viewer for saved statuses, driven by the list and selected index kept in
 * StatusSaverActivity's companion. onCreateView builds the binding only after checking each
 * required view, and onViewCreated then sets up the pager, adapter and button handlers. Delete,
 * download and share each act on the pager's current item, and deleting the last item tears down
 * the player and pops the fragment. The player held in the adapter's differ field is paused in
 * onPause and stopped and released in onDestroy, which also restores light system bars.
 */
package video.downloader.fastdownloader.download.statussaver.fragment

import app.download.list.MediaAdapter
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.compare.AppUtils
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.MarginPageTransformer
import app.callbacks.PageChangeCallback
import android.graphics.drawable.ColorDrawable
import androidx.viewbinding.ViewBindings
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import video.downloader.fastdownloader.download.R
import status.StatusItem
import androidx.navigation.fragment.NavHostFragment
import databinding.TrendingShortsBinding
import app.status.StatusUtils
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity

class ViewFragment : Fragment() {
    /**
     * Created in onViewCreated; its differ field holds the player that onPause, onDestroy and
     * clearStatusList pause, stop or release.
     */
    var adapter: MediaAdapter? = null
    lateinit var binding: TrendingShortsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a StatusSaverActivity; the cast throws ClassCastException otherwise.
        activity?.apply {
            (this as StatusSaverActivity).logEvent("view_status_fragment_on_create")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so the container argument is not used.
        val view = layoutInflater.inflate(R.layout.status_viewer, null, false)
        // Every required child view must be present before the binding is built.
        var missingId = R.id.backButton
        val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.backButton)
        if (backButton != null) {
            missingId = R.id.deleteButton
            val deleteButton = ViewBindings.findChildViewById<TextView>(view, R.id.deleteButton)
            if (deleteButton != null) {
                missingId = 2131363420
                if ((ViewBindings.findChildViewById<View>(view, 2131363420) as LinearLayout?) != null) {
                    missingId = 2131363944
                    val shareButton = ViewBindings.findChildViewById<TextView>(view, 2131363944)
                    if (shareButton != null) {
                        missingId = R.id.statusButton
                        val statusButton = ViewBindings.findChildViewById<TextView>(view, R.id.statusButton)
                        if (statusButton != null) {
                            missingId = 2131364502
                            val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131364502)
                            if (pager != null) {
                                binding = TrendingShortsBinding(
                                    view as ConstraintLayout,
                                    backButton,
                                    deleteButton,
                                    shareButton,
                                    statusButton,
                                    pager,
                                    12
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        activity?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Light status and navigation bars give dark icons, matching the white status bar
                // set below; this undoes the dark styling applied in onViewCreated.
                window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            window.statusBarColor = resources.getColor(android.R.color.white, null)
        }

        (adapter?.differ as ExoPlayer?)?.stop()
        (adapter?.differ as ExoPlayer?)?.release()
        // Clearing differ after release stops the adapter from holding on to a released player.
        adapter?.differ = null
        super.onDestroy()
    }

    /**
     * Only pauses playback; the player itself is kept until onDestroy releases it.
     */
    override fun onPause() {
        (adapter?.differ as ExoPlayer?)?.setPlayWhenReady(false)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only the light navigation bar flag is set, which clears the light status bar
                // flag so status icons stay light on the black bar set below.
                window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            window.statusBarColor = resources.getColor(android.R.color.black, null)
        }


        // Non-cancelable loading dialog shown while a download runs; downloadStatus receives its
        // cancel as the callback that hides it.
        val pd = Dialog(requireContext())
        // A transparent window background leaves only the loading layout visible.
        pd.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        pd.setContentView(LayoutInflater.from(requireContext()).inflate(R.layout.loading_dialog, null))
        pd.setCancelable(false)
        binding.pager.setPageTransformer(MarginPageTransformer(0))
        adapter = MediaAdapter(this)
        binding.pager.adapter = adapter
        try {
            // Positions the pager only when an item was selected and the list has entries; a
            // selected index past the list end makes the lookup below throw, which is swallowed
            // and leaves the button as laid out.
            if (StatusSaverActivity.selectedPosition != -1 && StatusSaverActivity.statusList.isNotEmpty()) {

                // false jumps straight to the page without the scroll animation.
                binding.pager.setCurrentItem(StatusSaverActivity.selectedPosition, false)

                // A status counts as downloaded when a file with the same name exists; the name is
                // appended straight after downloadDir with no separator added.
                if (File("${StatusUtils.downloadDir}${StatusSaverActivity.statusList[StatusSaverActivity.selectedPosition].file.name}").exists()) {
                    binding.statusButton.text = getString(R.string.status_downloaded)
                    binding.statusButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_downloaded, 0, 0)
                } else {
                    binding.statusButton.text = getString(R.string.download_status)
                    binding.statusButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_download, 0, 0)
                }
            }
        } catch (_: IndexOutOfBoundsException) {
        }

        // Registered after the initial setCurrentItem, so that first jump does not reach the
        // callback, which is why the button is set by hand above.
        binding.pager.registerOnPageChangeCallback(PageChangeCallback(this, 6))
        binding.first.setOnClickListener {
            (activity as StatusSaverActivity?)?.finish()
        }
        // Tied to viewLifecycleOwner so the callback goes away with the view; back finishes the
        // whole activity rather than popping the fragment.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            (activity as StatusSaverActivity?)?.finish()
        }

        binding.shareButton.setOnClickListener {
            (activity as StatusSaverActivity?)?.logEvent("status_share_on_click")
            // Indexes the shared list by the pager's current page, so the list and the pager must
            // stay in step.
            val statusItem = StatusSaverActivity.statusList[binding.pager.currentItem]
            shareStatusItem(statusItem)
        }

        binding.statusButton.setOnClickListener {
            (activity as StatusSaverActivity?)?.logEvent("status_download_on_click")
            // Taps are ignored while the button already shows the downloaded label.
            if (!binding.statusButton.text.equals(getString(R.string.status_downloaded))) {
                pd.show()
                // pd::cancel is the completion callback, so the dialog closes when the save ends,
                // or at once if the file already exists.
                downloadStatus(pd::cancel)
            }
        }
        binding.deleteButton.setOnClickListener {
            (activity as StatusSaverActivity?)?.logEvent("status_delete_on_click")
            val statusItem = StatusSaverActivity.statusList[binding.pager.currentItem]
            // After removal the pager keeps its index, which now shows the following item; for
            // example, deleting index 1 of three leaves page 1 showing the former third item,
            // hence the button refresh below.
            StatusSaverActivity.statusList.remove(statusItem)
            adapter?.notifyDataSetChanged()
            if (StatusSaverActivity.statusList.isEmpty()) {
                // An empty list ends the viewer instead of showing an empty pager.
                clearStatusList()
            } else {
                updateStatusButton(binding.pager.currentItem)
            }
        }
    }

    /**
     * Shows on the download button whether the status at position is saved; the button text is
     * that state. Called when a delete brings another status to the same page and, through
     * PageChangeCallback, when the pager moves to another page.
     */
    fun updateStatusButton(position: Int) {
        // getOrNull makes an out-of-range position leave the button unchanged instead of throwing.
        StatusSaverActivity.statusList.getOrNull(position)?.let { next ->
            if (File("${StatusUtils.downloadDir}${next.file.name}").exists()) {
                binding.statusButton.text = getString(R.string.status_downloaded)
                binding.statusButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_downloaded, 0, 0)
            } else {
                binding.statusButton.text = getString(R.string.download_status)
                binding.statusButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_download, 0, 0)
            }
        }
    }

    /**
     * Saves the current page's status and calls onDismissListener when done. If the target file
     * already exists, it only shows a toast and calls the listener at once.
     */
    fun downloadStatus(onDismissListener: () -> Unit) {
        val statusItem = StatusSaverActivity.statusList[binding.pager.currentItem]
        val downloadedFile = File(
            StringBuilder().append(StatusUtils.downloadDir).append(StatusSaverActivity.statusList[binding.pager.currentItem].name).toString()
        )
        if (downloadedFile.exists()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.already_downloaded),
                Toast.LENGTH_SHORT
            )
                .show()
            onDismissListener()
        } else {
            // Below Android 10 saveStatus is always used; from Android 10 on, items with a
            // sourceUri are copied in the background, and the rest still go through saveStatus.
            if (StatusUtils.isBelowAndroid10) {
                activity?.apply {
                    StatusUtils.saveStatus(this, statusItem) {
                        onDismissListener()
                    }
                }
            } else {

                if (statusItem.sourceUri != null) {
                    activity?.apply {
                        StatusUtils.copyStatusInBackground(this, statusItem) {
                            onDismissListener()
                        }
                    }
                } else {
                    activity?.apply {
                        StatusUtils.saveStatus(this, statusItem) {
                            onDismissListener()
                        }
                    }
                }
            }
            // The button is marked downloaded as soon as the save starts, not when its callback
            // fires.
            binding.statusButton.text = getString(R.string.status_downloaded)
            binding.statusButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_baseline_downloaded,
                0,
                0
            )
        }

    }

    /**
     * Called when the last status is deleted: it releases the player, resets the shared list and
     * selection, then leaves the viewer.
     */
    fun clearStatusList() {
        // Errors from the adapter or player are swallowed so the list reset and navigation below
        // still run.
        try {
            adapter?.notifyDataSetChanged()
            (adapter?.differ as ExoPlayer?)?.stop()
            (adapter?.differ as ExoPlayer?)?.release()
            adapter?.differ = null
        } catch (_: Exception) {
        }
        StatusSaverActivity.statusList.clear()
        // Resetting to -1 makes a later onViewCreated skip positioning the pager.
        StatusSaverActivity.selectedPosition = -1

        // Pops this fragment off the navigation back stack.
        val navController = NavHostFragment.findNavController(this)
        // Pops only when the back stack has entries.
        navController.popBackStack()

    }

    fun shareVideoFile(file: File) {
        try {
            val uri: Uri = FileProvider.getUriForFile(
                binding.root.context,
                "com.example.videodownloader.fileprovider",
                file
            )
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = AppUtils.getMimeType(requireContext(), file) ?: "*/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            val appLink = "https://play.google.com/store/apps/details?id=${
                requireActivity().applicationContext.packageName
            }"
            val details = "Shared by \"All Video Downloader App\" by Example Labs\n$appLink"
            shareIntent.putExtra(Intent.EXTRA_TEXT, details.trimIndent())
            startActivity(Intent.createChooser(shareIntent, "Share Status"))
        } catch (e: Exception) {
            Log.i("exe", e.message.toString())
        }
    }

    /**
     * Plain alias that forwards to shareWatItem.
     */
    fun shareToWhatsApp(file: File) = shareWatItem(file)

    /**
     * The "WhatsApp" preference (default true) picks which of the two packages is set on the
     * intent; failures from getUriForFile or from starting the chooser are printed.
     */
    fun shareWatItem(file: File) {
        try {

            val uri = FileProvider.getUriForFile(
                requireContext(),
                "com.example.videodownloader.fileprovider",
                file
            )
            if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.setPackage("com.whatsapp")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = AppUtils.getMimeType(requireContext(), file) ?: "*/*"
                activity?.startActivity(Intent.createChooser(intent, null))
            } else {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.setPackage("com.whatsapp.w4b")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = AppUtils.getMimeType(requireContext(), file) ?: "*/*"
                activity?.startActivity(Intent.createChooser(intent, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the folder by the "WhatsApp" preference (default true): that variant's status
     * directory if it exists, otherwise its legacy directory, then appends File.separator and the
     * item name.
     */
    fun shareStatusItem(item: StatusItem) {
        if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
            shareStatusFile(if (StatusUtils.whatsAppStatusDir.exists()) {
                File(StringBuilder().append(StatusUtils.whatsAppStatusDir.absolutePath).append(File.separator).append(item.name).toString())
            } else {

                File(StringBuilder().append(StatusUtils.whatsAppLegacyDir.absolutePath).append(File.separator).append(item.name).toString())
            })
        } else {
            shareStatusFile(if (StatusUtils.businessStatusDir.exists()) {
                File(StringBuilder().append(StatusUtils.businessStatusDir.absolutePath).append(File.separator).append(item.name).toString())
            } else {
                File(StringBuilder().append(StatusUtils.businessLegacyDir.absolutePath).append(File.separator).append(item.name).toString())
            })
        }
    }

    /**
     * Chooses the stream URI by directory existence and preference. For example, with the
     * preference true, the primary status directory missing and the business directory present, it
     * falls to the FileProvider branch.
     */
    fun shareStatusFile(file: File) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = AppUtils.getMimeType(requireContext(), file) ?: "*/*"

            if (StatusUtils.whatsAppStatusDir.exists() && StatusUtils.sharedPreferences.getBoolean(
                    "WhatsApp", true
                )
            ) {
                // Only file.name is used here; the directory part of the passed file is dropped.
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse(StatusUtils.whatsAppDocPrefix + file.name)
                )
            } else if (StatusUtils.businessStatusDir.exists()) {
                if (!StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) { // For whatsapp business
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse(StatusUtils.businessDocPrefix + file.name)
                    )
                } else {
                    // Reached when the business directory exists but the preference is true, so a
                    // FileProvider URI for the file is used instead of a prefix URI.
                    intent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            binding.root.context,
                            "com.example.videodownloader.fileprovider",
                            file
                        )
                    )
                }
            } else { //For whatsapp status legacy
                intent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        binding.root.context,
                        "com.example.videodownloader.fileprovider",
                        file
                    )
                )
            }
            val appLink = "https://play.google.com/store/apps/details?id=${
                requireActivity().applicationContext.packageName
            }"
            val details = "Shared by \"All Video Downloader App\" by Example Labs\n$appLink"
            intent.putExtra(Intent.EXTRA_TEXT, details.trimIndent())
            startActivity(Intent.createChooser(intent, "Share Status"))
        } catch (e: Exception) {
            // Failures are only logged by their message, so the user sees no error.
            Log.i("exe", e.message.toString())
        }
    }
}
