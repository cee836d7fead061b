// Moved aside from app/click/ClickDispatcher (unchanged lines, not compiled): the cases of this R8-merged click
// listener that the app never creates, decompiled library and SDK internals (AppLovin MAX, BidMachine media3 UI,
// Facebook WebDialog, DivKit menus and panels, material text-field end icons, ExoPlayer controls), and the
// equalizer (13) and player-break (22) cases of the fuller player version that stays out (see README).
package app.click

            /**
             * Case 2 sends a copy of the panel's current state back through its controller's
             * update, rather than setting the state directly.
             */
            2 -> {
                val holder = target as PanelView
                // Copy of the current state with only the first flag set
                holder.controller.update(holder.controller.state.copy(true))
            }
            /**
             * Case 3 flips highlighting first and then passes the new value to the listener's
             * block, so a tap that starts at false reports true. With no listener, only the flag
             * changes. A listener of any type other than BlockProgressClickListener makes the cast
             * throw.
             */
            3 -> {
                val progress = target as LazyFactory
                progress.highlighting = !progress.highlighting
                val listener = progress.onProgressClickListener
                if (listener != null) {
                    val highlighting = progress.highlighting
                    (listener as BlockProgressClickListener).block.invoke(highlighting)
                }
            }
            4 -> {
                val dialog = target as WebDialog
                dialog.cancel()
            }
            7 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            8 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            /**
             * Case 11 binds the metrics to the layout only when they are non-null. It then moves
             * the menu's list back to the first item after the header before show, so the menu
             * opens at the top instead of at the last selected row. A missing listView just skips
             * that step.
             */
            11 -> {
                val layout = target as SettingsLayout
                layout.metrics?.let { PageMetrics.bind(layout, it) }
                val listMenu = layout.listMenu
                listMenu.listView?.setSelectionAfterHeaderView()
                listMenu.show()
            }
            /**
             * Case 12 forwards the click to the inner view only while that view is enabled, so a
             * disabled inner view makes the tap do nothing.
             */
            12 -> {
                val holder = target as BaseFrameLayout
                holder.innerView.let {
                    if (it.isEnabled) it.performClick()
                }
            }
            /**
             * Case 13 starts PremiumActivity from the dialog's host context and resets the static
             * ProVideoPlayerActivity.adCounter to 0, which every player instance sees. It then
             * cancels the dialog's scope with no cause so its coroutines stop, and only after that
             * dismisses the dialog.
             */
            13 -> {
                val dialog = target as PlayerBreakDialogFragment
                dialog.startActivity(Intent(dialog.hostContext, PremiumActivity::class.java))
                ProVideoPlayerActivity.adCounter = 0
                CoroutineLauncher.cancel(dialog.scope, null)
                dialog.dismiss()
            }
            14 -> PlayerControlView.b(target as PlayerControlView, v)
            15 -> io.bidmachine.media3.ui.j.e(target as io.bidmachine.media3.ui.j, v)
            16 -> io.bidmachine.media3.ui.n_2.a(target as io.bidmachine.media3.ui.n_2, v)
            17 -> io.bidmachine.media3.ui.q_2.e(target as io.bidmachine.media3.ui.q_2, v)
            18 -> E_2.c(target as E_2, v)
            19 -> NativeAdOverlayContainer.a(target as PrivacySheetData, v)
            20 -> io.bidmachine.rendering.internal.view.privacy.b_2.c(
                target as io.bidmachine.rendering.internal.view.privacy.b_2, v
            )
            21 -> {
                val holder = target as ItemHolder
                // The popup is anchored on the clicked view. When holder.extra is null, no items
                // are added and the popup is still shown.
                val popupMenu = o_2(v.context, v, 83)
                (holder.extra as FileTypeUtils?)?.let { extra ->
                    val callback = extra as LoadThumbnailCoroutine
                    val uniqueId = callback.context.divView
                    val menu = popupMenu.d as l_2
                    // Each MenuAction's text is evaluated against the context's resolver to give
                    // its title. A BookmarkCoroutine is attached to the new item, built from the
                    // div view, the action, that resolver, the listener and an id read before the
                    // item is added.
                    for (item in callback.items as List<MenuAction>) {
                        val id = menu.h.size
                        val itemTitle = item.text.evaluate(callback.context.resolver)
                        val menuItem = menu.a(0, 0, 0, itemTitle as CharSequence)
                        menuItem.r = BookmarkCoroutine(uniqueId, item, callback.context.resolver, callback.listener, id)
                    }
                }
                val menuPopup = popupMenu.g as v_2
                // The popup is shown only when b() returns false. If f is null, check throws
                // IllegalStateException with that message before d runs.
                if (!menuPopup.b()) {
                    check(menuPopup.f != null) { "MenuPopupHelper cannot be used without an anchor" }
                    menuPopup.d(0, 0, false, false)
                }
            }
            22 -> {
                val eq = target as EqualizerView
                eq.dismiss()
            }
            /**
             * Case 23 clears the text and refreshes the controller only when an edit text is
             * attached; with none, the click does nothing.
             */
            23 -> {
                val holder = target as SelectionController
                holder.editText?.let {
                    it.text?.clear()
                    holder.refresh()
                }
            }
            24 -> (target as AlphaHolder).handleClick()
            /**
             * Case 25 toggles masking: a PasswordTransformationMethod is removed to show the text,
             * and any other method, null included, is replaced by the masking one.
             */
            25 -> {
                val holder = target as PasswordToggle
                holder.textField?.let {
                    // Changing the transformation method re-sets the text and moves the cursor. So
                    // selectionEnd is saved first and put back afterwards, unless it is -1, which
                    // means there is no selection.
                    val cursor = it.selectionEnd
                    if (holder.textField?.transformationMethod is PasswordTransformationMethod) {
                        holder.textField!!.transformationMethod = null
                    } else {
                        holder.textField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) holder.textField!!.setSelection(cursor)
                    holder.refresh()
                }
            }
            26 -> O6_2.a(target as O6_2, v)
            27 -> k2_2.a(target as k2_2, v)
            28 -> o8_2.a(target as o8_2, v)
import app.callbacks.BookmarkCoroutine
import app.callbacks.LoadThumbnailCoroutine
import app.callbacks.PageMetrics
import app.input.AlphaHolder
import app.input.PasswordToggle
import app.input.SelectionController
import app.items.MenuAction
import app.model.ItemHolder
import app.panel.PanelView
import app.progress.BlockProgressClickListener
import app.progress.LazyFactory
import app.util.FileTypeUtils
import app.web.WebDialog
import equalizer.EqualizerView
import m.l_2
import m.v_2
import player.ui.PlayerBreakDialogFragment
import view.layout.BaseFrameLayout
import view.layout.SettingsLayout
import com.google.firebase.messaging.o_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import io.bidmachine.PrivacySheetData
import io.bidmachine.media3.ui.E_2
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.nativead.view.NativeAdOverlayContainer
import android.text.method.PasswordTransformationMethod
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
                    // Restart the launcher pool with an empty queue
                    val launcher = TaskLauncher.instance
                    /**
                     * Under the launcher's lock, shutdownNow interrupts running workers and drops
                     * their queued tasks. A fresh queue is then stored on the pool and handed to
                     * the new executor, so pool.queue and the executor's queue are the same
                     * object.
                     */
                    synchronized(launcher) {
                        val pool = launcher.value as LauncherPool
                        (pool.executor as ThreadPoolExecutor).shutdownNow()
                        val queue = LinkedBlockingQueue<Runnable>()
                        pool.queue = queue
                        // The pool has exactly three threads with a 15 second keep-alive.
                        // allowCoreThreadTimeOut lets even those three end after 15 idle seconds
                        // instead of staying alive.
                        val executor = ThreadPoolExecutor(
                            3, 3, 15L, TimeUnit.SECONDS, queue,
                            NamedThreadFactory("LauncherTask")
                        )
                        executor.allowCoreThreadTimeOut(true)
                        pool.executor = executor
                    }

                    // Stop every running task on a snapshot of the list
                    val taskList = TaskList.list
                    /**
                     * The items are copied to an array under the list's lock, so the loop runs on
                     * a fixed array even if the list changes while tasks are being stopped. Each
                     * task is then stopped while its own lock is held.
                     */
                    val tasks = synchronized(taskList.items) {
                        taskList.items.toTypedArray()
                    }
                    for (task in tasks) {
                        synchronized(task.lock) {
                            task.task.stop()
                        }
                    }

                    // Stop through the service when connected, otherwise leave a marker file
                    val proxy = ServiceProxyHolder.proxy
                    /**
                     * When the service connection is up, stopAll goes through the proxy; otherwise
                     * only a marker file is left.
                     */
                    if ((proxy.connection as ConnectionState).isConnected()) {
                        proxy.stopAll()
                    } else {
                        val file = MarkerFile.getFile()
                        // Parent directories are created first because createNewFile throws
                        // IOException when its directory is missing.
                        if (!file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        // An existing marker is only logged as a warning and left as it is.
                        // createNewFile returns false if the file appears between the check and
                        // the call, and the debug line records that result.
                        if (file.exists()) {
                            val absolutePath = file.absolutePath
                            Logger.warn(MarkerFile::class.java, "marker file $absolutePath exists")
                        } else {
                            try {
                                val createNewFile = file.createNewFile()
                                val absolutePath = file.absolutePath
                                Logger.debug(
                                    MarkerFile::class.java,
                                    "create marker file$absolutePath $createNewFile"
                                )
                            } catch (e: IOException) {
                                Logger.log(6, MarkerFile::class.java, null, "create marker file failed", e)
                            }
                        }
                    }
import app.downloads.ConnectionState
import app.downloads.LauncherPool
import app.downloads.MarkerFile
import app.downloads.ServiceProxyHolder
import app.downloads.TaskLauncher
import app.downloads.TaskList
import app.drarivo.refreshTrendingAlt
import logging.Logger
import app.util.NamedThreadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
