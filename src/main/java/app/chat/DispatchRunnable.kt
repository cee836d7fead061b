/*
 * Runs one of many unrelated jobs, chosen by the kind code that comes with the target object; each
 * branch casts target to the type it expects, so a mismatched pair fails with ClassCastException.
 * The chat typing effect and the list auto-scroller branches repost the same instance and keep
 * their progress in the target between ticks. The job-runner branch loops until no job is left.
 * collectInvalidatedTables is called from the kind 1 branch, and equals lets a kind 25 runnable
 * match its target.
 */
package app.chat

import app.actions.ActionHolder
import app.autoscroll.ListAutoScroller
import app.billing.BillingConnection
import app.billing.BillingLogs
import app.billing.BillingResponses
import app.completion.CompletionContinuation
import app.continuation.CombinedContinuation
import app.belvera.CrashReporter
import app.database.SqlQuery
import app.deferred.DeferredCallback
import app.diagnostics.DiagnosticsHolder
import app.download.DownloadHunter
import app.download.DownloadServiceHandler
import app.download.DownloaderHolder
import app.download.ServiceProxyHolder
import app.download.TaskListHolder
import app.drag.DragHelper
import app.errors.ErrorDetails
import app.data.CursorQueryHelper
import app.ignite.IgniteServiceBinder
import app.installations.InstallationsClient
import app.invalidation.TableInvalidationTracker
import logging.DebugLog
import app.media.LoaderOwner
import app.model.HistoryDao
import app.paths.FilePaths
import app.pending.PendingCallback
import app.popup.DropDownList
import app.realtime.RealtimeConnection
import app.reference.EntryReference
import app.scheduler.JobRunner
import app.scope.WorkScope
import app.sheet.SideSheetState
import app.telemetry.ErrorCategory
import app.telemetry.ErrorReason
import app.telemetry.ErrorReporter
import app.util.CommonUtils
import app.work.WorkItem
import video.downloader.fastdownloader.download.customviews.TypeWriterView
import video.downloader.fastdownloader.download.customviews.VerticalViewPager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.E_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import com.facebook.login.DeviceAuthDialog
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace
import com.liulishuo.filedownloader.message.LargeMessageSnapshot
import com.liulishuo.filedownloader.message.MessageSnapshot
import com.liulishuo.filedownloader.message.SmallMessageSnapshot
import java.lang.ref.ReferenceQueue
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Lock
import java.util.logging.Level

/**
 * target is the object each branch acts on and kind selects the branch; both are fixed at
 * construction, so a reposted instance repeats the same job.
 */
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * scope is not used; kind 27 matches no listed branch, so run falls through to item.execute().
     */
    constructor(scope: WorkScope, item: WorkItem) : this(item, 27)

    override fun run() {
        when (kind) {
            0 -> {
                val adapter = target as ChatAdapter
                // Typing effect: each 20 ms tick shows one more character of typingText followed
                // by an underscore cursor, and scrolls the list to the last message. For "Hi", the
                // ticks at positions 0, 1 and 2 show "_", "H_" and "Hi_", and the tick at position
                // 3 leaves this branch.
                if (adapter.typingPosition <= adapter.typingText.length) {
                    val sb: CharSequence =
                        adapter.typingText.subSequence(0, adapter.typingPosition)
                    val textView = adapter.typingView
                    textView?.text = sb.toString() + "_"
                    // Advancing the position before the repost makes the next tick reveal the
                    // following character.
                    adapter.typingPosition++
                    adapter.handler.postDelayed(this, 20)
                    (adapter.activity.binding.messageList as RecyclerView).smoothScrollToPosition(adapter.messages.size - 1)
                } else if (adapter.retryPosition == 0) {
                    // With retryPosition at 0 the animation ends instead of blinking.
                    ChatAdapter.stopTyping(adapter)
                } else {
                    // Blink phase: the text stays complete and the cursor toggles every 300 ms.
                    // typingPosition is one past the length here, so for "Hi" the bound is 3 - 1 =
                    // 2, which equals the length, and str is the whole text.
                    try {
                        var str = if (adapter.typingPosition - 1 <= adapter.typingText.length)
                            adapter.typingText.subSequence(
                                0,
                                adapter.typingPosition - 1
                            ).toString()
                        else adapter.typingText

                        val textView2 = adapter.typingView
                        // typingActive records whether the cursor was just shown, so consecutive
                        // ticks alternate between "Hi_" and "Hi".
                        if (!adapter.typingActive) {
                            textView2?.text = "${str}_"
                            adapter.typingActive = true
                        } else {
                            adapter.typingActive = false
                            textView2?.text = str
                        }
                    } catch (e: Exception) { /* ignore */
                    }
                    // Reposted unconditionally, so blinking continues until something else removes
                    // this runnable from the handler.
                    adapter.handler.postDelayed(this, 300)
                }
            }

            1 -> {
                val invalidationTracker = target as TableInvalidationTracker
                // The database read lock is held across the checks and the query, and it is
                // released in the finally block, including on the early returns below.
                val lock: Lock = invalidationTracker.database.readWriteLock.readLock()
                lock.lock()
                val tables: Set<Int> = try {
                    // compareAndSet(true, false) lets exactly one run consume a pending refresh;
                    // nothing is read if no refresh is pending or if the tracker is not
                    // initialized.
                    if (!invalidationTracker.isInitialized() || !invalidationTracker.pendingRefresh.compareAndSet(
                            true,
                            false
                        )
                    ) {
                        return
                    }
                    // Skipped while a transaction is already open on the writable database.
                    if (invalidationTracker.database.openHelper().getWritableDatabase().inTransaction()) {
                        return
                    }

                    val writableDatabase = invalidationTracker.database.openHelper().getWritableDatabase()
                    // Reading the log and running the cleanup statement in one transaction commits
                    // both together; endTransaction in finally rolls back if
                    // collectInvalidatedTables throws.
                    writableDatabase.beginTransaction()
                    try {
                        val invalidatedTables: Set<Int> = collectInvalidatedTables()
                        writableDatabase.setTransactionSuccessful()
                        invalidatedTables
                    } finally {
                        writableDatabase.endTransaction()
                    }
                } catch (ex: IllegalStateException) {
                    // database was closed
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                    // An empty set means no observer is notified on this run.
                    emptySet()
                } catch (ex2: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex2)
                    emptySet()
                } finally {
                    lock.unlock()
                }
                // Observers are called after the read lock is released, and while holding the
                // observerMap monitor during iteration.
                if (tables.isNotEmpty()) {
                    synchronized(invalidationTracker.observerMap) {
                        for ((_, value) in invalidationTracker.observerMap) {
                            value.onTablesInvalidated(tables)
                        }
                    }
                }
            }

            2 -> {
                val package1 = target as AppStartTrace
                // Sets u only when l is still null.
                if (package1.l == null) {
                    package1.u = true
                }
            }

            3 -> (target as LoaderOwner).onLoaderReleased()

            4 -> {
                val historyDao = target as HistoryDao
                while (true) {
                    try {
                        // ReferenceQueue.remove blocks until a reference is enqueued, so this loop
                        // keeps running on its thread and passes each released EntryReference to
                        // onEntryReleased.
                        historyDao.onEntryReleased((historyDao.cache as ReferenceQueue<*>).remove() as EntryReference)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag that the exception cleared, then leaves the
                        // loop.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            5 -> {
                val taskRunnable = target as DeferredCallback
                taskRunnable.call(null)
            }

            6 -> {
                val firebaseAppDistribution = target as RealtimeConnection
                // Does nothing unless canConnect returns true.
                if (firebaseAppDistribution.canConnect()) {
                    val installationStatus = firebaseAppDistribution.metadataStore.backoffMetadata()
                    // While the current clock time is before backoffEndTime, retryWhenBackoffEnds
                    // is called instead of fetching.
                    if (Date(firebaseAppDistribution.clock.currentTimeMillis()).before(installationStatus.backoffEndTime)) {
                        firebaseAppDistribution.retryWhenBackoffEnds()
                    } else {
                        val installations = firebaseAppDistribution.installations as InstallationsClient
                        // The id and token fetches start together. whenAllComplete waits for both,
                        // whether they succeed or fail, and then CombinedContinuation builds the
                        // next task on scheduledExecutor.
                        val task = installations.fetchId()
                        val task2 = installations.fetchToken()
                        val executor = firebaseAppDistribution.scheduledExecutor
                        val task3 = Tasks.whenAllComplete(task, task2)
                            .continueWithTask(executor, CombinedContinuation(firebaseAppDistribution, task, task2, 5))
                        // CompletionContinuation runs after task3 finishes, on the same executor,
                        // and is given task3.
                        Tasks.whenAllComplete(task3)
                            .continueWith(executor, CompletionContinuation(13, firebaseAppDistribution, task3))
                    }
                }
            }

            7 -> {
                val taskRunnable2 = target as PendingCallback
                taskRunnable2.call(null)
            }

            8 -> {
                val sideSheetState = target as SideSheetState
                // Cleared first so that a later settle request can post this runnable again.
                sideSheetState.isPosted = false
                val settleable = sideSheetState.behavior as BottomSheetBehavior<*>
                val dragHelper = settleable.M
                // While the drag helper still reports movement, settling continues toward
                // targetState; otherwise, when L equals 2, D is called with targetState.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sideSheetState.continueSettlingToState(sideSheetState.targetState)
                } else if (settleable.L == 2) {
                    settleable.D(sideSheetState.targetState)
                }
            }

            9 -> {
                val typeWriterView = target as TypeWriterView
                // Any exception from slicing or from setText ends the animation silently, because
                // nothing is reposted.
                try {
                    // charIndex++ slices with the old index and then advances. Starting from 0
                    // with "abc", successive calls show "", "a", "ab" and "abc"; after "abc"
                    // charIndex is 4, which exceeds the length and stops the reposting.
                    typeWriterView.setText(typeWriterView.fullText.subSequence(0, typeWriterView.charIndex++))
                    if (typeWriterView.charIndex <= typeWriterView.fullText.length) {
                        typeWriterView.typingHandler.postDelayed(typeWriterView.typingRunnable, typeWriterView.charDelay)
                    }
                } catch (e3: Exception) { /* ignore */
                }
            }

            10 -> {
                val verticalViewPager = target as VerticalViewPager
                VerticalViewPager.resetScrollState(verticalViewPager)
                verticalViewPager.populatePages()
            }

            11 -> {
                val autoScroller = target as ListAutoScroller
                // Each frame runs only while animating is set; the final else clears it, which
                // stops the reposting.
                if (autoScroller.animating) {
                    val localOverScroller = autoScroller.scroller
                    // needsReset restarts the ramp: timing starts now, a stopTime of -1 means no
                    // stop is scheduled, and stopValue is set to 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        localOverScroller.startTime = AnimationUtils.currentAnimationTimeMillis()
                        localOverScroller.stopTime = -1L
                        localOverScroller.lastTime = localOverScroller.startTime
                        localOverScroller.stopValue = 0.5f
                    }
                    // Continues while no stop is scheduled (stopTime <= 0) or the ramp-down window
                    // after stopTime has not passed, and only while shouldAnimate also returns
                    // true.
                    if ((localOverScroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= localOverScroller.stopTime + localOverScroller.rampDownDuration) && autoScroller.shouldAnimate()) {
                        val scaleGestureDetector = autoScroller.targetView
                        // Once per needsCancel, a synthetic ACTION_CANCEL (action 3) at 0,0 is
                        // sent to targetView, and the event is recycled after use.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancel = MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                            scaleGestureDetector.onTouchEvent(cancel)
                            cancel.recycle()
                        }
                        // A lastTime of 0 means no start time was recorded, so no time delta can
                        // be formed.
                        if (localOverScroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val currentX = localOverScroller.valueAt(currentTimeMillis)
                        val currentDeltaTime = currentTimeMillis - localOverScroller.lastTime
                        localOverScroller.lastTime = currentTimeMillis
                        // -4x² + 4x equals 4x(1 - x): it is 0 at x = 0 and x = 1 and peaks at 1
                        // when x = 0.5. With a 16 ms frame, x = 0.5 and velocity 2, dx = 16 × 1 ×
                        // 2 = 32 pixels.
                        val dx = (currentDeltaTime * (-4.0f * currentX * currentX + 4.0f * currentX) * localOverScroller.velocity).toInt()
                        autoScroller.listView.scrollListBy(dx)
                        // Reposted on targetView's next animation frame until the condition above
                        // fails.
                        scaleGestureDetector.postOnAnimation(this)
                    } else {
                        autoScroller.animating = false
                    }
                }
            }

            12 -> (target as DragHelper).setDragState(0)

            13 -> {
                val jobRunner = target as JobRunner
                while (true) {
                    // awaitNextJob is called while holding the jobRunner monitor; a null result
                    // ends the loop and this worker.
                    val runnable = synchronized(jobRunner) {
                        jobRunner.awaitNextJob()
                    }
                    if (runnable == null) break
                    val baseRunnable = runnable
                    val task = baseRunnable.queue!!
                    // FINE logging is checked once per job, so start times are measured only when
                    // they will be printed.
                    val isLoggable = JobRunner.logger.isLoggable(Level.FINE)
                    var nanoTime: Long = -1L
                    if (isLoggable) {
                        nanoTime = System.nanoTime()
                        CursorQueryHelper.log(baseRunnable, task, "starting")
                    }
                    try {
                        try {
                            JobRunner.runJob(jobRunner, baseRunnable)
                        } catch (e4: Throwable) {
                            // a failed job hands the remaining work to a fresh thread
                            (jobRunner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e4
                        }
                    } catch (e5: Throwable) {
                        // The failure is logged with its elapsed time and rethrown, which ends
                        // this loop on the current thread.
                        if (isLoggable) {
                            CursorQueryHelper.log(
                                baseRunnable,
                                task,
                                "failed a run in ".plus(CursorQueryHelper.formatDuration(System.nanoTime() - nanoTime))
                            )
                        }
                        throw e5
                    }
                    if (isLoggable) {
                        CursorQueryHelper.log(
                            baseRunnable,
                            task,
                            "finished run in ".plus(CursorQueryHelper.formatDuration(System.nanoTime() - nanoTime))
                        )
                    }
                }
            }

            14 -> {
                val liveData = target as E_2
                // The value in f is swapped for E_2.k while holding the monitor of a, and i is
                // then called with the previous value outside that lock.
                val behavior = synchronized(liveData.a) {
                    val pending = liveData.f
                    liveData.f = E_2.k
                    pending
                }
                liveData.i(behavior)
            }

            15 -> {
                val viewPager = target as ViewPager
                // 0 is ViewPager.SCROLL_STATE_IDLE; the pager is set idle before populate runs.
                viewPager.setScrollState(0)
                viewPager.populate()
            }

            16 -> {
                val stateAdapter = target as androidx.viewpager2.adapter.c_2
                // q is cleared before f is called.
                stateAdapter.q = false
                stateAdapter.f()
            }

            17 -> {
                // Skipped when CrashReporter reports this object as crashing; anything thrown by h
                // goes to handleThrowable instead of propagating.
                if (!CrashReporter.isObjectCrashing(this)) {
                    try {
                        (target as DeviceAuthDialog).h()
                    } catch (th: Throwable) {
                        CrashReporter.handleThrowable(this, th)
                    }
                }
            }

            18 -> {
                val glide = target as com.bumptech.glide.m_2
                // d.e is called with the target itself as its argument.
                glide.d.e(glide)
            }

            19 -> {
                val currentFocus = target as View
                (currentFocus.context.getSystemService("input_method") as (InputMethodManager)).showSoftInput(
                    currentFocus,
                    1
                )
            }

            20 -> {
                val dropDownList = target as DropDownList
                // The pending resolver is cleared before drawableStateChanged recomputes the
                // drawable state.
                dropDownList.pendingHoverResolver = null
                dropDownList.drawableStateChanged()
            }

            21 -> {
                val searchAutoComplete = target as SearchView.SearchAutoComplete
                // Runs only while h is set and then clears it, so each time h is set the keyboard
                // is requested once; flag 0 requests it without SHOW_IMPLICIT.
                if (searchAutoComplete.h) {
                    (searchAutoComplete.context.getSystemService("input_method") as InputMethodManager).showSoftInput(
                        searchAutoComplete,
                        0
                    )
                    searchAutoComplete.h = false
                }
            }

            22 -> {
                val toolbar = target as Toolbar

                // Each step of b.v is null-checked, and n is called only when both exist.
                val actionMenuView = toolbar.b
                if (actionMenuView != null) {
                    val actionMenuPresenter = actionMenuView.v
                    if (actionMenuPresenter != null) {
                        actionMenuPresenter.n()
                    }
                }
            }

            23 -> (target as ActionHolder).action.perform()

            24 -> {
                val service = target as IgniteServiceBinder
                // Binding happens under bindLock, and nothing is bound when context is null. Flag
                // 1 is Context.BIND_AUTO_CREATE, and the binder object itself serves as the
                // ServiceConnection.
                synchronized(service.bindLock) {
                    val intent = Intent()
                    intent.setClassName(service.servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val context = service.context
                    if (context != null) {
                        try {
                            context.bindService(intent, service, 1)
                        } catch (e5: Throwable) {
                            val logger = DiagnosticsHolder.instance.logger
                            if (logger != null) {
                                logger.e("Failed to bind IgniteRemoteService", e5)
                            }
                            val message1 = e5.message
                            // Bind failures are logged when a logger exists. They are also
                            // reported unless the message contains "Too many bind requests"; a
                            // failure with a null message is reported.
                            if (message1 == null || !message1.contains("Too many bind requests")) {
                                ErrorReporter.report(
                                    ErrorCategory.ONE_DT_GENERAL_ERROR,
                                    ErrorDetails.from(e5, ErrorReason.IGNITE_SERVICE_UNAVAILABLE)
                                )
                            }
                        }
                    }
                }
            }

            25 -> {
                val hunter = target as DownloadHunter
                // Status must be 10 both here and again inside statusLock. The locked recheck
                // catches a change made between the two checks, and only after it passes does the
                // status move to 11.
                if (hunter.status.toInt() != 10) {
                    DebugLog.warn(
                        hunter,
                        "High concurrent cause, this task %d will not start, because the of status isn't toLaunchPool: %d",
                        hunter.taskId(),
                        hunter.status
                    )
                    return
                }
                val downloadTask = hunter.task
                val connectionHandler = DownloaderHolder.INSTANCE.lostConnectionHandler()
                try {
                    // A task that is still in the lost-connection waiting list is left for that
                    // handler.
                    if (connectionHandler.isInWaitingList(downloadTask)) {
                        return
                    }
                    synchronized(hunter.statusLock) {
                        if (hunter.status.toInt() != 10) {
                            DebugLog.warn(
                                hunter,
                                "High concurrent cause, this task %d will not start, the status can't assign to toFileDownloadService, because the status isn't toLaunchPool: %d",
                                hunter.taskId(),
                                hunter.status
                            )
                            return
                        }
                        hunter.status = 11
                    }
                    // The task is added to the shared list before the start request, so the
                    // failure paths below can remove it with an error snapshot.
                    val taskList = TaskListHolder.taskList
                    taskList.add(downloadTask)
                    val downloadId = downloadTask.downloadId()
                    var str = downloadTask.path
                    val pathAsDirectory = downloadTask.pathAsDirectory
                    val filename = downloadTask.filename
                    // The file to check is path when pathAsDirectory is false and path joined with
                    // filename when it is true. It is null when path is null, or when filename is
                    // null in directory mode.
                    if (str != null) {
                        if (pathAsDirectory) {
                            str = if (filename != null) {
                                FilePaths.join(str, filename)
                            } else {
                                null
                            }
                        }
                    } else {
                        str = null
                    }
                    // When isResumable returns true for this file and id, nothing is started here.
                    if (CommonUtils.isResumable(str, downloadId, false, true)) {
                        return
                    }
                    val serviceProxy = ServiceProxyHolder.proxy
                    // started tells whether the start request succeeded; the task's url, path,
                    // header and requireWifi are passed along.
                    val started = (serviceProxy.delegate as DownloadServiceHandler).start(
                        downloadTask.url,
                        downloadTask.path,
                        hunter.task.header,
                        downloadTask.requireWifi
                    )
                    // A status of -2, which the warning text calls paused, may be set while the
                    // start is in progress; a task that did start is then paused.
                    if (hunter.status.toInt() == -2) {
                        DebugLog.warn(
                            hunter,
                            "High concurrent cause, this task %d will be paused,because of the status is paused, so the pause action must be applied",
                            hunter.taskId()
                        )
                        if (started) {
                            serviceProxy.pause(hunter.taskId())
                        }
                    } else if (!started) {
                        // When the start fails and the task is not waiting for reconnection, the
                        // status becomes -1 and an error snapshot is delivered through remove.
                        if (!connectionHandler.isInWaitingList(downloadTask)) {
                            val error = RuntimeException(
                                "Occur Unknown Error, when request to start maybe some problem in binder, maybe the process was killed in unexpected."
                            )
                            hunter.status = -1
                            val id = hunter.taskId()
                            val soFarBytes = hunter.soFarBytes
                            // Byte counts above Int.MAX_VALUE (2147483647) use the Long-based
                            // snapshot: 3,000,000,000 bytes gives a LargeMessageSnapshot, while
                            // 1,000 bytes gives a SmallMessageSnapshot with an Int count.
                            val snapshot: MessageSnapshot = if (soFarBytes > 2147483647L) {
                                LargeMessageSnapshot.ErrorMessageSnapshot(id, soFarBytes, error)
                            } else {
                                SmallMessageSnapshot.ErrorMessageSnapshot(id, soFarBytes.toInt(), error)
                            }
                            val tasks = taskList.tasks
                            // The task is added again when the list no longer holds it, so remove
                            // has an entry to finish with the snapshot.
                            if (tasks.isEmpty() || !tasks.contains(downloadTask)) {
                                connectionHandler.onTaskHandled(downloadTask)
                                taskList.add(downloadTask)
                            }
                            taskList.remove(downloadTask, snapshot)
                        }
                    } else {
                        // A successful start is passed to the connection handler through
                        // onTaskHandled.
                        connectionHandler.onTaskHandled(downloadTask)
                    }
                } catch (th2: Throwable) {
                    // Any throwable sets the status to -1 and removes the task with an error
                    // snapshot, chosen by the same size rule as above.
                    th2.printStackTrace()
                    val taskList2 = TaskListHolder.taskList
                    val localMessageSnapshot: MessageSnapshot
                    hunter.status = -1
                    val i6 = hunter.taskId()
                    val j2 = hunter.soFarBytes
                    if (j2 > 2147483647L) {
                        localMessageSnapshot = LargeMessageSnapshot.ErrorMessageSnapshot(
                            i6,
                            j2,
                            th2
                        )
                    } else {
                        localMessageSnapshot = SmallMessageSnapshot.ErrorMessageSnapshot(
                            i6,
                            j2.toInt(),
                            th2
                        )
                    }
                    taskList2.remove(downloadTask, localMessageSnapshot)
                }
            }


            26 -> {
                val connection = target as BillingConnection
                // Resets the client to state 0 with no service reference, then logs
                // FALLBACK_RESULT and passes it to deliverResult.
                connection.client.connectionState = 0
                connection.client.service = null
                val result = BillingResponses.FALLBACK_RESULT
                connection.client.logEvent(BillingLogs.build(24, 6, result))
                connection.deliverResult(result)
            }

            else -> (target as WorkItem).execute()
        }
    }

    /**
     * Reads every row of room_table_modification_log with invalidated = 1 and collects column 0 as
     * table ids. If any were found, cleanupStatement is executed; a null statement throws
     * IllegalStateException, which the kind 1 caller catches and logs, returning an empty set.
     */
    fun collectInvalidatedTables(): Set<Int> {
        val invalidationTracker = target as TableInvalidationTracker
        val mutableSet = mutableSetOf<Int>()
        val cursor: Cursor =
            invalidationTracker.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null)
        // use closes the cursor even when reading throws.
        cursor.use { cursor ->
            while (cursor.moveToNext()) {
                mutableSet.add(cursor.getInt(0))
            }
        }
        if (mutableSet.isNotEmpty()) {
            if (invalidationTracker.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val sharedSQLiteStatement =
                invalidationTracker.cleanupStatement ?: throw IllegalArgumentException("Required value was null.")
            sharedSQLiteStatement.execute()
        }
        return mutableSet
    }

    override fun equals(obj: Any?): Boolean {
        return when (kind) {
            // For kind 25 the runnable also equals its target object, so comparing it with that
            // DownloadHunter returns true; every other kind keeps identity equality.
            25 -> super.equals(obj) || obj === target
            else -> super.equals(obj)
        }
    }
}
