/*
 * When the sheet is shown, sets its peek height to the card's height and requests layout on the
 * card's grandparent so the new peek height takes effect; every controlMode does the same.
 */
package player.ui

import android.content.DialogInterface
import bindings.TrendingShortsBinding
import app.dialog.BottomDialog

class SpeedDialogShowListener(private val speedDialogBinding: TrendingShortsBinding, private val speedDialog: BottomDialog,private val controlMode:Int) : DialogInterface.OnShowListener{

    override fun onShow(dialog: DialogInterface?) {

        when(controlMode){
            0 -> {
                speedDialog.behavior.peekHeight = speedDialogBinding.cardView.height
                speedDialogBinding.cardView.parent.parent.requestLayout()
            }

            else -> {
                speedDialog.behavior.peekHeight = speedDialogBinding.cardView.height
                speedDialogBinding.cardView.parent.parent.requestLayout()
            }
        }

    }
}
