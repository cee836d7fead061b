/*
 * Wraps one of several callbacks as a one-argument function reference, and index picks the
 * behaviour both when it is built and when it is called. The secondary constructor derives the
 * reflective owner, name, signature and flags from the same index through the companion helpers.
 * The CompletionHandler constructor fixes these values for index 0. invoke casts the bound
 * receiver and the argument to the types that index expects, and always returns Unit.
 */
package app.coroutine

import app.div.DivView
import app.download.ui.RunnableDispatcher
import app.lang.CompilerError
import app.log.VideoApiClient
import app.table.Row
import app.table.TableRenderer
import app.thread.MainThread
import app.timer.TimerController
import app.timer.TimerRunnable
import app.variable.ArrayValue
import app.variable.BooleanValue
import app.variable.ColorValue
import app.variable.DictValue
import app.variable.IntegerValue
import app.variable.NumberValue
import app.variable.StringValue
import app.variable.UrlValue
import app.variable.ValueType
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference whose target is chosen by [index].
class ShowLoadErrorCoroutine private constructor(
    boundReceiver: Any?,
    val index: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(1, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Binds a handler with index 0, so invoke forwards the argument to the handler's invoke as a
     * Throwable.
     */
    constructor(job: AbstractJob?) : this(job, 0, CompletionHandler::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0)

    /**
     * Index 2 targets the table renderer, 3 to 6 the timer controller, and any other value the
     * error logger.
     */
    constructor(boundReceiver: Any?, index: Int) : this(boundReceiver, index, ownerOf(index), nameOf(index), signatureOf(index), flagsOf(index))

    override operator fun invoke(p0: Any?): Any? {
        when (index) {
            0 -> {
                (receiver as CompletionHandler).invoke(p0 as Throwable)
            }
            1 -> {
                VideoApiClient.logError(receiver as DivView, p0 as Throwable)
            }
            2 -> {
                // Each pair maps a variable key to its typed value, and one table row is built per
                // pair.
                val list = p0 as List<Pair<String, ValueType>>
                val tableRenderer = receiver as TableRenderer
                val rows = ArrayList<Row>(list.size)
                for (pair in list) {
                    val key = pair.component1()
                    val valueType = pair.component2()
                    val name = valueType.name()
                    // An unrecognised value subclass throws CompilerError instead of producing a
                    // row.
                    val type = when (valueType) {
                        is ArrayValue -> "array"
                        is BooleanValue -> "boolean"
                        is ColorValue -> "color"
                        is DictValue -> "dict"
                        is NumberValue -> "number"
                        is IntegerValue -> "integer"
                        is StringValue -> "string"
                        is UrlValue -> "url"
                        else -> throw CompilerError(0)
                    }
                    // For example, key "k" with a StringValue named "n" holding "v" yields
                    // Row("n", "k", "string", "v").
                    rows.add(Row(name, key, type, valueType.value().toString()))
                }
                // The whole list is handed to the differ together with a RunnableDispatcher built
                // from the renderer and 7.
                val runnable = RunnableDispatcher(tableRenderer, 7)
                tableRenderer.differ.submitList(rows, runnable)
            }
            3, 4 -> {
                // Any numeric argument is widened or truncated to a Long before the timer variable
                // is updated.
                val value = (p0 as Number).toLong().toLong()
                (receiver as TimerController).updateTimerVariable(value)
            }
            5 -> {
                val value = (p0 as Number).toLong().toLong()
                val timercontroller = receiver as TimerController
                timercontroller.updateTimerVariable(value)
                // Actions are handled directly only on the main thread. On other threads, a
                // TimerRunnable built with the controller and 0 is posted to the main-thread
                // handler.
                if (MainThread.isMainThread()) {
                    val divView = timercontroller.divView
                    // Without an attached view the end actions are skipped, though the variable
                    // has already been updated.
                    if (divView != null) {
                        val expressionResolver = divView.getExpressionResolver()
                        timercontroller.binder.handleActions(divView, expressionResolver, timercontroller.endVars, "timer", null)
                    }
                } else {
                    MainThread.handler.post(TimerRunnable(timercontroller, 0))
                }
            }
            else -> {
                // Index 6 and any unknown value land here and run the tick actions, posting a
                // TimerRunnable with 1 when off the main thread.
                val value = (p0 as Number).toLong().toLong()
                val timercontroller = receiver as TimerController
                timercontroller.updateTimerVariable(value)
                if (MainThread.isMainThread()) {
                    val divView = timercontroller.divView
                    if (divView != null) {
                        val expressionResolver = divView.getExpressionResolver()
                        timercontroller.binder.handleActions(divView, expressionResolver, timercontroller.tickVars, "timer", null)
                    }
                } else {
                    MainThread.handler.post(TimerRunnable(timercontroller, 1))
                }
            }
        }
        // Every branch ends here, so the function reference always yields Unit.
        return Unit
    }

    companion object {
        /**
         * Class reported as the reference's owner for a given index.
         */
        private fun ownerOf(value: Int): Class<*> {
            when (value) {
                2 -> {
                    return TableRenderer::class.java
                }
                3, 4, 5, 6 -> {
                    return TimerController::class.java
                }
                else -> {
                    return VideoApiClient::class.java
                }
            }
        }

        /**
         * Member name reported for the index, matching the owner that ownerOf chooses.
         */
        private fun nameOf(value: Int): String {
            var str: String
            when (value) {
                2 -> {
                    str = "updateTable"
                }
                3, 4 -> {
                    str = "updateTimerVariable"
                }
                5 -> {
                    str = "onEnd"
                }
                6 -> {
                    str = "onTick"
                }
                else -> {
                    str = "logError"
                }
            }
            return str
        }

        /**
         * JVM descriptor for the named member; index 5 gives onEnd(J)V, which takes one long.
         */
        private fun signatureOf(value: Int): String {
            var str: String
            when (value) {
                2 -> {
                    str = "updateTable(Ljava/util/List;)V"
                }
                3, 4 -> {
                    str = "updateTimerVariable(J)V"
                }
                5 -> {
                    str = "onEnd(J)V"
                }
                6 -> {
                    str = "onTick(J)V"
                }
                else -> {
                    str = "logError(Lcom/yandex/div/core/view2/Div2View;Ljava/lang/Throwable;)V"
                }
            }
            return str
        }

        /**
         * Returns 0 for indices 2 to 6 and 1 for all others.
         */
        private fun flagsOf(value: Int): Int {
            when (value) {
                2, 3, 4, 5, 6 -> {
                    return 0
                }
                else -> {
                    return 1
                }
            }
        }
    }
}
