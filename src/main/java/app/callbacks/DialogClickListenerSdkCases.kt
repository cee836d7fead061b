// DialogClickListenerSdkCases.kt: the case bodies of the R8-merged DialogClickListener that are decompiled internals of DivKit (the Yandex ads SDK's renderer): the input focus case 0.
// Nothing in the app creates DialogClickListener with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DialogClickListener's else branch stays its after-download case, which these case numbers now reach.
package app.callbacks

import app.div.BindingContext
import app.ads.AdUnit
import app.expressions.ExpressionContext
            0 -> {
                val bindingContext = this.first as BindingContext
                val parent = this.second as AdTimerState
                val target = this.third as View
                val overflowMenuWrapper = this.fifth as ItemHolder
                // Focus is tracked and requested on the clicked view, and the focus handler runs,
                // before the click is forwarded to target. Keep this order if the steps are moved.
                IndicatorRenderer.trackFocus(view, bindingContext.divView.inputFocusTracker)
                view.requestFocus()
                val focusListener: EditTextFocusListener = parent.focusListener
                val expressionContext: ExpressionContext = bindingContext.expressionContext
                focusListener.handleFocus(this.fourth as AdUnit, expressionContext)
                ClickDispatcher(overflowMenuWrapper, 21).onClick(target)
                return
            }
