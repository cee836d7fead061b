/*
 * Handles clicks on controls of DownloadingVideosFragment, with the action code choosing the
 * behaviour. Code 0 inflates a sort dialog and checks that every required child view exists. It
 * then restores the saved site filter and sort order from host.savevalue. Finally it wires
 * listeners that share three Ref boxes, so the radio group, the two direction buttons and the
 * apply button read and write the same state. Codes 1 and 2 open a player activity for a fixed
 * video, and any other code resets the saved filter and reloads the list.
 */
package app.download.ui2

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import databinding.DialogSortBinding
import kotlin.jvm.internal.Ref
import app.callbacks.DialogClickListener
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.R

/**
 * The action is fixed at construction, so each instance always runs the same branch of onClick.
 */
class SortDialogClickListener(
    val host: DownloadingVideosFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            // The click is logged first; the host's context must be a MainActivity or this cast
            // throws before any dialog is built.
            0 -> {
                ((host.context) as MainActivity).logEvent("SortClick")

                // A null root with attachToRoot false returns the inflated view detached, so it
                // can be handed to the dialog below.
                val view = host.layoutInflater.inflate(R.layout.dialog_sort, null, false)

                // Reports the first required child view that the inflated layout lacks
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

                // Each lookup below throws through missingView when its id is absent, naming the
                // resource. A layout lacking any listed view therefore fails here before the
                // dialog exists. Only the results bound to names are used afterwards.
                val chipAll = androidx.viewbinding.ViewBindings.findChildViewById<Chip>(view, R.id.chipAll) ?: missingView(R.id.chipAll)
                // The as-casts also throw ClassCastException if a view with that id exists but has
                // a different type.
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361794) as Chip? ?: missingView(2131361794)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361825) as RadioButton? ?: missingView(2131361825)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361857) as Chip? ?: missingView(2131361857)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361932) as Chip? ?: missingView(2131361932)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361941) as Chip? ?: missingView(2131361941)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361972) as RadioButton? ?: missingView(2131361972)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.adViewContainer) as CardView? ?: missingView(R.id.adViewContainer)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362061) as RadioButton? ?: missingView(2131362061)
                val firstActionButton = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(view, R.id.firstActionButton) ?: missingView(R.id.firstActionButton)
                val secondActionButton = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatButton>(view, R.id.secondActionButton) ?: missingView(R.id.secondActionButton)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362082) as Chip? ?: missingView(2131362082)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362089) as Chip? ?: missingView(2131362089)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362092) as Chip? ?: missingView(2131362092)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362131) as Chip? ?: missingView(2131362131)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.loadingAdTitle) as AppCompatTextView? ?: missingView(R.id.loadingAdTitle)
                val chipGroup = androidx.viewbinding.ViewBindings.findChildViewById<ChipGroup>(view, R.id.chipGroup) ?: missingView(R.id.chipGroup)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362635) as Chip? ?: missingView(2131362635)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362899) as Chip? ?: missingView(2131362899)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363035) as Chip? ?: missingView(2131363035)
                val latestButton = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.latestButton) ?: missingView(R.id.latestButton)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363398) as LinearLayout? ?: missingView(2131363398)
                val oldestButton = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.oldestButton) ?: missingView(R.id.oldestButton)
                val chipOthers = androidx.viewbinding.ViewBindings.findChildViewById<Chip>(view, R.id.chipOthers) ?: missingView(R.id.chipOthers)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363863) as Chip? ?: missingView(2131363863)
                val sortRadio = androidx.viewbinding.ViewBindings.findChildViewById<RadioGroup>(view, R.id.sortRadio) ?: missingView(R.id.sortRadio)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364244) as Chip? ?: missingView(2131364244)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364455) as Chip? ?: missingView(2131364455)
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364467) as Chip? ?: missingView(2131364467)
                val dividerView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131364492) ?: missingView(2131364492)

                // The inflated root must be a ConstraintLayout; any other root type throws here.
                val root = view as ConstraintLayout
                // Bundles the found views so later code reaches them through sortBinding; its
                // chipGroup, latestButton and the rest are the same objects as the local variables
                // above.
                val sortBinding = DialogSortBinding(
                    root, chipAll, firstActionButton,
                    secondActionButton, chipGroup, latestButton, oldestButton, chipOthers,
                    sortRadio, dividerView
                )
                // Built with no title or buttons; its only content is the layout set below, and
                // the cancel listener receives it so it can dismiss it.
                val dialog = AlertDialog.Builder(host.requireContext())
                    .create()

                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows around the content.
                dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))

                dialog.setView(root)

                // These boxes let the listeners created below share and change the values after
                // onClick returns. updatingSortBtn starts as the direction button highlighted
                // below, while sortingPropertyName and sortingDirection hold the sort key and
                // order handed to the apply listener.
                val updatingSortBtn = Ref.ObjectRef<Any?>()
                updatingSortBtn.element = latestButton
                val sortingPropertyName = Ref.ObjectRef<Any?>()
                sortingPropertyName.element = ""
                val sortingDirection = Ref.ObjectRef<Any?>()
                sortingDirection.element = ""
                // Both saved values are read once per opening; toString turns the site value into
                // text before it is trimmed and compared.
                val sortingType = host.savevalue.getString("sortingType")
                val sortingWebSite = host.savevalue.getString("sortingWebSite").toString()
                // Blank and "all" in any case both select chipAll, "others" selects chipOthers,
                // and any other name is matched against the chip labels.
                if (sortingWebSite.trim().isEmpty()) {
                    chipGroup.check(chipAll.id)
                } else if (sortingWebSite.equals("all", true)) {
                    chipGroup.check(chipAll.id)
                } else if (sortingWebSite.equals("others", true)) {
                    chipGroup.check(chipOthers.id)
                } else {
                    // The range runs to childCount inclusive; getChildAt returns null for that
                    // last index, and the null-safe let skips it.
                    for(i in 0..chipGroup.childCount) {
                        val chip = sortBinding.chipGroup.getChildAt(i)
                        chip?.let {
                            val name = sortingWebSite.trim()
                            val chipName = (chip as Chip).text.toString().trim()
                            Log.i("dadadada", "sortDialog: $name    chip text = $chipName")
                            // The match is a case-insensitive substring test of the trimmed saved
                            // name within the trimmed chip label, and each chip that contains it
                            // is checked in turn. For example, a saved "news" would check a chip
                            // labelled "World News".
                            if (chipName.contains(sortingWebSite.trim(), true)) {
                                sortBinding.chipGroup.check(chip.id)
                            }
                        }
                    }
                }


                // Radio ids: 2131362061 size, 2131361972 name, 2131361825 last modified
                if (sortingType.equals("sizeasc", true)) {
                    // Each branch, matched ignoring case, sets the radio button, the three boxes
                    // and the two button labels for one saved type. Asc types highlight
                    // latestButton and dsc types highlight oldestButton. For example, "namedsc"
                    // checks the name radio, stores "name", "dsc" and oldestButton, highlights
                    // that button and labels the pair A-Z and Z-A.
                    sortBinding.sortRadio.check(2131362061)
                    updatingSortBtn.element = sortBinding.latestButton
                    sortingPropertyName.element = "size"
                    sortingDirection.element = "asc"

                    // Only the chosen button gets the highlight drawable and text colour; the
                    // other keeps the look its layout gives it.
                    sortBinding.latestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                        text = "Smallest"
                    }

                    sortBinding.oldestButton.apply {
                        text = "Largest"
                    }
                } else if (sortingType.equals("sizedsc", true)) {
                    sortBinding.sortRadio.check(2131362061)
                    updatingSortBtn.element = sortBinding.oldestButton
                    sortingPropertyName.element = "size"
                    sortingDirection.element = "dsc"

                    sortBinding.oldestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                    }
                    // Both size labels are set here because the apply block above only styles
                    // oldestButton.
                    sortBinding.latestButton.setText("Smallest")
                    sortBinding.oldestButton.text = "Largest"

                } else if (sortingType.equals("namedsc", true)) {
                    sortBinding.sortRadio.check(2131361972)
                    updatingSortBtn.element = sortBinding.oldestButton
                    sortingPropertyName.element = "name"
                    sortingDirection.element = "dsc"

                    sortBinding.oldestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                    }
                    sortBinding.latestButton.setText("A-Z")
                    sortBinding.oldestButton.setText("Z-A")

                } else if (sortingType.equals("nameasc", true)) {
                    sortBinding.sortRadio.check(2131361972)
                    updatingSortBtn.element = sortBinding.latestButton
                    sortingPropertyName.element = "name"
                    sortingDirection.element = "asc"

                    sortBinding.latestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                    }
                    sortBinding.latestButton.setText("A-Z")
                    sortBinding.oldestButton.setText("Z-A")
                } else if (sortingType.equals("lastmodifiedasc", true)) {
                    sortBinding.sortRadio.check(2131361825)


                    updatingSortBtn.element = sortBinding.latestButton
                    sortingPropertyName.element = "lastmodified"
                    sortingDirection.element = "asc"

                    sortBinding.latestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                    }
                    sortBinding.latestButton.setText("Latest")
                    sortBinding.oldestButton.setText("Oldest")
                } else {
                    // Any sortingType not matched above falls here, including "asc" written by the
                    // reset branch. It restores last-modified descending with oldestButton
                    // highlighted.
                    sortBinding.sortRadio.check(2131361825)

                    updatingSortBtn.element = sortBinding.oldestButton
                    sortingPropertyName.element = "lastmodified"
                    sortingDirection.element = "dsc"

                    sortBinding.oldestButton.apply {
                        background = ContextCompat.getDrawable(host.requireContext(), 2131232215)
                        setTextColor(ContextCompat.getColor(host.requireContext(), 2131100651))
                    }
                    sortBinding.latestButton.setText("Latest")
                    sortBinding.oldestButton.setText("Oldest")


                }

                // The radio listener receives the property box itself, so whatever it stores there
                // is what the apply listener later sees.
                sortBinding.sortRadio.setOnCheckedChangeListener(
                    SortRadioListener(
                        sortingPropertyName,
                        sortBinding
                    )
                )

                // Both direction buttons share the same marked-button and direction boxes and
                // differ only in the last argument: 0 for latestButton and 1 for oldestButton.
                sortBinding.latestButton.setOnClickListener(
                    SortButtonListener(
                        updatingSortBtn,
                        sortBinding,
                        host,
                        sortingDirection,
                        0
                    )
                )
                sortBinding.oldestButton.setOnClickListener(
                    SortButtonListener(
                        updatingSortBtn,
                        sortBinding,
                        host,
                        sortingDirection,
                        1
                    )
                )


                // Code 9 selects this DialogClickListener use. Because it gets the boxes rather
                // than their current values, it sees changes the radio and direction listeners
                // make after this point.
                sortBinding.sortApply.setOnClickListener(
                    DialogClickListener(
                        host,
                        sortBinding,
                        sortingDirection,
                        sortingPropertyName,
                        dialog,
                        9
                    )
                )

                // The host-first constructor gives mode 1, which logs a cancel event and dismisses
                // without clearing anything.
                sortBinding.sortCancel.setOnClickListener(
                    SortDialogCancelListener(
                        host,
                        dialog
                    )
                )

                // Shown only after every listener is attached.
                dialog.show()

            }
            1 -> {
                // Codes 1 and 2 differ only in the extras; both start the player activity from the
                // host fragment with fixed video values and the movies flag set to true.
                val videoDetailsIntent = Intent(host.context, DailymotionPlayer::class.java)
                videoDetailsIntent.putExtra("videoid", "x8da09i")
                videoDetailsIntent.putExtra("videoName", "Fantastic Beasts 4 Trailer 2023")
                videoDetailsIntent.putExtra("videoChannel", "movies")
                videoDetailsIntent.putExtra("videoOwner", "movies")
                videoDetailsIntent.putExtra("isfrommovies", true)
                host.startActivity(videoDetailsIntent)
            }
            2 -> {
                val videoDetailsIntent = Intent(host.context, DailymotionPlayer::class.java)
                videoDetailsIntent.putExtra("videoid", "x8da13x")
                videoDetailsIntent.putExtra("videoName", "Mission to moon")
                videoDetailsIntent.putExtra("videoChannel", "movies")
                videoDetailsIntent.putExtra("videoOwner", "movies")
                videoDetailsIntent.putExtra("isfrommovies", true)
                host.startActivity(videoDetailsIntent)

            }
            else -> {
                // Resets the saved type to "asc", which none of the dialog's branches matches, so
                // the next opening shows last-modified descending. It also resets the site to
                // "all", then hides the top-left view and asks the host to fetch the list again.
                host.savevalue.putString("sortingType", "asc")
                host.savevalue.putString("sortingWebSite", "all")
                (host.binding.topLeftTreatment as View).visibility = View.GONE
                host.fetchVimeoVideos()
            }

        }
    }
}
