// Moved aside from CallbackHub (unchanged lines, not compiled): the roles of this R8-merged holder that the
// app never creates, decompiled library internals (DivKit slider shapes, Firebase Remote Config rollouts,
// cross-process locks, ExoPlayer load and DRM events, kotlinx.serialization caches, Room DAO glue, Play
// Billing params, Facebook SDK install referrer, emoji2, material chips). CallbackHub keeps the app's roles.
package app.adapters


        @JvmStatic
        fun scaleShape(base: Shape, scale: Float, mode: Int?): Shape {
            // A non-null mode replaces the base color. The scale is passed through to the rounded
            // rect here; for circles it multiplies the radius.
            if (base is SliderShapeSpec) {
                val metrics = base.size
                return PageMetrics.roundedRectShape(
                    mode ?: base.color,
                    metrics.width,
                    metrics.height,
                    metrics.radius,
                    scale,
                    base.strokeWidth,
                    base.strokeColor
                )
            }
            // Only the two slider shape kinds are supported; any other Shape subtype throws.
            if (base !is FixedSliderShape) {
                throw CompilerError(0)
            }
            // Example: circle radius 4 at scale 1.5 gives radius 6.
            return FixedSliderShape(
                mode ?: base.color,
                CircleStyle(base.circle.radius * scale)
            )
        }

        @JvmStatic
        fun escapeJsonStrings(vararg strings: String): CallbackHub {
            return try {
                // Segments are stored in the same order as the input strings, which are kept
                // alongside as a copy of the array.
                val escaped = arrayOfNulls<JsonStringSegment>(strings.size)
                val buffer = BufferWriter()
                for (index in strings.indices) {
                    val value = strings[index]
                    val quotedStringJsonEscapes = EscapeTable.quotedEscapes
                    buffer.writeByte(34)
                    // lastEscape is the start of the run not yet copied. Plain characters are
                    // copied in bulk ranges, never one by one.
                    var lastEscape = 0
                    for (i in 0 until value.length) {
                        val ch = value[i]
                        // ASCII characters take their escape from the table, where null means no
                        // escape is needed. U+2028 and U+2029 are valid raw in JSON but are line
                        // terminators in JavaScript, so they are escaped too.
                        val escape = if (ch.code < 128) {
                            quotedStringJsonEscapes[ch.code]
                        } else when (ch) {
                            '\u2028' -> "\\u2028"
                            '\u2029' -> "\\u2029"
                            else -> null
                        }
                        if (escape == null) continue
                        // Example: for a"b the escape at index 1 flushes "a", writes the escape,
                        // then lastEscape becomes 2.
                        if (lastEscape < i) {
                            buffer.writeRange(lastEscape, i, value)
                        }
                        buffer.writeString(escape)
                        lastEscape = i + 1
                    }
                    // Copies the tail after the last escape, or the whole value when nothing
                    // needed escaping.
                    if (lastEscape < value.length) {
                        buffer.writeRange(lastEscape, value.length, value)
                    }
                    // The same byte is written before and after each value.
                    buffer.writeByte(34)
                    buffer.readByte()
                    escaped[index] = buffer.readByteString(buffer.size)
                }
                CallbackHub(strings.clone(), CursorQueryHelper.selectOptions(escaped))
            } catch (e: IOException) {
                // Any IOException from the buffer is rethrown unchecked, so callers never handle
                // it.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun resolveSliderShape(roundedShape: ItemMargins, metrics: DisplayMetrics, context: ExpressionContext, secondary: ClassId, alpha: Float): SliderShapeSpec {
            val spread = roundedShape.stroke
            // The unit falls back to DP when there is no stroke, no unit, or the unit evaluates to
            // null.
            val unit = if (spread == null || spread.unit == null) {
                DistanceUnit.DP
            } else {
                spread.unit.evaluate(context) as DistanceUnit? ?: DistanceUnit.DP
            }
            // The stroke width stays null when none is set. It is converted to pixels in the
            // chosen unit.
            val strokeWidth = if (spread == null || spread.width == null) {
                null
            } else {
                val value = (spread.width.evaluate(context) as Number).toDouble()
                PageMetrics.valueToPx(value, metrics, unit)?.toFloat()
            }
            // The fill color comes from the shape's backgroundColor when present, else from the
            // fallback secondary passed in. The stroke color is null when there is no stroke.
            return PageMetrics.roundedRectShape(
                ((roundedShape.backgroundColor ?: secondary).evaluate(context) as Number).toInt(),
                PageMetrics.sizeToPx(roundedShape.itemWidth, metrics, context),
                PageMetrics.sizeToPx(roundedShape.itemHeight, metrics, context),
                PageMetrics.sizeToPx(roundedShape.cornerRadius, metrics, context),
                alpha,
                strokeWidth,
                if (spread == null) null else spread.color?.evaluate(context) as Int?
            )
        }

        // Returns null when the lock file cannot be opened or locked.
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): CallbackHub? {
            // The channel and lock are tracked outside the try blocks so the cleanup below can
            // undo a partial acquisition.
            var channel: FileChannel? = null
            var fileLock: FileLock? = null
            var error: Throwable? = null
            try {
                // The lock file sits in the app's files dir, so every process of the app contends
                // on the same file.
                val lockFile = File(context.getFilesDir(), "generatefid.lock")
                val raf = RandomAccessFile(lockFile, "rw")
                channel = raf.getChannel()
            } catch (th: IOException) {
                error = th
            } catch (th: Error) {
                error = th
            } catch (th: OverlappingFileLockException) {
                error = th
            }
            if (error == null) {
                try {
                    // FileChannel.lock blocks until the lock is granted.
                    // OverlappingFileLockException means this JVM already holds a lock on the
                    // file.
                    fileLock = channel!!.lock()
                } catch (th2: IOException) {
                    error = th2
                } catch (th2: Error) {
                    error = th2
                } catch (th2: OverlappingFileLockException) {
                    error = th2
                }
            }
            if (error == null) {
                try {
                    // The order matters: primary is the channel and secondary the lock, as
                    // releaseLock expects.
                    return CallbackHub(channel, fileLock)
                } catch (th3: IOException) {
                    error = th3
                } catch (th3: Error) {
                    error = th3
                } catch (th3: OverlappingFileLockException) {
                    error = th3
                }
            }
            // Only IOException, Error and OverlappingFileLockException are caught. Other
            // exceptions propagate without this cleanup.
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            // The lock is released before the channel is closed. Failures here are ignored, since
            // null is returned anyway.
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e2: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun applySliderStyle(view: SliderView, context: ExpressionContext, sliderStyle: SliderStyle) {
            val metrics = view.resources.displayMetrics
            val dimen = sliderStyle.activeShape
            val scale = (sliderStyle.activeSize.evaluate(context) as Number).toDouble().toFloat()
            val spacing = (sliderStyle.minimumSize.evaluate(context) as Number).toDouble().toFloat()
            val itemSize = sliderStyle.inactiveColor
            val inactiveShape = sliderStyle.inactiveShape
            val activeShapeSpec = sliderStyle.minimumShape
            // Base shape precedence: inactiveShape at scale 1, then activeShape at 1/activeSize,
            // then minimumShape at minimumSize, then the plain shape. Example: activeSize 2 builds
            // the base from activeShape at 0.5.
            val baseShape: Shape = if (inactiveShape != null) {
                resolveSliderShape(inactiveShape, metrics, context, itemSize, 1.0f)
            } else if (dimen != null) {
                resolveSliderShape(dimen, metrics, context, itemSize, 1 / scale)
            } else if (activeShapeSpec != null) {
                resolveSliderShape(activeShapeSpec, metrics, context, itemSize, spacing)
            } else {
                when (val shape = sliderStyle.shape) {
                    is ParentSizeShape -> resolveSliderShape(shape.value, metrics, context, itemSize, 1.0f)
                    is FixedSizeShape -> {
                        val width = PageMetrics.sizeToPx(shape.value.radius, metrics, context)
                        val color = (itemSize.evaluate(context) as Number).toInt()
                        FixedSliderShape(color, CircleStyle(width * 1.0f))
                    }
                    else -> throw CompilerError(0)
                }
            }
            // With activeShape set, the active shape is resolved directly at scale 1. Otherwise
            // the base is scaled by activeSize and recolored with activeColor.
            val activeShape = if (dimen != null) {
                resolveSliderShape(dimen, metrics, context, sliderStyle.activeColor, 1.0f)
            } else {
                scaleShape(baseShape, scale, sliderStyle.activeColor.evaluate(context) as Int?)
            }
            // Without minimumShape, the base is scaled by minimumSize and keeps the base color,
            // since the mode is null.
            val inactiveActiveShape = if (activeShapeSpec != null) {
                resolveSliderShape(activeShapeSpec, metrics, context, itemSize, 1.0f)
            } else {
                scaleShape(baseShape, spacing, null)
            }
            val animation = sliderStyle.animation.evaluate(context) as AnimationType
            // WORM and SLIDER map directly; every other animation value falls back to SCALE.
            val animationType = if (animation == AnimationType.WORM) {
                IndicatorAnimationType.WORM
            } else if (animation == AnimationType.SLIDER) {
                IndicatorAnimationType.SLIDER
            } else {
                IndicatorAnimationType.SCALE
            }
            var placement: ShapeStyle? = sliderStyle.placement
            // With no placement, the default is a rounded placement using itemSpacing.
            if (placement == null) {
                val fixed = FixedStyle(sliderStyle.itemSpacing)
                placement = RoundedStyle(fixed)
            }
            val shapeStyle: IndicatorShapeStyle
            if (placement is RoundedStyle) {
                val roundedCornerRadius = PageMetrics.dimensionToPx(placement.value.spacing, metrics, context)
                shapeStyle = DefaultStyle(roundedCornerRadius)
            } else {
                // Only rounded and width placements are supported; anything else throws.
                if (placement !is WidthStyle) {
                    throw CompilerError(0)
                }
                val sizes = placement.value
                val roundedCornerRadius = PageMetrics.dimensionToPx(sizes.spacing, metrics, context)
                val longValue = (sizes.maxItems.evaluate(context) as Number).toLong()
                // Clamp the long item count into the Int range.
                val bits = longValue shr 31
                // A long fits in an Int only when its top 33 bits are all 0 or all 1, which makes
                // bits 0 or -1. Example: 3,000,000,000 shr 31 is 1, so the count becomes
                // Int.MAX_VALUE.
                val count = if (bits != 0L && bits != -1L) {
                    if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    longValue.toInt()
                }
                shapeStyle = StretchStyle(roundedCornerRadius, count)
            }
            view.setStyle(
                IndicatorParams(
                    animationType,
                    activeShape,
                    baseShape,
                    inactiveActiveShape,
                    shapeStyle
                )
            )
        }

    /**
     * Both fields start null; the int argument is not used.
     */
    constructor(ignored: Int) {
        this.primary = null
        this.secondary = null
    }


    /**
     * The flag is not used; note that the argument order is secondary, then primary.
     */
    constructor(reversed: Boolean, secondary: Any?, primary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Mutable map for snapshotMap; secondary stays null until the first snapshot is taken.
     */
    constructor() {
        this.primary = HashMap<Any?, Any?>()
    }

    /**
     * Serializer cache mode: primary computes missing entries, and secondary maps each class to
     * its SerializerCache.
     */
    constructor(compute: Function2<*, *, *>) {
        this.primary = compute
        this.secondary = ConcurrentHashMap<Any?, Any?>()
    }

    @Throws(RemoteConfigException::class)
    fun parseRolloutsState(container: ConfigContainer): RolloutsState {
        // Each entry needs rolloutId, variantId and affectedParameterKeys. One malformed entry
        // aborts the whole parse with RemoteConfigException.
        val jSONArray = container.rolloutMetadata
        val version = container.templateVersion
        val hashSet = HashSet<Any?>()
        for (i in 0 until jSONArray.length()) {
            try {
                val jSONObject = jSONArray.getJSONObject(i)
                val s = jSONObject.getString("rolloutId")
                val jSONArray2 = jSONObject.getJSONArray("affectedParameterKeys")
                if (jSONArray2.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", s, jSONArray2))
                }
                // Only the first affected key is used. An empty key list yields an empty key.
                val optString = jSONArray2.optString(0, "")
                var string: String? = null
                // The value is read from the primary cache first, then from the secondary cache.
                // When the key is in neither, the value is empty.
                val activeContainer = (primary as ConfigCacheClient).getCachedContainer()
                var string2: String? = if (activeContainer != null) {
                    try {
                        activeContainer.configs.getString(optString)
                    } catch (e2: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (string2 == null) {
                    val fallbackContainer = (secondary as ConfigCacheClient).getCachedContainer()
                    if (fallbackContainer != null) {
                        try {
                            string = fallbackContainer.configs.getString(optString)
                        } catch (e3: JSONException) {
                        }
                    }
                    string2 = string ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (s == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = s
                val string3 = jSONObject.getString("variantId")
                if (string3 == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = string3
                if (optString == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = optString
                builder.parameterValue = string2
                builder.templateVersion = version
                builder.setFields = builder.setFields or 1
                hashSet.add(builder.build())
            } catch (e: JSONException) {
                throw RemoteConfigException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsState(hashSet)
    }

    // Maps a child period id onto this holder; null when the holder does not own that period.
    fun resolvePair(windowIndex: Int, request: LoadRequest?): Pair<Int, LoadRequest?>? {
        // A null request passes through with a null LoadRequest. A non-null request is kept only
        // if its sequenceNumber matches one of the holder's periodIds.
        val holder = this.primary as ChannelState
        var resolved: LoadRequest? = null
        if (request != null) {
            var index = 0
            while (index < holder.periodIds.size) {
                if ((holder.periodIds[index] as LoadRequest).sequenceNumber == request.sequenceNumber) {
                    // The period uid is wrapped with the holder's uid, so ids from different
                    // holders stay distinct.
                    resolved = request.withPeriodUid(Pair.create(holder.uid, request.periodUid))
                    break
                }
                index++
            }
            if (resolved == null) {
                return null
            }
        }
        // Example: windowIndex 2 with indexOffset 5 gives 7.
        return Pair.create(windowIndex + holder.indexOffset, resolved)
    }

    /**
     * Synchronized, so concurrent first calls build only one snapshot.
     */
    @Synchronized
    fun snapshotMap(): Map<*, *> {
        val v = this.secondary
        // The copy is built once and then reused. Later changes to the primary map are not seen
        // unless secondary is reset.
        if (v == null) {
            this.secondary = Collections.unmodifiableMap(HashMap(this.primary as HashMap<*, *>))
        }
        return this.secondary as Map<*, *>
    }
    fun insertItem(item: ExitDialogDismissListener) {
        val db = this.primary as RoomDatabase
        // Must run off the main thread. endTransaction commits only if setTransactionSuccessful
        // was reached, so an insert that throws is rolled back.
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (this.secondary as DownloadClickListener).insert(item)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun releaseLock() {
        // The lock is released before its channel is closed. An IOException is only logged, so the
        // caller never sees a failure.
        try {
            (this.secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun setProductDetails(details: ProductDetails) {
        this.primary = details
        // secondary keeps its previous token when the new details carry no offer token.
        if (details.getOfferDetails() != null) {
            val offerToken = details.getOfferDetails().offerToken
            if (offerToken != null) {
                this.secondary = offerToken
            }
        }
    }

    fun getLongPreference(key: String): Long? {
        val sqlQuery = RoomStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        sqlQuery.bindString(1, key)
        val db = this.primary as RoomDatabase
        db.assertNotMainThread()
        val query = CursorQueryHelper.query(db, sqlQuery)
        return try {
            // Returns null both for a missing row and for a NULL column.
            if (query.moveToFirst() && !query.isNull(0)) {
                query.getLong(0)
            } else {
                null
            }
        } finally {
            // The cursor and the statement are released even when reading throws.
            query.close()
            sqlQuery.release()
        }
    }
    /**
     * Every task and chunk callback follows this shape. Events for periods this holder does not
     * own are dropped, and the rest are posted to the event handler. The last argument picks the
     * event kind.
     */
    override fun onTaskStarted(taskId: Int, request: LoadRequest?) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            DispatchTask(this, pair, 2)
        )
    }
    override fun onTaskProgressUpdated(taskId: Int, request: LoadRequest?, progress: Int) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            DispatchRunnable(this, pair, progress, 2)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun resolveSerializer(key: KClassRef, types: ArrayList<*>): Result<ResultWrapper?> {
        val cache = this.secondary as ConcurrentHashMap<Any?, Any?>
        val classKey = ClassResolver.javaClassOf(key)
        // putIfAbsent lets concurrent callers race, but all of them end up with the one cache that
        // won.
        var cacheObj = cache[classKey]
        if (cacheObj == null) {
            cacheObj = SerializerCache()
            val old = cache.putIfAbsent(classKey, cacheObj)
            if (old != null) {
                cacheObj = old
            }
        }
        val serializerCache = cacheObj as SerializerCache
        // The inner cache is keyed by the whole list of type keys, so the same class with
        // different type arguments caches separately.
        val keys = ArrayList<SerializerKey>(types.size)
        for (type in types) {
            keys.add(SerializerKey(type as TypeRef))
        }
        val values = serializerCache.cache
        var cached = values[keys]
        if (cached == null) {
            // runCatching stores failures as well, so a compute call that throws is cached and not
            // retried for these keys.
            val value = runCatching {
                (this.primary as Function2<Any?, Any?, Any?>).invoke(key, types) as ResultWrapper?
            }
            val old = values.putIfAbsent(keys, value)
            cached = old ?: value
        }
        return cached as Result<ResultWrapper?>
    }
    override fun onChipsChecked(group: ChipGroup, chips: ArrayList<*>) {
        val chipGroup = this.secondary as ChipGroup
        // The group callback runs only when the check on chipGroup.j passes.
        if (chipGroup.j.a) {
            (primary as ChipGroupHandler).onCheckedChanged(group, chipGroup.getCheckedChipId())
        }
    }
    override fun onTaskPaused(taskId: Int, request: LoadRequest?) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            DispatchTask(this, pair, 1)
        )
    }

    override fun onTaskFailed(taskId: Int, request: LoadRequest?, exception: Exception) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ErrorActionTask(this, pair, exception, 6)
        )
    }

    override fun onTaskCompleted(taskId: Int, request: LoadRequest?, error: LoadError) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ReadTask(this, pair, error, 0)
        )
    }

    override fun onTaskCancelled(taskId: Int, request: LoadRequest?) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            DispatchTask(this, pair, 3)
        )
    }
    override fun onChunkCompleted(taskId: Int, request: LoadRequest?, response: ChunkResponse, error: LoadError) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ListenerTask(this, pair, response, error, 1)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        var result = elements
        // Traces of 1024 elements or fewer are returned untouched.
        if (elements.size <= 1024) {
            return result
        }
        val processors = this.primary as Array<StackTraceProcessor>
        for (processor in processors) {
            if (result.size <= 1024) {
                return result
            }
            result = processor.trimStackTrace(elements)
        }
        // If the processors leave more than 1024 elements, the secondary trimmer gets the final
        // pass.
        return if (result.size > 1024) {
            (this.secondary as StackTraceTrimmer).trimStackTrace(result)
        } else {
            result
        }
    }
    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Does nothing once the crash reporter has flagged this object.
        if (CrashReporter.isObjectCrashing(this)) {
            return
        }
        var th: Throwable
        // Only codes 0 and 2 mark the referrer as updated. Any other code returns without touching
        // the preferences.
        if (responseCode == 0) {
            try {
                val installReferrer: ReferrerDetails
                try {
                    installReferrer = (primary as InstallReferrerClient).getInstallReferrer()
                } catch (re: RemoteException) {
                    // A RemoteException returns without setting is_referrer_updated, so the
                    // referrer can be fetched again later.
                    return
                }
                val referrer = installReferrer.getInstallReferrer()
                // The referrer is stored only when the check against "fb" or "facebook" passes.
                // The updated flag is set either way.
                if (referrer != null && (StringsKt.E(referrer, "fb", false)
                        || StringsKt.E(referrer, "facebook", false))) {
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit()
                        .putString("install_referrer", referrer)
                        .apply()
                }
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
                return
            } catch (th3: Throwable) {
                th = th3
            }
        } else {
            if (responseCode != 2) {
                return
            }
            try {
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
                return
            } catch (th4: Throwable) {
                th = th4
            }
        }
        // Reached only when writing the preferences threw; the error goes to the crash reporter
        // instead of the caller.
        CrashReporter.handleThrowable(this, th)
    }

    override fun p(): Any? {
        return this.primary as androidx.emoji2.text.v_2?
    }

    override fun onChunkStarted(taskId: Int, request: LoadRequest?, response: ChunkResponse, error: LoadError) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ListenerTask(this, pair, response, error, 0)
        )
    }

    override fun r(sequence: CharSequence, start: Int, end: Int, metadata: androidx.emoji2.text.s_2): Boolean {
        if ((metadata.c and 4) > 0) {
            return true
        }
        // The spannable is created on the first match. A plain CharSequence is copied into a
        // SpannableString first, and later spans go on that same copy.
        val spannable = this.primary
        if (spannable == null) {
            this.primary = androidx.emoji2.text.v_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = androidx.emoji2.text.t_2(metadata)
        (this.primary as androidx.emoji2.text.v_2).setSpan(span, start, end, 33)
        // Always returns true, whether a span was added or not.
        return true
    }
    override fun onChunkFailed(taskId: Int, request: LoadRequest?, response: ChunkResponse, error: LoadError, exception: IOException, shouldRetry: Boolean) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ErrorTask(this, pair, response, error, exception, shouldRetry, 0)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        val object2: Boolean = o as Boolean
        val booleanValue: Boolean = object2
        val crashlyticsCore = this.secondary as CrashlyticsCore
        val task: Task<Any?>
        // false means discard: every cached crash file and report directory is deleted, and unsent
        // reports are marked handled.
        if (!booleanValue) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = CrashlyticsCore.crashFileFilter
            for (file in CrashFileStore.asList((crashlyticsCore.fileStore.rootDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = (crashlyticsCore.reportingCoordinator.reportPersistence as CrashFileCleaner).store
            CrashFileCleaner.deleteFiles(CrashFileStore.asList((store.reportsDir as File).listFiles()))
            CrashFileCleaner.deleteFiles(CrashFileStore.asList((store.priorityReportsDir as File).listFiles()))
            CrashFileCleaner.deleteFiles(CrashFileStore.asList((store.nativeReportsDir as File).listFiles()))
            crashlyticsCore.unsentReportsHandled.trySetResult(null)
            task = Tasks.forResult<Any?>(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val booleanValue1: Boolean = object2
            val dataCollectionArbiter = crashlyticsCore.dataCollectionArbiter
            if (!booleanValue1) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (dataCollectionArbiter.taskSource as TaskCompletionSource<Any?>).trySetResult(null)
            val executor = crashlyticsCore.backgroundWorker.executor
            val continuation = ItemBinding(this, 3)
            task = (primary as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task
    }

    override fun onChunkRetried(taskId: Int, request: LoadRequest?, response: ChunkResponse, error: LoadError) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ListenerTask(this, pair, response, error, 2)
        )
    }

    override fun onTaskPending(taskId: Int, request: LoadRequest?) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            DispatchTask(this, pair, 0)
        )
    }

    override fun onTaskProgress(taskId: Int, request: LoadRequest?, error: LoadError) {
        val pair = resolvePair(taskId, request)
        if (pair == null) return
        ((this.secondary as ComponentHolder).eventHandler as SystemHandlerWrapper).post(
            ReadTask(this, pair, error, 1)
        )
    }

    fun buildProductDetailsParams(): ProductDetailsParams {
        zzaa.zzc(this.primary as ProductDetails?, "ProductDetails is required for constructing ProductDetailsParams.")
        // offerToken is checked only when subscriptionOfferDetails is non-null; one-time products
        // may have no token.
        if ((this.primary as ProductDetails).subscriptionOfferDetails != null) {
            zzaa.zzc(secondary as String?, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }
        return ProductDetailsParams(this)
    }
import android.content.Context
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import billing.ProductDetails
import billing.ProductDetailsParams
import bytes.BufferWriter
import bytes.JsonStringSegment
import app.ui2.ChipGroupHandler
import app.compare.ClassResolver
import components.ComponentHolder
import configerrors.RemoteConfigException
import continuations.ItemBinding
import crashfiles.CrashFileCleaner
import crashfiles.CrashFileStore
import app.belvera.CrashReporter
import crashlytics.CrashlyticsCore
import database.RoomDatabase
import database.RoomStatement
import app.data.CursorQueryHelper
import errors.CompilerError
import expressions.ClassId
import expressions.ExpressionContext
import facebook.FacebookSdk
import handlers.SystemHandlerWrapper
import indicator.AnimationType as IndicatorAnimationType
import app.indicator.CircleStyle
import app.indicator.DefaultStyle
import app.indicator.FixedSliderShape
import app.indicator.IndicatorParams
import indicator.ShapeStyle as IndicatorShapeStyle
import app.indicator.SliderShapeSpec
import app.indicator.StretchStyle
import json.EscapeTable
import mediasource.ChunkResponse
import mediasource.LoadError
import mediasource.LoadRequest
import model.AnimationType
import model.DistanceUnit
import model.FixedSizeShape
import model.FixedStyle
import model.ItemMargins
import model.ParentSizeShape
import model.RoundedStyle
import model.ShapeStyle
import model.SliderStyle
import model.WidthStyle
import player.ChannelState
import player.DispatchTask
import player.ErrorTask
import player.ListenerTask
import player.ReadTask
import reflect.KClassRef
import reflect.TypeRef
import remoteconfig.ConfigCacheClient
import remoteconfig.ConfigContainer
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import dispatch.DispatchRunnable
import serialization.ResultWrapper
import serializers.SerializerCache
import serializers.SerializerKey
import shapes.Shape
import tasks.ErrorActionTask
import trimming.StackTraceTrimmer
import views.SliderView
import app.callbacks.PageMetrics
    SerializerRegistry, InstallReferrerStateListener, SuccessContinuation<Any?, Any?>, ChipSelectionListener,
    RootBinding, androidx.emoji2.text.l_2<Any?>, StackTraceProcessor, StorySaverListener, PlaylistListener {
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.SuccessContinuation
import app.ui2.ChipSelectionListener
import drm.DrmEventListener
import mediasource.ChunkListener
import serializers.SerializerRegistry
import stacktrace.StackTraceProcessor

    override fun onPlaylistSelected(videoFile: File) {
        val index = ProVideoPlayerActivity.videoList.indexOf(videoFile)
        // Files not in the playlist give -1 and are ignored.
        if (index < 0 || index >= ProVideoPlayerActivity.videoList.size) {
            return
        }
        ProVideoPlayerActivity.currentIndex = index
        (this.secondary as ProVideoPlayerActivity).playVideoAt(index)
    }

    override fun onPlaylistItemRemoved(videoFile: File) {
        val index = ProVideoPlayerActivity.videoList.indexOf(videoFile)
        if (index >= 0 && index < ProVideoPlayerActivity.videoList.size) {
            ProVideoPlayerActivity.videoList.removeAt(index)
            // When the removed item was playing, the same index is replayed, which now holds the
            // following file.
            if (index == ProVideoPlayerActivity.currentIndex) {
                (this.secondary as ProVideoPlayerActivity).playVideoAt(ProVideoPlayerActivity.currentIndex)
            }
            if (index < ProVideoPlayerActivity.currentIndex) {
                ProVideoPlayerActivity.currentIndex--
            }
        }
        try {
            ((this.primary as AdRevenueListener).titleView as TextView).setText("Now Playing (" + ProVideoPlayerActivity.videoList.size + ")")
        } catch (e: Exception) {
        }
    }

    override fun onPlaylistReplaced(index: Int, newList: ArrayList<File>) {
        ProVideoPlayerActivity.videoList.clear()
        ProVideoPlayerActivity.videoList.addAll(newList)
        ProVideoPlayerActivity.currentIndex = index
    }
