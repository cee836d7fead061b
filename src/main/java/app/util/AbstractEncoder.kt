/*
 * Provides a base encoder whose primitive writes throw by default, plus a companion of helpers.
 * The encoder returns itself for every structure, child and inline request. Each typed element
 * write first calls the encodeElementStart hook and then the matching single-value writer, so a
 * subclass supports a type by overriding that one writer. The companion pairs structural equality
 * checks (isSame*) with emptiness checks (isEmpty*) over the schema variants; each dispatches on
 * subtype and calls the smaller checks for nested parts. Other helpers build serializers from type
 * arguments, parse id paths, hash the app's signing certificates, reach the WebView provider
 * factory by reflection, and copy billing and JSON objects.
 */
package app.util

import app.db.RoomBuilder

import app.schema.CallSpec
import app.schema.DimensionValue
import app.schema.EmptyItem
import app.schema.EmptySpec
import app.schema.EntryRef
import app.schema.EntrySpec
import app.schema.FilterBase
import app.schema.FilterRef
import app.schema.FilterSpec
import app.schema.FixedSizeShape
import app.schema.ItemBase
import app.schema.ItemDimensions
import app.schema.ItemSpec
import app.schema.OptionalFlag
import app.schema.OptionalValue
import app.schema.ParentSizeShape
import app.schema.RangeBase
import app.schema.RangeKind
import app.schema.RangeRef
import app.schema.RangeSpec
import app.schema.RequestBase
import app.schema.RequestSpec
import app.schema.SettingsData
import app.schema.SourceBase
import app.schema.SourceKind
import app.schema.SourceRef
import app.schema.SourceSpec
import app.schema.TargetEntry

import app.descriptors.Descriptor

import app.encoding.CompositeEncoder
import app.encoding.Encoder

import app.serializers.ArraySerializer
import app.serializers.BuiltinSerializers
import app.serializers.CollectionSerializer
import app.serializers.MapSerializer
import app.serializers.PairSerializer
import app.serializers.SerializersRegistry
import app.serializers.TripleSerializer

import app.bridge.ClassLoaderHolder
import app.adapters.ResultHandler
import app.click.LambdaDispatcher
import app.compare.ClassResolver
import app.format.CommonUtils
import app.json.AdLogger
import app.model.DownloadDao
import app.random.RandomBase
import app.random.RandomUtils
import app.network.NetworkUtils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView

import com.android.billingclient.api.Purchase
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics

import app.base.CompilerError
import app.base.TripleValue

import app.ads.AdFormat

import app.billing.PurchaseRecord

import app.emoji.EmojiSpanFactory

import app.factory.LazyFactory

import app.serialization.EncodingException
import app.serialization.ResultWrapper

import app.paths.PathException
import app.paths.PathResult

import app.reflection.KClassRef
import app.reflection.TypeRef

import app.values.MissingValue

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.text.s_2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements both the single-value and composite encoder interfaces on one object, so structure
 * and element calls hand back this same instance and share whatever state a subclass keeps.
 * Besides encoding, subclasses must supply onValueLoaded and canCaptureView, and may override view
 * and swipe hooks that default to zero or do nothing.
 */
abstract class AbstractEncoder : Encoder, CompositeEncoder {
    companion object {

        /**
         * Serializes the copy made by AdLogger.copyObject with argument 1 rather than obj itself,
         * so the returned text reflects whatever that copy contains.
         */
        fun jsonObjectToString(obj: JSONObject): String {
            val copy = AdLogger.copyObject(obj, 1).toString()
            return copy
        }

        /**
         * Reads each listed getter of the billing Purchase once and passes the values positionally
         * to PurchaseRecord, so the order here must match that constructor. products is copied
         * into a new mutable list, so changing the record's list leaves the list the Purchase
         * returned untouched.
         */
        fun purchaseToRecord(purchase: Purchase): PurchaseRecord {
            val products = purchase.products
            val productList = products.toMutableList()
            val purchaseState = purchase.purchaseState
            val purchaseToken = purchase.purchaseToken
            val acknowledged = purchase.isAcknowledged
            val packageName = purchase.packageName
            val developerPayload = purchase.developerPayload
            val autoRenewing = purchase.isAutoRenewing
            val orderId = purchase.orderId
            val originalJson = purchase.originalJson
            val purchaseTime = purchase.purchaseTime
            val quantity = purchase.quantity
            val signature = purchase.signature
            val skus = purchase.skus
            return PurchaseRecord(productList, purchaseState, purchaseToken, acknowledged, packageName, developerPayload, autoRenewing, orderId, originalJson, purchaseTime, quantity, signature, skus)
        }

        /**
         * Formats a half-open interval; for from 3 and until 3 it yields "Random range is empty:
         * [3, 3)."
         */
        fun emptyRangeMessage(from: Number, until: Number): String {
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        /**
         * Returns null when no handler is given. Otherwise it builds a dynamic proxy that
         * implements only type and is defined in this class's loader, and every call on the proxy
         * goes to handler. As with any java.lang.reflect.Proxy, type must be an interface, and
         * type.cast checks the result against it at runtime.
         */
        fun newProxy(type: Class<*>, handler: InvocationHandler?): Any? {
            if (handler == null) {
                return null
            }
            return type.cast(Proxy.newProxyInstance(AbstractEncoder::class.java.classLoader, arrayOf<Class<*>>(type), handler))
        }

        /**
         * Throws IllegalArgumentException before any builder is made when s_2.l(name) reports the
         * name; otherwise passes context, klass and name unchanged to RoomBuilder.
         */
        fun buildDatabase(context: Context, klass: Class<*>, name: String?): RoomBuilder {
            if (s_2.l(name)) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString())
            }
            return RoomBuilder(context, klass, name)
        }

        /**
         * Compares two requests structurally: two nulls are equal, and otherwise both must be the
         * same subtype, after which each subtype compares its own fields with
         * ClassResolver.sameValue or the nested isSame helpers. The first mismatch returns false.
         * A subtype outside EmptySpec, RequestSpec, SourceSpec, TargetEntry and EntrySpec throws
         * CompilerError.
         */
        fun isSameRequest(request: RequestBase?, other: RequestBase?): Boolean {
            if (request == null) {
                return other == null
            }
            if (request is EmptySpec) {
                if (other is EmptySpec) {
                    val spec = request.value
                    return ClassResolver.sameValue(spec.first, other.value.first)
                }
                return false
            }
            if (request is RequestSpec) {
                if (other is RequestSpec) {
                    val spec = request.value
                    // A null item list counts as empty, so a request with no list and one with an
                    // empty list compare equal when their other fields match.
                    val items = spec.fourth ?: emptyList()
                    val otherRequest = other as? RequestSpec
                    if (ClassResolver.sameValue(spec.first, otherRequest!!.value.first) && ClassResolver.sameValue(spec.second, otherRequest.value.second) && ClassResolver.sameValue(spec.third, otherRequest.value.third)) {
                        val otherItems = otherRequest.value.fourth ?: emptyList()
                        // Items are compared pairwise by position, so the same items in a
                        // different order make the requests unequal. The size check keeps
                        // otherItems[index++] inside bounds.
                        if (items.size != otherItems.size) {
                            return false
                        }
                        var index = 0
                        for (item in items) {
                            if (!isSameItem(item, otherItems[index++])) {
                                return false
                            }
                        }
                        return ClassResolver.sameValue(spec.fifth, otherRequest.value.fifth) && ClassResolver.sameValue(spec.sixth, otherRequest.value.sixth) && ClassResolver.sameValue(spec.seventh, otherRequest.value.seventh)
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
            if (request is SourceSpec) {
                if (other is SourceSpec) {
                    val spec = request.value
                    return ClassResolver.sameValue(spec.first, other.value.first) && ClassResolver.sameOptional(spec.second, other.value.second)
                } else {
                    return false
                }
            }
            if (request is TargetEntry) {
                if (other !is TargetEntry) {
                    return false
                }
                val entry = request.value
                // Both sources go through isSameSource and the third field through sameOptional;
                // any mismatch ends the comparison early.
                if (!(isSameSource(entry.first, other.value.first) && isSameSource(entry.second, other.value.second)) || !ClassResolver.sameOptional(entry.third, other.value.third)) {
                    return false
                }
                // The optional fourth part has three accepted forms. Null must meet null,
                // OptionalValue must meet OptionalValue with equal first and second, and
                // OptionalFlag must meet OptionalFlag with equal first. Any other form throws
                // CompilerError.
                val extra = entry.fourth
                val otherExtra = (other as? TargetEntry)?.value?.fourth
                if (extra == null) {
                    if (otherExtra != null) {
                        return false
                    }
                } else if (extra is OptionalValue) {
                    if (otherExtra !is OptionalValue) {
                        return false
                    }
                    val otherValue = otherExtra.value
                    if (!(ClassResolver.sameValue(extra.value.first, otherValue.first))) {
                        return false
                    }
                    if (!(ClassResolver.sameValue(extra.value.second, otherExtra.value.second))) {
                        return false
                    }
                } else if (extra !is OptionalFlag) {
                    throw CompilerError(0)
                } else if (otherExtra !is OptionalFlag || !ClassResolver.sameValue(extra.value.first, otherExtra.value.first)) {
                    return false
                }
            } else {
                // Reaching here means none of the earlier subtypes matched, so EntrySpec is the
                // only one still accepted.
                if (request !is EntrySpec) {
                    throw CompilerError(0)
                }
                if (other !is EntrySpec) {
                    return false
                }
                val spec = request.value
                val first = spec.first
                val otherSpec = other.value
                val otherFirst = otherSpec.first
                if (!ClassResolver.sameValue(first, otherFirst)) {
                    return false
                }
                val extra = spec.second
                val otherExtra = other.value.second
                // The four extra fields are compared only when at least one side has extra. When
                // one side is null, its fields read as null through the safe calls and are
                // compared against the other side's values.
                if (extra != null || otherExtra != null) {
                    if (!(ClassResolver.sameValue(extra?.second, otherExtra?.second) && ClassResolver.sameValue(extra?.fourth, otherExtra?.fourth) && ClassResolver.sameValue(extra?.third, otherExtra?.third) && ClassResolver.sameValue(extra?.first, otherExtra?.first))) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Two nulls are equal; otherwise first and second are compared through safe calls, so a
         * single null entry is compared as if its fields were null.
         */
        fun isSameEntry(entry: EntryRef?, other: EntryRef?): Boolean {
            if (entry == null && other == null) {
                return true
            }
            return ClassResolver.sameValue(entry?.first, other?.first) && ClassResolver.sameValue(entry?.second, other?.second)
        }

        /**
         * Compares calls by first, then by the optional shape, then by the third range. Shapes
         * must be both null or the same subtype. ParentSizeShape compares first, its fifth range
         * and its fourth, third and second dimension values; FixedSizeShape compares first, its
         * third range and its second dimension value. Any other shape throws CompilerError.
         */
        fun isSameCall(call: CallSpec?, other: CallSpec?): Boolean {
            if (call == null) {
                return other == null
            }

            if (other !is CallSpec) {
                return false
            }

            val spec = call.value

            if (!ClassResolver.sameValue(spec.first, other.value.first)) {
                return false
            }

            val shape = spec.second

            val otherShape = other.value.second

            if (shape == null) {
                if (otherShape != null) {
                    return false
                }
            } else {
                if (shape is ParentSizeShape) {
                    if (otherShape !is ParentSizeShape) {
                        return false
                    }
                    val size = shape.value
                    val first = size.first
                    if (!ClassResolver.sameValue(first, otherShape.value.first)) {
                        return false
                    }

                    val otherSize = otherShape.value
                    val otherFifth = otherSize.fifth
                    val fifth = size.fifth

                    if (!isSameRange(fifth, otherFifth)) {
                        return false
                    }

                    val otherFourth = otherSize.fourth
                    val fourth = size.fourth

                    if (!isSameVersion(fourth, otherFourth)) {
                        return false
                    }

                    val otherThird = otherSize.third
                    if (!isSameVersion(size.third, otherThird)) {
                        return false
                    }

                    val otherSecond = otherSize.second
                    val second = size.second

                    if (!isSameVersion(second, otherSecond)) {
                        return false
                    }

                } else {
                    if (shape !is FixedSizeShape) {
                        throw CompilerError(0)
                    }

                    if (otherShape !is FixedSizeShape) {
                        return false
                    }

                    val size = shape.value
                    val first = size.first

                    if (!ClassResolver.sameValue(first, otherShape.value.first)) {
                        return false
                    }

                    val otherSize = otherShape.value

                    val otherThird = otherSize.third
                    val third = size.third

                    if (!isSameRange(third, otherThird)) {
                        return false
                    }

                    val otherSecond = otherSize.second
                    val second = size.second

                    if (!isSameVersion(second, otherSecond)) {
                        return false
                    }

                }

            }

            // Reached only when the shapes matched or were both null, so the range in third
            // decides the final result.
            if (!isSameRange(spec.third, other.value.third)) {
                return false
            }

            return true
        }

        /**
         * Two nulls are equal; otherwise all six fields are compared through safe calls, stopping
         * at the first difference.
         */
        fun isSameSettings(settings: SettingsData?, other: SettingsData?): Boolean {
            if (settings == null && other == null) {
                return true
            }
            return ClassResolver.sameValue(settings?.third, other?.third) && ClassResolver.sameValue(settings?.sixth, other?.sixth) && ClassResolver.sameValue(settings?.fourth, other?.fourth) && ClassResolver.sameValue(settings?.first, other?.first) && ClassResolver.sameValue(settings?.fifth, other?.fifth) && ClassResolver.sameValue(settings?.second, other?.second)
        }

        /**
         * Null matches only null, and EmptyItem matches any EmptyItem without looking at content.
         * ItemSpec matches an ItemSpec with the same first value; other subtypes throw
         * CompilerError.
         */
        fun isSameItem(item: ItemBase?, other: ItemBase?): Boolean {
            return if (item == null) {
                other == null
            } else if (item is EmptyItem) {
                other is EmptyItem
            } else {
                if (item !is ItemSpec) {
                    throw CompilerError(0)
                }
                other is ItemSpec && ClassResolver.sameValue(item.value.first, other.value.first)
            }

        }

        /**
         * Both null counts as equal; otherwise second is compared before first.
         */
        fun isSameVersion(version: DimensionValue?, other: DimensionValue?): Boolean {
            if (version == null && other == null) {
                return true
            }
            return ClassResolver.sameValue(version?.second, other?.second) && ClassResolver.sameValue(version?.first, other?.first)
        }

        /**
         * FilterSpec compares both of its fields, while FilterRef compares only first. The two
         * kinds never match each other, and anything else throws CompilerError.
         */
        fun isSameFilter(filter: FilterBase?, other: FilterBase?): Boolean {
            if (filter == null) {
                return other == null
            }
            if (filter is FilterSpec) {
                if (other !is FilterSpec) {
                    return false
                }
                val spec = filter.value
                val second = spec.second
                if (!(ClassResolver.sameValue(second, other.value.second)) || !ClassResolver.sameValue(spec.first, other.value.first)) {
                    return false
                }
            } else {
                if (filter !is FilterRef) {
                    throw CompilerError(0)
                }
                if (other !is FilterRef) {
                    return false
                }
                val first = filter.value.first
                val otherFirst = other.value.first
                if (!ClassResolver.sameValue(first, otherFirst)) {
                    return false
                }
            }
            return true
        }

        /**
         * SourceRef needs both fields equal, while SourceBase needs only first. Mixing the two
         * kinds returns false, and any other kind throws CompilerError.
         */
        fun isSameSource(source: SourceKind?, other: SourceKind?): Boolean {
            if (source == null) {
                return other == null
            }

            if (source is SourceRef) {
                if (other is SourceRef) {
                    val spec = source.value
                    val first = spec.first
                    val otherFirst = other.value.first
                    val second = spec.second
                    val otherSecond = other.value.second
                    if (ClassResolver.sameValue(first, otherFirst) && ClassResolver.sameValue(second, otherSecond)) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }

            if (source !is SourceBase) {
                throw CompilerError(0)
            }

            return other is SourceBase && ClassResolver.sameValue(source.value.first, other.value.first)

        }

        /**
         * Accepts three range kinds: RangeSpec compares two fields, RangeRef one, and RangeBase
         * its first value plus both parts of its optional second and third pairs. Kinds never
         * match across each other, and any other kind throws CompilerError.
         */
        fun isSameTarget(target: RangeKind?, other: RangeKind?): Boolean {
            if (target == null) {
                return other == null
            }
            if (target is RangeSpec) {
                if (other !is RangeSpec) {
                    return false
                }
                val spec = target.value
                val second = spec.second
                if (!(ClassResolver.sameValue(second, other.value.second)) || !ClassResolver.sameValue(spec.first, other.value.first)) {
                    return false
                } else {
                    return true
                }
            } else {
                if (target is RangeRef) {
                    return other is RangeRef && ClassResolver.sameValue(target.value.first, other.value.first)
                } else {
                    if (target !is RangeBase) {
                        throw CompilerError(0)
                    } else {
                        if (other !is RangeBase) {
                            return false
                        } else {
                            val spec = target.value
                            val first = spec.first
                            if (!ClassResolver.sameValue(first, other.value.first)) {
                                return false
                            }

                            // A missing third pair reads as null for both of its parts, which are
                            // then compared against the other side's values.
                            val thirdSecond = spec.third?.second
                            val otherThirdSecond = other.value.third?.second
                            if (!ClassResolver.sameValue(thirdSecond, otherThirdSecond)) {
                                return false
                            }

                            val thirdFirst = spec.third?.first
                            val otherThirdFirst = other.value.third?.first

                            if (!ClassResolver.sameValue(thirdFirst, otherThirdFirst)) {
                                return false
                            }

                            val secondSecond = spec.second?.second
                            val otherSecondSecond = other.value.second?.second
                            if (!ClassResolver.sameValue(secondSecond, otherSecondSecond)) {
                                return false
                            }

                            val secondFirst = spec.second?.first
                            val otherSecondFirst = other.value.second?.first
                            if (!ClassResolver.sameValue(secondFirst, otherSecondFirst)) {
                                return false
                            } else {
                                return true
                            }
                        }
                    }
                }
            }
        }

        /**
         * Two nulls are equal; otherwise first, third and second are compared through safe calls.
         */
        fun isSameRange(range: ItemDimensions?, other: ItemDimensions?): Boolean {
            if (range == null && other == null) {
                return true
            }
            return ClassResolver.sameValue(range?.first, other?.first) && ClassResolver.sameValue(range?.third, other?.third) && ClassResolver.sameValue(range?.second, other?.second)
        }

        /**
         * Obtains the WebView support-library provider factory by reflection. On API 28 and later
         * the class loader comes from ClassLoaderHolder. On older versions the hidden static
         * WebView.getFactory is made accessible and invoked, and the loader of the returned object
         * is used. The glue class is then loaded by name, and the result of its static
         * createWebViewProviderFactory is returned as an InvocationHandler.
         */
        fun getProviderFactory(): InvocationHandler? {
            val loader: ClassLoader?
            var factory: Any?
            if (Build.VERSION.SDK_INT >= 28) {
                loader = ClassLoaderHolder.getWebViewClassLoader()
            } else {
                // Each reflection failure on the older path is rethrown as an unchecked
                // RuntimeException, so callers see one exception type whatever the cause.
                try {
                    val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    declaredMethod.setAccessible(true)
                    factory = declaredMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                loader = factory!!.javaClass.classLoader
            }
            // Passing false loads the class without initializing it; invoking its static method
            // below triggers initialization.
            val forName = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
            val declaredMethod2 = forName.getDeclaredMethod("createWebViewProviderFactory")
            return declaredMethod2.invoke(null) as InvocationHandler?
        }

        /**
         * Returns the app's signing certificates, each hashed with SHA-1, Base64-encoded and
         * joined with colons. It returns an empty string if the package lookup fails or the digest
         * algorithm is unavailable.
         */
        fun getSignatureHash(ctx: Context): String {
            try {

                val signatures =
                    ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures

                val buf = StringBuilder()

                val digest = MessageDigest.getInstance("SHA1")

                // MessageDigest.digest resets the digest, so each certificate is hashed on its own
                // rather than together with the ones before it. Base64.DEFAULT ends each encoding
                // with a line break, and that break stays in the joined text.
                for (signature in signatures) {
                    digest.update(signature.toByteArray())
                    buf.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                    buf.append(":")
                }

                // Drops the trailing colon. For two certificates A and B the buffer goes from
                // "A:B:" to "A:B", with each part still carrying its own line break.
                if (buf.length > 0) {
                    buf.setLength(buf.length - 1)
                }
                return buf.toString()
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (ignore: NoSuchAlgorithmException) {
            }
            // Both caught exceptions fall through to this empty result.
            return ""
        }

        /**
         * Wraps o in a ResultHandler whose dispatcher is a LambdaDispatcher built from b with the
         * argument 14.
         */
        fun wrapLazy(b: LazyFactory, o: Any?): ResultHandler {
            return ResultHandler(o, LambdaDispatcher(b, 14))
        }

        /**
         * Mirrors isSameRequest: null is empty, and each accepted subtype is empty only when every
         * field it checks here is empty by ClassResolver.isEmptyValue or the nested isEmpty
         * helpers. Subtypes outside those five throw CompilerError.
         */
        fun isEmptyRequest(request: RequestBase?): Boolean {
            if (request == null) {
                return true
            }
            if (request is EmptySpec) {
                return ClassResolver.isEmptyValue(request.value.first)
            }
            if (request is RequestSpec) {
                val spec = request.value
                // The item list is empty when it is null or all its items are empty. A null list
                // makes the safe call yield null, and null != false is true.
                return ClassResolver.isEmptyValue(spec.first) && ClassResolver.isEmptyValue(spec.second) && ClassResolver.isEmptyValue(spec.third) && (spec.fourth?.all { isEmptyItem(it) } != false) && ClassResolver.isEmptyValue(spec.fifth) && ClassResolver.isEmptyValue(spec.sixth) && ClassResolver.isEmptyValue(spec.seventh)
            }

            if (request is SourceSpec) {
                val spec = request.value
                // The optional second part counts as empty only when it is the MissingValue
                // object.
                return ClassResolver.isEmptyValue(spec.first) && (spec.second is MissingValue)
            }
            if (request is TargetEntry) {
                val entry = request.value
                // The fourth part follows the same three forms as in isSameRequest: null is empty,
                // OptionalValue needs both values empty, and OptionalFlag needs its first value
                // empty.
                return isEmptySource(entry.first) && isEmptySource(entry.second) && (entry.third is MissingValue) && when (val extra = entry.fourth) {
                    null -> true
                    is OptionalValue -> ClassResolver.isEmptyValue(extra.value.first) && ClassResolver.isEmptyValue(extra.value.second)
                    is OptionalFlag -> ClassResolver.isEmptyValue(extra.value.first)
                    else -> throw CompilerError(0)
                }
            }

            if (request is EntrySpec) {
                val spec = request.value
                // A missing second part counts as empty through the elvis default of true.
                return ClassResolver.isEmptyValue(spec.first) && ((spec.second?.let { extra -> ClassResolver.isEmptyValue(extra.second) && ClassResolver.isEmptyValue(extra.fourth) && ClassResolver.isEmptyValue(extra.third) && ClassResolver.isEmptyValue(extra.first) }) ?: true)
            }
            throw CompilerError(0)
        }

        /**
         * A call is empty when its first value, its shape if present and its third range are all
         * empty. Shape fields named first are tested with isNullOrEmptyValue rather than
         * isEmptyValue, and a FixedSizeShape with a null third range passes that part.
         */
        fun isEmptyCall(call: CallSpec?): Boolean {
            if (call == null) {
                return true
            }

            val spec = call.value
            if (!ClassResolver.isEmptyValue(spec.first)) {
                return false
            }
            val shape = spec.second
            if (shape != null) {
                val shapeEmpty = if (shape is ParentSizeShape) {
                    val size = shape.value
                    ClassResolver.isNullOrEmptyValue(size.first) && isEmptyRange(size.fifth) && isEmptyVersion(size.fourth) && isEmptyVersion(size.third) && isEmptyVersion(size.second)
                } else if (shape is FixedSizeShape) {
                    val size = shape.value
                    ClassResolver.isNullOrEmptyValue(size.first) && ((size.third?.let { isEmptyRange(it) } ?: true)) && isEmptyVersion(size.second)
                } else {
                    throw CompilerError(0)
                }
                if (!shapeEmpty) {
                    return false
                }
            }
            return isEmptyRange(spec.third)
        }

        /**
         * The first four fields checked use isEmptyValue, while fifth and second use
         * isNullOrEmptyValue.
         */
        fun isEmptySettings(settings: SettingsData?): Boolean {
            if (settings == null) {
                return true
            }
            return ClassResolver.isEmptyValue(settings.third) && ClassResolver.isEmptyValue(settings.sixth) && ClassResolver.isEmptyValue(settings.fourth) && ClassResolver.isEmptyValue(settings.first) && ClassResolver.isNullOrEmptyValue(settings.fifth) && ClassResolver.isNullOrEmptyValue(settings.second)
        }

        /**
         * Null and EmptyItem are empty, an ItemSpec is empty when its first value is, and other
         * subtypes throw CompilerError.
         */
        fun isEmptyItem(item: ItemBase?): Boolean {
            if (item == null || item is EmptyItem) {
                return true
            }
            if (item is ItemSpec) {
                return ClassResolver.isEmptyValue(item.value.first)
            }
            throw CompilerError(0)
        }

        /**
         * Null is empty; otherwise both second and first must be empty.
         */
        fun isEmptyVersion(version: DimensionValue?): Boolean {
            return version == null || ClassResolver.isEmptyValue(version.second) && ClassResolver.isEmptyValue(version.first)
        }

        /**
         * FilterSpec checks both fields with isNullOrEmptyValue, while FilterRef checks its one
         * field with isEmptyValue.
         */
        fun isEmptyFilter(filter: FilterBase?): Boolean {
            if (filter == null) {
                return true
            }
            if (filter is FilterSpec) {
                val spec = filter.value
                return ClassResolver.isNullOrEmptyValue(spec.second) && ClassResolver.isNullOrEmptyValue(spec.first)
            }
            if (filter is FilterRef) {
                return ClassResolver.isEmptyValue(filter.value.first)
            }
            throw CompilerError(0)
        }

        /**
         * Uses the same field split as isSameSource: SourceRef needs both fields empty, and
         * SourceBase only its first.
         */
        fun isEmptySource(source: SourceKind?): Boolean {
            if (source == null) {
                return true
            }
            if (source is SourceRef) {
                val spec = source.value
                return ClassResolver.isEmptyValue(spec.first) && ClassResolver.isEmptyValue(spec.second)
            }
            if (source !is SourceBase) {
                throw CompilerError(0)
            }
            return ClassResolver.isEmptyValue(source.value.first)
        }

        /**
         * RangeRef and RangeBase fields use isNullOrEmptyValue, and a missing second or third pair
         * in RangeBase reads as null for both of its parts.
         */
        fun isEmptyTarget(target: RangeKind?): Boolean {
            if (target == null) {
                return true
            }
            if (target is RangeSpec) {
                val spec = target.value
                return ClassResolver.isEmptyValue(spec.second) && ClassResolver.isEmptyValue(spec.first)
            }

            if (target is RangeRef) {
                return ClassResolver.isNullOrEmptyValue(target.value.first)
            }
            if (target !is RangeBase) {
                throw CompilerError(0)
            }
            val spec = target.value
            return ClassResolver.isNullOrEmptyValue(spec.first) && ClassResolver.isNullOrEmptyValue(spec.third?.second) && ClassResolver.isNullOrEmptyValue(spec.third?.first) && ClassResolver.isNullOrEmptyValue(spec.second?.second) && ClassResolver.isNullOrEmptyValue(spec.second?.first)
        }

        /**
         * Null is empty; otherwise first, third and second must all be empty.
         */
        fun isEmptyRange(range: ItemDimensions?): Boolean {
            return range == null || ClassResolver.isEmptyValue(range.first) && ClassResolver.isEmptyValue(range.third) && ClassResolver.isEmptyValue(range.second)
        }

        /**
         * Picks a value from the inclusive IntRange by mapping it onto a call whose upper bound is
         * exclusive. Normally last + 1 is passed, so for 1..6 the call is nextInt(1, 7).
         */
        fun RandomBase.nextIntInRange(range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val first = range.first
            val last = range.last
            return if (last < Int.MAX_VALUE) {
                nextInt(first, last + 1)
            } else if (first > Int.MIN_VALUE) {
                nextInt(first - 1, last) + 1
            } else {
                // Only the full Int range reaches here, where both shifts would overflow, so the
                // unbounded nextInt() covers it.
                nextInt()
            }
        }

        /**
         * Chooses a serializer for a generic class from the serializers of its type arguments,
         * taken by position. Collections and sets use one entry, maps, entries and pairs two, and
         * TripleValue three; a shorter list throws IndexOutOfBoundsException. The trailing integer
         * picks the variant, for example 0 for HashMap and 1 for Map or LinkedHashMap. Classes
         * outside this table fall back to SerializersRegistry with all serializers spread as
         * arguments.
         */
        fun createSerializer(kClass: KClassRef, serializers: ArrayList<ResultWrapper>, elementClassifierIfArray: () -> Any): ResultWrapper? {
            val serializer: ResultWrapper? = when {
                kClass == Collection::class || kClass == List::class || kClass == List::class || kClass == ArrayList::class -> CollectionSerializer(serializers[0], 0)
                kClass == HashSet::class -> CollectionSerializer(serializers[0], 1)
                kClass == Set::class || kClass == Set::class || kClass == LinkedHashSet::class -> CollectionSerializer(serializers[0], 2)
                kClass == HashMap::class -> MapSerializer(serializers[0], serializers[1], 0)
                kClass == Map::class || kClass == Map::class || kClass == LinkedHashMap::class -> MapSerializer(serializers[0], serializers[1], 1)
                kClass == Map.Entry::class -> PairSerializer(serializers[0], serializers[1], 0)
                kClass == Pair::class -> PairSerializer(serializers[0], serializers[1], 1)
                kClass == TripleValue::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                // elementClassifierIfArray is called only here, once a Java array class is seen.
                // It must return a KClassRef or the cast throws ClassCastException, and
                // serializers[0] is used for the elements.
                ClassResolver.javaClassOf(kClass).isArray -> {
                    ArraySerializer(elementClassifierIfArray() as KClassRef, serializers[0])
                }
                else -> null
            }
            return serializer ?: SerializersRegistry.serializerFor(kClass, *serializers.toTypedArray())
        }

        /**
         * Parses a path of the form id/key/value/key/value into the numeric top-level id and a
         * list of key-value pairs. For "7/a/b/c/d" the id is 7 and the five parts yield the pairs
         * (a, b) and (c, d).
         */
        fun parsePath(path: String): PathResult {
            val list = ArrayList<Pair<String, String>>()
            val parts = path.split("/")
            val topLevelId: Long
            try {
                // The id is parsed before the length check, so a path whose first segment is not a
                // number fails with this message even when its length is also wrong.
                topLevelId = java.lang.Long.parseLong(parts[0])
            } catch (e: NumberFormatException) {
                throw PathException(CommonUtils.concat("Top level id must be number: ", path), e)
            }
            // An odd part count means the id plus an even number of segments after it. "7/a" has
            // two parts and is rejected because a would have no partner.
            if (parts.size % 2 != 1) {
                throw PathException(CommonUtils.concat("Must be even number of states in path: ", path), null)
            }

            // With a progression from 1 in steps of 2 below parts.size, each index is a key whose
            // value sits at the next index. The guard handles both step signs, so an empty
            // progression adds nothing, as for a bare "7".
            val progression = RandomUtils.withStep(RandomUtils.untilRange(1, parts.size), 2)
            var index = progression.first
            val last = progression.last
            val step = progression.step
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                // The loop includes last and stops on equality instead of testing a bound, so it
                // never steps past last.
                while (true) {
                    list.add(parts[index] to parts[index + 1])
                    if (index == last) {
                        break
                    }
                    index += step
                }
            }
            return PathResult(topLevelId, list)
        }

        /**
         * Looks up the serializer through NetworkUtils with true. When none is found,
         * failMissingSerializer is given the class, and the NullPointerException is thrown only if
         * that call returns.
         */
        fun serializerForType(dao: DownloadDao, type: TypeRef): ResultWrapper {
            val serializer = NetworkUtils.lookupSerializer(dao, type, true)
            if (serializer == null) {
                val kClass = SerializersRegistry.kClassOf(type)
                SerializersRegistry.failMissingSerializer(kClass)
                throw NullPointerException()
            } else {
                return serializer
            }
        }

        /**
         * Asks the registry first and consults BuiltinSerializers' class map only when the
         * registry returns null; the result is null if neither has an entry.
         */
        fun findSerializer(kClass: KClassRef): ResultWrapper? {
            var serializer = SerializersRegistry.serializerFor(kClass)
            if (serializer == null) {
                serializer = BuiltinSerializers.serializersByClass[kClass] as ResultWrapper?
            }
            return serializer
        }

        /**
         * Resolves one serializer per type argument, in the same order. Without failOnMissing, the
         * first type with no serializer makes the whole result null; with it, each type goes
         * through serializerForType, which throws instead.
         */
        fun serializersForTypes(dao: DownloadDao, typeArguments: List<TypeRef>, failOnMissing: Boolean): ArrayList<ResultWrapper>? {
            if (!failOnMissing) {
                val list = ArrayList<ResultWrapper>(typeArguments.size)
                for (type in typeArguments) {
                    val serializer = NetworkUtils.lookupSerializer(dao, type, false) ?: return null
                    list.add(serializer)
                }
                return list
            }
            val list = ArrayList<ResultWrapper>(typeArguments.size)
            for (type in typeArguments) {
                list.add(serializerForType(dao, type))
            }
            return list
        }

        /**
         * Like jsonObjectToString, serializes the copy from AdLogger.copyArray with argument 1
         * rather than the array itself.
         */
        fun jsonArrayToString(array: JSONArray): String {
            val copy = AdLogger.copyArray(array, 1).toString()
            return copy
        }

        /**
         * A single shared EmojiSpanFactory slot in the companion that starts as null; nothing in
         * this class assigns it, so readers must handle null.
         */
        var instance: EmojiSpanFactory? = null
    }


    /**
     * Needs no closing work, since beginStructure returned this same encoder.
     */
    override fun endStructure(descriptor: Descriptor) {
    }

    /**
     * Nested structures reuse this encoder, so any state a subclass keeps spans every level.
     */
    override fun beginStructure(descriptor: Descriptor): CompositeEncoder {
        return this
    }


    /**
     * Calls the element hook for index, then asks encodeInline for the encoder of that element's
     * descriptor, which by default is this encoder.
     */
    override fun beginElement(descriptor: Descriptor, index: Int): Encoder {
        encodeElementStart(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeInline(descriptor: Descriptor): Encoder {
        return this
    }

    /**
     * Default values are always written unless a subclass overrides this.
     */
    override fun shouldEncodeDefault(descriptor: Descriptor): Boolean {
        return true
    }

    /**
     * Nulls are rejected with EncodingException, so subclasses that can write null must override
     * this.
     */
    override fun encodeNull() {
        throw EncodingException("'null' is not supported by default")
    }

    /**
     * Each single-value writer from here down routes to encodeUnsupported, which throws. A
     * subclass enables a type by overriding just that writer.
     */
    override fun encodeBoolean(value: Boolean) {
        encodeUnsupported(value)
    }

    override fun encodeByte(value: Byte) {
        encodeUnsupported(value)
    }

    override fun encodeShort(value: Short) {
        encodeUnsupported(value)
    }

    override fun encodeInt(value: Int) {
        encodeUnsupported(value)
    }

    override fun encodeLong(value: Long) {
        encodeUnsupported(value)
    }

    override fun encodeFloat(value: Float) {
        encodeUnsupported(value)
    }

    override fun encodeDouble(value: Double) {
        encodeUnsupported(value)
    }

    override fun encodeChar(value: Char) {
        encodeUnsupported(value)
    }

    override fun encodeString(value: String) {
        encodeUnsupported(value)
    }

    /**
     * Only the ordinal index is passed on, so the default error names Int rather than the enum.
     */
    override fun encodeEnum(enumDescriptor: Descriptor, index: Int) {
        encodeUnsupported(index)
    }

    /**
     * Hands this encoder to the serializer, which then calls back into the encode methods of this
     * object.
     */
    override fun encodeSerializableValue(serializer: ResultWrapper, value: Any?) {
        serializer.serialize(this, value)
    }

    /**
     * Builds the message from the runtime classes of the value and of this encoder, so the error
     * names the concrete subclass.
     */
    open fun encodeUnsupported(value: Any) {
        throw EncodingException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }



    /**
     * Subclasses must implement this; nothing in this class calls it.
     */
    abstract fun onValueLoaded(value: String)

    /**
     * Every format is accepted unless a subclass overrides this.
     */
    open fun shouldEncode(m: AdFormat): Boolean {
        return true
    }

    /**
     * Called before every element write in this class and does nothing by default. A subclass can
     * override it to act on each element's descriptor and index before the value is written.
     */
    open fun encodeElementStart(descriptor: Descriptor, index: Int) {}


    /**
     * This and the view and swipe hooks below return 0 or do nothing by default, and nothing in
     * this class calls them.
     */
    open fun getDefaultState(): Int {
        return 0
    }

    open fun getSwipeThreshold(view: View, index: Int): Int {
        return 0
    }

    open fun getSwipeVelocity(view: View, index: Int): Int {
        return 0
    }


    open fun onViewAdded(index: Int, view: View) {}

    open fun onViewMoved(view: View, index: Int, index2: Int) {}

    open fun onViewFling(view: View, f1: Float, f2: Float) {}

    open fun getLeftOffset(view: View): Int {
        return 0
    }

    open fun onStateChanged(index: Int) {}


    /**
     * Subclasses must decide this themselves, since no default is given.
     */
    abstract fun canCaptureView(index: Int, view: View): Boolean

    open fun onIndexSelected(index: Int) {}

    /**
     * Every typed element writer follows the same two steps: the element hook for descriptor and
     * index, then the single-value writer, which throws unless overridden.
     */
    override fun encodeBooleanElement(descriptor: Descriptor, index: Int, value: Boolean) {
        encodeElementStart(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeStringElement(descriptor: Descriptor, index: Int, value: String) {
        encodeElementStart(descriptor, index)
        encodeString(value)
    }

    override fun encodeShortElement(descriptor: Descriptor, index: Int, s: Short) {
        encodeElementStart(descriptor, index)
        encodeShort(s)
    }

    override fun encodeDoubleElement(descriptor: Descriptor, index: Int, value: Double) {
        encodeElementStart(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeByteElement(descriptor: Descriptor, index: Int, b1: Byte) {
        encodeElementStart(descriptor, index)
        encodeByte(b1)
    }

    override fun encodeFloatElement(descriptor: Descriptor, index: Int, f1: Float) {
        encodeElementStart(descriptor, index)
        encodeFloat(f1)
    }

    override fun encodeLongElement(descriptor: Descriptor, index: Int, value: Long) {
        encodeElementStart(descriptor, index)
        encodeLong(value)
    }

    /**
     * Child structures ignore the index and go through beginStructure, so they share this encoder
     * too.
     */
    override fun beginChildStructure(descriptor: Descriptor, index: Int): CompositeEncoder {
        return beginStructure(descriptor)
    }

    override fun encodeCharElement(descriptor: Descriptor, index: Int, c: Char) {
        encodeElementStart(descriptor, index)
        encodeChar(c)
    }

    /**
     * Takes index and value before the descriptor, unlike the other element writers, so positional
     * callers must follow this order.
     */
    override fun encodeIntElement(index: Int, value: Int, descriptor: Descriptor) {
        encodeElementStart(descriptor, index)
        encodeInt(value)
    }

    /**
     * After the element hook, the value and its null case are left to NetworkUtils.encodeNullable,
     * which is called with this encoder.
     */
    override fun encodeNullableSerializableElement(descriptor: Descriptor, index: Int, serializer: ResultWrapper, value: Any?) {
        encodeElementStart(descriptor, index)
        NetworkUtils.encodeNullable(this, serializer, value)
    }

    /**
     * Calls the element hook, then encodeSerializableValue, so the serializer writes into this
     * same encoder.
     */
    override fun encodeSerializableElement(descriptor: Descriptor, index: Int, serializer: ResultWrapper, value: Any?) {
        encodeElementStart(descriptor, index)
        encodeSerializableValue(serializer, value)
    }


}
