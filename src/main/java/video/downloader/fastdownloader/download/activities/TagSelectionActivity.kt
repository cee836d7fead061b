/*
 * Lets the user pick between three and ten tags from chips in a ChipGroup, in one of two modes.
 * With no extras, or with isFirst true, the screen runs in first-time mode: skip is shown and back
 * finishes the screen. With isFirst false it runs in update mode: skip is hidden, back does not
 * finish, and chips whose tag matches the comma-separated VideoTags preference are pre-checked.
 * updateSelectionState keeps the counter and the continue button in step with the checked chips,
 * and setChipsEnabled calls it before locking or unlocking the unchecked chips. The check-change
 * listener is attached last, after the saved selection has been restored.
 */
package video.downloader.fastdownloader.download.activities

import androidx.core.content.ContextCompat

import databinding.DialogAnimationBinding

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import app.prefs.PreferenceStore
import app.config2.AppConfig
import app.handlers.ActionClickListener
import app.handlers.BaseActivity
import app.handlers.ClickHandler
import app.handlers.ScreenCallback

import video.downloader.fastdownloader.download.R

class TagSelectionActivity : BaseActivity() {
    lateinit var binding: DialogAnimationBinding
    /**
     * Read on first access only, and that access must come after onCreate assigns savevalue. A
     * missing preference throws NullPointerException. "Music,Sports" gives ["Music","Sports"], and
     * an empty string gives [""].
     */
    val coupleData: List<String> by lazy {
        savevalue.getString("VideoTags")!!.split(",")
    }

    lateinit var savevalue: PreferenceStore
    /**
     * True in first-time mode and false in update mode; onBackPressed reads it.
     */
    var canFinish = true

    /**
     * super.onBackPressed runs in both modes; only when canFinish is true is
     * DrariVoDetailActivity.needsReload cleared and finish called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (canFinish) {
            DrariVoDetailActivity.needsReload=false
            finish()

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tag_selection, null, false)
        // Every required view of the layout must be present, otherwise inflation fails
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // These lookups, whose results are discarded, only check that each view exists; a missing
        // one throws NullPointerException naming its resource.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361858) as Chip? ?: missingView(2131361858)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361883) as Chip? ?: missingView(2131361883)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361947) as Chip? ?: missingView(2131361947)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361973) as Chip? ?: missingView(2131361973)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362052) as Chip? ?: missingView(2131362052)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362081) as Chip? ?: missingView(2131362081)
        val adContainer = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362209) ?: missingView(2131362209)
        val admobContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, 2131362256) ?: missingView(2131362256)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362509) as Chip? ?: missingView(2131362509)
        val chipGroup = androidx.viewbinding.ViewBindings.findChildViewById<ChipGroup>(view, R.id.chipGroup) ?: missingView(R.id.chipGroup)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362583) as Chip? ?: missingView(2131362583)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362777) as Chip? ?: missingView(2131362777)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362790) as Chip? ?: missingView(2131362790)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362873) as Chip? ?: missingView(2131362873)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362886) as Chip? ?: missingView(2131362886)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362898) as Chip? ?: missingView(2131362898)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362966) as Chip? ?: missingView(2131362966)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: missingView(R.id.shimmerLayout)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363692) as Chip? ?: missingView(2131363692)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363722) as Chip? ?: missingView(2131363722)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363776) as Chip? ?: missingView(2131363776)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363860) as Chip? ?: missingView(2131363860)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364004) as ScrollView? ?: missingView(2131364004)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364075) as LinearLayout? ?: missingView(2131364075)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364097) as Chip? ?: missingView(2131364097)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364134) as Chip? ?: missingView(2131364134)
        val continueButton = androidx.viewbinding.ViewBindings.findChildViewById<Button>(view, R.id.continueButton) ?: missingView(R.id.continueButton)
        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131364221) ?: missingView(2131364221)
        val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131364222) ?: missingView(2131364222)
        val selectedCountText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.selectedCountText) ?: missingView(R.id.selectedCountText)
        val skipText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.skipText) ?: missingView(R.id.skipText)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364275) as Chip? ?: missingView(2131364275)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364283) as Chip? ?: missingView(2131364283)
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364579) as Chip? ?: missingView(2131364579)
        binding = DialogAnimationBinding(
            root, adContainer, admobContainer, chipGroup, continueButton,
            titleText, subtitleText, selectedCountText, skipText, 4
        )
        setContentView(binding.root as ConstraintLayout)
        // When native ads are off, GONE collapses the container, so it takes no space.
        if (AppConfig.nativeAdsEnabled){
            (binding.adContainerTagSelection as ConstraintLayout).visibility=View.VISIBLE
            NativeAdManager(this).loadNativeAd(binding.adContainerTagSelection as ConstraintLayout,binding.admobNativeContainerTag as FrameLayout,resources.getString(R.string.tag_selection_activity_native_ad),"YOUR_AD_UNIT_ID","tag_selection",895, EmptyUnitCallback.instance, PairIgnoreCallback.instance)
        }else{
            (binding.adContainerTagSelection as ConstraintLayout).visibility=View.GONE
        }
        savevalue = PreferenceStore(this)
        // Starts from no selection, so only the restored tags end up checked.
        binding.chipGroup.clearCheck()
        val b = intent.extras
        if (b != null) {
            // A missing key defaults to true, so an intent without the flag is treated like
            // first-time mode.
            val check = b.getBoolean("isFirst", true)
            if (!check) {
                logEvent("TagSelectionActivityOnCreateUpdateTags")
                (binding.skipText as TextView).visibility = View.GONE
                canFinish = false
                (binding.titleText as TextView).text = getString(R.string.choose_your_favorite_apart)
                (binding.subtitleText as TextView).text = getString(R.string.images_and_videos)

                // A missing preference becomes "", which splits into one empty tag that matches no
                // chip in practice.
                val checkTag = (savevalue.getString("VideoTags") ?: "").split(",")

                Log.i("data", "onCreate:  $checkTag")
                for (tag in checkTag) {
                    // Matches chip.tag against the stored tag after trimming both, ignoring case,
                    // so " sports" matches "Sports". Null children are skipped, every non-null
                    // child is cast to Chip, and the first match is checked before the inner loop
                    // stops.
                    option@ for (i in 0..(binding.chipGroup as ChipGroup).childCount) {
                        val chip: Chip = (binding.chipGroup as ChipGroup).getChildAt(i) as Chip? ?: continue@option
                        if (chip.tag.toString().trim().equals(tag.trim(), true)) {
                            // The check-change listener is not attached yet, so restoring the
                            // selection triggers no ScreenCallback.
                            binding.chipGroup.check(chip.id)
                            break@option
                        }
                    }
                }
                // Counts the stored entries rather than the checked chips, so ten saved tags lock
                // the unchecked chips even if some saved tags matched no chip.
                if (checkTag.size == 10) {
                    setChipsEnabled(false)
                }

            } else {
                logEvent("TagSelectionActivityOnCreateFirstTime")
                (binding.skipText as TextView).visibility = View.VISIBLE
                canFinish = true
                (binding.titleText as TextView).text = getString(R.string.new_choose_your_category)
                (binding.subtitleText as TextView).text = getString(R.string.videos_templates_holder)
            }
        } else {
            (binding.skipText as TextView).visibility = View.VISIBLE
            logEvent("TagSelectionActivityOnCreateFirstTime")

            canFinish = true
            (binding.titleText as TextView).text = getString(R.string.new_choose_your_category)
            (binding.subtitleText as TextView).text = getString(R.string.videos_templates_holder)
        }
        // Run after the restore so the counter includes preselected chips: four restored tags show
        // "4/10" and enable continue.
        updateSelectionState()

        binding.skipText.setOnClickListener(ClickHandler(this, 3))
        // b may be null in first-time mode and is passed on as is.
        binding.continueButton.setOnClickListener(ActionClickListener(1, this, b))

        (binding.chipGroup as ChipGroup).setOnCheckedStateChangeListener(ScreenCallback(this, 4))

    }


    /**
     * Checked chips always stay enabled so the user can still uncheck them, while unchecked chips
     * take isEnabled. Called with false at the limit, this leaves only deselection possible.
     */
    fun setChipsEnabled(isEnabled: Boolean) {
        updateSelectionState()
        for (i in 0..(binding.chipGroup as ChipGroup).childCount) {
            val chip: Chip = (binding.chipGroup as ChipGroup).getChildAt(i) as Chip? ?: continue
            if (!chip.isChecked) {
                Log.i("sddssd", "enableChip:  enable= ${chip.text}")
                chip.isEnabled = isEnabled
            } else {
                Log.i("sddssd", "enableChip: not enable= ${chip.text}")
                chip.isEnabled = true
            }


        }
    }

    /**
     * The count comes from the ChipGroup's checked ids. Below three the button is grey and not
     * clickable; at three or more it takes the accent color and becomes clickable. For example, 2
     * shows "2/10" in grey and 3 shows "3/10" in the accent color.
     */
    fun updateSelectionState() {
        val selectedCount = (binding.chipGroup as ChipGroup).checkedChipIds.size
        (binding.selectedCountText as TextView).text = "${selectedCount}/10 ${getString(R.string.selected)}"
        if ((binding.chipGroup as ChipGroup).checkedChipIds.size < 3) {
            (binding.continueButton as Button).backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.color_a8a6a6)
            )
            (binding.continueButton as Button).isClickable = false
        } else {
            (binding.continueButton as Button).backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.accent)
            )
            (binding.continueButton as Button).isClickable = true
        }
    }

    companion object {
        const val defaultFlag = 0
    }

    override fun onPause() {
        super.onPause()
        // Logs an event each time the screen pauses, paired with the resume event below.
        logEvent ("TagSelectionActivityOnPause")
    }

    override fun onResume() {
        super.onResume()
        logEvent ("TagSelectionActivityOnResume")
    }
}
