/*
 * Implements a frame layout that keeps its border, clipping, binding, div and subscription data in
 * one DivViewState and forwards every property and lifecycle call to it. Drawing goes through the
 * border drawer in two places. draw sets isDrawing for the length of its call, and while the flag
 * is set, dispatchDraw does a plain draw of the children. This way the drawer wraps either the
 * full draw or, when the framework calls dispatchDraw alone, just the children, and not both.
 */
package widgets

import android.content.Context
import android.graphics.Canvas
import android.view.View
import binding.BindingContext
import core.Subscription
import view.layout.BaseFrameLayout
import model.DivDataTag
import model.DivModel

class DivBorderFrameLayout    (context: Context) : BaseFrameLayout(context), DivHost<DivModel> {

    /**
     * Holds all of this view's data; the overridden properties below read and write it and keep no
     * fields of their own.
     */
    @JvmField val state = DivViewState()

    override var isDrawing         : Boolean
        get() = state.border.drawing
        set(value) { state.border.drawing = value }
    override val isClipped         : Boolean
        get() = state.clipper.isClipped

    override var bindingContext    : BindingContext?
        get() = state.bindingContext
        set(value) { state.bindingContext = value }

    override var div                 : DivModel?
        get() = state.div as DivModel?
        set(value) { state.div = value }

    override val divBorderDrawer   : BorderDrawer?
        get() = state.border.drawer

    override var needClipping      : Boolean
        get() = state.border.needClipping
        set(value) { state.setNeedClipping(value) }



    override fun    dispatchDraw   (canvas: Canvas) {

        // Set only while draw runs; View.draw calls dispatchDraw itself, so that inner call must
        // not wrap the drawer a second time.
        if(!isDrawing) {

            with(divBorderDrawer) { if(this != null) {

                // The save count is taken before beforeDraw so that restoreToCount in finally
                // undoes whatever beforeDraw changed on the canvas, even if drawing throws.
                val rc = canvas.save()

                try { beforeDraw(canvas) ; super.dispatchDraw(canvas) ; afterDraw(canvas) } finally { canvas.restoreToCount(rc) }
            } else {

                super.dispatchDraw(canvas)
            } }

        } else {

            super.dispatchDraw(canvas)
        }
    }

    override fun    draw(canvas: Canvas) {

        // Read by dispatchDraw during super.draw below; reset once the whole draw pass is done.
        isDrawing = true

        with(divBorderDrawer) { if(this != null) {

                val rc = canvas.save()

                try { beforeDraw(canvas) ; super.draw(canvas) ; afterDraw(canvas) } finally { canvas.restoreToCount(rc) }
            } else {

                super.draw(canvas)
            } }

        isDrawing = false
    }

    override fun addClippedView(child: View) {

        state.addClippedView(child)
    }

    override fun removeClippedView(child: View) {

        state.removeClippedView(child)
    }



    override fun release       () {

        state.release()
    }

    override fun reset         () {

        state.reset()
    }

    override fun addSubscription(disposable: Subscription?) {

        state.addSubscription(disposable)
    }

    override fun unbindDiv    () {

        state.unbindDiv()
    }

    override fun bindDiv(divTag: DivDataTag?, divView: View, bindingContext: BindingContext) {

        state.bindDiv(divTag, divView, bindingContext)
    }

    override fun getSubscriptions(): List<Subscription> {

        return state.subscriptions
    }



    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)

        // The new width and height reach the state only after the framework has handled the size
        // change.
        state.onSizeChanged(w,h)
    }
}
