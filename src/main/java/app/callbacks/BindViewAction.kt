/*
 * Maps a callback to one view update: invoke ignores its argument and, by the fixed branch, reads
 * one container property and passes it with the view to PagerComponent. Branches 0 to 2 pick path
 * and value, transform, and transitionChange; every other number, negative included, applies
 * transitionIn.
 */
package app.callbacks

import android.view.View
import divmodel.DivContainer
import expressions.ExpressionResolver

/**
 * Applies one property of [divContainer] to [view], chosen by [branch].
 */
class BindViewAction(
    private val view: View,
    private val divContainer: DivContainer,
    private val resolver: ExpressionResolver,
    private val branch: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (branch) {
            0 -> {
                val divPath = divContainer.path
                // Stays null when path is absent, as does the value below; both go to bind as they
                // are.
                val divStatePath = divPath?.evaluate(resolver)
                val reference2 = divContainer.value
                val reference3 = reference2?.evaluate(resolver)
                PagerComponent.bind(view, divStatePath, reference3)
            }
            1 -> {
                val reference4 = divContainer.transform
                PagerComponent.applyTransform(view, reference4, resolver)
            }
            2 -> {
                val reference5 = divContainer.transitionChange
                PagerComponent.applyChangeTransition(view, reference5, resolver)
            }
            else -> {
                val transitionIn = divContainer.transitionIn
                PagerComponent.applyTransitionIn(view, transitionIn, resolver)
            }
        }
    }
}
