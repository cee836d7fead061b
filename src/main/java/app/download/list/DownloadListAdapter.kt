/*
 * Backs two different RecyclerViews with one adapter, and the constructor that runs picks which: a
 * download-progress list of DownloadingFile rows (mode 0) or a grid of File items with a selection
 * mode (mode 1). The fields are untyped and shared by both modes, so each one holds a different
 * kind of object per mode, and every method switches on adapterType before casting them. In mode
 * 0, onBindViewHolder reads each row's live status from AriaHelper for m3u8 URLs and from
 * FileDownloader for all others, then sets icons, texts, progress and tint, and may launch IO
 * coroutines. In mode 1, rows come from an AsyncListDiffer and the selection comes from the list
 * held in state.
 */
package app.download.list

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.SelectionClickListener
import app.binding.HistoryItemBinding
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import app.country.ui.ClickDispatcher
import app.country.ui.TypedDiffCallback
import app.files.FileItemHolder
import app.handlers.CommonUtils
import app.model.DownloadingFile
import app.model.BindingHolder
import app.download.ui2.ProgressFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper
import java.io.File
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Locale
import video.downloader.fastdownloader.download.R

/**
 * Holders made here must match the mode, DownloadingViewHolder for mode 0 and FileItemHolder for
 * mode 1, because onBindViewHolder casts to them.
 */
class DownloadListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = download progress list, 1 = file grid
    @JvmField val adapterType: Int
    /**
     * The Context in mode 0 and the Fragment in mode 1; mode 0 passes it to Glide,
     * FileDownloader.setup and resource lookups.
     */
    @JvmField val host: Any
    /**
     * The ProgressFragment in mode 0 and the long-click callback in mode 1; the shown code only
     * stores it and returns it through callbackOrFragment.
     */
    @JvmField val listener: Any
    /**
     * Mode 0: the DownloadingFile rows whose size is the item count; mode 1: the selected-size
     * callback. Reassigning this plain field does not notify RecyclerView by itself.
     */
    @JvmField var source: Any?
    @JvmField var state: Serializable
    /**
     * Mode 0: the downloadOverWifi preference read at construction, which picks the
     * waiting-for-Wi-Fi text over the error-retry text for a failed row. Mode 1: whether selection
     * mode is on, which makes the check images visible.
     */
    @JvmField var flag: Boolean = false
    /**
     * AriaHelper in mode 0 and an AsyncListDiffer of File in mode 1; getItemCount and
     * onBindViewHolder cast it according to adapterType.
     */
    @JvmField val engine: Any

    // The file grid's fields (mode 1) under the names the vault and selection callers use.
    var downloadOverWifi: Boolean get() = flag; set(value) { flag = value }
    /**
     * These accessors cast without checking adapterType, so reading speedOrList or adapterOrHelper
     * on a mode 0 adapter throws ClassCastException, since state is then a String and engine an
     * AriaHelper.
     */
    val speedOrList: ArrayList<File> get() = state as ArrayList<File>
    val adapterOrHelper: AsyncListDiffer<File> get() = engine as AsyncListDiffer<File>
    val callbackOrFragment: Any get() = listener
    val items: Any? get() = source
    /**
     * Only the list the differ has committed; with AsyncListDiffer a newly submitted list appears
     * here only after its background diff finishes.
     */
    val currentList: List<File> get() = adapterOrHelper.currentList

    /**
     * Mode 1 setup: the selection starts empty, the differ starts with no items, and selection
     * mode starts off because flag defaults to false.
     */
    constructor(fragment: Fragment, isLongCallBack: Function1<*, *>, selectedSizeCallBack: Function1<*, *>) : super() {
        adapterType = 1
        host = fragment
        listener = isLongCallBack
        source = selectedSizeCallBack
        state = ArrayList<File>()
        // In this mode getItemCount and binding read rows only from this differ, so the grid's
        // files have to be submitted to it.
        val diffCallback = TypedDiffCallback(15)
        engine = AsyncListDiffer(this, diffCallback)
    }

    /**
     * Mode 0 setup: an empty row list, a speed of "0" in state, the Wi-Fi preference in flag and a
     * new AriaHelper.
     */
    constructor(context: Context, frag: ProgressFragment) : super() {
        adapterType = 0
        host = context
        listener = frag
        source = ArrayList<Any>()
        // In mode 0, state keeps the current speed as a decimal string. Binding parses it with
        // toLong and shows "0 Kb/S" when parsing fails.
        state = "0"
        // The preference is read once here, so a later change reaches flag only through the
        // downloadOverWifi setter or a new adapter.
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("DownloaderSharedPref", 0)
        sharedPreferences.edit()
        flag = sharedPreferences.getBoolean("downloadOverWifi", false)
        engine = AriaHelper(context)
    }

    companion object {
        /**
         * Uses decimal steps of 1000. Examples: 0 or below gives "0 B/S"; 999 gives "0 Kb/s" and
         * 500000 gives "500 Kb/s" (integer division); 2500000 gives "2.5 MB/s"; 25000000 gives "25
         * MB/s"; 100000000 and above gives "99+ MB/s".
         */
        @JvmStatic
        fun formatSpeed(adapter: DownloadListAdapter, speed: Long): String {
            var unit = "B/S"
            var value = "0"
            if (speed > 0L) {
                if (speed < 1000000L) {
                    value = (speed / 1000).toString()
                    unit = "Kb/s"
                } else if (speed >= 1000000L) {
                    unit = "MB/s"
                    if (speed < 10000000L) {
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale.
                        value = String.format(Locale.ENGLISH, "%.1f", speed / 1.0E6)
                    } else if (speed < 100000000L) {
                        value = (speed / 1000000).toString()
                    } else {
                        value = "99+"
                    }
                }
            }
            return "$value $unit"
        }
    }

    /**
     * Mode 0 counts the source list; mode 1 counts the differ's committed list, not the selection
     * held in state.
     */
    override fun getItemCount(): Int {
        when (adapterType) {
            0 -> return (source as List<*>).size
            else -> return (engine as AsyncListDiffer<*>).currentList.size
        }
    }

    /**
     * Mode 0 uses the position as the id; mode 1 falls back to RecyclerView's default, NO_ID.
     */
    override fun getItemId(position: Int): Long {
        when (adapterType) {
            0 -> return position.toLong()
            else -> return super.getItemId(position)
        }
    }

    /**
     * In mode 0, returning the position gives each row its own view type, so a recycled holder is
     * reused only at the same position. Mode 1 uses the single default type.
     */
    override fun getItemViewType(position: Int): Int {
        when (adapterType) {
            0 -> return position
            else -> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                // This cast holds only because onCreateViewHolder returns a DownloadingViewHolder
                // in mode 0.
                val downloadHolder = holder as DownloadingViewHolder
                val item = (source as List<*>).get(position) as DownloadingFile
                val url = item.url
                val fileName = item.fileName
                val picUrl = item.picUrl
                val adapter = downloadHolder.adapter
                val binding: HistoryItemBinding = downloadHolder.binding
                val downloadId = item.downloadId
                // The match is case-sensitive, so a URL with M3U8 in capitals takes the
                // FileDownloader branch.
                if (url != null && url.contains("m3u8", false)) {
                    Glide.with(adapter.host as Context)
                        .load(picUrl)
                        .override(200, 200)
                        .thumbnail(0.05f)
                        .centerCrop()
                        .apply(RequestOptions().placeholder(R.drawable.bg_lang_icon))
                        .error(2131231444)
                        .dontAnimate()
                        .into(binding.thumbnail)
                    binding.titleText.text = fileName
                    // A null downloadId throws NullPointerException here, before any status is
                    // read; the id is then narrowed with toInt.
                    downloadId!!
                    val id = downloadId.toInt()
                    val aria = adapter.engine as AriaHelper
                    // This code drives the when below. Values it does not list, such as 3, leave
                    // the icon, texts and bar as they were before this bind.
                    val downloadState = aria.getDownloadState(id)
                    Log.i("svdzhjbcsibdjkzc", "setData: state $downloadState")
                    val context = adapter.host
                    val statusText = binding.statusText
                    val speedText = binding.speedText
                    val toggleButton = binding.toggleButton
                    // A state of -1 skips the when and shows only the paused text and the no-speed
                    // text.
                    if (downloadState != -1) {
                        val speedLayout: View = binding.speedLayout
                        val progressBar = binding.progressBar
                        when (downloadState) {
                            // State 0 resets the bar and hides the speed, then picks the Wi-Fi or
                            // retry text from flag, and finally launches
                            // LaunchDeleteDownloadRecords on an IO-dispatched scope.
                            0 -> {
                                toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232063))
                                toggleButton.tag = 2131232063
                                speedText.text = context.resources.getString(R.string.download_speed_none)
                                progressBar.progress = 0
                                speedLayout.visibility = View.GONE
                                if (adapter.flag) {
                                    statusText.text = context.resources.getString(R.string.download_waiting_wifi)
                                } else {
                                    statusText.text = context.resources.getString(R.string.download_error_retry)
                                }
                                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, null, LaunchDeleteDownloadRecords(adapter, item, null), 3)
                            }
                            // State 1 changes no views; it only launches
                            // DeleteDownloadRecordsAndRefresh on an IO scope.
                            1 -> {
                                CoroutineLauncher.scopeOf(Dispatchers.IO).launch { DeleteDownloadRecordsAndRefresh(adapter, item).run() }
                            }
                            // State 2 keeps the progress value and only swaps the icon and the bar
                            // tint.
                            2 -> {
                                toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232063))
                                toggleButton.tag = 2131232063
                                progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100654))
                            }
                            4 -> {
                                try {
                                    val current = aria.getCurrentDownloadProgress(downloadId.toInt(), true)
                                    val total = aria.getTotalDownloadProgress(downloadId.toInt(), true)
                                    // This step is skipped when both counts are 0, so the bar
                                    // keeps its earlier value. When total is 0 but current is not,
                                    // the division gives Infinity, toInt yields Int.MAX_VALUE, and
                                    // the bar is capped at 100. Example: 30 of 120 bytes gives 25
                                    // and the text "Downloaded 25 %".
                                    if (current != 0L || total != 0L) {
                                        val percent = (current.toDouble() / total * 100).toInt()
                                        if (percent < 100) {
                                            progressBar.max = 100
                                            progressBar.progress = percent
                                            progressBar.isIndeterminate = false
                                        } else {
                                            progressBar.max = 100
                                            progressBar.progress = 100
                                            progressBar.isIndeterminate = false
                                        }
                                        statusText.text = "Downloaded " + progressBar.progress + " %"
                                    }
                                } catch (e: Exception) {
                                }
                                try {
                                    val speed = (adapter.state as String).toLong()
                                    if (speed > 0L) {
                                        // Shows three quarters of the stored speed: a state of
                                        // "4000000" becomes 3000000, displayed as "3.0 MB/s " with
                                        // a trailing space.
                                        speedText.text = formatSpeed(adapter, speed - speed / 4) + " "
                                    } else {
                                        speedText.text = "0 Kb/S"
                                        speedLayout.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    speedText.text = "0 Kb/S"
                                    speedLayout.visibility = View.GONE
                                }
                                toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232051))
                                toggleButton.tag = 2131232051
                                progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099690))
                            }
                            // States 5 and 6 share the pending text, with the speed zeroed and its
                            // layout hidden.
                            5, 6 -> {
                                toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232051))
                                toggleButton.tag = 2131232051
                                statusText.text = context.resources.getString(R.string.pending)
                                speedText.text = "0 Kb/S"
                                speedLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        statusText.text = context.getString(R.string.download_status_paused)
                        speedText.text = context.resources.getString(R.string.download_speed_none)
                    }
                    // Listeners are set again on each bind, so they hold this bind's item rather
                    // than one from an earlier bind of the same holder.
                    toggleButton.setOnTouchListener(DownloadTouchListener(downloadHolder, adapter, item))
                    val touchListener = CancelDownloadTouchListener(adapter, item)
                    binding.menuButton.setOnTouchListener(touchListener)
                } else {
                    // FileDownloader.setup runs on every bind before getImpl is used, with the
                    // host as its Context.
                    FileDownloader.setup(adapter.host as Context)
                    val downloadEngine = FileDownloader.getImpl()
                    downloadId!!
                    // The status is read once as a Byte and compared below through its decimal
                    // string, so a status of -2 matches "-2"; ignoreCase has no effect on digits.
                    val status: Byte = FileDownloader.getImpl().getStatus(downloadId.toInt(), item.filePath)
                    Log.i("status", "setdata: ststus " + status.toInt())
                    val total = FileDownloader.getImpl().getTotal(downloadId.toInt())
                    val soFar = FileDownloader.getImpl().getSoFar(downloadId.toInt())
                    val context = adapter.host
                    val thumbnail = binding.thumbnail
                    val timeText = binding.timeText
                    Glide.with(context)
                        .load(picUrl)
                        .override(200, 200)
                        .thumbnail(0.05f)
                        .centerCrop()
                        .apply(RequestOptions().placeholder(R.drawable.bg_lang_icon))
                        .error(2131231444)
                        .dontAnimate()
                        .into(thumbnail)
                    binding.titleText.text = fileName
                    // Bytes left; for example, a total of 20971520 with soFar at 10485760 leaves
                    // 10485760.
                    val remaining = total - soFar
                    try {
                        val speed = (adapter.state as String).toLong()
                        val kilo = 1024L
                        val speedKb = (speed / kilo).toString()
                        // Seconds left are the remaining KiB divided by the speed in KiB per
                        // second: 10485760 bytes at a speed of "1048576" gives 10240 / 1024 = 10.
                        // A speed under 1024 makes speedKb 0, so the division throws
                        // ArithmeticException and the catch shows the unknown-time text; a
                        // non-numeric state ends the same way.
                        val remainingSeconds = remaining / kilo / speedKb.toLong()
                        val speedValue = adapter.state as String
                        Log.i(
                            "daadadad",
                            "setdata: remanintime =" + remainingSeconds + "  remaing size=" + remaining + " internet speed=" + speedValue +
                                " ," + speedKb + " -->" + CommonUtils.formatDuration(remainingSeconds)
                        )
                        timeText.text = CommonUtils.formatDuration(remainingSeconds)
                    } catch (e: Exception) {
                        timeText.text = context.getString(R.string.download_time_unknown)
                    }
                    val toggleButton = binding.toggleButton
                    // Statuses -2, 5, -1 and 0 get one icon and every other status gets the other;
                    // the tag stores the same drawable id as the icon shown.
                    if (!status.toString().equals("-2", true) &&
                        !status.toString().equals("5", true) &&
                        !status.toString().equals("-1", true) &&
                        !status.toString().equals("0", true)
                    ) {
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232051))
                        toggleButton.tag = 2131232051
                    } else {
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232063))
                        toggleButton.tag = 2131232063
                    }
                    val statusText = binding.statusText
                    val speedText = binding.speedText
                    // Statuses 0 and 6 get fixed texts. Every other status shows bytes done over
                    // total, and shows a speed only when it is not -2 or 5.
                    if (status.toString().equals("0", true)) {
                        statusText.text = context.getString(R.string.download_status_paused)
                        speedText.text = context.resources.getString(R.string.download_speed_none)
                        timeText.text = ""
                    } else if (status.toString().equals("6", true)) {
                        statusText.text = context.resources.getString(R.string.pending)
                        speedText.text = "0 Kb/S"
                        timeText.text = context.getString(R.string.download_time_unknown)
                    } else {
                        statusText.text = CommonUtils.formatSize(soFar) + " / " + CommonUtils.formatSize(total)
                        if (!status.toString().equals("-2", true) &&
                            !status.toString().equals("5", true) &&
                            !status.toString().equals("0", true)
                        ) {
                            try {
                                val speed = (adapter.state as String).toLong()
                                if (speed > 0L) {
                                    // Same three-quarter speed display as in the Aria branch.
                                    speedText.text = formatSpeed(adapter, speed - speed / 4) + " "
                                } else {
                                    speedText.text = "0 Kb/S"
                                    timeText.text = context.getString(R.string.download_time_unknown)
                                }
                            } catch (e: Exception) {
                                speedText.text = "0 Kb/S"
                                timeText.text = context.getString(R.string.download_time_unknown)
                            }
                        } else {
                            speedText.text = context.resources.getString(R.string.download_speed_none)
                            timeText.text = ""
                        }
                    }
                    val progressBar = binding.progressBar
                    // Status -1 is handled after the text branches and overrides them: it pauses
                    // the download through FileDownloader and resets the icon, speed, time and
                    // status. Its progress reset to 0 is replaced further down whenever soFar or
                    // total is nonzero.
                    if (status.toString().equals("-1", true)) {
                        downloadEngine.pause(downloadId.toInt())
                        toggleButton.setImageDrawable(ContextCompat.getDrawable(context, 2131232063))
                        toggleButton.tag = 2131232063
                        speedText.text = context.resources.getString(R.string.download_speed_none)
                        progressBar.progress = 0
                        timeText.text = ""
                        if (adapter.flag) {
                            statusText.text = context.resources.getString(R.string.download_waiting_wifi)
                        } else {
                            statusText.text = context.resources.getString(R.string.download_error_retry)
                        }
                    }
                    // The tint follows the same grouping as the speed text: -2, 5 and 0 take one
                    // colour, and every other status, -1 included, takes the other.
                    if (!status.toString().equals("-2", true) &&
                        !status.toString().equals("5", true) &&
                        !status.toString().equals("0", true)
                    ) {
                        progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099690))
                    } else {
                        progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100654))
                    }
                    // Same percentage rule as in the Aria branch, using FileDownloader's soFar and
                    // total; when both are 0 the bar is left as it was.
                    if (soFar != 0L || total != 0L) {
                        val percent = (soFar.toDouble() / total * 100).toInt()
                        if (percent < 100) {
                            progressBar.max = 100
                            progressBar.progress = percent
                            progressBar.isIndeterminate = false
                        } else {
                            progressBar.max = 100
                            progressBar.progress = 100
                            progressBar.isIndeterminate = false
                        }
                    }
                    Log.i("dataStatus", "setdata: " + status.toInt())
                    // Status -3 or 4 launches MarkDownloadCompletedCoroutine on an IO scope, and
                    // it is launched again each time such a row is rebound.
                    if (status.toString().equals("-3", true) || status.toString().equals("4", true)) {
                        CoroutineLauncher.scopeOf(Dispatchers.IO).launch { MarkDownloadCompletedCoroutine(adapter, item).run() }
                    }
                    // These overloads take the item before the adapter, while the m3u8 branch
                    // passes the adapter first.
                    toggleButton.setOnTouchListener(DownloadTouchListener(downloadHolder, item, adapter))
                    val touchListener = CancelDownloadTouchListener(item, adapter)
                    binding.menuButton.setOnTouchListener(touchListener)
                }
            }
            else -> {
                // Mode 1 binds the File at this position in the differ's committed list.
                val fileHolder = holder as FileItemHolder
                val file = (engine as AsyncListDiffer<*>).currentList.get(position) as File
                val binding: BindingHolder = fileHolder.binding
                // The file's own path is loaded as the image; if loading fails, Glide shows an
                // icon chosen from the extension.
                Glide.with(binding.first as ImageFilterView)
                    .load(file.absolutePath)
                    .apply(RequestOptions().placeholder(CommonUtils.placeholderDrawable()))
                    .error(CommonUtils.fileTypeIcon(file.extension))
                    .into(binding.first as ImageFilterView)
                // Any extension containing mp4, in any letter case, shows the second image; every
                // other file hides it.
                val isVideo = file.extension.contains("mp4", true)
                val playIcon = binding.second as ImageView
                if (isVideo) {
                    playIcon.visibility = View.VISIBLE
                } else {
                    playIcon.visibility = View.GONE
                }
                val adapter = fileHolder.adapter
                val selectionMode = adapter.flag
                val unselectedCheck = binding.third as ImageView
                val selectedCheck = binding.fourth as ImageView
                // Outside selection mode both check images are hidden. Inside it exactly one
                // shows, depending on whether the selection list in state contains this File, and
                // File equality compares paths.
                if (selectionMode) {
                    if ((adapter.state as ArrayList<*>).contains(file)) {
                        selectedCheck.visibility = View.VISIBLE
                        unselectedCheck.visibility = View.GONE
                    } else {
                        unselectedCheck.visibility = View.VISIBLE
                        selectedCheck.visibility = View.GONE
                    }
                } else {
                    unselectedCheck.visibility = View.GONE
                    selectedCheck.visibility = View.GONE
                }
                // Taps go to ClickDispatcher and long presses go to SelectionClickListener, and
                // both receive the adapter, the file and the holder.
                val clickListener = ClickDispatcher(adapter, file, fileHolder, 25)
                val root: View = binding.root as ConstraintLayout
                root.setOnClickListener(clickListener)
                root.setOnLongClickListener(SelectionClickListener(adapter, file, fileHolder, 1))
            }
        }
    }

    /**
     * viewType is not consulted here; the layout depends only on adapterType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (adapterType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download_progress, parent, false)
                // missingId is set to each id before that id is looked up, so when a view is
                // absent the exception names the first id not found.
                var missingId = R.id.dividerView
                val menuButton = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.dividerView)
                if (menuButton != null) {
                    missingId = R.id.secondImage
                    val secondImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.secondImage)
                    if (secondImage != null) {
                        missingId = R.id.progressBar
                        val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.thirdImage
                            val thirdImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thirdImage)
                            if (thirdImage != null) {
                                missingId = 2131362728
                                val firstText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362728)
                                if (firstText != null) {
                                    missingId = 2131362729
                                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362729) as TextView? != null) {
                                        missingId = R.id.secondText
                                        val secondText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.secondText)
                                        if (secondText != null) {
                                            missingId = R.id.thirdText
                                            val thirdText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.thirdText)
                                            if (thirdText != null) {
                                                missingId = 2131362739
                                                val fourthText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362739)
                                                if (fourthText != null) {
                                                    missingId = 2131363413
                                                    val layout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131363413)
                                                    if (layout != null) {
                                                        // The inflated root must be a MaterialCardView, or
                                                        // this cast throws ClassCastException.
                                                        val card = view as MaterialCardView
                                                        val binding = HistoryItemBinding(
                                                            card, menuButton, secondImage, progressBar, thirdImage,
                                                            firstText, secondText, thirdText, fourthText, layout, 2
                                                        )
                                                        // The holder keeps this adapter, and binding reads
                                                        // host, engine, flag and state from it.
                                                        return DownloadingViewHolder(this, binding)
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
                // Reached only when a lookup returned null; getResourceName turns missingId into a
                // readable resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Grid rows inflate item_vault_grid and need four child image views under a
                // ConstraintLayout root, checked in the same first-missing way.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vault_grid, parent, false)
                var missingId = 2131363290
                val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageFilterView>(view, 2131363290)
                if (thumbnail != null) {
                    missingId = 2131363298
                    val firstImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363298)
                    if (firstImage != null) {
                        missingId = 2131363343
                        val secondImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363343)
                        if (secondImage != null) {
                            missingId = 2131363345
                            val thirdImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363345)
                            if (thirdImage != null) {
                                val layout = view as ConstraintLayout
                                // binding.first is the ImageFilterView and second to fourth are
                                // the three ImageViews in lookup order, which is the order
                                // onBindViewHolder reads them in.
                                val binding = BindingHolder(layout, thumbnail, firstImage, secondImage, thirdImage, 9)
                                return FileItemHolder(this, binding)
                            }
                        }
                    }
                }
                // Names the first grid view id that was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
