// Moved aside from RunnableDispatcher (unchanged lines, not compiled): the runnables of this R8-merged
// holder that the app never creates, decompiled library internals (ExoPlayer time bar and DRM sessions, emoji2
// font loading, AndroidX activity, fragment, lifecycle and work internals, ActivityRecreator, AppLovin SDK
// tasks, analytics and crash-report queues). RunnableDispatcher keeps the platform screens' clipboard checks (0-3).
package app.download.ui

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.CoroutineWorker
import ads.AdErrorFactory
import analytics.AnalyticsDispatcher
import analytics.ReleasedEvent
import app.belvera.CrashReporter
import app.model.HistoryDao
import app.tasks.MultiTaskRunnable
import deferred.DeferredWork
import dispatch.TaskHandler
import events.EventQueue
import events.FlushCause
import filemap.BufferUtils
import listing.ListPanel
import media.SessionReference
import metadata.KeyRegistry
import metadata.MetadataWriter
import playback.PlaybackTask
import player.SurfaceListener
import scrape.ImdbScrapeState
import app.callbacks.CheckableState
import status.StatusMonitor
import status.StatusProbe
import status.StatusQuery
import store.CrashFileStore
import suggest.ViewBinder
import suggest.ViewScanTask
import suggest.ViewTextUtils
import surfaces.SurfaceOwner
import timers.DailymotionTimer
import typeface.TypefaceFactory
import viewcheck.ViewFilter
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.google.android.exoplayer2.ui.DefaultTimeBar
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

            /**
             * Runs the pending work held by the DeferredWork target.
             */
            4 -> {
                (target as DeferredWork).runPending()
            }

            /**
             * Flushes the event queue with the FlushCause target, but only while
             * CrashReporter.isTracked returns false for EventQueue.
             */
            5 -> {
                (target as FlushCause).let { item ->
                    if (!CrashReporter.isTracked(EventQueue::class.java)) {
                        // Any Throwable from the flush goes to reportCrash under EventQueue's
                        // class instead of escaping the runnable.
                        try {
                            EventQueue.flush(item)
                        } catch (t: Throwable) {
                            CrashReporter.reportCrash(EventQueue::class.java, t)
                        }
                    }
                }
            }

            6 -> {
                val t = target as DefaultTimeBar
                t.d(false)
            }

            /**
             * Shows the panel's content only when its adapter has items: a count of 0 gives GONE,
             * a count of 3 gives VISIBLE.
             */
            7 -> {
                (target as ListPanel).let { helper ->
                    val adapter = helper.adapter
                    val view = helper.contentView
                    view.visibility =
                        if (adapter.getItemCount() == 0) View.GONE else View.VISIBLE
                }
            }

            /**
             * Processes the tracking session behind the same isTracked check as case 5, reporting
             * any Throwable against TrackingSession.
             */
            8 -> {
                (target as TrackingSession).let { item ->
                    if (!CrashReporter.isTracked(TrackingSession::class.java)) {
                        try {
                            item.process()
                        } catch (t: Throwable) {
                            CrashReporter.reportCrash(TrackingSession::class.java, t)
                        }
                    }
                }
            }

            /**
             * Wraps the task in a DailymotionTimer of kind 6 and posts it to the task's own
             * handler instead of running it here.
             */
            9 -> {
                (target as PlaybackTask).let { superTask ->
                    val callback = DailymotionTimer(superTask, 6)
                    val service = superTask.handler
                    (service as TaskHandler).post(callback)
                }
            }

            /**
             * Tears down the owner's surface and texture.
             */
            10 -> {
                (target as SurfaceOwner).let { task ->
                    val surface = task.surface
                    // Each listener's player has its surface set to null before the release below,
                    // so no listener keeps a released surface; with no surface, no listener is
                    // touched.
                    if (surface != null) {
                        val listeners = task.listeners as CopyOnWriteArrayList<SurfaceListener>
                        for (listener in listeners) {
                            listener.player.setSurface(null)
                        }
                    }
                    // The texture is released even when the surface is null.
                    val surfaceTexture = task.surfaceTexture
                    surfaceTexture?.release()
                    surface?.release()

                    // Clearing both fields makes a second run release nothing.
                    task.surfaceTexture = null
                    task.surface = null
                }
            }

            /**
             * Reads one event time and uses it both as the send time and inside the ReleasedEvent.
             */
            11 -> {
                (target as AnalyticsDispatcher).let { vt ->
                    val data = vt.currentEventTime()
                    vt.sendEvent(data, 1028, ReleasedEvent(data))
                    // The event is sent before the listeners are released.
                    vt.listeners.release()
                }
            }

            /**
             * Scans the activity's view tree and binds views with short text.
             */
            12 -> {
                val task = target as ViewScanTask
                if (!CrashReporter.isTracked(ViewScanTask::class.java)) {
                    try {
                        try {
                            // The activity is read from the weak reference twice; if either it or
                            // its root view is null, the return leaves the whole run method.
                            val root = ImdbScrapeState.findRootView(task.activityRef.get() as Activity?)
                            val title = task.activityRef.get() as Activity?
                            if (root == null || title == null) return

                            val texts = ViewTextUtils.collectViews(root) as ArrayList<View>
                            for (view in texts) {
                                // Views the filter rejects are skipped before their text is read.
                                if (ViewFilter.shouldSkip(view)) continue
                                val text = ViewTextUtils.getText(view)
                                // Only text of 1 to 300 characters is bound: an empty label or a
                                // 301-character paragraph is passed over.
                                if (text.length in 1..300) {
                                    // Each bound view is tagged with the root and the activity's
                                    // local class name.
                                    ViewBinder.bind(
                                        view, root, title.localClassName
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // a failed scan is skipped
                        }
                    } catch (t: Throwable) {
                        // An Exception is swallowed inside, so only other Throwables, such as
                        // errors, reach reportCrash.
                        CrashReporter.reportCrash(ViewScanTask::class.java, t)
                    }
                }
            }

            /**
             * The released flag makes this run at most once per reference: the session is
             * released, the reference leaves its manager's list, and a second call does nothing.
             */
            13 -> {
                (target as SessionReference).let { b ->
                    if (!b.released) {
                        b.session?.release(b.eventDispatcher)
                        b.manager.references.remove(b)
                        b.released = true
                    }
                }
            }

            14 -> {
                (target as com.google.android.exoplayer2.drm.a_2).a(null)
            }

            15 -> {
                StatusMonitor.update(target as StatusMonitor)
            }

            /**
             * Evaluates the query's subject and hands the result straight to its callback on this
             * thread.
             */
            16 -> {
                val query = target as StatusQuery
                StatusProbe.evaluate(query.subject).let {
                    query.callback.deliver(it)
                }
            }

            /**
             * Writes the marked key set to the crash file store.
             */
            17 -> {
                (target as CheckableState).let { v ->
                    (v.pendingWrite as AtomicReference<Any?>).set(null)
                    // The snapshot is taken under the state's lock and then the registry's lock,
                    // and copied into an unmodifiable map so that the file write below runs
                    // without holding either lock.
                    var keys: Map<String, String>? = null
                    synchronized(v) {
                        val t = v.markedKeys as AtomicMarkableReference<KeyRegistry>
                        if (t.isMarked) {
                            val registry = t.reference
                            synchronized(registry) {
                                keys = Collections.unmodifiableMap(HashMap(registry.entries))
                            }
                            // Clearing the mark means a later run returns early at the snapshot
                            // check unless the keys are marked again: a marked registry of 2
                            // entries is written once, and the next unmarked run writes nothing.
                            t.set(t.reference, false)
                        }
                    }
                    val snapshot = keys ?: return

                    val parent = v.owner as CrashFileStore
                    val reference = parent.secondary as MetadataWriter
                    val filePath = parent.primary as String

                    // The state's internal flag is passed through to writeKeys together with the
                    // file path and the snapshot.
                    val showErrorCrashReport = v.internalFlag
                    reference.writeKeys(filePath, snapshot, showErrorCrashReport)
                }
            }

            /**
             * The stored runnable is run and then cleared, so it runs at most once.
             */
            18 -> {
                (target as androidx.activity.l_2).let { v ->
                    val e = v.c
                    if (e != null) {
                        e.run()
                        v.c = null
                    }
                }
            }

            19 -> {
                androidx.activity.p_2.a(target as androidx.activity.p_2)
            }

            /**
             * Recreates the activity unless it is already finishing.
             */
            20 -> {
                (target as Activity).let { da ->
                    if (da.isFinishing) return

                    val sdk = Build.VERSION.SDK_INT

                    if (sdk < 28) {
                        // Below API 28 the activity is relaunched through reflection when possible
                        val needsRelaunch = sdk == 26 || sdk == 27
                        // On 26 and 27 the relaunch needs this stored method; if it is null, the
                        // block exits and the plain recreate below runs.
                        val method = androidx.core.app.g_2.f
                        run c@{
                            if (needsRelaunch && method == null) return@c
                            // If neither of the two other static handles is set, the reflective
                            // path is skipped as well.
                            if (androidx.core.app.g_2.e == null && androidx.core.app.g_2.d == null) return@c

                            try {
                                // A null token or activity thread also ends the reflective path
                                // and leads to the plain recreate.
                                val token = androidx.core.app.g_2.c.get(da) ?: return@c
                                val activityThread = androidx.core.app.g_2.b.get(da) ?: return@c
                                val application = da.application
                                val callback = androidx.core.app.f_2(da)
                                // The lifecycle callback is registered before the relaunch, and a
                                // task carrying it and the token is posted first.
                                application.registerActivityLifecycleCallbacks(callback)

                                val dispatcher = androidx.core.app.g_2.g
                                dispatcher.post(MultiTaskRunnable(19, callback, token))
                                try {
                                    if (needsRelaunch) {
                                        // On 26 and 27 the stored method is invoked on the
                                        // activity thread with the token; on other versions below
                                        // 28, recreate is called directly.
                                        method.invoke(
                                            activityThread, token, null, null, 0, false, null, null, false, false
                                        )
                                    } else {
                                        da.recreate()
                                    }
                                } finally {
                                    // This second task is posted in the finally, so it runs
                                    // whether the relaunch returns or throws.
                                    dispatcher.post(MultiTaskRunnable(20, application, callback))
                                }
                                // Returning here skips the fallback recreate; an exception thrown
                                // anywhere above instead lands in the catch and falls through to
                                // it.
                                return
                            } catch (failure: Throwable) {
                                // falls back to a plain recreate
                            }
                        }
                        da.recreate()
                    } else {
                        da.recreate()
                    }
                }
            }

            21 -> {
                loadEmojiTypeface()
            }

            22 -> {
                val list = target as ArrayList<View>
                androidx.fragment.app.i0_2.a(4, list)
            }

            23 -> {
                Fragment.a(target as Fragment)
            }

            /**
             * ON_PAUSE is dispatched when field c is zero, and it sets d; ON_STOP follows only
             * when b is zero and d is already set, and it then sets f.
             */
            24 -> {
                (target as androidx.lifecycle.N_2).let { b ->
                    val registry = b.h
                    if (b.c == 0) {
                        b.d = true
                        registry.e(androidx.lifecycle.n_2.ON_PAUSE)
                    }
                    if (b.b == 0 && b.d) {
                        registry.e(androidx.lifecycle.n_2.ON_STOP); b.f = true
                    }
                }
            }

            25 -> {
                CoroutineWorker.a(target as CoroutineWorker)
            }

            26 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            }

            27 -> {
                com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2)
            }

            28 -> {
                MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            }

            else -> {
                val adInfo = target as com.applovin.impl.sdk.b_2
                com.applovin.impl.sdk.b_2.a(adInfo)
            }

    /**
     * Fetches the emoji font, builds its typeface and metadata, and reports the outcome to the
     * repository's loader callback.
     */
    private fun loadEmojiTypeface() {
        val repository = target as androidx.emoji2.text.n_2
        synchronized(repository.f) {
            // With no loader callback set, nothing is fetched.
            if (repository.j == null) return
        }

        try {
            val fontInfo = repository.d()
            val resultCode = fontInfo.resultCode

            if (resultCode == 2) {
                synchronized(repository.f) {
                }
            }

            // Any non-zero result is thrown and caught below, so it reaches onFailed: a result of
            // 1 fails with "(1)" in the message.
            if (resultCode != 0) {
                throw RuntimeException(
                    "fetchFonts result is not OK. (" + resultCode + ")"
                )
            }

            // Both trace sections end in finally blocks, so the sections stay balanced even when
            // building the typeface or reading the metadata throws.
            val metadata: HistoryDao = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = repository.b
                val typeface = TypefaceFactory.impl.createFromFontInfo(context, arrayOf(fontInfo), 0)

                val buffer = BufferUtils.mapFile(repository.b, fontInfo.uri)
                // A null mapped buffer or a null typeface both count as an unopenable file.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    HistoryDao(
                        typeface,
                        AdErrorFactory.readMetadata(buffer)
                    )
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read under the repository's lock, so a callback cleared in the
            // meantime is not called.
            synchronized(repository.f) {
                val loaderCallback = repository.j
                if (loaderCallback != null) {
                    loaderCallback.onLoaded(metadata)
                }
            }
            // repository.a() is called on both the success path and the failure path.
            repository.a()
        } catch (t: Throwable) {
            synchronized(repository.f) {
                val loaderCallback = repository.j
                if (loaderCallback != null) {
                    loaderCallback.onFailed(t)
                }
            }
            repository.a()
        }
    }
