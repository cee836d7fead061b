/*
 * Builds a screen of category sections and refreshes it when asked. onCreate inflates the layout
 * and fails at once if a required child view is missing. It then wraps the views in
 * TrendingShortsBinding, wires the three header clicks through DrariVoDetailClickListener and
 * calls populateTags. populateTags turns a comma-separated tag list into one section per tag, each
 * with its own adapter and a fetch launched on fetchScope, plus an extra card and a trailing
 * button. Another screen can set the companion needsReload flag; the next onResume then cancels
 * pending fetches, empties the section container and builds the sections again.
 */
package video.downloader.fastdownloader.download.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.download.list.DrariVoAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.api.ApiClient
import app.model.BindingHolder
import app.databinding.ButtonBarBinding
import app.handlers.BaseActivity
import app.handlers.CommonUtils
import app.handlers.DrariVoDetailClickListener
import app.handlers.drariVoFetchCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import databinding.TrendingShortsBinding
import app.prefs.PreferenceStore
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo

class DrariVoDetailActivity : BaseActivity() {
    lateinit var binding: TrendingShortsBinding


    /**
     * Created in onCreate before populateTags, which reads the "VideoTags" entry from it.
     */
    lateinit var sharedPref: PreferenceStore
    lateinit var drariVoService: RetrofitServicesForDrariVo
    /**
     * The SupervisorJob lets one failed section fetch end without cancelling the other sections'
     * fetches or the scope. Fetches run on the IO dispatcher.
     */
    private val fetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    companion object{
        @SuppressLint("StaticFieldLeak")
        var instance: DrariVoDetailActivity? = null
        // Cleared in onCreate, because a fresh build already shows the current tags. When set to
        // true, the next onResume rebuilds every section.
        var needsReload = false
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the screen layout and resolve its required child views
        val view = getLayoutInflater().inflate(R.layout.activity_drarivo_detail, null, false)
        // Each lookup throws a NullPointerException that names the missing resource. A layout that
        // lacks a required child therefore fails here, before any listener or fetch is set up.
        val container = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131361926)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361926))
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362230)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362230))
        val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelText))
        // The CardView is looked up only to check that it exists; the result is not kept.
        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362933) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362933))
        // This assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        val messageLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.messageLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.messageLayout))
        val actionButton = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(view, R.id.actionButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionButton))
        binding = TrendingShortsBinding(rootLayout, imageView, textView, actionButton, container, messageLayout, 5)
        setContentView(binding.root as ConstraintLayout)
        instance = this
        logEvent("HotVideoDetailActivity_oncreate")

        sharedPref = PreferenceStore(this)

        drariVoService = ApiClient.createDrariVoService()
        populateTags()


        (binding.third as AppCompatButton).setOnClickListener(DrariVoDetailClickListener(this, 0))
        (binding.second as TextView).setOnClickListener(DrariVoDetailClickListener(this, 1))


        (binding.first as ImageView).setOnClickListener(DrariVoDetailClickListener(this, 2))
        // Cleared after the first build so that the onResume which follows onCreate does not tear
        // down the sections just created.
        needsReload = false
    }

    override fun onResume() {
        super.onResume()
        // Order matters here. cancelChildren stops in-flight fetches before their sections are
        // removed, and it leaves fetchScope usable, unlike cancel. Clearing the container is
        // needed because populateTags only appends.
        if (needsReload) {
            needsReload = false
            fetchScope.coroutineContext.cancelChildren()
            (binding.fourth as LinearLayout).removeAllViews()
            populateTags()

        }
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance registered when an older one is destroyed
        // after it.
        if (instance === this) instance = null
        // Cancels the whole scope, so coroutines launched in it afterwards do not run.
        fetchScope.cancel()
        super.onDestroy()
    }

    /**
     * When offline, only shows the message layout and adds nothing. When online, it hides the
     * message layout and appends sections to the container without clearing it. With the default
     * list of 10 tags, the container gets the Entertainment section, the all-videos card, the nine
     * remaining sections and the add-more button: 12 children.
     */
    fun populateTags() {

        if(AppUtils.isOnline(this)){
            (binding.fifth as LinearLayout).visibility = View.GONE


            // A missing value falls back to the built-in list. A stored value that is blank after
            // trimming goes to the else branch below and builds nothing, not even the trailing
            // button.
            val tags = sharedPref.getString("VideoTags")
                ?: "Entertainment,Fitness,Fashion,showbiz,Music,Comedy,Nature,Gaming,Sports,Technology"
            if (tags.trim().length > 0) {
                // Entries are not trimmed. "a, Music" gives " Music", which matches no case below
                // and keeps its leading space in the title. A trailing comma gives an empty entry,
                // and that still gets a section.
                for ((index, category) in tags.split(",").withIndex()) {
                    // The all-videos card goes after the first section and before the second. With
                    // a single tag it is never added.
                    if (index == 1) {
                        val allVideosView = getLayoutInflater().inflate(R.layout.item_drarivo_all_videos, null, false)
                        // Looked up only to check that the child exists.
                        androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(allVideosView, 2131362908) as LinearLayout?
                            ?: throw NullPointerException("Missing required view with ID: " + allVideosView.resources.getResourceName(2131362908))
                        val allVideosCard = androidx.viewbinding.ViewBindings.findChildViewById<CardView>(allVideosView, R.id.allVideosCard)
                            ?: throw NullPointerException("Missing required view with ID: " + allVideosView.resources.getResourceName(R.id.allVideosCard))
                        val allVideosLayout = allVideosView as ConstraintLayout
                        ButtonBarBinding(allVideosLayout, allVideosCard, 2)
                        (this.binding.fourth as LinearLayout).addView(allVideosLayout)
                        // Code 3 marks clicks on the all-videos card, beside codes 0–2 from the
                        // header and 4 from the trailing button.
                        allVideosCard.setOnClickListener(DrariVoDetailClickListener(this, 3))
                    }
                    // Each tag inflates its own section, so every section has a separate
                    // RecyclerView, shimmer and adapter.
                    val itemView = getLayoutInflater().inflate(R.layout.item_drarivo_category, null, false)
                    val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.recyclerView)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.recyclerView))
                    val itemLayout = itemView as ConstraintLayout
                    val itemText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(itemView, R.id.itemText)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.itemText))
                    val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(itemView, 2131362080)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131362080))
                    val shimmer = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(itemView, 2131364086)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(2131364086))
                    // These views go to drariVoFetchCoroutine together with the adapter reference,
                    // so the fetch fills this section only.
                    val itemBinding = BindingHolder(itemLayout, recyclerView, itemText, titleText, shimmer, itemLayout)

                    // The adapter sits in a Ref so the same holder is handed to
                    // DrariVoFetchCoroutine for this section.
                    val ref = Ref.ObjectRef<DrariVoAdapter>()
                    // The adapter is built for this section's category.
                    ref.element = DrariVoAdapter(this, this, category)
                    itemText.visibility = View.VISIBLE
                    recyclerView.visibility = View.VISIBLE
                    (this.binding.fifth as LinearLayout).visibility = View.GONE
                    // The adapter is attached before the fetch is launched, so the coroutine
                    // always finds the adapter in place.
                    recyclerView.adapter = ref.element
                    // Section titles are shown as "#" followed by the name.
                    val sb = StringBuilder("#")

                    // Known categories are matched without regard to case and use the localized
                    // string; anything else has its first character title-cased. For example,
                    // "showbiz" matches the "Showbiz" case, "cooking" becomes "Cooking", and
                    // "wildlife" without the space falls through to "Wildlife".
                    val title = when {
                        category.equals("Fashion", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.fashion)
                        category.equals("Nature", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.nature)
                        category.equals("Science", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.science)
                        category.equals("Showbiz", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.showbiz)
                        category.equals("news", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.news)
                        category.equals("gaming", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.gaming)
                        category.equals("fitness", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.fitness)
                        category.equals("gadgets", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.gadgets)
                        category.equals("movies", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.movies)
                        category.equals("comedy", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.comedy)
                        category.equals("how to style", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.how_to_style)
                        category.equals("music", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.music)
                        category.equals("technology", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.technology)
                        category.equals("business", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.business)
                        category.equals("travel", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.travel)
                        category.equals("wild life", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.wild_life)
                        category.equals("events", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.events)
                        category.equals("makeup", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.makeup)
                        category.equals("sports", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.sports)
                        category.equals("entertainment", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.entertainment)
                        category.equals("food", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.food)
                        category.equals("trailers", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.trailers)
                        category.equals("Pets", ignoreCase = true) -> CommonUtils.localizedString(this, R.string.pets)
                        else -> category.replaceFirstChar { it.titlecase() }
                    }

                    sb.append(title)

                    titleText.text = sb.toString()
                    // One coroutine is launched per section on fetchScope. Because of the
                    // supervisor job, one section's failure does not stop the others.
                    fetchScope.launch {
                        drariVoFetchCoroutine(category, this@DrariVoDetailActivity, itemBinding, ref) }
                    itemLayout.requestLayout()
                    (this.binding.fourth as LinearLayout).addView(itemLayout)
                }
                // Trailing button row after all tag sections
                val buttonView = getLayoutInflater().inflate(R.layout.item_drarivo_add_more, null, false)
                // The add-more button is added after every tag section and uses click code 4.
                val button = androidx.viewbinding.ViewBindings.findChildViewById<Button>(buttonView, 2131362229)
                    ?: throw NullPointerException("Missing required view with ID: " + buttonView.resources.getResourceName(2131362229))
                val buttonLayout = buttonView as ConstraintLayout
                ButtonBarBinding(buttonLayout, button, 0)
                (this.binding.fourth as LinearLayout).addView(buttonLayout)
                button.setOnClickListener(DrariVoDetailClickListener(this, 4))
            } else {
                // Nothing is added to the container, and the message layout stays hidden.
                Log.i("viewsItem", "tag list empty")

            }
        }else{
            (binding.fifth as LinearLayout).visibility = View.VISIBLE

        }


    }

}
