/*
 * Produces one of three results for a BrowserFragment, chosen by an index fixed at construction:
 * the exit flow, a drag helper for a list, or an ad manager. The exit flow either finishes the
 * task or shows a bottom-sheet dialog. The dialog's body is one of three layouts picked at random,
 * and the trending layout is filled from the fragment's trendItems through Glide. It then tries to
 * attach a native exit ad that NativeAdManager already holds or is still loading. Every button
 * gets a listener object built with an index, and most of those objects also receive the fragment
 * or the dialog.
 */
package app.home

import ad.applovin.loaders.NativeAdManager
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import ads.NativeAdManager as AdManager
import app.chat.SwitchClickListener
import app.compare.AppUtils
import app.databinding.DialogExitBinding
import app.handlers.CommonUtils
import app.network.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlin.jvm.internal.Lambda
import video.downloader.fastdownloader.download.R

/**
 * A zero-argument function object (arity 0 is passed to Lambda), so it fits wherever a () -> Any?
 * is expected. Both fragment and index are vals, so the branch taken never changes after
 * construction.
 */
class HomeClickLambda(
    val fragment: BrowserFragment,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Returns Unit for index 0 and an ItemTouchHelper for 1. Any other value, negatives included,
     * returns an ad manager, so each caller must cast the result to the type its own index yields.
     */
    override fun invoke(): Any? {
        val fragment = fragment
        when (index) {
            0 -> {
                fragment.run {
                    // With no attached activity the whole exit flow is skipped: no dialog is shown
                    // and the task is not finished.
                    activity?.let { act ->
                    if (AppUtils.shouldShowExitDialog(act)) {
                        val dialogBinding = DialogExitBinding.inflate(LayoutInflater.from(act))
                        // show() runs before any group visibility or listener is set; everything
                        // below changes views on the same binding after the dialog is up.
                        val exitDialog = Dialog(act, R.style.BottomSheetDialogTheme).apply {
                            setContentView(dialogBinding.root)
                            // An exception from show() is caught and dropped, and the setup below
                            // still runs on the same binding.
                            try {
                                show()
                            } catch (e: Exception) {
                            }
                        }

                        // A uniform pick from 1 to 4. Values 1 and 2 give the two non-grid
                        // layouts. Values 3 and 4 both give the trending grid and differ only in
                        // the index numbers passed to listeners, so the grid is chosen half the
                        // time.
                        val randomInt = (1..4).random()
                        Log.i("fgchvbjknjbhk", "showExitDialog: $randomInt")
                        // Each branch sets all three of noDataGroup, emptyGroup and contentGroup,
                        // leaving exactly one visible. Setting only one flag could leave layouts
                        // from the XML showing together.
                        when (randomInt) {
                            // Variant 1 wires only closeButton, with index 0.
                            1 -> {
                                dialogBinding.noDataGroup.isVisible = true
                                dialogBinding.emptyGroup.isVisible = false
                                dialogBinding.contentGroup.isVisible = false
                                dialogBinding.closeButton.setOnClickListener(DialogClickListener(act, this, exitDialog, 0))
                            }
                            // Variant 2 wires actionButton with index 3 and gives closeButton no
                            // listener from this method.
                            2 -> {
                                dialogBinding.noDataGroup.isVisible = false
                                dialogBinding.emptyGroup.isVisible = true
                                dialogBinding.contentGroup.isVisible = false
                                dialogBinding.actionButton.setOnClickListener(DialogClickListener(act, this, exitDialog, 3))
                            }
                            // Variant 3 uses image and item indices 4–7 with right and left
                            // buttons 1 and 2. Variant 4 runs the same steps with 0–3, 3 and 0.
                            3 -> {
                                dialogBinding.noDataGroup.isVisible = false
                                dialogBinding.emptyGroup.isVisible = false
                                dialogBinding.contentGroup.isVisible = true

                                dialogBinding.buttonRight.setOnClickListener(HotVideoClickListener(act, 1))
                                dialogBinding.buttonLeft.setOnClickListener(HotVideoClickListener(act, 2))


                                // With an empty list the grid is swapped for the no-data layout.
                                // Its closeButton gets index 4 here and 1 in variant 4.
                                if (trendItems.isNotEmpty()) {
                                    // Each tile calls random() separately, so picks are with
                                    // replacement. With two items at least two of the four tiles
                                    // must repeat, and even a long list can show one item twice.
                                    val randomItem = trendItems.random()
                                    dialogBinding.titleOne.text = randomItem.name

                                    // thumbnail(0.02f) also requests a copy at 2% of the target
                                    // size, which shows until the full image arrives. centerCrop
                                    // scales the image to fill the view and trims the overflow.
                                    val requestBuilder: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItem.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    // The builder passes through CommonUtils.applyFadeTransition
                                    // with the default config. The listener, the favicon fallback
                                    // for a failed load and the target view chain off the returned
                                    // builder, and into() starts the load.
                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilder
                                    ).listener(CenterCropImageListener(dialogBinding, 4))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageOne)

                                    // Tile two repeats the tile-one steps; only the item, the
                                    // listener index (5) and the target views change.
                                    val randomItemTwo = trendItems.random()
                                    dialogBinding.titleTwo.text = randomItemTwo.name

                                    val requestBuilderTwo: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemTwo.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderTwo
                                    ).listener(CenterCropImageListener(dialogBinding, 5))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageTwo)

                                    // Tile three, with index 6.
                                    val randomItemThree = trendItems.random()
                                    dialogBinding.titleThree.text = randomItemThree.name

                                    val requestBuilderThree: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemThree.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderThree
                                    ).listener(CenterCropImageListener(dialogBinding, 6))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageThree)

                                    // Tile four, with index 7.
                                    val randomItemFour = trendItems.random()
                                    dialogBinding.titleFour.text = randomItemFour.name

                                    val requestBuilderFour: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemFour.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderFour
                                    ).listener(CenterCropImageListener(dialogBinding, 7))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageFour)

                                    // Each tile's click listener receives the same item object
                                    // whose name and thumbnail the tile shows, so text, image and
                                    // click stay matched.
                                    dialogBinding.itemOne.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItem, 4)
                                    )
                                    dialogBinding.itemTwo.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemTwo, 5)
                                    )
                                    dialogBinding.itemThree.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemThree, 6)
                                    )
                                    dialogBinding.itemFour.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemFour, 7)
                                    )
                                } else {
                                   // Same fallback as variant 4, except closeButton gets index 4.
                                   dialogBinding.noDataGroup.isVisible = true
                                    dialogBinding.emptyGroup.isVisible = false
                                    dialogBinding.contentGroup.isVisible = false
                                    dialogBinding.closeButton.setOnClickListener(DialogClickListener(act, this, exitDialog, 4))
                                }

                            }
                            else -> {
                                // Variant 4 mirrors variant 3 step for step; only the index
                                // numbers handed to listeners differ.
                                dialogBinding.noDataGroup.isVisible = false
                                dialogBinding.emptyGroup.isVisible = false
                                dialogBinding.contentGroup.isVisible = true

                                // Right and left buttons get 3 and 0 here, against 1 and 2 in
                                // variant 3.
                                dialogBinding.buttonRight.setOnClickListener(HotVideoClickListener(act, 3))
                                dialogBinding.buttonLeft.setOnClickListener(HotVideoClickListener(act, 0))
                                // Items are again drawn independently per tile, so repeats are
                                // possible.
                                if (trendItems.isNotEmpty()) {
                                    val randomItem = trendItems.random()
                                    dialogBinding.titleOne.text = randomItem.name

                                    val requestBuilder: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItem.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    // CenterCropImageListener gets indices 0–3 across the four
                                    // tiles here, where variant 3 uses 4–7.
                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilder
                                    ).listener(CenterCropImageListener(dialogBinding, 0))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageOne)

                                    val randomItemTwo = trendItems.random()
                                    dialogBinding.titleTwo.text = randomItemTwo.name

                                    val requestBuilderTwo: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemTwo.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderTwo
                                    ).listener(CenterCropImageListener(dialogBinding, 1))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageTwo)

                                    val randomItemThree = trendItems.random()
                                    dialogBinding.titleThree.text = randomItemThree.name

                                    val requestBuilderThree: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemThree.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderThree
                                    ).listener(CenterCropImageListener(dialogBinding, 2))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageThree)

                                    val randomItemFour = trendItems.random()
                                    dialogBinding.titleFour.text = randomItemFour.name

                                    val requestBuilderFour: RequestBuilder<Drawable> =
                                        Glide.with(act)
                                            .load(randomItemFour.thumbnail)
                                            .thumbnail(0.02f)
                                            .centerCrop()

                                    CommonUtils.applyFadeTransition(
                                        CommonUtils.createDefaultConfig(),
                                        requestBuilderFour
                                    ).listener(CenterCropImageListener(dialogBinding, 3))
                                        .error(R.drawable.favicon)
                                        .into(dialogBinding.imageFour)

                                    // Item click indices are 0–3 in this variant, matching the
                                    // image listener index of the same tile.
                                    dialogBinding.itemOne.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItem, 0)
                                    )
                                    dialogBinding.itemTwo.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemTwo, 1)
                                    )
                                    dialogBinding.itemThree.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemThree, 2)
                                    )
                                    dialogBinding.itemFour.setOnClickListener(
                                        HotVideoItemClickListener(act, this,randomItemFour, 3)
                                    )
                                } else {
                                    // The no-data fallback for variant 4 wires closeButton with
                                    // index 1.
                                    dialogBinding.noDataGroup.isVisible = true
                                    dialogBinding.emptyGroup.isVisible = false
                                    dialogBinding.contentGroup.isVisible = false
                                    dialogBinding.closeButton.setOnClickListener(DialogClickListener(act, this, exitDialog, 1))
                                }
                            }
                        }


                        // The ad section runs after the body is built and only touches
                        // nativeContainerExist, admobNativeContainerExist and loadingAd. When
                        // isInternetAvailable returns true, the container is hidden and no ad call
                        // is made; the ad logic runs only in the other case.
                        if (NetworkUtils.isInternetAvailable(act)) {
                            dialogBinding.nativeContainerExist.isVisible = false
                        } else {
                            // There are three cases. An exit ad already held is shown at once. If
                            // none is held but a load is in progress, showing is deferred through
                            // exitAdCallback. Otherwise the container and the loading placeholder
                            // are hidden.
                            activity?.let { act ->
                                NativeAdManager.exitAd?.let { ad ->
                                    NativeAdManager.showExitAd(
                                        act,
                                        dialogBinding.admobNativeContainerExist,
                                        dialogBinding.loadingAd
                                    )
                                } ?: run {
                                    // exitAdCallback is a single property, so assigning it
                                    // replaces any earlier callback. The lambda captures this
                                    // activity and this binding, so only the latest dialog's views
                                    // get the ad when the load ends.
                                    if (NativeAdManager.exitLoading) {
                                        // Show the ad once the pending load finishes
                                        NativeAdManager.exitAdCallback = {
                                            NativeAdManager.showExitAd(
                                                act,
                                                dialogBinding.admobNativeContainerExist,
                                                dialogBinding.loadingAd
                                            )
                                        }
                                    } else {
                                        // Both the container and the loadingAd placeholder are
                                        // hidden, so no empty ad space remains in the dialog.
                                        AppUtils.setViewVisible(
                                            dialogBinding.nativeContainerExist,
                                            false
                                        )
                                        AppUtils.setViewVisible(dialogBinding.loadingAd, false)
                                        // The shimmer animation is stopped as well as hidden.
                                        dialogBinding.loadingAd.stopShimmer()
                                    }
                                }
                            }

                        }

                        // dismissButton and confirmButton are wired in every variant, after the
                        // body and ad setup; dismissButton uses index 2.
                        dialogBinding.dismissButton.setOnClickListener(
                            DialogClickListener(act, this, exitDialog, 2)
                        )
                        // SwitchClickListener receives code 24 together with the dialog and the
                        // fragment.
                        dialogBinding.confirmButton.setOnClickListener(
                            SwitchClickListener(24,exitDialog,this)
                        )

                    } else {
                        // finishAffinity finishes this activity and every activity below it in the
                        // current task that shares its affinity.
                        activity?.finishAffinity()
                    }
                    }
                }
                // Unit is returned whether a dialog was shown, the task was finished, or no
                // activity was attached.
                return Unit
            }
            1 -> {
                // A new helper wrapping WebsiteDragCallback is created on each call. It has no
                // effect until the caller attaches it to a RecyclerView.
                return ItemTouchHelper(WebsiteDragCallback(fragment))
            }
            else -> {
                // ads.NativeAdManager is imported as AdManager to keep it apart from the other
                // NativeAdManager. requireContext throws IllegalStateException when the fragment
                // is not attached, so this branch must run only while the fragment is attached.
                return AdManager(fragment.requireContext())
            }
        }
    }

}
