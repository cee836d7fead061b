/*
 * Sizes a bottom sheet to its content when the dialog is shown. The listener holds an untyped
 * binding and a mode number. On show it takes the sheet behavior from the BottomDialog and casts
 * the binding to the type that mode names. It sets the peek height to that binding's root height
 * and asks the root's grandparent to lay out again. Every branch casts without checking, so the
 * caller must pair each mode with the matching binding type.
 */
package app.download.list

import android.content.DialogInterface
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ButtonBarBinding
import app.databinding.LinearItemBinding
import androidx.viewbinding.ViewBinding
import app.databinding.ShimmerListBinding
import app.databinding.RelativeItemBinding
import app.dialog.BottomDialog
import app.model.BindingHolder
import app.model.CardBinding
import app.model.DialogCardBinding

/**
 * binding is typed Any so one class can serve many layouts; a binding or root of the wrong type
 * for mode fails with ClassCastException inside onShow.
 */
class DialogShowListener(private val binding: Any, private val bottomDialog: BottomDialog, val mode: Int) : DialogInterface.OnShowListener {

    /**
     * The height read here is whatever the root has at show time; a root not yet laid out reports
     * 0, and 0 becomes the peek height.
     */
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheet = bottomDialog.behavior
        when (mode){
            0 ->{
                val cardItemBinding = binding as BindingHolder
                bottomSheet.setPeekHeight((cardItemBinding.root as CardView).height)
                // requestLayout on the root's grandparent schedules a new layout pass for the
                // container above the content.
                val parent: ViewParent = (cardItemBinding.root as CardView).parent.parent
                parent.requestLayout()

            }
            1 ->{
                val cardItemBinding = binding as CardBinding
                // Modes 1 and 5 both take a CardBinding but expect its rootView to be a
                // ConstraintLayout and a CardView respectively, so one binding cannot satisfy
                // both.
                bottomSheet.setPeekHeight((cardItemBinding.rootView as ConstraintLayout).height)
                val parent: ViewParent = (cardItemBinding.rootView as ConstraintLayout).parent.parent
                parent.requestLayout()

            }
            2 ->{

                val cardItemBinding = binding as DialogCardBinding
                bottomSheet.setPeekHeight((cardItemBinding.root as CardView).height)
                val parent: ViewParent = (cardItemBinding.root as CardView).parent.parent
                parent.requestLayout()
            }
            3 ->{
                val cardItemBinding = binding as ButtonBarBinding
                bottomSheet.setPeekHeight((cardItemBinding.rootLayout as CardView).height)
                val parent: ViewParent = (cardItemBinding.rootLayout as CardView).parent.parent
                parent.requestLayout()
            }
            4 ->{

                val cardItemBinding = binding as RelativeItemBinding
                bottomSheet.setPeekHeight((cardItemBinding.rootLayout as CardView).height)
                val parent: ViewParent = (cardItemBinding.rootLayout as CardView).parent.parent
                parent.requestLayout()

            }
            5 ->{

                val cardItemBinding = binding as CardBinding
                bottomSheet.setPeekHeight((cardItemBinding.rootView as CardView).height)
                val parent: ViewParent = (cardItemBinding.rootView as CardView).parent.parent
                parent.requestLayout()

            }
            6 ->{

                val cardItemBinding = binding as ShimmerListBinding
                bottomSheet.setPeekHeight(cardItemBinding.root.height)
                val parent: ViewParent = cardItemBinding.root.parent.parent
                parent.requestLayout()

            }
            7 ->{

                // Modes 7 and 8 accept any ViewBinding and use its root without a cast.
                val cardItemBinding = binding as ViewBinding
                bottomSheet.setPeekHeight(cardItemBinding.root.height)
                val parent: ViewParent = cardItemBinding.root.parent.parent
                parent.requestLayout()

            }
            8 ->{

                val cardItemBinding = binding as ViewBinding
                bottomSheet.setPeekHeight(cardItemBinding.root.height)
                val parent: ViewParent = cardItemBinding.root.parent.parent
                parent.requestLayout()

            }
            else ->{
                // Any mode outside 0 to 8 lands here and requires a LinearItemBinding.
                val cardItemBinding = binding as LinearItemBinding
                bottomSheet.setPeekHeight((cardItemBinding.rootLayout as LinearLayout).height)
                val parent: ViewParent = cardItemBinding.rootLayout.parent.parent
                parent.requestLayout()
            }
        }
    }
}
