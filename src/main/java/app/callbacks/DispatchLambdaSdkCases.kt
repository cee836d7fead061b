// DispatchLambdaSdkCases.kt: the case bodies of the R8-merged DispatchLambda that are decompiled internals of DivKit (the Yandex ads SDK's renderer), AndroidX navigation and concurrent-futures, and kotlinx.coroutines-android.
// Nothing in the app creates DispatchLambda with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DispatchLambda's else branch stays its remote-config case, which these case numbers now reach.
package app.callbacks

import A8.M0
import A8.c1_2
import A8.d0_2
import A8.g0_2
import A8.j1_2
import A8.k_2
import A8.l_2
import A8.n0_2
import A8.o1_2
import C9.I6_2
import C9.ea
import C9.ul
import C9.vf
    /**
     * Selects case 6, with binder as the receiver and resolver as the extra, which matches the
     * casts in case 6; view and divView are accepted but not passed on.
     */
    constructor(binder: c1_2, view: x8.o_2, resolver: p9.h_2, divView: E8.E_2) : this(6, binder, resolver)

            0 -> {
                // p1 is the text to set. A non-String p1 fails this cast with ClassCastException
                // before the view is touched.
                val message : String = p1 as String
                (receiver as d0_2)
                Q.a0_2.a
                // sets the view's accessibility state description
                Q.I_2(2131364197, CharSequence::class.java, 64, 30, 2).e(extra as View, message)
                return Unit
            }
            1 -> {
                val direction = p1 as I6_2
                (extra as n0_2)
                // A constant whose switch-map entry is 1 becomes 0. Every other entry, including
                // an unmapped 0, becomes 1, so any direction not listed in the map falls back to
                // 1.
                val sid = when (g0_2.`$EnumSwitchMapping$0`[direction.ordinal]) {
                    1 -> 0
                    else -> 1
                }
                (receiver as E8.t_2).setOrientation(sid)
                return Unit
            }
            2 -> {
                val direction = p1 as I6_2
                (extra as n0_2)
                // Uses the same mapping as case 1: entry 1 gives 0 and anything else gives 1. Here
                // the value goes to setWrapDirection instead of setOrientation.
                val sid = when (g0_2.`$EnumSwitchMapping$0`[direction.ordinal]) {
                    1 -> 0
                    else -> 1
                }
                (receiver as E8.I_2).setWrapDirection(sid)
                return Unit
            }
            3 -> {
                // The scale is converted by k_2.b0 and the result is set on extra. The receiver
                // cast on the next line only checks its type.
                val scale : ea = p1 as ea
                (receiver as e1.n_2)
                val sid = k_2.b0(
                    scale
                )
                (extra as E8.q_2).setImageScale(sid)
                return Unit
            }
            /**
             * Adds every element of extra's f().c() to receiver's collection b. p1 must be a
             * Number, or the cast throws.
             */
            4 -> {
                (p1 as Number).toLong()
                (receiver as M0).b.addAll((extra as p9.c_2).f().c() as Collection<Nothing>)
                return Unit
            }
            5 -> {
                var valueRef : vf = p1 as vf
                // Returns a Boolean: whether the value from valueRef.b, resolved against the
                // receiver, equals the extra string. Kotlin's == is null-safe, so a null result
                // gives false, not an exception.
                return (valueRef.b.a(receiver as p9.h_2) == (extra as String))
            }
            /**
             * Acts only when h0.d is non-null and resolves to a non-null Uri. When the check on
             * the Uri's scheme fails, only X8.a_2.a is read. When the check passes and
             * imageLoader.c is true, r is called with the value from imageLoader.d. Every path
             * returns Unit.
             */
            6 -> {
                val h0 : C9.H0_2 = p1 as C9.H0_2
                val params : c1_2 = receiver as c1_2
                val imageLoader : l_2 = params.g
                val resolver : p9.h_2 = extra as p9.h_2
                val h0_expr_resolver : p9.e_2? = h0.d
                if (h0_expr_resolver != null) {
                    val result : Uri? = h0_expr_resolver.a(resolver) as Uri?
                    if (result != null) {
                        if (!l_2.b(result.scheme)) {
                            X8.a_2.a
                        } else if (imageLoader.c) {
                            com.google.android.gms.ads.internal.util.a_2.r((imageLoader.d as D9.a_2).get())
                        }
                    }
                }
                return Unit
            }
            7 -> {
                // The index comes from the IndexedValue in extra and the item from p1, so extra's
                // own value is not used here.
                val t_value : ul = p1 as ul
                (receiver as o1_2).e(
                    (extra as IndexedValue<ul>).index,
                    t_value
                )
                return Unit
            }
            8 -> {
                // The new id is stored in receiver.l before the adapter is checked. It is
                // therefore kept even when there is no adapter or title layout to move.
                val newCurrentTabId : Long = (p1 as Number).toLong()
                (receiver as D8.j).l = newCurrentTabId
                val adapter = (extra as E8.G_2).getDivTabsAdapter()
                if (adapter != null) {
                    val tabTitlesLayoutView = adapter.z
                    if (tabTitlesLayoutView != null) {
                        val viewPager = tabTitlesLayoutView.c as n9.s_2
                        // clamp the id to the Int range
                        val index = if (newCurrentTabId shr 31 != 0L &&
                            newCurrentTabId shr 31 != -1L) {
                            // Reached only when the id does not fit in an Int. For 3_000_000_000,
                            // shr 31 gives 1, which is neither 0 nor -1, so the index becomes
                            // Int.MAX_VALUE.
                            if (newCurrentTabId > 0) Int.MAX_VALUE else Int.MIN_VALUE
                        } else {
                            // The id fits in an Int here. For -5, shr 31 gives -1, so toInt keeps
                            // -5.
                            newCurrentTabId.toInt()
                        }
                        // Setting the same tab id twice calls setCurrentItem only once.
                        if (viewPager.currentItem != index) {
                            viewPager.setCurrentItem(index, true)
                        }
                    }
                }
                return Unit
            }
            /**
             * Takes pending posts of the extra Runnable off receiver's c through removeCallbacks.
             * p1 is not used.
             */
            9 -> {
                (receiver as Da.d_2).c.removeCallbacks(
                    extra as Runnable
                )
                return Unit
            }
            13 -> {
                val SId : String = p1 as String
                // m receives model.a and model.b first, then the string from p1 as the third
                // argument.
                val lambda = (receiver as G8.k_2).m
                val model = extra as G8.m_2
                lambda.invoke(model.a, model.b, SId)
                return Unit
            }
            14 -> {
                // The key is the pair of extra and setting.a(), so a second setting with the same
                // pair replaces the first. a() on the receiver runs only after the map holds the
                // new entry.
                val setting : P8.r_2 = p1 as P8.r_2
                (receiver as G8.n_2).b.put(
                    (extra as String) to setting.a(),
                    setting
                )
                (receiver as G8.n_2).a()
                return Unit
            }
            /**
             * Forwards extra to the receiver's f. p1 is not read.
             */
            15 -> {
                (receiver as La.d_2).f(
                    extra
                )
                return Unit
            }
            16 -> {
                (receiver as Ya.g_2)
                // s() runs while holding the receiver's monitor, so it cannot overlap with other
                // blocks synchronized on the same object.
                synchronized(receiver as Ya.g_2) {
                    (extra as j1_2).s()
                }
                return Unit
            }
            18 -> {

                // p1 must be a P8.r_2, or the cast throws.
                p1 as P8.r_2
                // Only P8.j variables are changed. Any other kind is reported on the view through
                // b8.e_2.r and left as it is.
                if(p1 is P8.j){
                    val prevValue : JSONArray? = null
                    val value  = p1.b()
                    // prevValue is always null, so a current value that is not a JSONArray leaves
                    // result null and leads to the "Invalid variable value" report.
                    val result = if(value is JSONArray) value else prevValue
                    if(result != null) {
                        // The function in extra receives the current array, and its return value
                        // is written back with g.
                        p1.g((extra as Function1<JSONArray, JSONArray>).invoke(result))
                    } else {
                        b8.e_2
                            .r((receiver as x8.o_2).view_2,
                            IllegalArgumentException("Invalid variable value")
                            )
                    }
                } else {
                    b8.e_2.r(
                        (receiver as x8.o_2).view_2,
                        IllegalArgumentException("Action requires array variable")
                    )
                }
                // p1 is returned on every branch, whether or not it changed.
                return p1
            }
            21 -> {
                (p1 as P8.r_2)
                // extra is invoked with p1 only when receiver's c has no entry for p1.a(), or maps
                // it to null.
                if ((receiver as j8.k_2).c.get(p1.a()) == null) {
                    (extra as Function1<P8.r_2,Unit>).invoke(p1)
                }
                return Unit
            }
            22 -> {
                val builder = p1 as r0.G_2
                val animBuilder = r0.b_2.m
                val newDestination = r0.d_2()
                // If animBuilder leaves these fields alone, options.a and options.b end up as -1.
                newDestination.a = -1
                newDestination.b = -1
                animBuilder.invoke(newDestination)
                val options = builder.a
                options.a = newDestination.a
                options.b = newDestination.b
                options.c = -1
                options.d = -1
                // The receiver may be null. A null receiver, or one that is not an r0.B_2, fails
                // the check below, so no pop-up target is set.
                val destination = receiver as r0.z_2?
                if (destination is r0.B_2) {
                    r0.z_2.l
                    val iterator = Aa.u_2.c(destination, r0.b_2.o).iterator()
                    val visitor = extra as r0.q_2
                    // pop up to the graph's start unless the current destination is in this hierarchy
                    while (true) {
                        if (!iterator.hasNext()) {
                            r0.B_2.q
                            // A null visitor.c throws IllegalStateException here, before builder.d
                            // or builder.e is written.
                            val graph = visitor.c ?: throw IllegalStateException(
                                "You must call setGraph() before " +
                                    "calling getGraph()")
                            val startId = F7.a_2.i(graph).j
                            val popUpToBuilder = r0.b_2.n
                            builder.d = startId
                            val popUpTo = r0.S_2()
                            popUpToBuilder.invoke(popUpTo)
                            builder.e = popUpTo.a
                            break
                        }
                        val parent = iterator.next() as r0.z_2
                        val current = visitor.e()
                        // parent is never null, so when visitor.e() is null the comparison is
                        // false and iteration goes on to the next parent.
                        if (parent == current?.c) break
                    }
                }
                return Unit
            }
            23 -> {
                val backStackEntry : r0.k_2 = p1 as r0.k_2
                // There are three outcomes. It returns null when c is not an r0.z_2 or when
                // receiver's c finds nothing. It returns the same entry when c finds the entry's
                // own destination. Otherwise it builds a new entry for the found destination,
                // using the converted arguments.
                val node = backStackEntry.c as? r0.z_2
                val destination = node
                if (destination != null) {
                    val args = backStackEntry.a()
                    val destinationId = (receiver as r0.P_2).c(destination,args,extra as r0.F_2)
                    if (destinationId != null) {
                        if (destinationId == destination) {
                            return backStackEntry
                        }
                        val foundDestination = (receiver as r0.P_2).b()
                        val entryArgs = destinationId.c(backStackEntry.a())
                        return f4.C_2.l(
                                foundDestination.h.a,destinationId,
                                entryArgs,
                                foundDestination.h.f(),
                                foundDestination.h.o
                            )
                    }
                }
                return null
            }
            26 -> {
                // There are three branches: a CancellationException calls cancel(true), any other
                // Throwable calls i, and null passes extra's c() to h. Each branch sets d to true
                // first, and clears a, b and c only when its call returns true.
                val exception : Throwable? = p1 as Throwable?
                (receiver as u.h_2)
                if (exception != null) {
                    if (exception is CancellationException) {
                        (receiver as u.h_2).d = true
                        (receiver as u.h_2)
                        if ((receiver as u.h_2)
                                .b?.c?.cancel(true) == true) {
                            (receiver as u.h_2).a = null
                            (receiver as u.h_2).b = null
                            (receiver as u.h_2).c = null
                        }
                    } else {
                        (receiver as u.h_2).d = true
                        (receiver as u.h_2)
                        if ((receiver as u.h_2)
                                .b?.c?.i(exception) == true
                        ) {
                            (receiver as u.h_2).a = null
                            (receiver as u.h_2).b = null
                            (receiver as u.h_2).c = null
                        }
                    }
                } else {
                    // extra's c() is read only on this success path, after p1 was found to be
                    // null.
                    val value : Any? = (extra as Ca.O_2).c()
                    (receiver as u.h_2).d = true
                    (receiver as u.h_2)
                    if ((receiver as u.h_2)
                            .b?.c?.h(value) == true
                    ) {
                        (receiver as u.h_2).a = null
                        (receiver as u.h_2).b = null
                        (receiver as u.h_2).c = null
                    }
                }
                return Unit
            }
            27 -> {
                // Appends to p1 one new w9.m_2, built from the key list in extra and w9.l_2.h. The
                // receiver cast only checks its type.
                p1 as MutableList<Any?>
                (receiver as Va.d_2)
                val keyList : List<Nothing> = extra as List<Nothing>
                p1.add(
                    w9.m_2(
                        keyList,
                        w9.l_2.h
                    )
                          )
                return Unit
            }

// Case 19 is not SDK code: the music tab opening of the other version of the Player tab (its permission result;
// only app/media2/PlayerClickListener, left out, creates it); it needs that version's image batch and MediaLibrary.advBitmap.
import music.MusicTabFragment
import music.OpenMusicTabJob
            /**
             * p1 true logs the click and starts an OpenMusicTabJob through Ca.L.u. p1 false shows
             * a Toast with duration 0, which is Toast.LENGTH_SHORT, using a string resource from
             * the fragment. Both paths return Unit.
             */
            19 -> {
                (p1 as Boolean)
                val fragment = extra as MusicTabFragment
                val activity = receiver as androidx.fragment.app.C_2
                if (p1) {
                    (activity as MainActivity).logEvent("Player_music_tab_click")
                    Ca.L.u(
                        androidx.lifecycle.U_2.g(fragment),
                        Ca.W_2.b,
                        null,
                        OpenMusicTabJob(activity, fragment, null),
                        2
                    )
                } else {
                    Toast.makeText(activity,
                        fragment.getString(2132018067),
                        0).show()
                }
                return Unit
            }
