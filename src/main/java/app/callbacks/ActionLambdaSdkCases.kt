// ActionLambdaSdkCases.kt: the case bodies of the R8-merged ActionLambda that are decompiled internals of DivKit (the Yandex ads SDK's renderer), kotlinx.serialization, kotlinx.coroutines and OkHttp (the else branch).
// Nothing in the app creates ActionLambda with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. ActionLambda itself keeps a plain default branch.
package app.callbacks

            /**
             * Case 0 passes the clipping flag to the block. When clipping is turned off, the
             * direct ViewGroup parent also stops clipping its children. Turning clipping back on
             * leaves the parent's clipChildren unchanged.
             */
            0 -> {
                val block = target as ViewGroup
                val needClipping = input as Boolean
                (block as E8.o_2).setNeedClipping(needClipping)

                val parent = block.parent
                if (needClipping == false && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                return Unit
            }
            /**
             * Case 1 records E8.E_2 children that have a non-null path in the map, keyed by that
             * path, and returns false for them. A later child with an equal path replaces an
             * earlier one. An E8.E_2 child with a null path still returns false but is not
             * recorded. Any other view returns true.
             */
            1 -> {
                val child = input as View
                val map = target as MutableMap<q8.d_2, View>
                val handled: Boolean
                if (child is E8.E_2) {
                    val path = child.path
                    if (path != null) {
                        map[path] = child
                    }
                    handled = false
                } else {
                    handled = true
                }
                return handled
            }
            2 -> {
                val drawable = target as Z8.q_2
                val bitmap = input as Bitmap
                // The bitmap goes into d, e is set to null and h to true; only then does
                // invalidateSelf() request a redraw.
                drawable.d = bitmap
                drawable.e = null
                drawable.h = true
                drawable.invalidateSelf()
                return Unit
            }
            3 -> {
                val adapter = target as E8.n_2
                val value = (input as Number).toLong()
                // Clamp the long into the Int range
                val clampedValue: Int = if (value shr 31 == 0L || value shr 31 == -1L) {
                    // The shift gives 0 or -1 exactly when the value fits in an Int, so the value
                    // converts unchanged. For example, 3000000000 shr 31 is 1, which gives
                    // Int.MAX_VALUE, and -3000000000 shr 31 is -2, which gives Int.MIN_VALUE.
                    value.toInt()
                } else if (value > 0L) {
                    Int.MAX_VALUE
                } else {
                    Int.MIN_VALUE
                }
                adapter.setColumnCount(clampedValue)
                return Unit
            }
            4 -> {
                val watcher = target as E8.r_2
                val selected = input as Boolean
                // The b8.e_2 call happens only when a focused view is being disabled, and it runs
                // before the enabled state changes.
                if (selected == false && watcher.isFocused) {
                    b8.e_2.f(watcher)
                }
                watcher.`setEnabled$div_release`(selected)
                return Unit
            }
            5 -> {
                val state = target as E8.B_2
                val active = input as Boolean
                state.setInteractive(active)
                return Unit
            }
            6 -> {
                val wrapsTextView = target as g9.g_2
                val text = input as Spanned
                wrapsTextView.setEllipsis(text)
                return Unit
            }
            8 -> {
                input as Boolean
                target as o8.a_2
                return Unit
            }
            12 -> {
                val onInterceptTouchEventListener = target as E8.x_2
                val lock = input as Boolean
                // True installs the shared E8.L.a listener; false removes any listener by passing
                // null.
                onInterceptTouchEventListener.setOnInterceptTouchEventListener(
                    if (lock) E8.L.a else null
                )
                return Unit
            }
            13 -> {
                val tagged = target as TaggedDelegate
                val index = (input as Number).toInt()
                val pagerState = tagged.primary as E8.x_2
                val tabSet = tagged.secondary as C8.a_2
                // The first and last index get 1 and every other index gets -1. With three entries
                // in tabSet.v, indices 0 and 2 give 1 and index 1 gives -1. If v is empty, its
                // last index is -1, so only index 0 gives 1.
                pagerState.viewPager.offscreenPageLimit =
                    (if (index == 0 || index == tabSet.v.size - 1) 1 else -1)
                return Unit
            }
            14 -> {
                // The throwable is only type-checked. The continuation resumes with a successful
                // Unit whether or not the throwable is null.
                val lambda = target as Ca.j
                input as Throwable?
                lambda.resumeWith(Result.success(Unit))
                return Unit
            }
            /**
             * Case 18 keeps the holder's overlay views in step with the model. It compares the
             * model against the one the previous call saved in holder.h, builds or refreshes one
             * of two overlays, and saves the new model at the end.
             */
            18 -> {
                val model = input as G8.i_2
                val holder = target as G8.h_2
                val previousModel = holder.h
                val root = holder.b

                // Both overlays, f and g, are removed when either model is null or model.a has
                // changed, so switching overlay kind starts from empty views.
                if (previousModel == null || model == null || previousModel.a != model.a) {
                    holder.f?.let {
                        root.removeView(it)
                    }
                    holder.f = null

                    holder.g?.let {
                        root.removeView(it)
                    }
                    holder.g = null
                }

                if (model != null) {
                    val shouldClearOverlays = model.a
                    val idleTextCount = model.c
                    val resultTextCount = model.b

                    // A true model.a shows the view kept in g; false shows the badge kept in f.
                    // Below this point, each branch touches only its own overlay.
                    if (shouldClearOverlays) {
                        val config = holder.c
                        // The view is built once and reused while g stays set; it fills the root,
                        // because -1 is MATCH_PARENT.
                        if (holder.g == null) {
                            val context = root.context
                            val store = config.b
                            val detailsView = G8.b_2(
                                context,
                                Ca.w0_2(store, 1),
                                G8.g_2(holder, 0),
                                G8.g_2(holder, 1)
                            )
                            root.addView(detailsView, ViewGroup.LayoutParams(-1, -1))
                            holder.g = detailsView
                        }

                        holder.g?.let {
                            var secondaryText = model.e
                            val primaryText = model.d
                            // If both counts are positive, G_2.i receives the primary text, a
                            // blank-line separator and the secondary text. An idle count of zero
                            // or less shows the primary text. Otherwise the secondary text stays.
                            // For example, result 2 and idle 0 give the primary text; result 0 and
                            // idle 3 give the secondary text.
                            if (resultTextCount > 0 && idleTextCount > 0) {
                                secondaryText = app.handlers.G_2.i(primaryText, "\n\n", secondaryText)
                            } else if (idleTextCount <= 0) {
                                secondaryText = primaryText
                            }
                            (it.f as AppCompatTextView).text = secondaryText
                        }

                        holder.g?.let {
                            val runtimeStore = config.b.`getRuntimeStore$div_release`()

                            // The root controller goes first under the empty-string key, then each
                            // child follows under its own key in insertion order. With no runtime
                            // store, the map is empty.
                            val controllers: Map<String, j8.i_2> = if (runtimeStore == null) {
                                emptyMap()
                            } else {
                                val childControllers = (runtimeStore.h.c as LinkedHashMap<*, *>).entries
                                    .map { (key, value) -> key to (value as g8.f_2).a }
                                    .toMap()
                                LinkedHashMap<String, j8.i_2>().apply {
                                    runtimeStore.i?.let { rootController ->
                                        put("", rootController.b)
                                    }
                                    childControllers.forEach { (key, value) ->
                                        put(key as String, (value as f8.c_2).b)
                                    }
                                }
                            }

                            val panel = it.d as G8.n_2
                            val currentControllers = panel.d

                            // Rebind only when some controller differs from the current one
                            var shouldUpdateContent = false
                            // Controllers are compared with equals, and only for keys in the new
                            // map. A key that the panel lacks counts as changed; keys that only
                            // the panel has do not trigger a rebind.
                            for ((tabTitle, controller) in controllers) {
                                if (currentControllers[tabTitle] != controller) {
                                    shouldUpdateContent = true
                                    break
                                }
                            }

                            if (shouldUpdateContent) {
                                // This set holds the panel's previous controllers. Only
                                // controllers not seen before get tab.f with a DispatchLambda
                                // bound to the panel and tab title.
                                val unselectedTabs = panel.d.values.toSet()
                                panel.d = controllers

                                val newlyAddedTabs = LinkedHashMap<String, j8.i_2>()
                                controllers.forEach { (tabTitle, tab) ->
                                    if (tab !in unselectedTabs) {
                                        newlyAddedTabs[tabTitle] = tab
                                    }
                                }

                                newlyAddedTabs.forEach { (tabTitle, tab) ->
                                    val names = (tab.h() as Iterable<P8.r_2>).map { variable ->
                                        variable.a()
                                    }
                                    tab.f(names, DispatchLambda(14, panel, tabTitle), false)
                                }

                                // b is rebuilt for every controller in panel.d, keyed by tab title
                                // and each variable's a(), before panel.a() runs.
                                val b = panel.b
                                b.clear()
                                panel.d.forEach { (tabTitle, tab) ->
                                    (tab.h() as List<P8.r_2>).forEach { variable ->
                                        b[tabTitle to variable.a()] = variable
                                    }
                                }
                                panel.a()
                            }
                        }
                    } else {
                        val resultText = model.b()

                        // The badge exists while model.b() is non-empty or holder.d is true;
                        // otherwise it is removed and f is cleared.
                        if (resultText.length > 0 || holder.d) {
                            if (holder.f == null) {
                                val textTap = AppCompatTextView(root.context, null).apply {
                                    setBackgroundResource(R.drawable.ic_results_screen_live_information)
                                    textSize = 12.0f
                                    setTextColor(Color.BLACK)
                                    // 17 is Gravity.CENTER.
                                    gravity = 17
                                    elevation = resources.getDimension(R.dimen.mtrl_btn_elevation)

                                    setOnClickListener(ClickDispatcher(holder, 2))
                                }

                                val displayMetrics = root.context.resources.displayMetrics
                                // DisplayUnits.dpToPx receives 24 for the badge's width and height
                                // and 8 for each of its four margins.
                                val sizePx = DisplayUnits.dpToPx(24, displayMetrics)
                                val layoutParams = ViewGroup.MarginLayoutParams(sizePx, sizePx)
                                val marginPx = DisplayUnits.dpToPx(8, displayMetrics)
                                layoutParams.topMargin = marginPx
                                layoutParams.leftMargin = marginPx
                                layoutParams.rightMargin = marginPx
                                layoutParams.bottomMargin = marginPx

                                val context = root.context
                                val container = g9.h_2(context, null, 0)
                                container.addView(textTap, layoutParams)
                                // f stores the g9.h_2 wrapper, not the badge; the badge is the
                                // wrapper's child at index 0.
                                root.addView(container, -1, -1)
                                holder.f = container
                            }
                        } else {
                            holder.f?.let {
                                root.removeView(it)
                            }
                            holder.f = null
                        }

                        (holder.f?.getChildAt(0) as? AppCompatTextView)?.let {
                            val wrapNum = idleTextCount
                            val finalNum = resultTextCount
                            // Both counts positive gives both_information, and both exactly zero
                            // gives green_live_information. A positive idle count alone gives
                            // information, and anything else gives live_information. For example,
                            // idle -1 with result 0 falls through to live.
                            val backgroundResId = when {
                                (wrapNum > 0 && finalNum > 0) -> R.drawable.ic_results_screen_both_information
                                (wrapNum == 0 && finalNum == 0) -> R.drawable.ic_results_screen_green_live_information
                                (wrapNum > 0) -> R.drawable.ic_results_screen_information
                                else -> R.drawable.ic_results_screen_live_information
                            }
                            // Text and background refresh whenever a badge is present, including
                            // one built on an earlier call.
                            it.text = model.b()
                            it.setBackgroundResource(backgroundResId)
                        }
                    }
                }

                // The model is saved for the next comparison, even when it is null.
                holder.h = model
                return Unit
            }
            19 -> {
                val binding = input as x8.h_2
                val binder = (target as G8.j).f as G8.f_2
                // Case 19 closes what the previous call stored in the binder's g before taking a
                // new observable for binding.b and binding.a.
                binder.g?.close()

                val observable = binder.a.b(binding.b, binding.a)
                val observer = binder.h
                observable.a.add(observer)
                observable.d()
                // After the observer is added and d() runs, the observer is invoked once right
                // away with observable.e and observable.d.
                observer.invoke(observable.e, observable.d)

                // This G8.c_2 is what the next call closes.
                binder.g = G8.c_2(0, observable, observer)
                return Unit
            }
            20 -> {
                input as Throwable?
                target as La.h_2
                // The throwable is only type-checked; target.b() runs either way.
                target.b()
                return Unit
            }
            22 -> {
                val buildClassSerialDescriptor = input as Pa.a_2
                target as Na.a_2

                buildClassSerialDescriptor.b = emptyList()
                return Unit
            }
            23 -> {
                val buildClassSerialDescriptor = input as Pa.a_2

                F2.l_2.v(String.Companion)
                // Elements are passed in order: "type" first, then "value".
                Pa.a_2.a(buildClassSerialDescriptor, "type", Ra.p0_2.b)
                val serializer = target as Na.e_2
                // The value element's name includes the serializer's simple class name; for a
                // class Shape, the name is "kotlinx.serialization.Polymorphic<Shape>".
                val valueDescriptor = R2.b_2.c(
                    "kotlinx.serialization.Polymorphic<" +
                            serializer.a.simpleName + ">", Pa.k_2.e,
                    emptyArray<Pa.g_2>(),
                    Pa.j.g
                )
                Pa.a_2.a(buildClassSerialDescriptor, "value", valueDescriptor)
                buildClassSerialDescriptor.b = serializer.b

                return Unit
            }
            24 -> {
                val elementIndex = (input as Number).toInt()
                val descriptor = target as Pa.h_2
                // Joins f[i] and g[i].h() with ": ". An index outside f throws.
                return "${descriptor.f[elementIndex]}: ${descriptor.g[elementIndex].h()}"
            }
            25 -> {
                val builder = input as Pa.a_2
                val list = (target as Na.a_2).c as List<Annotation>
                builder.b = list
                return Unit
            }
            26 -> {
                val it = (input as Number).toInt()
                val descriptor = target as Ra.c0_2
                // The format matches case 24, but the second part comes from the call g(it)
                // instead of an index.
                return "${descriptor.e[it]}: ${descriptor.g(it).h()}"
            }
            27 -> {
                val builder = input as Pa.a_2
                val serializer = target as Ra.r0_2
                // The three descriptors are passed as "first", "second" and "third", matching a, b
                // and c.
                Pa.a_2.a(builder, "first", serializer.a.descriptor)
                Pa.a_2.a(builder, "second", serializer.b.descriptor)
                Pa.a_2.a(builder, "third", serializer.c.descriptor)
                return Unit
            }
            28 -> {
                val node = input as Sa.m_2
                val encoder = target as Ta.v_2
                // If encoder.a is empty, last() throws NoSuchElementException.
                encoder.P(node, encoder.a.last() as String)
                return Unit
            }
                input as IOException?
                Xa.c_2.a
                /**
                 * The exception, which may be null, is only type-checked; m is set to true in
                 * every case.
                 */
                val call = target as Ya.g_2
                call.m = true
