// DeferredActionSdkCases.kt: the case bodies of the R8-merged DeferredAction that are decompiled internals of WorkManager, Material's AppBarLayout, AndroidX insets, Firebase components and Crashlytics, Play Billing and DivKit (the Yandex ads SDK's renderer).
// Nothing in the app creates DeferredAction with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DeferredAction itself keeps a plain default branch.
package app.callbacks

import actions.ActionDispatcher
import adapters.RunnableAdapter
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import androidx.work.u_2
import behavior.HeaderScrollBehavior
import billing.BillingConnection
import billing.BillingEvents
import billing.BillingResults
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import components.DeferredComponent
import core.ResultCallback
import crash.CrashReport
import handlers.RunnableCallback
import insets.InsetsDispatcher
import insets.WindowInsetsState
import listeners.ConsumeListener
import model.ActionReference
import packages.ComponentSwitch
import provider.DeferredProvider
import purchases.ConsumeRequest
import reports.ReportQueue
import runtime.RuntimeExtras
import service.ServiceConnector
import signals.RunnableListener
import support.InsetsAnimation
import tasks.ResultDelivery
import view.DivView
import widget.SliderView
import work.Processor
import work.StartStopToken
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
    /**
     * Only kind is set here; case 1 reads target, param and handle as a Callable, a ResultCallback
     * and a Handler, so it works only once those fields hold them.
     */
    constructor() {
        kind = 1
    }

    /**
     * Kind 10 stores the processor in target, the token in param and the nullable extras in
     * handle; case 10 casts the fields back in the same arrangement before calling startWork.
     */
    constructor(processor: Processor, startStopToken: StartStopToken, extras: RuntimeExtras?) {
        kind = 10
        target = processor
        param = startStopToken
        handle = extras
    }

    /**
     * Kind 4 puts the behavior in handle, the layout in param and the child in target, matching
     * the casts in case 4.
     */
    constructor(behavior: HeaderScrollBehavior?, coordinatorLayout: CoordinatorLayout?, child: View?) {
        kind = 4
        handle = behavior
        param = coordinatorLayout
        target = child
    }

    /**
     * Kind 5 stores the view in target, the animation in param and the animator in handle, which
     * is the arrangement case 5 reads.
     */
    constructor(view: View?, insets: WindowInsetsState?, animation: InsetsAnimation?, animator: ValueAnimator?) {
        kind = 5
        target = view
        param = animation
        handle = animator
    }

            /**
             * Case 0 checks whether slider tick marks fit by multiplying the wider of the two tick
             * drawables by the value range and comparing the product with the view width. For
             * example, 4 px ticks over a 0..100 range give 400, so on a 300 px slider the ticks
             * overlap and an error is logged.
             */
            0 -> {
                val p = param as SliderView
                if (p.activeTickMarkDrawable != null || p.inactiveTickMarkDrawable != null) {
                    val range = p.maxValue - p.minValue
                    val activeTickMarkDrawable = p.activeTickMarkDrawable
                    val activeWidth = activeTickMarkDrawable?.intrinsicWidth ?: 0
                    val inactiveTickMarkDrawable = p.inactiveTickMarkDrawable
                    val tickWidth = maxOf(activeWidth, inactiveTickMarkDrawable?.intrinsicWidth ?: 0)
                    if (tickWidth * range > p.width) {
                        val binder = handle as SliderBinder
                        val errorCollector = binder.errorCollector
                        if (errorCollector != null) {
                            // The error is added only when the collector holds no error with the
                            // same message, so repeated binds don't stack duplicates; with no
                            // collector, nothing is logged.
                            val isOverlapping = errorCollector.errors.any {
                                (it as Throwable).message == "Slider ticks overlap each other."
                            }
                            if (!isOverlapping) {
                                binder.errorCollector?.logError(Throwable("Slider ticks overlap each other."))
                            }
                        }
                    }
                }
            }

            /**
             * Case 1 runs the Callable on the current thread and posts the outcome, wrapped in a
             * ResultDelivery, to the Handler, so the callback receives it on the Handler's thread;
             * any Exception is turned into a null result instead of propagating.
             */
            1 -> {
                var result: Any? = null
                try {
                    result = (target as Callable<*>).call()
                } catch (e: Exception) {
                    // A failed call delivers null.
                }
                val delivery = ResultDelivery(12, param as ResultCallback, result)
                (handle as Handler).post(delivery)
            }

            /**
             * Cases 2 and 3 register this object, wrapped together with a case number, with the
             * provider, so the next step runs only once the provider reports that it is available.
             */
            2 -> (target as DeferredProvider).whenAvailable(RunnableCallback(this, 13))

            3 -> (target as DeferredProvider).whenAvailable(RunnableListener(this, 9))

            /**
             * Case 4 animates a fling one frame at a time: while the scroller still yields an
             * offset, the header is moved to the scroller's current Y and this runnable is posted
             * for the next animation frame. When the scroller finishes, the closing calls on the
             * behavior and layout run once. A null child or scroller stops the loop without
             * reposting.
             */
            4 -> {
                val child = target as View?
                if (child != null) {
                    val behavior = handle as HeaderScrollBehavior
                    val scroller = behavior.scroller
                    if (scroller != null) {
                        val computeScrollOffset = scroller.computeScrollOffset()
                        val parent = param as CoordinatorLayout
                        if (computeScrollOffset) {
                            behavior.setHeaderOffset(parent, child, behavior.scroller!!.currY)
                            child.postOnAnimation(this)
                        } else {
                            val baseBehavior = behavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout = child as AppBarLayout
                            baseBehavior.C(parent, layout)
                            if (layout.m) {
                                layout.e(layout.f(AppBarLayout.BaseBehavior.z(parent)))
                            }
                        }
                    }
                }
            }

            /**
             * Case 5 reports the animation start to the view before starting the animator, so
             * listeners see the start before the first animated value.
             */
            5 -> {
                InsetsDispatcher.dispatchStart(target as View, param as InsetsAnimation)
                (handle as ValueAnimator).start()
            }

            /**
             * Cases 6 and 7 defer their work in the same way, here through a DeferredComponent.
             */
            6 -> (target as DeferredComponent).whenAvailable(RunnableAdapter(this, 21))

            7 -> (target as DeferredComponent).whenAvailable(RunnableCallback(this, 23))

            /**
             * Case 8 reads four boolean extras, each false when absent, logs them, and enables or
             * disables the matching proxy receiver component for each one.
             */
            8 -> {
                val pendingResult = handle as BroadcastReceiver.PendingResult
                val context = param as Context
                val intent = target as Intent
                try {
                    val batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val str =
                        "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy (" + networkState + "), "
                    u_2.d().a(ConstraintProxyUpdateReceiver.a, str)
                    ComponentSwitch.setEnabled(
                        context,
                        ConstraintProxy.BatteryNotLowProxy::class.java,
                        batteryNotLow
                    )
                    ComponentSwitch.setEnabled(
                        context,
                        ConstraintProxy.BatteryChargingProxy::class.java,
                        batteryCharging
                    )
                    ComponentSwitch.setEnabled(
                        context,
                        ConstraintProxy.StorageNotLowProxy::class.java,
                        storageNotLow
                    )
                    ComponentSwitch.setEnabled(
                        context,
                        ConstraintProxy.NetworkStateProxy::class.java,
                        networkState
                    )
                } finally {
                    // Because finish is in the finally block, the pending broadcast is released
                    // even if one of the setEnabled calls throws.
                    pendingResult.finish()
                }
            }

            /**
             * Case 9 sends the report, resets the counter to zero, and then sleeps for a backoff
             * delay: 60000 / rate ms multiplied by base raised to the attempt count, capped at
             * 3.6e6 ms. For example, rate 10 gives 6000 ms; with base 2 and 3 attempts the delay
             * is 48000 ms, logged as "48.00 s".
             */
            9 -> {
                val args = arrayOfNulls<Any>(1)
                val reportQueue = handle as ReportQueue
                val report = target as CrashReport
                reportQueue.send(report, param as TaskCompletionSource<*>)
                (reportQueue.counter.count as AtomicInteger).set(0)
                val baseDelay = 60000.0 / reportQueue.rate
                val attempts = reportQueue.attempts()
                val delay = Math.min(3.6E06, Math.pow(reportQueue.base, attempts) * baseDelay)
                val builder = StringBuilder("Delay for: ")
                val locale = Locale.US
                // The delay is formatted in seconds with Locale.US, so the decimal separator is a
                // dot whatever the device locale.
                args[0] = delay / 1000.0
                val message = builder.append(String.format(locale, "%.2f", *args))
                    .append(" s for report: ").append(report.identifier).toString()
                // Level 3 is DEBUG, so the message is built every time but printed only when debug
                // logging is enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                // The sleep blocks the thread running this case for the whole delay.
                try {
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                    // Sending goes on without the full delay.
                }
            }

            10 -> {
                val processor = target as Processor
                val startStopToken = param as StartStopToken
                val extras = handle as RuntimeExtras?
                processor.startWork(startStopToken, extras)
            }

            /**
             * Case 11 forwards a service connection, passing the component name from target and
             * the binder from param to the connector in handle.
             */
            11 -> {
                val name = target as ComponentName
                (handle as ServiceConnector).onServiceConnected(name, param as IBinder)
            }

            /**
             * Case 12 takes the action name from the reference and dispatches it against the
             * DivView held in handle.
             */
            12 -> {
                val actionName = (param as ActionReference).name
                val divView = handle as DivView
                (target as ActionDispatcher).dispatch(actionName, divView)
            }

                /**
                 * This case always uses the fixed error result: it logs a billing event built from
                 * that result, then hands the same result and the request's purchase token to the
                 * consume listener, so the listener sees a failure for that token.
                 */
                val connection = target as BillingConnection
                val result = BillingResults.errorResult
                connection.log(BillingEvents.create(24, 4, result))
                val purchaseToken = (handle as ConsumeRequest).purchaseToken
                (param as ConsumeListener).onPurchaseConsumed(result, purchaseToken)
