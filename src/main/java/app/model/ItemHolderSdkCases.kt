// Moved aside from ItemHolder (unchanged lines, not compiled): the roles of this R8-merged holder that the
// app never creates, decompiled library internals (DivKit templates and select inputs, ExoPlayer media
// source events and DRM dispatch, datastore protobuf, a Room bookmark DAO that app/model/BookmarkDao holds).
// ItemHolder keeps the app's view-binding roles and the browser's Facebook-fetch callback.
package app.model

import android.content.Context
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.w0_2
import androidx.datastore.preferences.protobuf.y0_2
import app.callbacks.DispatchLambda
import com.bumptech.glide.f_2
import common.Callback
import common.DrmEventDispatcher
import database.LocalDatabase
import deferred.DeferredValue
import dispatch.MediaEventDispatcher
import div.SelectInput
import div.SelectOption
import environment.TemplateEnvironment
import errors.ErrorReporter
import expressions.ValueResolver
import holders.StateHolder
import app.databinding.MultiRoleHolder
import maps.IndexedMap
import media.LoadData
import media.LoadEvent
import media.MediaEventListener
import media.MediaSourceGroup
import media.PeriodId
import org.json.JSONObject
import parsecontext.ParseContext
import parsers.TemplateParser
import parsing.ParsedTemplate
import parsing.ParsingLogger
import parsing.TemplateParseException
import providers.TemplateSource
import resolving.TemplateDependencies
import sequences.BookmarkEmptyCoroutine
import sequences.FilteredIterator
import store.EntityAdapter
import store.InsertionAdapter
import store.SharedStatement
import templates.CachedTemplates
import util.ExtractorConstants
import variables.ValueBindingCallbacks
import variables.ValueUpdater
import views.BookmarkListCoroutine
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
    ValueBindingCallbacks,
    ParseContext,
    MediaEventListener,
    Callback {
    /**
     * Like every event below, this is forwarded only when updateDispatchers can map the period;
     * otherwise it is dropped.
     */
    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: PeriodId?) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).keysLoaded()
        }
    }

    /**
     * No matching option reports an error and shows empty text. Several matches report an error
     * and use the first. Option text falls back to its value when text is null.
     */
    override fun onVariableChanged(value: Any?) {
        val selected = value as String
        val resolver = extra as ValueResolver
        val matches = BookmarkEmptyCoroutine.filter(
            (data as SelectInput).options.asSequence(),
            DispatchLambda(5, resolver, selected)
        )
        val iterator = FilteredIterator(matches)
        val hasNext = iterator.hasNext()
        val errors = session as ErrorReporter
        val text: CharSequence
        if (!hasNext) {
            errors.report(Throwable("No option found with value = \"$selected\""))
            text = ""
        } else {
            val option = iterator.next() as SelectOption
            if (iterator.hasNext()) {
                errors.report(Throwable("Multiple options found with value = \"$selected\", selecting first one"))
            }
            val expression = option.text
            text = (expression ?: option.value).evaluate(resolver) as CharSequence
        }
        (target as BookmarkListCoroutine).setText(text)
    }

    override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: PeriodId?, state: Int) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).sessionAcquired(state)
        }
    }

    override fun logger(): ParsingLogger {
        return data as ParsingLogger
    }

    override fun templates(): TemplateSource {
        return session as TemplateEnvironment
    }


    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: PeriodId?) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).keysRestored()
        }
    }

    /**
     * The transaction is marked successful only after every bookmark is inserted. endTransaction
     * runs even when insert throws.
     */
    fun insertAll(vararg bookmarks: Bookmark) {
        val database = data as LocalDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (target as InsertionAdapter).insert(bookmarks)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: PeriodId?, error: Exception) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).sessionManagerError(error)
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: PeriodId?, loadData: LoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).upstreamDiscarded(adjustLoadData(loadData))
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: PeriodId?) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).keysRemoved()
        }
    }

    // Maps the child's window index and period id to the outer ones and refreshes both
    // dispatchers when they changed; false when the period cannot be mapped.
    fun updateDispatchers(windowIndex: Int, mediaPeriodId: PeriodId?): Boolean {
        val periodUid = data
        val group = extra as MediaSourceGroup
        val resolvedId: PeriodId?
        if (mediaPeriodId != null) {
            resolvedId = group.resolvePeriodId(periodUid, mediaPeriodId)
            if (resolvedId == null) {
                return false
            }
        } else {
            resolvedId = null
        }
        val resolvedIndex = group.resolveWindowIndex(periodUid, windowIndex)
        val mediaDispatcher = target as MediaEventDispatcher
        // Dispatchers are rebuilt only when the window or period changes, so repeated events for
        // the same mapping reuse them.
        if (mediaDispatcher.windowIndex != resolvedIndex ||
            !ExtractorConstants.areEqual(mediaDispatcher.mediaPeriodId as PeriodId?, resolvedId)
        ) {
            target = MediaEventDispatcher(
                group.eventDispatcher.listeners as CopyOnWriteArrayList<*>,
                resolvedIndex,
                resolvedId
            )
        }
        val drmDispatcher = session as DrmEventDispatcher
        if (drmDispatcher.windowIndex != resolvedIndex ||
            !ExtractorConstants.areEqual(drmDispatcher.mediaPeriodId, resolvedId)
        ) {
            session = DrmEventDispatcher(group.drmDispatcher.listeners, resolvedIndex, resolvedId)
        }
        return true
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEvent: LoadEvent, loadData: LoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).loadStarted(loadEvent, adjustLoadData(loadData))
        }
    }

    // Returns the load data with its media times mapped through the group, or the same object when unchanged.
    fun adjustLoadData(loadData: LoadData): LoadData {
        val group = extra as MediaSourceGroup
        val periodUid = data
        val startTimeMs = loadData.startTimeMs
        val adjustedStart = group.resolveMediaTime(periodUid, startTimeMs)
        val endTimeMs = loadData.endTimeMs
        val adjustedEnd = group.resolveMediaTime(periodUid, endTimeMs)
        // The same instance is returned when neither time moves, so no copy is made.
        if (adjustedStart == startTimeMs && adjustedEnd == endTimeMs) {
            return loadData
        }
        return LoadData(
            loadData.dataType,
            loadData.trackType,
            loadData.trackFormat,
            loadData.selectionReason,
            loadData.selectionData,
            adjustedStart,
            adjustedEnd
        )
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEvent: LoadEvent, loadData: LoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).loadCompleted(loadEvent, adjustLoadData(loadData))
        }
    }

    override fun setValueUpdater(valueUpdater: ValueUpdater) {
        (target as BookmarkListCoroutine).setValueUpdater(valueUpdater)
    }

    /**
     * Parses each template in the JSON into a map seeded from the cached templates, then writes
     * the whole map back to the cache.
     */
    fun parseTemplates(json: JSONObject) {
        val provider = target as TemplateEnvironment
        val logger = data as ParsingLogger
        val parsed = IndexedMap<String, ParsedTemplate>()
        val dependencies = IndexedMap<String, Set<String>>()
        try {
            val dependencyMap = TemplateDependencies.resolve(this, json)
            parsed.putAll((provider.templates as CachedTemplates).entries)
            val templatesHolder = f_2()
            // b is the same map object as parsed, not a copy, so later entries see templates
            // parsed earlier in the loop.
            templatesHolder.b = parsed
            for ((key, value) in dependencyMap) {
                try {
                    val entryLogger = MultiRoleHolder(logger, key)
                    val environment = TemplateEnvironment()
                    environment.templates = templatesHolder
                    environment.logger = entryLogger
                    // Each entry gets its own environment and a logger tagged with its key.
                    parsed.put(key, TemplateParser.parse(environment, json.getJSONObject(key)))
                    if (value.isNotEmpty()) {
                        dependencies.put(key, value)
                    }
                } catch (e: TemplateParseException) {
                    // A parse error skips only this key; the loop continues.
                    logger.logError(e)
                }
            }
        } catch (e: Exception) {
            // Any other failure stops the loop, but entries parsed so far are still written back
            // below.
            logger.logError(e)
        }
        // Existing cache entries are put back too, and new keys replace older ones with the same
        // name.
        for ((key, value) in parsed) {
            (provider.templates as CachedTemplates).entries.put(key, value)
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadEvent: LoadEvent,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).loadError(loadEvent, adjustLoadData(loadData), error, wasCanceled)
        }
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadEvent: LoadEvent, loadData: LoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).loadCanceled(loadEvent, adjustLoadData(loadData))
        }
    }

    override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: PeriodId?) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (session as DrmEventDispatcher).sessionReleased()
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, loadData: LoadData) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (target as MediaEventDispatcher).downstreamFormatChanged(adjustLoadData(loadData))
        }
    }

    /**
     * data is the shared log, and target and session are the same provider.
     */
    constructor(templateProvider: TemplateEnvironment) {
        kind = 4
        val log = ParsingLogger.LOG
        data = log
        target = templateProvider
        session = templateProvider
        extra = TemplateParser(29)
    }

    /**
     * insertAll uses target as its insertion adapter for this database.
     */
    constructor(database: LocalDatabase) {
        kind = 0
        data = database
        target = InsertionAdapter(database, 8)
        EntityAdapter(database, 1)
        session = SharedStatement(database, 20)
        extra = SharedStatement(database, 21)
    }

    /**
     * target starts as an empty string rather than null.
     */
    constructor(data: w0_2, session: y0_2, extra: StateHolder) {
        kind = 8
        this.data = data
        target = ""
        this.session = session
        this.extra = extra
    }

    /**
     * extra is left null for this kind.
     */
    constructor(data: Context, target: View, session: ViewGroup) {
        kind = 10
        this.data = data
        this.target = target
        this.session = session
    }

    constructor(data: Any?, target: DeferredValue, session: DeferredValue) {
        kind = 3
        this.data = data
        this.target = target
        this.session = session
        extra = null
    }

    /**
     * Dispatchers start at window 0 with no period. The first mapped event replaces them when its
     * resolved window or period differs. data is the period uid passed to the group's resolve
     * methods.
     */
    constructor(group: MediaSourceGroup, data: Any?) {
        kind = 11
        extra = group
        target = MediaEventDispatcher(group.eventDispatcher.listeners as CopyOnWriteArrayList<*>, 0, null)
        session = DrmEventDispatcher(group.drmDispatcher.listeners, 0, null)
        this.data = data
    }
