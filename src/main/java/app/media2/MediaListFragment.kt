/*
 * A fragment that lists the device's videos or music and lets the user switch between the two,
 * pick a grid or list layout, sort, filter to recent items and grant media access. onViewCreated
 * colours the switch cards, restores the saved layout choice and wires every click. Each switch or
 * toggle clears the adapter and calls setupList. setupList shows a loading shimmer, builds a fresh
 * adapter and layout manager and starts itemLoader on a background thread. updateList takes a
 * finished list and swaps the shimmer for either the rows or the extraRow. mediaType, filter and
 * isGridView are shared by all of these paths, and the companion's adLoaded decides whether a tab
 * switch asks for a native ad.
 */
package app.media2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import video.downloader.fastdownloader.download.R
import app.databinding.CardListBinding
import app.download.list.MediaListAdapter
import app.media4.MediaFile
import app.media4.MediaLibrary
import app.network.NetworkUtils
import permissions.PermissionUtils
import app.prefs.PreferenceStore
import app.config2.AccessLevel
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

class MediaListFragment : Fragment() {

    companion object {
         /**
          * Lives in the companion, so it is shared by every instance of this fragment.
          * onViewCreated resets it to false, and both switch cards call loadNativeAd only while it
          * is false.
          */
         var adLoaded = false
        var pendingRequests = 0
       var emptyItem = MediaFile(File(""), "")
    }
    lateinit var binding: CardListBinding
    /**
     * 0 selects videos and 1 selects music. onViewCreated and the fourth card set it to 0, and the
     * third card sets it to 1. setupList, updateList, onResume and settingsLauncher all branch on
     * it.
     */
    var mediaType = 0
    /**
     * Read from PreferenceStore under the key "isGridView" and written back there by the leftArrow
     * toggle. setupList turns it into a span count.
     */
    var isGridView = false
    /**
     * Replaced by a new instance on every setupList call, and it is lateinit. updateList, and
     * every click handler that calls replaceItems, must therefore run after the first setupList.
     */
    lateinit var adapter:MediaListAdapter
    lateinit var saveValue: PreferenceStore
    private var layoutManager:GridLayoutManager?=null
    private var storagePermissionLauncher: ActivityResultLauncher<String>?=null
     val items= ArrayList<MediaFile>()

    /**
     * Starts true, so onResume refreshes only when this flag goes from false to true while access
     * is Full. The permission callback at the end of onViewCreated sets it back to true.
     */
    private var storagePermissionGranted = true
    /**
     * Set back to "all" by both switch cards and set to "recent" by the second card; each of those
     * taps then reloads the list.
     */
    private var filter="all"
    /** The Player tab's native ad loader, made on first use while the fragment has an activity. */
    val lazyHolder: Lazy<ads.NativeAdManager?> = lazy { activity?.let { ads.NativeAdManager(it) } }
    private val cachedAdapter by lazy {
        MediaListAdapter(
            requireActivity(),
            this
        )
    }

    /** The system's delete confirmation for a media file (API 30+); its result removes the row. */
    val deleteRequestLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        PlayerResultCallback(this, 1).onActivityResult(it)
    }

    /**
     * Result of a screen started for a result. In video mode it re-runs the permission checks in
     * order: READ_MEDIA_VIDEO, then READ_MEDIA_VISUAL_USER_SELECTED on Android 13+, then
     * READ_EXTERNAL_STORAGE. When the result is true it hides tagRow and reloads the list.
     */
    private val settingsLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (mediaType==0){
                val activity=requireActivity()
                val hasPermission = when {
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) ==
                            PackageManager.PERMISSION_GRANTED -> {
                        true
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ==
                            PackageManager.PERMISSION_GRANTED -> {
                        true
                    }

                    ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED -> {
                        true
                    }

                    else -> {
                        true
                    }
                }

                if (hasPermission){
                    binding.tagRow.visibility=View.GONE
                    setupList()
                }


            }
        }

    // Function to set up RecyclerView
    fun setupList() {
        // Returns without doing anything once the fragment is detached, because the adapter, the
        // layout manager and the loader all need the activity.
        val activity=activity?:return
        // Hides the list, footer and first card and shows the shimmer. They stay that way until
        // updateList decides between the rows and the empty state.
        binding.itemList.visibility = View.GONE
        binding.footerRow.visibility = View.GONE
        binding.firstCard.visibility = View.GONE
        binding.loadingShimmer.visibility = View.VISIBLE
        // A new adapter on every call drops any rows from the previous media type, filter or
        // layout.
        adapter =MediaListAdapter(activity,
            this
        )



        // The span count fixes the layout. For example, isGridView true gives 2 columns per row,
        // and false gives 1 column, which makes it a plain list.
        layoutManager=if (isGridView) {
            GridLayoutManager(activity, 2)
        } else {
            GridLayoutManager(activity, 1)
        }


        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        // The loader runs on the IO dispatcher in its own scope, separate from lifecycleScope. The
        // permission-row code below runs at once, without waiting for it.
        CoroutineScope(Dispatchers.IO).launch { itemLoader(activity, this@MediaListFragment) }


        if (mediaType==0){
            // This shadows the outer activity with the fragment's Context, and only permission
            // checks use it.
            val activity=requireContext()
            // Only full media access hides the permission row
            val hasPermission = when {
                // READ_MEDIA_VIDEO is checked first, so full access wins even when user-selected
                // access is also granted. For example, with only READ_MEDIA_VISUAL_USER_SELECTED
                // granted on Android 13+, the result is Partial and tagRow stays visible.
                ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_MEDIA_VIDEO) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    AccessLevel.Full
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    AccessLevel.Partial
                }

                ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    AccessLevel.Full
                }

                else -> AccessLevel.Denied
            }

            if (hasPermission==AccessLevel.Full){
                binding.tagRow.visibility=View.GONE
            }
            else{
                binding.tagRow.visibility=View.VISIBLE
            }

        }
        else{
            // Music mode never shows the media permission row.
            binding.tagRow.visibility=View.GONE
        }

    }

    fun updateList(items:List<MediaFile>){
        // Nothing is drawn if the fragment has been detached by the time results arrive.
        val activity=activity

        if (activity!=null){
            // These counts come from MediaLibrary, not from the items argument, so the card titles
            // show library totals whatever the filter is.
            binding.fourthTitle.text=MediaLibrary.videoFiles.size.toString()
            binding.thirdTitle.text=MediaLibrary.audioFiles.size.toString()

            if (mediaType==0){
                binding.firstTitle.text=  MediaLibrary.videoFolders.size.toString()
            }
            else{
                binding.firstTitle.text=  MediaLibrary.audioFolders.size.toString()
            }

            if (mediaType == 0) {
                // Show count and total size of videos
                val videoCount =  MediaLibrary.videoFiles.size
                binding.captionTwo.text = "$videoCount"
                // The caption reads as the count followed by ", " and the formatted value. For
                // example, captionTwo "12", captionThree "Videos" and captionFour ", " plus the
                // result of AppUtils.formatFileSize.
                binding.captionFour.text=", "+AppUtils.formatFileSize(MediaLibrary.videoScanStamp)
                binding.captionThree.text = "Videos"
                binding.headerTitle.text = "No videos found"
                binding.headerIcon.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.videos_icon))
            } else {
                // Show count and total size of audio
                val audioCount =  MediaLibrary.audioFiles.size // Number of audio files

                // Set the text for views
                binding.captionTwo.text = "$audioCount"
                binding.captionFour.text=", "+AppUtils.formatFileSize(MediaLibrary.audioScanStamp)
                binding.captionThree.text = "Music"
                binding.headerTitle.text = "No Music found"
                binding.headerIcon.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.music_icon))
            }


            // A non-empty list is copied into the adapter and fully redrawn with
            // notifyDataSetChanged. An empty list hides the shimmer and shows extraRow, whose
            // extraValue tap runs setupList again.
            if (items.isNotEmpty()){
                adapter.items = items.toMutableList()
                adapter.notifyDataSetChanged()
                binding.itemList.visibility = View.VISIBLE
                binding.footerRow.visibility = View.VISIBLE
                binding.firstCard.visibility = View.VISIBLE
                binding.loadingShimmer.visibility = View.GONE
                binding.extraRow.visibility = View.GONE
            } else {
                binding.itemList.visibility = View.GONE
                binding.footerRow.visibility = View.GONE
                binding.firstCard.visibility = View.GONE
                binding.loadingShimmer.visibility = View.GONE
                binding.extraRow.visibility = View.VISIBLE
            }


        }

    }

    /** Colours a caption of the switch cards and hands back the binding, for chained calls. */
    private fun tint(color: Int, view: android.widget.TextView): CardListBinding {
        view.setTextColor(ContextCompat.getColor(requireContext(), color))
        return binding
    }

    fun loadNativeAd() {
        // Logs the premium status before the check below uses it.
        Log.i("playerrr", "loadplayerNativeAd: ${NetworkUtils.isPremium(requireContext())}" )
        // Premium users get no ad. Otherwise nativeAdLoader runs on the main thread in
        // lifecycleScope, so it is cancelled when the fragment's lifecycle ends.
        if (NetworkUtils.isPremium(requireContext()))return
            lifecycleScope.launch(Dispatchers.Main) { nativeAdLoader(this@MediaListFragment) }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent. binding must be set here,
        // because onViewCreated and every later method read it.
        binding= CardListBinding.inflate(layoutInflater)
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Log.i("dfvgdvfgds", "onResume: $storagePermissionGranted")
        // Only the video tab tracks media permission. Music mode returns at once.
        if (mediaType!=0)return
        val context=requireContext()
        val accessLevel=PermissionUtils.getMediaPermissionState(context)
        // Full access hides the prompt row. If the flag was false, it also flips the flag and
        // starts one delayedRefresh on the IO dispatcher, tied to this fragment's lifecycle.
        if (accessLevel==AccessLevel.Full){
            Log.i("dfvgdvfgds", "onResume: full")
            binding.tagRow.visibility=View.GONE
            if (!storagePermissionGranted){
                storagePermissionGranted = true
                lifecycleScope.launch(Dispatchers.IO) { delayedRefresh(this@MediaListFragment) }
            }
        }
        else if (PermissionUtils.getMediaPermissionState(requireContext())==AccessLevel.Denied){
            Log.i("dfvgdvfgds", "onResume: Denied")
        }
        else{
            Log.i("dfvgdvfgds", "onResume: else")
            // Any other state, such as Partial, shows the row so the user can ask for full access.
            binding.tagRow.visibility=View.VISIBLE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the shared flag for each new view, so the next switch-card tap may request an ad.
        adLoaded = false
        // Must be created before the getBoolean call below reads the saved layout.
        saveValue= PreferenceStore(requireContext())
        binding.extraRow.visibility = View.GONE
        binding.itemList.visibility = View.GONE
        binding.footerRow.visibility = View.GONE
        binding.firstCard.visibility = View.GONE
        binding.detailRow.visibility = View.GONE
        binding.loadingShimmer.visibility = View.VISIBLE
        // Every new view starts on the video tab.
        mediaType= 0


        binding.fourthCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
        binding.iconImage.backgroundTintList = resources.getColorStateList(R.color.white)
        binding.fourthTitle.backgroundTintList = resources.getColorStateList(R.color.white)
        // The inner tint colours fourthTitle red and returns binding. The outer tint colours
        // fourthCardCaption white. thirdCard then gets its background from a raw colour resource
        // id.
        tint(R.color.white, tint(R.color.red, binding.fourthTitle).fourthCardCaption).thirdCard
            .setCardBackgroundColor(ContextCompat.getColor(requireContext(), 2131099748))

        binding.badgeImage.backgroundTintList = resources.getColorStateList(R.color.blue)
        binding.thirdTitle.backgroundTintList = resources.getColorStateList(R.color.blue)
        // The inner call colours thirdTitle white and the outer call colours thirdCaption blue.
        // firstTitle then shows the video folder count to match mediaType 0.
        tint(R.color.blue, tint(R.color.white, binding.thirdTitle).thirdCaption).firstTitle.text =
            MediaLibrary.videoFolders.size.toString()

         // The arrow icon is chosen to match the restored layout before any list is built.
         isGridView = saveValue.getBoolean("isGridView")
        if (isGridView){
            binding.leftArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.baseline_side_left_24))
        }
        else{
            binding.leftArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.baseline_emoji_flags_24))

        }


        binding.rightArrow.setOnClickListener{
            // SortPopup gets the activity and this fragment, and it is shown against the clicked
            // view, which is passed as both arguments.
            val sortPopup = SortPopup(requireActivity(), this)
            sortPopup.show(it,it)
        }

        // Switches to music: mediaType 1, filter back to "all", and colours swapped so fourthCard
        // turns blue and badgeImage turns red. The caption then offers a switch back to videos.
        binding.thirdCard.setOnClickListener {
            binding.itemList.visibility = View.GONE
            binding.footerRow.visibility = View.GONE
            binding.firstCard.visibility = View.GONE
            binding.detailRow.visibility = View.GONE
            binding.loadingShimmer.visibility = View.VISIBLE
            mediaType=1
            filter="all"
            binding.backCardCaption.text="Tap to switch to videos"
            binding.fourthCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
            binding.iconImage.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.fourthTitle.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.fourthCardCaption.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

            binding.badgeImage.backgroundTintList = resources.getColorStateList(R.color.red)
            binding.thirdTitle.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.thirdCaption.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            binding.firstTitle.text =  MediaLibrary.audioFolders.size.toString()
            if (!adLoaded) {
                loadNativeAd()
            }

            // Layout margins are in pixels, so music mode pushes fourthCard down by 8 px and video
            // mode resets it to 0.
            val layoutParams = binding.fourthCard.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 8
            binding.fourthCard.layoutParams = layoutParams


            // Empties the current adapter right away, so old rows do not show while setupList
            // rebuilds.
            adapter.replaceItems(ArrayList())
            setupList()
        }


        // Mirror of the third card's handler. It returns to videos, restores the red scheme and
        // the video folder count, and reloads.
        binding.fourthCard.setOnClickListener {
            binding.itemList.visibility = View.GONE
            binding.footerRow.visibility = View.GONE
            binding.firstCard.visibility = View.GONE
            binding.detailRow.visibility = View.GONE
            binding.loadingShimmer.visibility = View.VISIBLE
            mediaType=0
            filter="all"
            if (!adLoaded) {
                loadNativeAd()
            }
            binding.backCardCaption.text="Tap to switch to music"
            binding.fourthCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
            binding.iconImage.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.fourthTitle.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.fourthCardCaption.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))

            binding.badgeImage.backgroundTintList = resources.getColorStateList(R.color.blue)
            binding.thirdTitle.backgroundTintList = resources.getColorStateList(R.color.white)
            binding.thirdCaption.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            binding.firstTitle.text =  MediaLibrary.videoFolders.size.toString()

            val layoutParams = binding.fourthCard.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            binding.fourthCard.layoutParams = layoutParams
            adapter.replaceItems(ArrayList())
            setupList()
        }
        binding.leftArrow.setOnClickListener {
            // The span count is fixed when the GridLayoutManager is created. Flipping the mode
            // therefore saves the choice and rebuilds the list through setupList instead of
            // changing the existing manager.
            isGridView=!isGridView

            if (isGridView){
                binding.leftArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    R.drawable.baseline_side_left_24))
                saveValue.putBoolean("isGridView",true)

            }
            else{
                saveValue.putBoolean("isGridView",false)
                binding.leftArrow.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    R.drawable.baseline_emoji_flags_24))
            }


            adapter.replaceItems(ArrayList())
            setupList()


        }


        // Narrows the list to recent items and reloads it in the current media type.
        binding.secondCard.setOnClickListener {
            binding.footerRow.visibility = View.GONE
            binding.firstCard.visibility = View.GONE
            binding.detailRow.visibility = View.GONE
            binding.loadingShimmer.visibility = View.VISIBLE
            filter="recent"
            adapter.replaceItems(ArrayList())
            setupList()
        }
        // Swaps the footer and the first card for detailRow without reloading anything.
        binding.firstCard.setOnClickListener {
            binding.footerRow.visibility = View.GONE
            binding.firstCard.visibility = View.GONE
            binding.loadingShimmer.visibility = View.GONE

            binding.detailRow.visibility = View.VISIBLE
        }
        // Retry from the empty state: it hides extraRow and reloads.
        binding.extraValue.setOnClickListener {
            binding.extraRow.visibility = View.GONE
            binding.loadingShimmer.visibility = View.VISIBLE
            setupList()
        }


        binding.extraLabel.setOnClickListener {
            // Asks for READ_MEDIA_VIDEO on Android 13+ and READ_EXTERNAL_STORAGE on older
            // versions. The safe call does nothing while the launcher is still null.
            storagePermissionLauncher?.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // An alias for this fragment, used as the receiver for the permission registration and its
        // callback.
        val storageLauncher=this



        // A grant sets the flag and starts delayedRefresh on the IO dispatcher in lifecycleScope.
        // A denial leaves the view unchanged.
        storagePermissionLauncher = storageLauncher.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Permission granted, reload the media list
                storagePermissionGranted = true
                storageLauncher.lifecycleScope.launch(Dispatchers.IO) { delayedRefresh(storageLauncher) }
            }
        }
    }
}
