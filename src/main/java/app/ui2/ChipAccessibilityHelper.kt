/*
 * Exposes virtual accessibility items inside one host view, in a mode fixed by the constructor. In
 * mode 0 the target is a chip: id 0 is the chip itself and id 1 its close icon. In mode 1 the
 * target is a VirtualLayout, and each item's list index is its id, with bounds shifted by the
 * view's padding. Hit testing, id listing, node description and action handling all switch on mode
 * and rely on these same ids.
 */
package app.ui2

import spans.ActionInfo
import spans.VirtualItem
import R.j
import Z.b_2
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import math.RoundingUtils
import view.layout.VirtualLayout
import div.BindingContext
import div.DivView

// Touch helper for a chip's close icon (mode 0) or for the virtual items of a text layout (mode 1).
class ChipAccessibilityHelper private constructor(val mode: Int, val view: TextView, host: View) :
    b_2(host) {

    /**
     * The layout serves as both host and target.
     */
    constructor(view: VirtualLayout) : this(1, view, view)

    constructor(view: Chip, parent: Chip) : this(0, view, parent)

    /**
     * Mode 0 returns 1 only when chip.d() holds and the point lies in Chip.a(chip); otherwise it
     * returns 0. Mode 1 returns the first item whose padded bounds contain the point, or -1 if
     * none does. For example, bounds (0,0,50,20) with padding 8 left and 4 top cover
     * (8,4)-(58,24).
     */
    override fun o(f: Float, f2: Float): Int {
        val target = view
        return when (mode) {
            0 -> {
                (target as Chip).let { chip ->
                    if (!chip.d()) return 0
                    if (Chip.a(chip).contains(f, f2)) 1 else 0
                }
            }
            else -> {
                // One RectF is reused for every item.
                val rect = RectF()
                var index2 = -1
                for ((index, virtualItem) in (target as VirtualLayout).items.withIndex()) {
                    rect.set(virtualItem.bounds)
                    rect.offset(target.getPaddingLeft().toFloat(), target.getPaddingTop().toFloat())
                    if (rect.contains(f, f2)) {
                        index2 = index
                        break
                    }
                }
                index2
            }
        }
    }

    /**
     * Id 0 is always listed. Id 1 needs chip.d(), a non-null g with M set, and a non-null j, which
     * is stricter than the hit test above.
     */
    override fun p(list: ArrayList<Int>) {
        when (mode) {
            0 -> {
                list.add(0)
                val chip = view as Chip
                val closeIcon = chip.g
                if (chip.d() && closeIcon != null && closeIcon.M && chip.j != null) {
                    list.add(1)
                }
            }
            else -> {
                for ((index, _) in (view as VirtualLayout).items.withIndex()) {
                    list.add(index)
                }
            }
        }
    }

    /**
     * If no item exists for the id in mode 1, the node is left unchanged.
     */
    override fun w(
        view: Int,
        accessibilityNodeInfoCompat: j,
    ) {
        val target = this.view
        when (mode) {
            0 -> {
                val accessibilityNodeInfo = accessibilityNodeInfoCompat
                if (view == 1) {
                    val chip = target as Chip
                    val closeIconContentDescription = chip.closeIconContentDescription
                    if (closeIconContentDescription != null) {
                        accessibilityNodeInfoCompat.l(closeIconContentDescription)
                    } else {
                        // Empty chip text is passed as "", and the formatted string is trimmed of
                        // control characters and spaces at both ends.
                        val text = chip.text
                        // 2132017931: close icon content description string resource
                        accessibilityNodeInfoCompat.l(
                            chip.context.getString(
                                2132017931,
                                if (TextUtils.isEmpty(text)) "" else text
                            ).trim { it <= ' ' }
                        )
                    }
                    accessibilityNodeInfoCompat.i(Chip.b(chip))
                    accessibilityNodeInfo.b(R.d_2.e)
                    accessibilityNodeInfo.a
                        .setEnabled(chip.isEnabled())
                } else {
                    // Any id other than the close icon gets an empty description and the Chip.z
                    // bounds.
                    accessibilityNodeInfo.l("")
                    accessibilityNodeInfo.i(Chip.z)
                }
            }
            else -> {
                val virtualItemAt = getItemAt(view)
                if (virtualItemAt != null) {
                    val binding = virtualItemAt.binding
                    var boundText: String? = binding?.text as String?
                    if (boundText == null) {
                        boundText = ""
                    }
                    accessibilityNodeInfoCompat.o(boundText)
                    val target2 = target as VirtualLayout
                    accessibilityNodeInfoCompat.a.setPackageName(target2.getContext().getPackageName())
                    val rect = Rect()
                    val r = virtualItemAt.bounds
                    // Each edge is rounded separately, and the result is shifted by the same
                    // padding as the hit test, so the reported bounds match the touch area.
                    rect.set(
                        RoundingUtils.round(r.left),
                        RoundingUtils.round(r.top),
                        RoundingUtils.round(r.right),
                        RoundingUtils.round(r.bottom)
                    )
                    rect.offset(target2.getPaddingLeft(), target2.getPaddingTop())
                    accessibilityNodeInfoCompat.l(binding?.contentDescription as String?)
                    // An item is clickable, and offers action 16, only when its binding carries an
                    // ActionInfo.
                    if (null == (binding?.action as ActionInfo?)) {
                        accessibilityNodeInfoCompat.a.setClickable(false)
                    } else {
                        accessibilityNodeInfoCompat.a.setClickable(true)
                        accessibilityNodeInfoCompat.a(16)
                    }
                    accessibilityNodeInfoCompat.i(rect)
                }
            }
        }
    }

    /**
     * Only mode 0 fills the host node, from the chip's own checkable, clickable, class name and
     * text values. Mode 1 leaves the node unchanged.
     */
    override fun v(accessibilityNodeInfoCompat: j?) {
        when (mode) {
            0 -> {
                val accessibilityNodeInfoCompat2 = accessibilityNodeInfoCompat!!
                val chip = view as Chip
                accessibilityNodeInfoCompat2.a.setCheckable(chip.e())
                accessibilityNodeInfoCompat2.a.setClickable(chip.isClickable)
                accessibilityNodeInfoCompat2.j(chip.getAccessibilityClassName())
                accessibilityNodeInfoCompat2.o(chip.text)
            }
        }
    }

    /**
     * Only the close icon in mode 0 reacts. It stores z in chip.p and refreshes the drawable state
     * so the chip redraws.
     */
    override fun x(i: Int, z: Boolean) {
        val target = view
        when (mode) {
            0 -> {
                if (i == 1) {
                    val chip = target as Chip
                    chip.p = z
                    chip.refreshDrawableState()
                }
            }
        }
    }

    /**
     * -1, the no-hit result of o, and any index outside items both give null.
     */
    fun getItemAt(i: Int): VirtualItem? {
        if (i == -1) return null
        val target: VirtualLayout = view as VirtualLayout
        return target.items.getOrNull(i) as VirtualItem?
    }

    /**
     * Only action 16 is handled. In mode 0, id 0 returns performClick's result. Id 1 plays a sound
     * and counts as handled only if a close listener ran, while chip.v triggers u.z(1, 1) either
     * way.
     */
    override fun u(i: Int, i2: Int, bundle: Bundle?): Boolean {
        val target = view
        return when (mode) {
            0 -> {
                var handled = false
                if (i2 == 16) {
                    val chip = target as Chip
                    if (i == 0) {
                        handled = chip.performClick()
                    } else if (i == 1) {
                        chip.playSoundEffect(0)
                        val onCloseIconClickListener = chip.j
                        if (onCloseIconClickListener != null) {
                            onCloseIconClickListener.onClick(chip)
                            handled = true
                        }
                        if (chip.v) {
                            chip.u.z(1, 1)
                        }
                    }
                }
                handled
            }
            else -> {
                // Mode 1 returns false unless the item, its binding and its ActionInfo all exist
                // and the action is 16. Otherwise it runs the bound actions through the DivView's
                // action binder.
                val virtual = getItemAt(i) ?: return false
                val binding = virtual.binding ?: return false
                val normalAction = binding.action as ActionInfo? ?: return false
                if (i2 != 16) {
                    return false
                }
                val divView = normalAction.divView as DivView
                val bindingContext = normalAction.bindingContext as BindingContext
                val containerView = normalAction.textView as TextView
                val actions = normalAction.actions
                val binder = divView.div2Component.actionBinder
                binder.handleActions(bindingContext, containerView, actions)
                true
            }
        }
    }
}
