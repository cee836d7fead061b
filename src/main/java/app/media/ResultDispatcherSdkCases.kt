// R8-merged SDK roles of app.media.ResultDispatcher, moved here unchanged: Glide's source generator
// callbacks and disk-cache key hashing, ExoPlayer's data-source factory, subtitle cues and closed-caption
// tracks, WorkManager's processor, kotlinx.serialization's cache, the DivKit image loader, CardView's padding,
// a ConstraintLayout values holder and other library internals. They need the libraries' hidden classes,
// and the app never creates a ResultDispatcher in these roles. Not compiled (stays out).
package app.media

/**
 * Holds two untyped fields, target and source, which each constructor fills with a different pair
 * of objects. The methods below cast them back to the types their own role stored, so calling a
 * method on an instance built for another role fails at the cast.
 */
class ResultDispatcherSdkCases {
    // moved from ResultDispatcher.kt lines 68-72
    constructor(executorService: ExecutorService) : this() {
        // The image loading role keeps this value in target and runs background loads on the given
        // executor, held in source, which loadImageInto reads back.
        val imageStubProvider = a8.h_2.b
        target = imageStubProvider
        source = executorService
    }
    // moved from ResultDispatcher.kt lines 76-79
            8 -> {
                // Role 8 pairs a K6.g_2 built from 1000L in target with the result of f2.d_2.a in
                // source; computeHash reads both back.
                target = K6.g_2(1000L)
                source = f2.d_2.a(10, p6.d_2(13))
            }
    // moved from ResultDispatcher.kt lines 93-96
            23 -> {
                // Role 23 holds a fresh w1.b_2 in target, which setValues fills, and null in
                // source, so getResult returns null for it.
                target = w1.b_2()
                source = null
            }
    // moved from ResultDispatcher.kt lines 104-146
    constructor(owner: B7.e_2) : this() {
        // Keeps the owner in source and fills target with five entries, B7.g_2(this, i) for i from
        // 0 to 4.
        source = owner
        val items = ArrayList<Any>()
        target = items
        for (i in 0 until 5) {
            items.add(B7.g_2(this, i))
        }
    }

    /**
     * The target format list and the source array have the same size; every slot stays null until
     * initTracks fills slot i for format i.
     */
    constructor(formats: List<*>) : this() {
        target = formats
        source = arrayOfNulls<T3.y_2>(formats.size)
    }

    /**
     * enqueueWork reads the processor back from target and hands its task to the executor in
     * source.
     */
    constructor(processor: W0.f_2, workTaskExecutor: h1.a_2) : this() {
        target = processor
        source = workTaskExecutor
    }

    /**
     * Kind 11 keeps the context itself and no source; any other kind keeps the application context
     * and a data source factory, which createDataSource reads back.
     */
    constructor(context: Context, kind: Int) : this() {
        when (kind) {
            11 -> {
                target = context
                source = null
            }
            else -> {
                val dataSourceFactory = H4.w_2(0)
                target = context.applicationContext
                source = dataSourceFactory
            }
        }
    }

    /**
     * The compute function stays in target and a fresh cache in source; e consults the cache
     * before calling the function.
     */
    constructor(compute: Function2<*, *, *>) : this() {
        target = compute
        source = Ra.r_2()
    }

    // moved from ResultDispatcher.kt lines 149-158
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, width: Int, height: Int, options: j): S1.D_2 {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, R1.b_2(width, height, options))
            // Only an AnimatedImageDrawable is accepted, so any other drawable decoded from the
            // source throws IOException.
            if (drawable is AnimatedImageDrawable) {
                return S1.D_2(drawable, 2)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
        }
    // moved from ResultDispatcher.kt lines 361-471
    override fun c(e: java.lang.Exception) {
        // Reports the failure only when the generator's current load data is this very object
        // (identity, not equals), so a callback from a load that has since been replaced is
        // dropped.
        val generator = source as L1.D_2
        val loadData = target as P1.s_2
        val currentLoadData: P1.s_2? = generator.h
        if (currentLoadData != null && currentLoadData === loadData) {
            val sourceGenerator = source as L1.D_2
            val currentData = target as P1.s_2
            sourceGenerator.c.c(
                sourceGenerator.i, e, currentData.c, currentData.c.d()
            )
        }
    }

    /**
     * Wraps the data source made by the factory in source together with the application context
     * kept in target.
     */
    override fun createDataSource(): H4.n_2 {
        val defaultHttpDataSourceFactory = (source as H4.m_2).createDataSource()
        val application = target as Context
        return H4.v_2(application, defaultHttpDataSourceFactory)
    }

    fun loadImageInto(
        imageView: E8.J_2,
        errorCollector: G8.d_2,
        imageUrl: String?,
        placeholderColor: Int,
        loadSynchronously: Boolean,
        onSetPlaceholder: (Any?) -> Unit,
        onSetPreview: (Any?) -> Unit
    ) {
        // With a URL, any earlier task stored on the view is cancelled before the new one starts;
        // with a null URL the placeholder color is shown at once and nothing loads.
        when {
            imageUrl != null -> {
                val callback = Eb.z_2(errorCollector, onSetPlaceholder, this, placeholderColor, onSetPreview)
                val loadableImage = imageView as N8.r_2
                val futureTask = loadableImage.loadingTask
                futureTask?.cancel(true)
                val resultHandler = x8.u_2(0, callback, loadableImage)
                val loadTask = a8.b_2(imageUrl, loadSynchronously, resultHandler)
                // A synchronous load runs on the calling thread and leaves no future; an
                // asynchronous one is submitted to the executor in source.
                val future = if (loadSynchronously) {
                    loadTask.run()
                    null
                } else {
                    val executorService = source as ExecutorService
                    executorService.submit(loadTask)
                }

                // Only asynchronous loads store their Future on the view as a tag.
                if (future != null) {
                    loadableImage.setTag(2131362449, future)
                }
            }
            else -> {
                val imageStubProvider = target as a8.h_2
                onSetPlaceholder(ColorDrawable(placeholderColor))
            }
        }
    }

    override fun e(type: za.c_2, args: ArrayList<za.v_2>): Result<Na.b_2?> {
        // Takes the type's cached value, or the one built from Ra.q_2(0) when none is held, then
        // keys the result by the list of argument types.
        val classCache = source as Ra.r_2
        val softReference = classCache.get(fb.d_2.n(type)) as Ra.U_2
        val cache = (softReference.a.get() ?: softReference.a(Ra.q_2(0))) as Ra.Y_2
        val keys = ArrayList<Ra.K_2>(args.size)
        for (typeRef in args) {
            keys.add(Ra.K_2(typeRef))
        }

        @Suppress("UNCHECKED_CAST")
        val serializers = cache.a as ConcurrentHashMap<Any, Result<Na.b_2?>>
        // A Result is stored, so a compute call that throws is cached as a failure and is not run
        // again for the same argument types.
        return serializers.getOrPut(keys) {
            runCatching { (target as Function2<Any?, Any?, *>).invoke(type, args) as Na.b_2? }
        }
    }


    /**
     * Same identity check as c. When the resource is null or diskCacheStrategy.c returns false for
     * its data source, the resource goes straight to sourceGenerator.c.a; otherwise it is kept in
     * the generator's g field and only c.d() is called.
     */
    override fun f(resource: Any?) {
        val generator = source as L1.D_2
        val loadData = target as P1.s_2
        val currentLoadData: P1.s_2? = generator.h
        if (currentLoadData != null && currentLoadData === loadData) {
            val sourceGenerator = source as L1.D_2
            val currentData = target as P1.s_2
            val diskCacheStrategy: L1.k_2 = sourceGenerator.b.p
            if (resource == null || !diskCacheStrategy.c(currentData.c.d())) {
                sourceGenerator.c.a(
                    currentData.a,
                    resource,
                    currentData.c,
                    currentData.c.d(),
                    sourceGenerator.i
                )
            } else {
                sourceGenerator.g = resource
                sourceGenerator.c.d()
            }
        }
    }
    // moved from ResultDispatcher.kt lines 485-543
    override fun get(): Any {
        // Both providers are read on each call, and their values build a new D3.e_2.
        val context2 = (target as fa.a_2).get() as Context
        val obj2 = source as fa.a_2
        val obj3 = obj2.get()
        return D3.e_2(context2, obj3 as D3.d_2)
    }

    override fun getCues(timeUs: Long): List<*> {
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        val cues = target
        val index: Int = I4.G_2.d(eventTimes, timeUs, false)
        // An index of -1 gives an empty list; any other index gives the cue list stored at that
        // index.
        return if (index == -1) {
            Collections.emptyList<Any>()
        } else (cues as List<*>)[index] as List<*>
    }

    override fun getEventTime(i: Int): Long {
        // Both bounds are checked before reading, so i must run from 0 to the event count minus
        // one.
        I4.a_2.f(i >= 0)
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        I4.a_2.f(i < eventTimes.size)
        return eventTimes[i]
    }

    override fun getEventTimeCount(): Int {
        val eventTimes = source as List<*>
        return eventTimes.size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        // Returns the index of the first event time strictly after timeUs, or -1. For times [0, 5,
        // 5, 9]: timeUs 5 is found and the equal entries are skipped, giving 3; timeUs 6 is
        // missing, binarySearch returns -4 and inv gives 3; timeUs 10 gives 4, past the end, so
        // -1.
        var index: Int = Collections.binarySearch(eventTimes, timeUs)
        index = if (index < 0) {
            index.inv()
        } else {
            val listSize: Int = eventTimes.size
            index++
            while (index < listSize && eventTimes[index].compareTo(timeUs) == 0) {
                index++
            }
            index
        }
        return if (index >= eventTimes.size) -1 else index
    }

    override fun getRoot(): View {
        // Returns the CardView kept in target as the root view.
        return target as CardView
    }

    // moved from ResultDispatcher.kt lines 558-587
    fun initTracks(extractorOutput: T3.n_2, trackOutputProvider: d4.E_2) {
        @Suppress("UNCHECKED_CAST")
        val trackOutputs = source as Array<T3.y_2?>
        // Slot i of the source array receives the track output made for format i of the target
        // list.
        for (i in trackOutputs.indices) {
            trackOutputProvider.a()
            trackOutputProvider.b()
            val trackOutput = extractorOutput.track(trackOutputProvider.d, 3)
            val format = (target as List<*>)[i] as N3.O_2
            val containerMimeType: String? = format.n
            // Only the CEA-608 and CEA-708 MIME types pass this check; the message names the type
            // that failed.
            val isClosedCaption: Boolean = ("application/cea-608" == containerMimeType) || ("application/cea-708" == containerMimeType)
            I4.a_2.e("Invalid closed caption MIME type provided: $containerMimeType", isClosedCaption)
            var id: String? = format.b
            // A format without an id takes the provider's id after b() is called again.
            if (id == null) {
                trackOutputProvider.b()
                id = trackOutputProvider.e
            }
            val formatBuilder = N3.N_2()
            formatBuilder.a = id
            formatBuilder.k = containerMimeType
            formatBuilder.d = format.f
            formatBuilder.c = format.d
            formatBuilder.C = format.F
            formatBuilder.m = format.p
            trackOutput.a(N3.O_2(formatBuilder))
            trackOutputs[i] = trackOutput
        }
    }
    // moved from ResultDispatcher.kt lines 603-641
    fun computeHash(key: J1.g_2): String? {
        // A hit in the key cache skips hashing. On a miss the key is hashed with the pooled digest
        // and each digest byte becomes two table characters; byte 0xAB picks entries 10 and 11.
        // The pooled object is released in finally even if hashing throws, and the key is stored
        // again after either path.
        val keyCache = target as K6.g_2
        var safeKey: String?
        synchronized(keyCache) { safeKey = keyCache.a(key) as String? }
        if (safeKey == null) {
            val pool = source as rb.l_2
            val obj = pool.acquire() as N1.i_2
            var str: String
            try {
                key.b(obj.b)
                val digest = obj.b.digest()
                val cArr = e2.m_2.b
                // Every hash writes into the same shared character array, so filling it and
                // copying it into a String happen under its lock.
                synchronized(cArr) {
                    for (i in digest.indices) {
                        val b2 = digest[i]
                        cArr[i * 2] = e2.m_2.a[(b2.toInt() and 0xff) ushr 4]
                        cArr[i * 2 + 1] = e2.m_2.a[b2.toInt() and 0xf]
                    }
                    str = String(cArr)
                }

            } finally {
                val releasePool = source as rb.l_2
                releasePool.a(obj)
            }
            safeKey = str
        }
        synchronized(keyCache) { keyCache.d(key, safeKey) }
        return safeKey
    }

    override fun o(): Any? = target

    // moved from ResultDispatcher.kt lines 725-780
    fun getResult(values: w1.b_2): Any? {
        return source
    }

    fun setValues(
        a: Float, b: Float, c: Any?, d: Any?, e: Float, f: Float, g: Float
    ): Any? {
        // Writes the seven values into the w1.b_2 held in target, then returns whatever source
        // holds.
        val values = target as w1.b_2
        values.a = a
        values.b = b
        values.c = c
        values.d = d
        values.e = e
        values.f = f
        values.g = g
        return getResult(values)
    }

    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Stores the new padding in the card's f rect, then passes each side added to the card's d
        // rect; a d left of 4 and a left padding of 8 give 12.
        val cardView = source as CardView
        cardView.f.set(left, top, right, bottom)
        val rect: Rect = cardView.d
        CardView.a(cardView, rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom)
    }

    fun requestFocusIfNeeded() {
        // Does nothing when source is null. Otherwise focus is taken only while the view's window
        // has focus: a shown view requests it itself, and a hidden view that holds focus passes
        // the request to its root view.
        if (source as z8.b_2? == null) {
            return
        }
        val view = target as View
        if (view.hasWindowFocus()) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            if (view.isShown) {
                view.requestFocus()
            } else if (view.hasFocus()) {
                val rootView: View? = view.rootView
                if (rootView != null) {
                    rootView.requestFocus(33)
                }
            }
        }
    }
    fun enqueueWork(workSpecId: W0.k_2, i: Int) {
        val processor = target as W0.f_2
        // Builds the start task from the processor, the work spec id, false and i, and runs it on
        // the executor held in source.
        val startWork = f1.m_2(processor, workSpecId, false, i)
        val taskExecutor = source as h1.a_2
        taskExecutor.a(startWork)
    }
    // moved from ResultDispatcher.kt lines 786-789
    override fun w(value: Any): Boolean {
        // The function kept in source must return a Boolean, since its result is cast to one.
        return (source as Function1<Any?, *>).invoke(value) as Boolean
    }

}
