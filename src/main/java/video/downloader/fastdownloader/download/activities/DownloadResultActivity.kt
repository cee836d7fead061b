/*
 * Shows the result of a finished download. It reads a file path from the intent, and if that file
 * exists it loads a thumbnail with Glide, wires the back button and thumbnail to
 * DownloadResultClickListener codes 0 and 1, shows a native ad when AppConfig.showNativeAds is on
 * and overlays a play icon for media type 2. A missing file shows a toast and closes the screen
 * instead, so none of the listeners or the ad are set up in that case.
 */
package video.downloader.fastdownloader.download.activities

import databinding.TrendingShortsBinding
import com.bumptech.glide.request.RequestOptions
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.File
import app.config2.AppConfig
import app.compare.AppUtils
import ads.NativeAdManager
import app.ads.EmptyUnitCallback
import app.ads.PairIgnoreCallback
import app.handlers.DownloadResultClickListener
import app.handlers.BaseActivity
import app.download.list.DownloadedFilesAdapter
import video.downloader.fastdownloader.download.R

class DownloadResultActivity : BaseActivity() {


    lateinit var binding: TrendingShortsBinding
    /**
     * Stays File("") when the intent has no extras; that path does not exist, so onCreate takes
     * the "File not found" branch.
     */
    var file: File = File("")
    var filePath: String = ""

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views; a missing view aborts with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_download_result, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val playIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.playIcon) ?: missingView(R.id.playIcon)
        val adContainer = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, 2131362252) ?: missingView(2131362252)
        val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362724) ?: missingView(2131362724)
        // Looked up only to fail early if absent; the binding does not receive this view.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: missingView(R.id.shimmerLayout)
        val rootLayout = view as ConstraintLayout
        val nativeContainer = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363743) ?: missingView(2131363743)
        val backButton = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363949) ?: missingView(2131363949)
        binding = TrendingShortsBinding(rootLayout, playIcon, adContainer, thumbnail, nativeContainer, backButton, 3)
        setContentView(binding.root as ConstraintLayout)
        intent.extras?.let { b ->
            filePath = b.getString("filePath", "")!!
            file = File(filePath)
        }
        logEvent("completeVideoCardShown")

        if (file.exists()) {
            // Glide shows the AppUtils placeholder while the file decodes and the icon for "jpg"
            // if loading fails.
            Glide.with(this).load(file)
                .apply(RequestOptions()
                    .placeholder(AppUtils.createPressSpringAnimator()))
                .error(AppUtils.iconForExtension("jpg"))
                .into(binding.thumbnail as ImageView)
            (binding.backButton as ImageView).setOnClickListener(DownloadResultClickListener(this, 0))
            if(AppConfig.showNativeAds){
                NativeAdManager(this).loadNativeAd(
                    binding.nativeContainerResult as ConstraintLayout, binding.admobNativeContainerResult as FrameLayout,
                    resources.getString(R.string.nativeAdBtnClk), "YOUR_NATIVE_AD_UNIT_ID","result_dialog", 883,
                    EmptyUnitCallback.instance, PairIgnoreCallback.instance
                )

            } else {
                (binding.nativeContainerResult as ConstraintLayout).visibility = View.GONE
            }
            (binding.thumbnail as ImageView).setOnClickListener(DownloadResultClickListener(this,1))
            // Only a media type of 2 shows the play icon; every other value hides it.
            if(DownloadedFilesAdapter.getMediaType(file) == 2) {
                (binding.playIcon as ImageView).visibility =View.VISIBLE
            }else {
                (binding.playIcon as ImageView).visibility = View.GONE

            }
        } else {
            // The toast uses the application context, so it stays visible after finish() closes
            // this activity.
            Toast.makeText(applicationContext, "File not found", Toast.LENGTH_LONG).show()
            finish()
        }
    }

}
