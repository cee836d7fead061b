// MultiCaseLambdaSdkCases.kt: the case bodies of the R8-merged MultiCaseLambda that are decompiled internals of AndroidX navigation (NavHostFragment's NavController setup), AppCompat (the resources wrapper of case 0), SQLite/DivKit storage helpers, and small callbacks (cases 3, 4) whose classes are nowhere in the tree.
// Nothing in the app creates MultiCaseLambda with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. MultiCaseLambda's else branch stays its text-to-speech case, which these case numbers now reach.
package app.ui.wrap

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.activity.f_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.fragment.NavHostFragment
import columns.CursorColumns
import database.DatabaseHolder
import dialogs.AppDialog
import errors.ErrorMapper
import keys.CompositeKey
import listeners.AdListener2
import r0.D_2
import r0.E_2
import r0.k_2
import r0.l_2
import r0.q_2
import r0.r_2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashSet
    /**
     * The case-5 instance keeps only the store; the case-5 branch below casts its target back to
     * that type.
     */
    constructor(entry: k_2, store: l_2) : this(store, 5)

            /**
             * Case 0 reads the wrapper's resources through its static superResources helper and
             * returns a new AdRevenueListener built on them.
             */
            0 -> {
                val wrapper = target as LazyResourcesContextWrapper
                val resources = LazyResourcesContextWrapper.superResources(wrapper)
                return AdRevenueListener(resources)
            }
            2 -> {
                val host = target as q_2
                return E_2(host.a, host.u)
            }
            /**
             * Cases 3 and 4 each fire one callback and return Unit, so every branch yields a
             * value.
             */
            3 -> {
                val platformName = target as AdListener2
                run {
                    platformName.onAction()
                }
                return Unit
            }
            4 -> {
                val dialog = target as AppDialog
                run {
                    dialog.dismiss()
                }
                return Unit
            }
            /**
             * Calls store.b once per element of the iterable held in store.f.b, in that iterable's
             * order; the for loop's Unit is what run returns.
             */
            5 -> {
                val store = target as l_2
                return run {
                    @Suppress("UNCHECKED_CAST")
                    for (value in store.f.b.getValue() as Iterable<k_2>) {
                        store.b(value)
                    }
                }
            }
            /**
             * Case 6 builds and returns a navigation controller for the host fragment. The order
             * matters: lifecycle owner, then view model, then navigators, then the saved state,
             * and the graph last, because the view model can't be replaced once a graph has been
             * set.
             */
            6 -> {
                val host = target as NavHostFragment
                return run {
                    // The fragment needs a context, so this case throws IllegalStateException
                    // until the fragment is attached.
                    val ctx = host.context
                        ?: error("NavController cannot be created before the fragment is attached")
                    val navController: q_2 = D_2(ctx)
                    // The observer is moved from the previous owner's lifecycle to the host only
                    // when the owner changes, so it is never registered twice.
                    if (host != navController.n) {
                        val previousOwner = navController.n
                        val observer = navController.r
                        if (previousOwner != null) {
                            previousOwner.lifecycle?.b(observer)
                        }
                        navController.n = host
                        host.lifecycle.a(observer)
                    }
                    val viewModelStore = host.viewModelStore
                    val currentViewModel = navController.o
                    val factory = r_2.e
                    // The view model is replaced only while g is still empty; otherwise error()
                    // throws IllegalStateException.
                    if (currentViewModel != rb.l_2(viewModelStore, factory, 0).k(r_2::class.java) as r_2) {
                        if (!navController.g.isEmpty()) {
                            error("ViewModelStore should be set before setGraph call")
                        }
                        navController.o = rb.l_2(viewModelStore, factory, 0).k(r_2::class.java) as r_2
                    }
                    navController.u.a(t0.d_2(host.requireContext(), host.childFragmentManager))
                    // Fragments without an id fall back to the default container id
                    val containerId = host.id
                    // With host.id 0 or -1 a fixed fallback container id is used; with host.id 7
                    // the navigator uses 7.
                    val navigatorContainerId = if (containerId == 0 || containerId == -1) 2131363759 else containerId
                    navController.u.a(t0.k_2(host.requireContext(), host.childFragmentManager, navigatorContainerId))
                    val navState = host.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                    // A null bundle means there is nothing to restore, and the controller keeps
                    // its fresh state.
                    if (navState != null) {
                        navState.setClassLoader(ctx.classLoader)
                        navController.d = navState.getBundle("android-support-nav:controller:navigatorState")
                        navController.e = navState.getParcelableArray("android-support-nav:controller:backStack")
                        // m is cleared before it is refilled, so entries from an earlier restore
                        // can't mix with these.
                        navController.m.clear()
                        val backQueueIds = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                        val backQueueStateIds = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                        // Ids are paired with state ids by position: [3, 5] and ["x", "y"] give
                        // 3→"x" and 5→"y". A state list shorter than the id array throws
                        // IndexOutOfBoundsException.
                        if (backQueueIds != null && backQueueStateIds != null) {
                            var index = 0
                            for (id in backQueueIds) {
                                navController.l.put(id, backQueueStateIds[index])
                                index++
                            }
                        }
                        val backStackStates = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (backStackStates != null) {
                            // Each listed id whose parcelable array exists becomes an ArrayDeque
                            // holding the entry states in the order they were saved; ids without
                            // an array are skipped.
                            for (id in backStackStates) {
                                val backStack = navState.getParcelableArray("android-support-nav:controller:backStackStates:" + id)
                                if (backStack != null) {
                                    val backStackQueue: ArrayDeque<NavBackStackEntryState> = ArrayDeque(backStack.size)
                                    for (parcelable in backStack) {
                                        backStackQueue.add(parcelable as NavBackStackEntryState)
                                    }
                                    navController.m.put(id, backStackQueue)
                                }
                            }
                        }
                        navController.f = navState.getBoolean("android-support-nav:controller:deepLinkHandled")
                    }
                    // The save side is registered under the same key the restore read, so the next
                    // state save writes what this branch reads back.
                    host.savedStateRegistry.c("android-support-nav:fragment:navControllerState", f_2(navController, 4))
                    val args = host.savedStateRegistry.a("android-support-nav:fragment:graphId")
                    // A graph id from saved state, when present, replaces host.d before the graph
                    // is chosen below.
                    if (args != null) {
                        host.d = args.getInt("android-support-nav:fragment:graphId")
                    }
                    host.savedStateRegistry.c("android-support-nav:fragment:graphId", f_2(host, 5))
                    // Graph choice: a saved id of 42 sets graph 42 with null start arguments. With
                    // 0 saved and an arguments graph id of 42, graph 42 gets the arguments'
                    // start-destination bundle. When both are 0, no graph is set.
                    val graphId = host.d
                    if (graphId != 0) {
                        navController.o((navController.B.getValue() as E_2).b(graphId), null)
                    } else {
                        val initialArgs = host.arguments
                        val initialGraphId: Int = initialArgs?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val initialArgsBundle = initialArgs?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (initialGraphId != 0) {
                            navController.o((navController.B.getValue() as E_2).b(initialGraphId), initialArgsBundle)
                        }
                    }
                    // The configured controller is the result of run and so of this case.
                    navController
                }
            }
            /**
             * Case 11 opens the writable database under the holder's lock, counts the opening,
             * records the calling thread and returns the client's session for that database.
             */
            11 -> {
                val owner = target as CursorColumns
                val client = owner.client
                val holder = client.databaseHolder as DatabaseHolder
                val database: SQLiteDatabase
                // The lock keeps the database field, the open count and the thread set changing
                // together when two threads open at once.
                synchronized(holder) {
                    holder.database = (holder.openHelper as SQLiteOpenHelper).writableDatabase
                    holder.openCount++
                    @Suppress("UNCHECKED_CAST")
                    val openThreads: MutableSet<Thread> = holder.openThreads as LinkedHashSet<Thread>
                    openThreads.add(Thread.currentThread())
                    // The !! throws NullPointerException if the helper left the field null.
                    database = (holder.database as SQLiteDatabase?)!!
                }
                return client.getSessionFor(database)
            }
            /**
             * Case 14 joins prefix, middle and suffix with '#' and leaves the middle out when it
             * is empty: ("a", "", "c") gives "a#c", and ("a", "b", "c") gives "a#b#c".
             */
            14 -> {
                val it = target as CompositeKey
                val encoding = buildString {
                    append(it.prefix)
                    val middle = it.middle
                    append(if (middle.length > 0) "#" + middle else "")
                    append('#')
                    append(it.suffix)
                }
                return encoding
            }
            /**
             * Case 15 returns an MD5 digest. Where MD5 isn't available, it reports an
             * IllegalStateException to the mapper's error handler and returns null, so callers
             * must handle null.
             */
            15 -> {
                val store = target as ErrorMapper
                return try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    store.errorHandler.handleError(IllegalStateException("Storage cannot work with templates!", e))
                    null
                }
            }
