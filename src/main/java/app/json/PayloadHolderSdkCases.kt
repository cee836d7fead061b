// Moved aside from PayloadHolder (unchanged lines, not compiled): the kinds of this R8-merged holder that the
// app never creates, decompiled library internals (DivKit indicator shape drawer, twilight location state,
// AppCompat styled attributes, ExoPlayer extractor glue, navigation deep-link request, FileDownloader messenger,
// SQLite session helpers). PayloadHolder keeps kind 6, the TikTok help screen's video-found callback.
package app.json

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import com.liulishuo.filedownloader.message.MessageSnapshot
import datasource.DataStreamReader
import dbcallbacks.CreateCallback
import dbcallbacks.UpgradeCallback
import dbsession.DatabaseLock
import dbsession.DatabaseOpenHelper
import dbsession.DatabaseSession
import downloadlog.DownloadLog
import downloadmessage.DownloadMessenger
import downloadstatus.DownloadStatusUtil
import drawables.CompatDrawables
import extractor.DefaultInput
import extractor.ExtractorFactory
import extractor.MediaExtractor
import extractor.OutputSink
import fonts.FontResources
import indicator.ShapeDrawer
import indicatorparams.CircleItemSize
import app.indicator.IndicatorParams
import indicatorshape.ItemSize
import java.io.EOFException
import java.util.concurrent.LinkedBlockingQueue
import mediaerrors.UnrecognizedStreamException
import mediautil.Checks
import storage.DatabaseRegistry
import widget.DrawableManager
import widget.FontCallbackHelper

    companion object {
        @JvmField
        var sInstance: PayloadHolder? = null

        /**
         * Kind 3 factory: resolves the styled attributes for the given view attributes, default
         * style attribute and default style resource, and wraps the context with the resulting
         * TypedArray so the getters below can read from it.
         */
        @JvmStatic
        fun obtainStyled(
            context: Context,
            attrs: AttributeSet?,
            styleable: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): PayloadHolder {
            val a = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
            return PayloadHolder(context, a)
        }
    }

    /**
     * Kind 1 drawing: the circle's radius comes from the item size, not from the radius argument.
     * For x=10, y=20 and item radius 4, the reused RectF becomes left 6, top 16, right 14, bottom
     * 24, so the circle is drawn centred at (10, 20).
     */
    override fun drawItem(canvas: Canvas, x: Float, y: Float, itemSize: ItemSize, color: Int, radius: Float, position: Int) {
        val circleSize = itemSize as CircleItemSize
        // The Paint and RectF are made once in the kind 1 constructor and reused on every draw, so
        // no objects are allocated per item.
        val p = secondary as Paint
        val r = extra as RectF
        p.color = color
        val itemRadius = circleSize.radius
        r.left = x - itemRadius
        r.top = y - itemRadius
        r.right = x + itemRadius
        r.bottom = y + itemRadius
        canvas.drawCircle(r.centerX(), r.centerY(), circleSize.radius, p)
    }

    /**
     * Tries the attribute's resource id through ContextResources first. It falls back to the
     * TypedArray's own color state list when the attribute has no value, its id is 0, or that
     * lookup returns null.
     */
    fun getColorStateAttr(attribute: Int) : ColorStateList? {
        val a = secondary as TypedArray
        if (a.hasValue(attribute)) {
            val id = a.getResourceId(attribute, 0)
            if (id != 0) {
                val result = ContextResources.getColorStateList(primary as Context, id)
                if (result != null) return result
            }
        }
        return a.getColorStateList(attribute)
    }

    /**
     * The radius is half the rectangle's width, so a 30 by 20 rectangle gets a radius of 15 and
     * the height is ignored.
     */
    override fun drawCircleBackground(canvas: Canvas, rectF: RectF) {
        val p = secondary as Paint
        p.color = (primary as IndicatorParams).style.colorValue()
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, p)
    }

    /**
     * Returns the current position of the input last set by extractWithExtractors, or -1 before
     * any input has been set.
     */
    fun getContentLength(): Long {
        val input = extra as DefaultInput?
        return input?.position ?: -1L
    }

    /**
     * Same resolution order as getColorStateAttr, except that a non-zero resource id is always
     * loaded through CompatDrawables, even if that load returns null.
     */
    fun getDrawableAttr(attr: Int): Drawable? {
        val a = secondary as TypedArray
        if (a.hasValue(attr)) {
            val id = a.getResourceId(attr, 0)
            if (id != 0) {
                return CompatDrawables.getDrawable(primary as Context, id)
            }
        }
        return a.getDrawable(attr)
    }


    /**
     * Unlike getDrawableAttr, this has no TypedArray fallback: a missing value or an id of 0 gives
     * null.
     */
    fun getCachedDrawableAttr(attr: Int): Drawable? {
        val a = secondary as TypedArray
        if (a.hasValue(attr)) {
            val id = a.getResourceId(attr, 0)
            if (id != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                // The shared drawable manager is locked so that lookups from different callers
                // don't interleave.
                synchronized(manager) {
                    return manager.resourceManager.getDrawable(context, id, true)
                }
            }
        }
        return null
    }

    /**
     * A missing font resource (id 0) or a restricted context gives null, and nothing is loaded.
     */
    fun getFontAttr(
        index: Int, styleName: Int, attr: FontCallbackHelper?) : Typeface? {
        val a = secondary as TypedArray
        val resourceId = a.getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        } else {
            // The TypedValue is created on the first call and then reused by later font loads on
            // this holder.
            if (extra == null) {
                extra = TypedValue()
            }
            val value = extra as TypedValue
            val context = primary as Context
            return if (!context.isRestricted) FontResources.loadFont(context, resourceId, value, styleName, attr, true, false) else null
        }
    }

    /**
     * Kind 4: each call installs a fresh input at the given position. Once an extractor has been
     * chosen, later calls return here after swapping the input and do not attach the output again.
     */
    fun extractWithExtractors(dataReader: DataStreamReader, uri: Uri?, responseHeaders: MutableMap<String, MutableList<String>>, position: Long, length: Long, output: OutputSink) {
        val input = DefaultInput(dataReader, position, length)
        this.extra = input
        if (this.secondary != null) {
            return
        }
        val extractorsByType = (this.primary as ExtractorFactory).createExtractors(uri, responseHeaders)
        // With only one candidate, it is taken without sniffing; otherwise each candidate sniffs
        // the input in turn and the first that accepts it wins.
        if (extractorsByType.size == 1) {
            this.secondary = extractorsByType[0]
        } else {
            for (extractor in extractorsByType) {
                try {
                    if (extractor.sniff(input)) {
                        this.secondary = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // the input ended while sniffing; the next extractor is tried
                } finally {
                    // The check requires that a failed sniff left the read position where it
                    // started. Resetting the peek position lets the next extractor sniff from the
                    // same starting point.
                    Checks.checkState(this.secondary != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // When no extractor accepted the stream, the error lists every candidate's simple
            // class name separated by commas, for example "None of the available extractors (A, B)
            // could read the stream."
            if (this.secondary == null) {
                val builtExtractorsString = StringBuilder()
                for (i in 0 until extractorsByType.size) {
                    builtExtractorsString.append(extractorsByType[i].javaClass.simpleName)
                    if (i < extractorsByType.size - 1) {
                        builtExtractorsString.append(", ")
                    }
                }

                val errorMessageBuilder = StringBuilder()
                errorMessageBuilder.append("None of the available extractors (")
                errorMessageBuilder.append(builtExtractorsString.toString())
                errorMessageBuilder.append(") could read the stream.")
                uri!!
                throw UnrecognizedStreamException(errorMessageBuilder.toString(), null, false, 1)
            }
        }
        (secondary as MediaExtractor).attachOutput(output)
    }

    /**
     * Acts only once the status counts as over. It logs a warning if messages are still queued,
     * then clears the messenger reference.
     */
    fun drainPendingMessages(status: Int) {
        if (DownloadStatusUtil.isOver(status)) {
            val parcelQueue = extra as LinkedBlockingQueue<MessageSnapshot?>
            if (!parcelQueue.isEmpty()) {
                val endingMessage = parcelQueue.peek()
                DownloadLog.warn(
                        this,
                    "the messenger[%s](with id[%d]) has already accomplished all his " +
                        "job, but there still are some messages in parcel queue[%d] "
                                + "queue-top-status[%d]",
                        this,
                        endingMessage!!.b,
                            parcelQueue.size,
                        endingMessage.k()
                )
            }

            primary = null
        }
    }

    fun onMessageSnapshot(s: MessageSnapshot) {
        // Once the messenger has been cleared, later snapshots are ignored.
        val messenger = primary as DownloadMessenger?
        if (messenger != null) {
            drainPendingMessages(s.k().toInt())
        }
    }


    /**
     * The TypedArray must not be read after it is recycled, so this must be the last call on a
     * kind 3 holder.
     */
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }


    /**
     * Kind 8: exactly one DatabaseLock exists per database, created on first request and reused
     * afterwards, so all sessions on the same database share it. The lookup and the insert happen
     * under one monitor, so two threads can't create separate locks.
     */
    fun getSessionFor(database: SQLiteDatabase): DatabaseSession {
        val synchronizer: DatabaseLock
        synchronized(secondary!!) {
            val foundSynchronizer: DatabaseLock? = (extra as HashMap<SQLiteDatabase, DatabaseLock>)[database]
            synchronizer = foundSynchronizer ?: DatabaseLock().also {
                (extra as HashMap<SQLiteDatabase, DatabaseLock>)[database] = it
            }
        }
        return DatabaseSession(this, database, synchronizer)
    }

    override fun toString(): String {
        when (kind) {
            5 -> {
                // Only the parts that are set are appended; for example, a request with a uri and
                // a mime type but no action prints "NavDeepLinkRequest{ uri=… mimetype=… }".
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }
                val action = secondary as String?
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }
                val mimeType = extra as String?
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }
                sb.append(" }")
                return sb.toString()
            }
            7 -> {
                val messenger = primary as DownloadMessenger?
                val id = messenger?.taskId() ?: -1
                return id.toString() + ":" + super.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Kind 0 keeps the context and the location manager, with a fresh twilight state holder in
     * extra.
     */
    constructor(context: Context, locationManager: LocationManager) : this(0) {
        extra = TwilightStateHolder()
        primary = context
        secondary = locationManager
    }

    constructor(params: IndicatorParams) : this(1) {
        primary = params
        secondary = Paint()
        extra = RectF()
    }

    /**
     * The kind 3 holder does not copy the TypedArray; recycleAttributes recycles this same
     * instance.
     */
    constructor(context: Context, a: TypedArray) : this(3) {
        primary = context
        secondary = a
    }

    constructor(extractorFactory: ExtractorFactory) : this(4) {
        primary = extractorFactory
    }
    constructor(uri: Uri?, action: String?, mimeType: String?) : this(5) {
            primary = uri
            secondary = action
            extra = mimeType
    }
    /**
     * Kind 8: secondary is a plain object used only as the monitor for getSessionFor, and extra is
     * the map from each database to its lock. The registry starts with empty, insertion-ordered
     * sets for open and closed handles.
     */
    constructor(context: Context, name: String, ccb: CreateCallback, ucb: UpgradeCallback) : this(8) {
            secondary = Any()
            extra = HashMap<SQLiteDatabase, DatabaseLock>()
            // The open helper receives this holder among its arguments.
            val helper = DatabaseOpenHelper(context, name, ccb, this, ucb)
            val registry = DatabaseRegistry()
            registry.databaseHelper = helper
            registry.openHandles = LinkedHashSet()
            registry.closedHandles = LinkedHashSet()
            primary = registry
    }
