/*
 * Clears a text field when the user lifts a finger over the drawable at its right end. It works as
 * an on-touch listener for the field held in the handler's tertiaryValue. onTouch picks a branch
 * by mode, and every branch runs the same steps: wait for ACTION_UP, require non-blank text, work
 * out the right-hand hit zone, then convert the touch's screen x into parent coordinates through
 * toParentX before comparing. A hit empties both the field and the shared renameTitle cell and
 * returns true; anything else returns false so the field handles the touch itself.
 */
package app.download.ui

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.adapters.MultiRoleHandler
import kotlin.jvm.internal.Ref

/**
 * Holds no state beyond the constructor values. renameTitle is a reference cell shared with
 * whoever built the listener, so that code sees any write to its element after the touch.
 */
class ClearTextTouchListener(
    private val renameDialogBinding: MultiRoleHandler,
    private val renameTitle: Ref.ObjectRef<String>,
    private val mode: Int
) : View.OnTouchListener {

    /**
     * Called for every touch event on the field. The decision rests only on the event action, the
     * field's current text, its right drawable and its position, so nothing carries over between
     * calls.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Modes 0 to 9 and the else branch share one procedure and differ only in how the drawable
        // width is read. Modes 0, 1, 2, 3, 8 and else fall back to 10 pixels when there is no
        // right drawable, while 4, 5, 6, 7 and 9 read its bounds directly.
        when (mode) {
            0 -> {
                // Only the final lift is tested, so down and move events fall through to return
                // false and the field still receives them as usual.
                if (event.action == MotionEvent.ACTION_UP) {
                    // Trimming means a field holding only spaces counts as empty: for "   " the
                    // length is 0, so nothing is cleared and the touch passes through.
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        // right is the field's right edge measured in its parent's coordinate
                        // space, which is why the touch x is converted by toParentX before the
                        // comparison below.
                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        // Index 2 of compoundDrawables is the right-hand drawable, and the hit
                        // zone runs from right minus its width up to the edge. With right 500 and
                        // a 40-pixel icon, any parent x of 460 or more clears the field; without a
                        // drawable the zone is the last 10 pixels, from 490.
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        // rawX is a screen coordinate while right is relative to the parent, so
                        // rawX is first converted to the parent's coordinates.
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            // The field is emptied first and the shared title second, which keeps
                            // both in step so a later reader of renameTitle does not see the old
                            // name.
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                // A NullPointerException from either assignment is only logged.
                                // The method still returns true, so the touch counts as handled
                                // even if clearing stopped partway.
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            // Returning true tells the view system the event was consumed, so the
                            // field's own onTouchEvent is not called for this lift.
                            return true
                        }
                    }
                }

            }

            // Mode 1 behaves exactly as mode 0, including the 10-pixel default for a missing right
            // drawable.
            1 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        // The converted x is compared rather than event.x. event.x is relative to
                        // the field itself and would shift the zone by the field's left offset
                        // whenever that offset is not 0.
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            2 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            3 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            4 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        // In mode 4, and likewise in modes 5, 6, 7 and 9, the width comes straight
                        // from the right drawable's bounds with no 10-pixel default, so these
                        // modes expect the field to carry a right-hand drawable.
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2].bounds.width()
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            5 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2].bounds.width()
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            6 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2].bounds.width()
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            7 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2].bounds.width()
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            8 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        // Mode 8 goes back to the nullable read, so a field with no right drawable
                        // still gets a 10-pixel zone here.
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            9 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2].bounds.width()
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }
            }

            else -> {

                // Any mode outside 0 to 9 lands here and behaves like mode 0.
                if (event.action == MotionEvent.ACTION_UP) {
                    if ((renameDialogBinding.tertiaryValue as EditText).text?.toString()
                            ?.trim()?.length!! > 0
                    ) {

                        val x_btn =
                            (renameDialogBinding.tertiaryValue as EditText).right
                        val width =
                            (renameDialogBinding.tertiaryValue as EditText).compoundDrawables[2]?.bounds?.width()
                                ?: 10
                        if (toParentX(renameDialogBinding.tertiaryValue as EditText, event.rawX) >= x_btn - width) {
                            try {
                                (renameDialogBinding.tertiaryValue as EditText).setText("")
                                renameTitle.element = ""
                            } catch (e: NullPointerException) {
                                Log.i("editetxt", "renamedialog:$e ")
                            }
                            return true
                        }
                    }
                }


            }
        }
        // Reached when the action is not ACTION_UP, the trimmed text is empty, or the touch lies
        // left of the zone. Returning false lets the field process the event normally.
        return false
    }

    /** Converts a screen x coordinate into the coordinate space of the field's parent. */
    private fun toParentX(field: EditText, rawX: Float): Float {
        // getLocationOnScreen fills loc with the field's screen x and y; only the x at index 0 is
        // used.
        val loc = IntArray(2)
        field.getLocationOnScreen(loc)
        // Subtracting the screen x gives the offset inside the field, and adding left moves it
        // into the parent's space. With rawX 480, screen x 20 and left 16, the result is 476.
        return rawX - loc[0] + field.left
    }
}
