/*
 * Fills the three fixed preview cards of the explore screen from the first three videos of a
 * category-wise response. Each card goes through the same steps. A Glide load of the story
 * thumbnail shows a small preview, a fade and a fallback drawable. The title is set selected so it
 * can scroll. The card shows a relative age, or the creator name when no activity is attached, and
 * a view label. A click listener gets the whole edge list and an index.
 */
package app.explore

import app.compare.AppUtils
import com.bumptech.glide.Glide
import app.handlers.CommonUtils
import video.downloader.fastdownloader.download.R
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

class ExploreVideosBinder(
    private val owner: ExploreVideosFragment,
    private val categoryVideos: GetCategoryWiseVideos
) {

    /**
     * The response must hold at least three edges: indexes 0, 1 and 2 are read directly. A shorter
     * list throws IndexOutOfBoundsException partway through, after the earlier cards are already
     * bound.
     */
    fun bind() {
        val activity = owner.activity
        // The activity is null while the fragment is detached, and the event is then skipped. The
        // cast requires the host to be a BaseActivity.
        if (activity != null) {
            (activity as BaseActivity).logEvent("explore_fun_view")
        }

        val edges = categoryVideos.data.conversations.edges
        val binding = owner.binding

        // thumbnail(0.03f) makes Glide first load the same image at 3% of its size and show it
        // until the full image arrives. For example, a 1280x720 source gives a preview of about
        // 38x22.
        val first = Glide.with(binding.avatarFilter)
            .load(edges[0].node.story.thumbnail.url)
            .thumbnail(0.03f)
            .centerCrop()
        val preloadFirst = CommonUtils.createDefaultConfig()
        // The listener receives this card's index, 0 here. The error drawable is shown if the load
        // fails.
        CommonUtils.applyFadeTransition(preloadFirst, first)
            .listener(CenterCropListener(owner, 0))
            .error(R.drawable.cropping_background)
            .into(binding.avatarFilter)

        binding.titleText.setText(edges[0].node.story.title)
        // A TextView whose ellipsize is marquee only scrolls while it is selected.
        binding.titleText.setSelected(true)

        // The activity is read again for each card. When it is null there is no context for
        // formatting, so the creator's display name fills the age slot instead.
        val firstActivity = owner.activity
        if (firstActivity != null) {
            val date = AppUtils.parseIsoTimestamp(edges[0].node.story.createDate)
            val formatted = AppUtils.formatTimeAgo(date, firstActivity)
            binding.sectionLabel.setText(formatted)
        } else {
            binding.sectionLabel.setText(edges[0].node.story.creator.displayName)
        }

        val viewsFirst = StringBuilder()
        // The count is drawn at random from 0 to 50000 inclusive each time bind runs, then
        // formatted compactly and followed by " views". It is not read from the response.
        val number1 = 0..50000
        viewsFirst.append(AppUtils.formatCompactCount(number1.random()))
        viewsFirst.append(" views")
        binding.durationLabel.setText(viewsFirst.toString())

        binding.constraintFunOne.setOnClickListener(EdgeClickListener(owner, edges, 2))

        // The second and third cards repeat the first card's steps with their own views and with
        // edges[1] and edges[2].
        val second = Glide.with(binding.iconFilter)
            .load(edges[1].node.story.thumbnail.url)
            .thumbnail(0.03f)
            .centerCrop()
        val preloadSecond = CommonUtils.createDefaultConfig()
        CommonUtils.applyFadeTransition(preloadSecond, second)
            .listener(CenterCropListener(owner, 1))
            .error(R.drawable.cropping_background)
            .into(binding.iconFilter)

        binding.counterLabel.setText(edges[1].node.story.title)
        binding.counterLabel.setSelected(true)

        val secondActivity = owner.activity
        if (secondActivity != null) {
            val date = AppUtils.parseIsoTimestamp(edges[1].node.story.createDate)
            val formatted = AppUtils.formatTimeAgo(date, secondActivity)
            binding.subtitleText.setText(formatted)
        } else {
            binding.subtitleText.setText(edges[1].node.story.creator.displayName)
        }

        val viewsSecond = StringBuilder()
        val number2 = 0..50000
        viewsSecond.append(AppUtils.formatCompactCount(number2.random()))
        viewsSecond.append(" views")
        binding.ratingLabel.setText(viewsSecond.toString())

        binding.constraintFunTwo.setOnClickListener(EdgeClickListener(owner, edges, 0))

        val third = Glide.with(binding.bannerFilter)
            .load(edges[2].node.story.thumbnail.url)
            .thumbnail(0.03f)
            .centerCrop()
        val preloadThird = CommonUtils.createDefaultConfig()
        CommonUtils.applyFadeTransition(preloadThird, third)
            .listener(CenterCropListener(owner, 2))
            .error(R.drawable.cropping_background)
            .into(binding.bannerFilter)

        binding.footerLabel.setText(edges[2].node.story.title)
        binding.footerLabel.setSelected(true)

        val thirdActivity = owner.activity
        if (thirdActivity != null) {
            val date = AppUtils.parseIsoTimestamp(edges[2].node.story.createDate)
            val formatted = AppUtils.formatTimeAgo(date, thirdActivity)
            binding.headerLabel.setText(formatted)
        } else {
            binding.headerLabel.setText(edges[2].node.story.creator.displayName)
        }

        val viewsThird = StringBuilder()
        val number3 = 0..50000
        viewsThird.append(AppUtils.formatCompactCount(number3.random()))
        viewsThird.append(" views")
        binding.priceLabel.setText(viewsThird.toString())

        binding.constraintFunThree.setOnClickListener(EdgeClickListener(owner, edges, 1))
    }
}
