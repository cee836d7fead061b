/*
 * Defers or runs the state_swipe_out actions of a div state: the two public constructors take the
 * same values in a different order, and that order alone picks branch 0 (host first) or branch 1
 * (divView first). Branch 1 builds a host-first copy and hands it to divView.runWhenReady, so the
 * actions execute only when that copy runs.
 */
package app.callbacks

import widgets.ActionCallback
import divview.DivView
import expressions.ExpressionResolver

/**
 * Runs the "state_swipe_out" actions (branch 0) or schedules that run on the div view (branch 1).
 */
class StateSwipeOutAction private constructor(
    private val host: DivStateController,
    private val divView: DivView,
    private val resolver: ExpressionResolver,
    private val paths: List<*>,
    private val callback: ActionCallback?,
    private val branch: Int,
) : Function0<Unit> {
    constructor(
        host: DivStateController,
        divView: DivView,
        resolver: ExpressionResolver,
        paths: List<*>,
        callback: ActionCallback?,
    ) : this(host, divView, resolver, paths, callback, 0)

    constructor(
        divView: DivView,
        host: DivStateController,
        resolver: ExpressionResolver,
        paths: List<*>,
        callback: ActionCallback?,
    ) : this(host, divView, resolver, paths, callback, 1)

    override fun invoke() {
        when (branch) {
            0 -> {
                // The paths go to the timer state unchanged, and DispatchLambda receives the
                // optional callback.
                host.timerState.execute(
                    divView = divView,
                    resolver = resolver,
                    paths = paths,
                    eventName = "state_swipe_out",
                    listener = DispatchLambda(host, divView, resolver, callback),
                )
            }
            else -> {
                divView.runWhenReady(StateSwipeOutAction(host, divView, resolver, paths, callback))
            }
        }
    }
}
