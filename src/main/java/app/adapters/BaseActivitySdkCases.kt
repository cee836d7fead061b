// Moved aside from app/adapters/BaseActivity (unchanged lines, not compiled). This class is no activity: it is
// an R8-merged callback holder (the app's screens extend app/handlers/BaseActivity). These are the roles the app
// never creates, decompiled library internals (ConstraintLayout XML sets, Facebook login, ZXing Reed-Solomon,
// Firebase installations, ExoPlayer extractors, DivKit, WorkManager tags, AppCompat text, insets, bitmap
// previews). It keeps the app's roles: link-extraction results (Instagram, Twitter, browser) and ad callbacks.
package app.adapters

    /**
     * Kind 19: payload keeps the TextWatcherAdapter that is attached to the field. The field then
     * gets the editable factory that all such objects share; it is created once, on first use.
     */
    public constructor(editText: EditText) {
        this@BaseActivity.kind = 19
        this@BaseActivity.target = editText

        val watcher = TextWatcherAdapter(editText)
        this@BaseActivity.payload = watcher
        editText.addTextChangedListener(watcher)

        // lazily create the shared editable factory
        if (EditableFactoryHolder.instance == null) {
            // The second null check inside the lock lets only one thread create the shared
            // factory; threads that waited on the lock reuse it.
            synchronized(EditableFactoryHolder.lock) {
                if (EditableFactoryHolder.instance == null) {
                    val factoryHolder = EditableFactoryHolder()
                    try {
                        // false loads the class without initializing it. Any failure is swallowed,
                        // so watcherClass then stays unset while the factory is still created and
                        // stored.
                        EditableFactoryHolder.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EditableFactoryHolder::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    EditableFactoryHolder.instance = factoryHolder
                }
            }
        }
        // Runs after the block above, so the shared instance exists even when this object did not
        // create it.
        editText.setEditableFactory(EditableFactoryHolder.instance)
    }

    /**
     * Generic role: only kind and payload are set, and target stays unset.
     */
    public constructor(payload: Any?, kind: Int) {
        this@BaseActivity.kind = kind
        this@BaseActivity.payload = payload
    }

    public constructor(finished: BillingOutcome, onCompleted: ArrayList<*>) {
        this@BaseActivity.kind = 23
        this@BaseActivity.target = onCompleted
        this@BaseActivity.payload = finished
    }

    /**
     * Only kinds 2, 12 and 14 get containers here; any other kind leaves target and payload unset.
     * Kind 14's tag list and tag map are what getOrCreateTagList and findRegisteredClasses read.
     */
    public constructor(kind: Int) {
        this@BaseActivity.kind = kind
        when (kind) {
            2 -> {
                this@BaseActivity.target = LinkedHashMap<Any?, Any?>()
                this@BaseActivity.payload = LinkedHashMap<Any?, Any?>()
            }
            12 -> {
                this@BaseActivity.target = AtomicInteger()
                this@BaseActivity.payload = AtomicInteger()
            }
            14 -> {
                this@BaseActivity.target = ArrayList<String?>()
                this@BaseActivity.payload = HashMap<String?, MutableList<RegisteredClass>>()
            }
        }
    }

    /**
     * Kind 24: target is the DivView that findDivById reports a failed lookup to.
     */
    public constructor(divView: DivView) {
        this@BaseActivity.kind = 24
        this@BaseActivity.target = divView
        this@BaseActivity.payload = LinkedHashMap<Any?, Any?>()
        Handler(Looper.getMainLooper())
    }

    /**
     * Kind 0: target is the database that getTagsForWorkSpec queries, and payload is a SiteDaoImpl
     * over the same database.
     */
    public constructor(database: SqlDatabase) {
        this@BaseActivity.kind = 0
        this@BaseActivity.target = database
        this@BaseActivity.payload = SiteDaoImpl(database, 6)
        DownloadSelectionFragment(database, 19)
    }

    /**
     * Kind 17: payload caches generator polynomials indexed by degree, seeded with the constant
     * polynomial 1 at index 0. decodeErrorCorrection extends this cache in order, so its index
     * always equals the degree.
     */
    public constructor(gf: GaloisField) {
        this@BaseActivity.kind = 17
        this@BaseActivity.target = gf
        val polys = ArrayList<GaloisPolynomial>()
        this@BaseActivity.payload = polys
        polys.add(GaloisPolynomial(gf, intArrayOf(1)))
    }

    /**
     * Kind 6: payload holds the delegated value and target the callback that setDelegateValue runs
     * after each change.
     */
    public constructor(initialValue: Any?, invalidator: () -> Unit) {
        this@BaseActivity.kind = 6
        this@BaseActivity.target = invalidator
        this@BaseActivity.payload = initialValue
    }

    public constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        this@BaseActivity.kind = 9
        this@BaseActivity.target = cryptoInfo
        this@BaseActivity.payload = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    public constructor(onSuccess: () -> Unit) {
        this@BaseActivity.kind = 5
        this@BaseActivity.target = "intro"
        this@BaseActivity.payload = onSuccess
    }

    /**
     * Kind 11: the AtomicBoolean starts false and is set once the extension class proves missing;
     * createExtractor then stops trying.
     */
    public constructor(onFrameAvailable: ExtractorLoader) {
        this@BaseActivity.kind = 11
        this@BaseActivity.target = onFrameAvailable
        this@BaseActivity.payload = AtomicBoolean(false)
    }

    /**
     * When the stream recorded an exception, the bitmap goes back to the pool before the exception
     * is rethrown, so a failed load does not keep it. Without an exception nothing happens.
     */
    @Throws(IOException::class)
    override fun onPreviewLoaded(pool: BitmapCache, imagePreviewBitmap: Bitmap?) {
        val exception = (this.payload as ExceptionHoldingStream).exception
        if (exception != null) {
            if (imagePreviewBitmap != null) {
                pool.put(imagePreviewBitmap)
            }
            throw exception
        }
    }
    /**
     * Reads the set's attributes until the first one named id, and parses the following tags into
     * a ConstraintSetBuilder stored in the payload SparseArray under that id. Parsing starts at
     * the parser's current event and ends at the end of the document or at the ConstraintSet end
     * tag. Attributes after the first id attribute are not read.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        // creating a constraint set to hold all states
        val constraintSetBuilder = ConstraintSetBuilder()

        val attributeCount = parser.getAttributeCount()

        for (i in 0 until attributeCount) {
            val attrName = parser.getAttributeName(i)
            val attrValue = parser.getAttributeValue(i)

            if (attrValue != null && attrName != null && "id" == attrName) {
                var id = -1

                // Resolve the value of the attribute if it's a reference
                if (attrValue.contains("/")) {
                    // A reference such as "@+id/start" resolves by the part after the slash,
                    // "start", as an id in the app package.
                    val resolvedValue = attrValue.substring(attrValue.indexOf('/') + 1)
                    id = context.getResources()
                        .getIdentifier(resolvedValue, "id", context.getPackageName())
                }

                // Fallback if resolution failed
                if (id == -1) {
                    // Without a resolved id, the first character is dropped and the rest is parsed
                    // as a decimal integer, so "x12" gives 12. A non-numeric rest throws
                    // NumberFormatException, which the catches below do not cover because they
                    // wrap only the parse loop. A single-character value only logs, and the set is
                    // stored under -1.
                    if (attrValue.length > 1) {
                        id = attrValue.substring(1).toInt()
                    } else {
                        Log.e(
                            "ConstraintLayoutStates",
                            "error in parsing id"
                        )
                    }
                }
                try {
                    var eventType = parser.getEventType()
                    // this variable stores the last parsed constraint
                    var lastConstraintBuilder: ConstraintSetEntry? = null
                    // Labelled so that the constraintset end tag can leave the loop from inside
                    // the nested when.
                    parsing@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> parser.getName()
                            XmlPullParser.START_TAG -> {
                                when (parser.getName()) {
                                    "Constraint" -> lastConstraintBuilder = ConstraintSetBuilder.createEntry(
                                        context, Xml.asAttributeSet(
                                            parser
                                        ), false
                                    )

                                    "ConstraintOverride" -> lastConstraintBuilder = ConstraintSetBuilder.createEntry(
                                        context, Xml.asAttributeSet(
                                            parser
                                        ), true
                                    )

                                    "Guideline" -> {
                                        val entry =
                                            ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(parser), false)
                                        lastConstraintBuilder = entry
                                        // Guideline and Barrier open an ordinary entry and then
                                        // mark it: isGuideline set, or helperType set to 1.
                                        entry.layout.isGuideline = true
                                    }

                                    "Barrier" -> {
                                        val entry =
                                            ConstraintSetBuilder.createEntry(context, Xml.asAttributeSet(parser), false)
                                        lastConstraintBuilder = entry
                                        entry.layout.helperType = 1
                                    }

                                    "CustomAttribute", "CustomMethod" -> {
                                        // Child tags fill the most recently opened entry. Outside
                                        // any entry they throw a RuntimeException with the
                                        // parser's line number; it is not caught below, so it
                                        // leaves this method.
                                        val entry = lastConstraintBuilder
                                        if (entry != null) {
                                            CustomAttributeParser.parse(
                                                context,
                                                parser,
                                                entry.customAttributes
                                            )
                                        } else {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.getLineNumber()
                                            )
                                        }
                                    }

                                    "Transform" -> {
                                        val entry = lastConstraintBuilder
                                        if (entry != null) {
                                            entry.transform.fillFromAttributes(
                                                context, Xml.asAttributeSet(
                                                    parser
                                                )
                                            )
                                        } else {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.getLineNumber()
                                            )
                                        }
                                    }

                                    "PropertySet" -> {
                                        val entry = lastConstraintBuilder
                                        if (entry != null) {
                                            entry.propertySet.fillFromAttributes(
                                                context, Xml.asAttributeSet(
                                                    parser
                                                )
                                            )
                                        } else {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.getLineNumber()
                                            )
                                        }
                                    }

                                    "Layout" -> {
                                        val entry = lastConstraintBuilder
                                        if (entry != null) {
                                            entry.layout.fillFromAttributes(
                                                context, Xml.asAttributeSet(
                                                    parser
                                                )
                                            )
                                        } else {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.getLineNumber()
                                            )
                                        }
                                    }

                                    "Motion" -> {
                                        val entry = lastConstraintBuilder
                                        if (entry != null) {
                                            entry.motion.fillFromAttributes(
                                                context, Xml.asAttributeSet(
                                                    parser
                                                )
                                            )
                                        } else {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " + parser.getLineNumber()
                                            )
                                        }
                                    }
                                }
                            }

                            // End-tag names are compared in lower case. Each listed tag files the
                            // open entry under its viewId and clears it, so a later entry with the
                            // same viewId replaces the earlier one. The !! throws if such an end
                            // tag comes with no open entry.
                            XmlPullParser.END_TAG -> when (parser.getName().lowercase(Locale.ROOT)) {
                                "constraintset" -> {
                                    break@parsing
                                }

                                "constraint" -> {
                                    val con: ConstraintSetEntry = lastConstraintBuilder!!
                                    constraintSetBuilder.constraints.put(con.viewId, con)
                                    lastConstraintBuilder = null
                                }

                                "constraintoverride" -> {
                                    val con: ConstraintSetEntry = lastConstraintBuilder!!
                                    constraintSetBuilder.constraints.put(con.viewId, con)
                                    lastConstraintBuilder = null
                                }

                                "guideline" -> {
                                    val con: ConstraintSetEntry = lastConstraintBuilder!!
                                    constraintSetBuilder.constraints.put(con.viewId, con)
                                    lastConstraintBuilder = null
                                }
                            }

                            else -> Unit
                        }
                        // Must advance on every pass, including ignored events; otherwise the loop
                        // would repeat the same event forever.
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // After an XML or I/O error, the builder, with whatever entries it already
                    // holds, is still stored below.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // add the state to the sparse array
                (payload as SparseArray<ConstraintSetBuilder>).put(id, constraintSetBuilder)
                break
            }
        }
    }

    /**
     * Forwards the login outcome, with the request kept in payload, to the handler kept in target.
     */
    override fun onLoginComplete(result: Bundle?, error: LoginResult?) {
        val handler: WebLoginMethodHandler = this.target as WebViewLoginMethodHandler
        val request = this.payload as LoginClient.Request
        handler.onComplete(request, result, error)
    }
    /**
     * Despite its name, this fills the last numECBytes entries of received with the remainder left
     * when the data, shifted up by numECBytes, is divided by the generator of that degree; the
     * data entries stay as they are. With 10 entries and numECBytes 4, entries 0 to 5 are data and
     * entries 6 to 9 are overwritten. numECBytes must be non-zero and smaller than the array.
     */
    public fun decodeErrorCorrection(numECBytes: Int, received: IntArray) {
        if (numECBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val numDataBytes = received.size - numECBytes
        if (numDataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val cache = this.payload as ArrayList<GaloisPolynomial>
        val cacheSize = cache.size
        val field = this.target as GaloisField
        // extend the cached generator polynomials up to the requested degree
        if (numECBytes >= cacheSize) {
            var lastPoly: GaloisPolynomial = Logger.getFromEnd(1, cache) as GaloisPolynomial
            for (degree in cache.size..numECBytes) {
                var nextPoly = intArrayOf(1, field.expTable[degree - 1 + field.generatorBase])
                if (nextPoly[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && nextPoly[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        nextPoly = intArrayOf(0)
                    } else {
                        val trimmed = IntArray(2 - firstNonZero)
                        System.arraycopy(nextPoly, firstNonZero, trimmed, 0, trimmed.size)
                        nextPoly = trimmed
                    }
                }
                val myGF = lastPoly.field
                if (!myGF.equals(field)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val aCoefficients = lastPoly.coefficients
                val bCoefficients = nextPoly
                // A zero leading coefficient in either factor makes the product the zero
                // polynomial.
                lastPoly = if (aCoefficients[0] == 0 || bCoefficients[0] == 0) {
                    myGF.zero
                } else {
                    val product = IntArray(aCoefficients.size + bCoefficients.size - 1)

                    for (i in aCoefficients.indices) {
                        val aCoeff = aCoefficients[i]
                        for (j in bCoefficients.indices) {
                            // Coefficient products go through the field's multiply, and sums are
                            // XOR, which is addition in the field.
                            product[i + j] =
                                product[i + j] xor myGF.multiply(aCoeff, bCoefficients[j])
                        }
                    }
                    GaloisPolynomial(myGF, product)
                }
                cache.add(lastPoly)
            }
        }
        // Valid because index equals degree in the cache; entries are appended in order only.
        val generator = cache[numECBytes]
        val info = received.copyOf(numDataBytes)

        if (numDataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zeros are stripped so that the leading coefficient is non-zero; all-zero data
        // becomes [0].
        var infoCoefficients = info
        if (numDataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < numDataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == numDataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmed = IntArray(numDataBytes - firstNonZero)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmed.size)
                infoCoefficients = trimmed
            }
        }
        if (numECBytes < 0) {
            throw IllegalArgumentException()
        }

        // shift the data polynomial up by numECBytes
        val coefficients = IntArray(infoCoefficients.size + numECBytes)

        for (i in infoCoefficients.indices) {
            coefficients[i] = field.multiply(infoCoefficients[i], 1)
        }
        var remainder = GaloisPolynomial(field, coefficients)

        require(field == generator.field) { "GenericGFPolys do not have same GenericGF field" }
        val generatorCoefficients = generator.coefficients
        require(generatorCoefficients[0] != 0) { "Divide by 0" }
        val leadTerm = generatorCoefficients[generatorCoefficients.size - 1 - generator.degree()]
        if (leadTerm == 0) {
            throw ArithmeticException()
        }
        // The inverse comes from the log and exp tables as exp[size - log[a] - 1]. Generators
        // built above are products of monic factors, so leadTerm is 1 here.
        val inverseLeadTerm = field.expTable[field.size - field.logTable[leadTerm] - 1]

        // polynomial long division; only the remainder is used
        val zero = field.zero
        var quotient = zero
        // Long division: each pass cancels the remainder's leading term by subtracting the
        // generator, scaled and shifted to the same degree. It stops once the remainder's degree
        // is below the generator's or the remainder is zero.
        while (remainder.degree() >= generator.degree()) {
            val remainderTerms = remainder.coefficients
            if (remainderTerms[0] == 0) {
                break
            }
            val degreeDifference = remainder.degree() - generator.degree()
            // The remainder's leading coefficient times the inverse of the generator's lead gives
            // the factor that makes the two leading terms cancel.
            val scaleFactor = field.multiply(
                remainderTerms[remainderTerms.size - 1 - remainder.degree()],
                inverseLeadTerm
            )
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            val term: GaloisPolynomial = if (scaleFactor == 0) {
                generatorField.zero
            } else {
                // The array is longer than the generator by degreeDifference; the trailing zeros
                // multiply the scaled generator by x^degreeDifference.
                val product = IntArray(generatorCoefficients.size + degreeDifference)
                for (i in generatorCoefficients.indices) {
                    product[i] = generatorField.multiply(generatorCoefficients[i], scaleFactor)
                }
                GaloisPolynomial(generatorField, product)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            // The quotient is accumulated, but only the remainder is used afterwards.
            val iterationQuotient: GaloisPolynomial = if (scaleFactor == 0) {
                zero
            } else {
                val monomial = IntArray(degreeDifference + 1)
                monomial[0] = scaleFactor
                GaloisPolynomial(field, monomial)
            }
            quotient = quotient.addOrSubtract(iterationQuotient)
            remainder = remainder.addOrSubtract(term)
        }

        val remainderCoefficients = arrayOf(quotient, remainder)[1].coefficients
        // The remainder can be shorter than numECBytes when its leading terms cancel, so the front
        // of the error-correction area is zero-filled. With numECBytes 4 and remainder [5, 7], the
        // tail becomes 0, 0, 5, 7.
        val numZeroCoefficients = numECBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            received[numDataBytes + i] = 0
        }
        System.arraycopy(
            remainderCoefficients,
            0,
            received,
            numDataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }


    /**
     * Result code 0 counts as success and posts the result's value in a MultiTaskRunnable of kind
     * 11; any other code posts a TaskFailedRunnable with that code. Both run on the handler's
     * thread, not the caller's.
     */
    fun onTaskResult(taskResult: TaskResult) {
        val errorCode = taskResult.resultCode
        val handler = this.payload as Handler
        val activity = this.target as TaskTarget

        if (errorCode == 0) {
            handler.post(MultiTaskRunnable(11, activity, taskResult.value))
        } else {
            handler.post(TaskFailedRunnable(activity, errorCode, 0))
        }
    }


    /**
     * The limit is reset to the buffer's full size under the counter's own lock, so it changes
     * together with other code that locks the same counter.
     */
    override fun resetCounter() {
        val counter = this.target as CounterHolder
        synchronized(counter) { counter.limit = counter.buffer.size }
    }


    /**
     * The new content is written completely to a temporary file in the files directory first, and
     * only then renamed over the installation file. Any JSON or I/O error is swallowed, so a
     * failed write leaves the previous file as it was.
     */
    fun writeInstallationFile(response: InstallationResponse) {
        try {
            val configJsonObj = JSONObject()
            configJsonObj.put("Fid", response.fid)
            // The status is stored as a number from EnumUtils.ordinal; readInstallationFile turns
            // it back by indexing EnumUtils.values(5).
            configJsonObj.put("Status", EnumUtils.ordinal(response.registrationStatus))
            configJsonObj.put("AuthToken", response.authToken)
            configJsonObj.put("RefreshToken", response.refreshToken)
            configJsonObj.put("TokenCreationEpochInSecs", response.tokenCreationEpochInSecs)
            configJsonObj.put("ExpiresInSecs", response.expiresInSecs)
            configJsonObj.put("FisError", response.fisError)

            val persistedInstallation: InstallationStore = this.payload as InstallationStore
            persistedInstallation.checkNotDeleted()
            val tmpFile = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                persistedInstallation.applicationContext.getFilesDir()
            )
            val writer = FileOutputStream(tmpFile)
            try {
                writer.use { it.write(configJsonObj.toString().toByteArray(Charsets.UTF_8)) }
            } catch (e: IOException) {
                // A failed write removes the partial temporary file before the error goes on to
                // the catch below.
                tmpFile.delete()
                throw e
            }

            val installationFile = getInstallationFile()
            if (!tmpFile.renameTo(installationFile)) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * The file is resolved once and cached in target, with a second null check under this object's
     * lock, as "PersistedInstallation.<persistenceKey>.json" in the files directory. In this role
     * target must hold null or a File.
     */
    fun getInstallationFile(): File {

        if (target as File? == null) {
            synchronized(this@BaseActivity) {
                if (target as File? == null) {
                    val persistedInstallation: InstallationStore = payload as InstallationStore
                    persistedInstallation.checkNotDeleted()

                    target = File(
                        persistedInstallation.applicationContext.filesDir,
                        "PersistedInstallation."
                            .plus((payload as InstallationStore).persistenceKey())
                            .plus(".json")
                    )
                }
            }
        }

        return target as File
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing, unreadable or malformed file gives an
     * empty JSONObject, so every field then takes the default below, with status 0.
     */
    fun readInstallationFile(): InstallationResponse {
        val tokenResult: ByteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(0x4000)
        val configJsonObj: JSONObject = try {
            FileInputStream(getInstallationFile()).use { file ->
                while (true) {
                    val read = file.read(buffer, 0, buffer.size)
                    if (read < 0) {
                        break
                    }
                    tokenResult.write(buffer, 0, read)
                }
                JSONObject(tokenResult.toString())
            }
        } catch (e: IOException) {
            // If we have a file which is unreadable with our format, we'll create a synthetic
            // object.
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }

        // With null as the fallback, absent keys give null rather than an empty string.
        val fid: String? = configJsonObj.optString("Fid", null)
        val status: Int = configJsonObj.optInt("Status", 0)
        val token: String? = configJsonObj.optString("AuthToken", null)
        val refreshToken: String? = configJsonObj.optString("RefreshToken", null)
        val tokenCreationEpochInSecs: Long = configJsonObj.optLong("TokenCreationEpochInSecs", 0)
        val expiresInSecs: Long = configJsonObj.optLong("ExpiresInSecs", 0)
        val fisError: String? = configJsonObj.optString("FisError", null)

        // The status is an index into EnumUtils.values(5), so a stored number outside that array
        // throws. A looked-up value of 0 throws a NullPointerException.
        val registrationStatus = EnumUtils.values(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (registrationStatus == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }

        // The argument order follows InstallationResponse's constructor, with expiresInSecs before
        // tokenCreationEpochInSecs.
        return InstallationResponse(
            fid,
            registrationStatus,
            token,
            refreshToken,
            expiresInSecs,
            tokenCreationEpochInSecs,
            fisError
        )
    }

    /**
     * The constructor is looked up under the lock on the flag. A ClassNotFoundException sets the
     * flag, so this call and every later one return null; any other lookup failure is wrapped in a
     * RuntimeException. The lookup repeats on each call while the flag is unset. A failing
     * construction is wrapped in IllegalStateException.
     */
    fun createExtractor(vararg constructorArgs: Any?): Extractor2? {
        val hasExtractorClassBeenLoaded = this.payload as AtomicBoolean

        var extractorConstructor: Constructor<*>?

        synchronized(hasExtractorClassBeenLoaded) {
            extractorConstructor = if (!(this.payload as AtomicBoolean).get()) {
                try {
                    (target as ExtractorLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    // Extension not available for this configuration.
                    (this.payload as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }

        val constructor = extractorConstructor ?: return null

        return try {
            constructor.newInstance(*constructorArgs) as Extractor2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Kind 6 returns the value in payload. Any other kind requires thisRef to be a View, since the
     * cast throws otherwise, and returns the value in target.
     */
    fun getDelegateValue(thisRef: Any?, property: KProperty<*>): Any? {
        return when (this.kind) {
            6 -> payload
            else -> {
                thisRef as View
                target
            }
        }
    }

    /**
     * Each tag enters the ordered list once, on first use. The returned list is the live one held
     * in the map, created empty when absent, so callers add to it directly.
     */
    @Synchronized
    fun getOrCreateTagList(tag: String?): MutableList<RegisteredClass>? {
        val tagsList = this.target as ArrayList<String?>
        val tagMap = this.payload as HashMap<String?, MutableList<RegisteredClass>>
        if (!tagsList.contains(tag)) {
            tagsList.add(tag)
        }
        return tagMap.getOrPut(
            tag,
            defaultValue = { ArrayList<RegisteredClass>() })
    }

    /**
     * Walks tags in the order they were first used and collects each resourceClass whose dataClass
     * is a supertype of clazz and which is itself a subtype of type. Duplicates are skipped, and
     * the result is never null.
     */
    @Synchronized
    public fun findRegisteredClasses(clazz: Class<*>, type: Class<*>): ArrayList<Class<*>>? {
        val classList = ArrayList<Class<*>>()
        for (tag in this.target as ArrayList<String?>) {
            val tagClassList = (payload as java.util.HashMap<String?, MutableList<RegisteredClass>>).get(tag) ?: continue

            for (registeredClass in tagClassList) {
                if (registeredClass.dataClass.isAssignableFrom(clazz) && type.isAssignableFrom(
                        registeredClass.resourceClass
                    ) && !classList.contains(registeredClass.resourceClass)
                ) {
                    classList.add(registeredClass.resourceClass)
                }
            }
        }
        return classList
    }

    /**
     * Walks from view up through its parents. At each DivHost it looks for an animator with the
     * given id and accepts only a unique match; no match or several lead on to the parent. A
     * DivView that is not a DivHost ends the search with a reported error, and a parent that is
     * not a View ends it with null.
     */
    fun findDivById(view: View, id: String): DivViewNode? {
        var node: DivViewNode? = null
        if (view is DivHost) {
            val list = view.div?.animators()
            val match: DivViewNode? = if (list != null) {
                val result = ArrayList<Any?>()
                for (item in list) {
                    if ((item as DivViewNode).value().id == id) {
                        result.add(item)
                    }
                }
                // Two or more animators with the same id count as no match.
                if (result.isNotEmpty() && result.size <= 1) result.first() as DivViewNode else null
            } else {
                null
            }
            if (match == null) {
                val parent = view.parent
                if (parent is View) {
                    node = findDivById(parent, id)
                }
            } else {
                node = match
            }
        } else {
            if (view is DivView) {
                val e = RuntimeException("Unable to find animator with id '$id'")
                VideoApiClient.reportError(target as DivView?, e)
                return null
            }
            val parent = view.parent
            if (parent is View) {
                node = findDivById(parent, id)
            }
        }
        return node
    }

    /**
     * Parameter 1 is bound to the id, or to SQL NULL when the id is null. The cursor is closed and
     * the statement released in finally, so both happen even when reading fails. A NULL tag column
     * is returned as a null entry.
     */
    public fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?>? {
        val acquire = RoomStatement.acquire(
            1,
            "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        )
        if (workSpecId == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, workSpecId)
        }
        val workDatabase = this.target as SqlDatabase
        workDatabase.checkNotSuspended()
        val query = CursorQueryHelper.query(workDatabase, acquire)
        return try {
            val result = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                result.add(if (query.isNull(0)) null else query.getString(0))
            }
            result
        } finally {
            query.close()
            acquire.release()
        }
    }


    /**
     * The stored initial padding is copied into a fresh holder, so the listener can change the
     * copy while the original stays the base for later insets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val initialPadding = payload as PaddingHolder
        val buffer = PaddingHolder()
        buffer.start = initialPadding.start
        buffer.top = initialPadding.top
        buffer.end = initialPadding.end
        buffer.bottom = initialPadding.bottom

        return (target as InsetsListener).applyInsets(v, insets, buffer)
    }

    /**
     * Kind 6: an equal value does nothing; otherwise it is stored and the invalidator in target
     * runs. Other kinds require thisRef to be a View. The value first passes through the optional
     * function in payload; if it differs from the one in target, it is stored and a layout is
     * requested.
     */
    fun setDelegateValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        when (this.kind) {
            6 -> {
                val currentValue = this.payload
                if (value == currentValue) return
                this.payload = value
                (target as () -> Unit).invoke()
            }
            else -> {
                val view = thisRef as View
                val rawValue: Any? = value
                // A missing function, or one that returns null, leaves the raw value in use.
                val modifiedValue: Any? = (payload as Function1<Any?, Any?>?)?.invoke(rawValue) ?: rawValue
                val currentValue = this.target

                if (currentValue == modifiedValue) return

                this.target = modifiedValue
                view.requestLayout()
            }
        }
    }

    /**
     * Kind 22 prints the first nine values between brackets, then the holder's own text. A null
     * holder prints "[ ] null", and a holder with fewer than nine values throws. Other kinds use
     * the default text.
     */
    override fun toString(): String {
        return if (this.kind == 22) {
            val stringBuilder = StringBuilder("[ ")
            if (target as ArrayHolder? != null) {
                for (i in 0 until 9) {
                    stringBuilder.append((target as ArrayHolder).values[i]).append(" ")
                }
            }
            stringBuilder.append("] ").append(target as ArrayHolder?)
            stringBuilder.toString()
        } else {
            super.toString()
        }
    }
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.util.Xml
import android.widget.EditText
import app.tasks.MultiTaskRunnable
import auth.LoginResult
import billing.BillingOutcome
import bitmap.BitmapCache
import callbacks.TaskTarget
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import compat.ActivityResultListener
import compat.ExtractorLoader
import compat.WindowInsetsWrapper
import constraint.ConstraintSetBuilder
import constraint.ConstraintSetEntry
import constraint.CustomAttributeParser
import core.InstallationStore
import database.RoomStatement
import database.SqlDatabase
import decode.CounterHolder
import decode.DecodeListener
import divcore.DivView
import widgets.DivHost
import divmodel.DivViewNode
import extractor.Extractor2
import galois.GaloisField
import galois.GaloisPolynomial
import helpers.ArrayHolder
import helpers.EnumUtils
import installs.InstallationResponse
import padding.InsetsListener
import padding.PaddingHolder
import registry.RegisteredClass
import reporting.VideoApiClient
import results.TaskFailedRunnable
import results.TaskResult
import stream.ExceptionHoldingStream
import text.EditableFactoryHolder
import text.TextWatcherAdapter
import logging.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KProperty
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
