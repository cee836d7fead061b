/*
 * Handles a tap on one quality item shown from a FragmentActivity, copying the item's quality
 * label and the url currently held in imageItemUrl into shared Ref boxes. Like a radio group, the
 * boxes for card, name text and size text remember the previous choice. Each click resets that
 * earlier card to a transparent background and its texts to the color with id 2131099721,
 * highlights the tapped card with the color with id 2131099693, then records the tapped views as
 * the new choice. All branches of the type switch, for 0, 1, 2 and any other value, run the same
 * statements, so type does not change the outcome.
 */
package app.download.ui2

import video.downloader.fastdownloader.download.R

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.model.BindingHolder
import app.resources.AppResources
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref

/**
 * imageItemUrl is itself a box that is read on every click rather than at construction, so a url
 * stored there after the listener is created is the one that gets selected. binding must hold a
 * MaterialCardView in first and TextViews in third and fourth for the casts to succeed.
 */
class QualityItemClickListener(
   val selectedQuality: Ref.ObjectRef<Any?>,
   val binding: BindingHolder,
   val selectedUrl: Ref.ObjectRef<Any?>,
    val imageItemUrl: Ref.ObjectRef<Any?>,
   val currentCardview: Ref.ObjectRef<Any?>,
   val currentQualityName: Ref.ObjectRef<Any?>,
   val currentQualitySize: Ref.ObjectRef<Any?>,
   val activity: FragmentActivity,
   val type: Int
                               ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Each type has its own copy of the statements, so changing behavior for one type means
      // editing only its branch while the others keep the current steps.
      when(type){
          0 ->{
              // The label is the text of binding.third at the moment of the click, converted to a
              // String.
              selectedQuality.element = (binding.third as TextView).text.toString()
              // selectedUrl gets the element of imageItemUrl, not the box, so reassigning
              // imageItemUrl.element later does not change this selection; a null element is
              // copied as null.
              selectedUrl.element = imageItemUrl.element
              // If any of the three previous-selection boxes is null, as on the very first click,
              // the reset is skipped and this item simply becomes the selection. With a partly
              // filled group, the views that are non-null also stay as they are.
              if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
              } else {
                  // Comparing against the tapped card means a repeated tap on the selected item
                  // changes no colors. A tap on another item first clears the old card and then
                  // paints the new one.
                  if (currentCardview.element != (binding.first as MaterialCardView)) {
                      (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              android.R.color.transparent
                          )
                      )
                      (currentQualityName.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (currentQualitySize.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )

                      (binding.first as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099693
                          )
                      )
                      (binding.third as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (binding.fourth as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                  }

              }
              // These assignments run whether or not anything was recolored, so after one click
              // all three boxes are non-null and later clicks reach the comparison above unless
              // other code clears them.
              currentCardview.element = binding.first as MaterialCardView
              currentQualityName.element = binding.third as TextView
              currentQualitySize.element = binding.fourth as TextView


          }
          // Type 1 repeats the type 0 steps, with the same color ids and the same views.
          1 ->{
              selectedQuality.element = (binding.third as TextView).text.toString()
              selectedUrl.element = imageItemUrl.element
              if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
              } else {
                  if (currentCardview.element != (binding.first as MaterialCardView)) {
                      (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              android.R.color.transparent
                          )
                      )
                      (currentQualityName.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (currentQualitySize.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )

                      (binding.first as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099693
                          )
                      )
                      (binding.third as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (binding.fourth as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                  }

              }
              currentCardview.element = binding.first as MaterialCardView
              currentQualityName.element = binding.third as TextView
              currentQualitySize.element = binding.fourth as TextView



          }
          // Type 2 repeats them as well; the colors are looked up through the activity passed in,
          // not through the context of the tapped view.
          2 -> {
              selectedQuality.element = (binding.third as TextView).text.toString()
              selectedUrl.element = imageItemUrl.element
              if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
              } else {
                  if (currentCardview.element != (binding.first as MaterialCardView)) {
                      (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              android.R.color.transparent
                          )
                      )
                      (currentQualityName.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (currentQualitySize.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )

                      (binding.first as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099693
                          )
                      )
                      (binding.third as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (binding.fourth as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                  }

              }
              currentCardview.element = binding.first as MaterialCardView
              currentQualityName.element = binding.third as TextView
              currentQualitySize.element = binding.fourth as TextView
          }
          else ->{
              //default
              selectedQuality.element = (binding.third as TextView).text.toString()
              // The default branch covers every type outside 0 to 2, including negative values.
              selectedUrl.element = imageItemUrl.element
              if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
              } else {
                  // Example: with item A selected, a tap on B makes A's card transparent and gives
                  // both of A's TextViews color 2131099721, then gives B's card 2131099693 and its
                  // two TextViews 2131099721.
                  if (currentCardview.element != (binding.first as MaterialCardView)) {
                      (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              android.R.color.transparent
                          )
                      )
                      (currentQualityName.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (currentQualitySize.element as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )

                      (binding.first as MaterialCardView).setCardBackgroundColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099693
                          )
                      )
                      (binding.third as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                      (binding.fourth as TextView).setTextColor(
                          AppResources.PermissionChecker.getColor(activity,
                              2131099721
                          )
                      )
                  }

              }
              // Storing B's views here lets the next tap, whether on A or on another item, reset B
              // in turn.
              currentCardview.element = binding.first as MaterialCardView
              currentQualityName.element = binding.third as TextView
              currentQualitySize.element = binding.fourth as TextView

          }

      }
    }
}
