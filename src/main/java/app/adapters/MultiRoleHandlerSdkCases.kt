// Moved aside from MultiRoleHandler (unchanged lines, not compiled): the roles of this R8-merged holder that
// the app never creates, decompiled SDK and library internals (an ad SDK's keystore encryption and property
// watchdog, DivKit image loading, indicator shape drawing, Room/Firebase glue). MultiRoleHandler keeps the
// app's roles: dialog bindings and the link-extraction results.
package app.adapters

    T5.b_2,
    T5.a_2,
    Q0.a_2,
    j9.a_2 {
    /**
     * Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. Randomized encryption is turned off so that
     * encrypt() may pass its own IV; otherwise Keystore rejects a caller-supplied IV when
     * encrypting. The key itself is created later, in h().
     */
    constructor() {
        kind = 2
        primaryValue = null
        x2.a_2.a("%s : create specs", "KeyGeneratorSpecCreator")
        quaternaryValue =
            KeyGenParameterSpec
                .Builder("dtx_ignite_service_storage", 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setRandomizedEncryptionRequired(false)
                .build()
    }

    /**
     * The fill paint, stroke paint and RectF are created once and reused by b() and d(), so
     * drawing allocates nothing per call.
     */
    constructor(params: h9.i_2) {
        kind = 10
        primaryValue = params
        secondaryValue = Paint()
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        tertiaryValue = paint
        quaternaryValue = RectF()
    }

    constructor(owner: C0.s_2?) {
        kind = 0
        primaryValue = owner
        secondaryValue = MultiRoleAdapter(owner, 4)
        tertiaryValue = MultiRoleDelegate(owner, 2)
        quaternaryValue = MultiRoleDelegate(owner, 3)
    }

    /**
     * Used by loadImage(), which loads through the secondary slot, and by applyPreview(), which
     * loads through the tertiary slot.
     */
    constructor(
        baseBinder: d0_2,
        imageLoader: n8.c_2,
        placeholderLoader: E1.b_2,
        errorCollectors: C0.r_2
    ) {
        kind = 1
        primaryValue = baseBinder
        secondaryValue = imageLoader
        tertiaryValue = placeholderLoader
        quaternaryValue = errorCollectors
    }

    /**
     * The tertiary slot is a private lock for j(). The quaternary slot holds the latch only while
     * a j() call is waiting.
     */
    constructor(eventLogger: s1.c_2?, timeUnit: TimeUnit?) {
        kind = 5
        tertiaryValue = Any()
        primaryValue = eventLogger
        secondaryValue = timeUnit
    }

    // Creates the keystore key (kind 2) or registers the property watchdog receiver.
    override fun h() {
        when (kind) {
            2 -> {
                x2.a_2.a("%s : init", "EncryptionManager")
                // AndroidKeyStore must be loaded before it can be queried.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // A key is generated only when the alias is absent, so an existing key, and any
                // data encrypted under it, survives later calls.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(quaternaryValue as KeyGenParameterSpec)
                    keyGenerator.generateKey()
                }
                val secretKey = keyStore.getKey("dtx_ignite_service_storage", null)
                // If the entry is not a SecretKey, the slots stay null and encrypt() and decrypt()
                // return null.
                if (secretKey is SecretKey) {
                    primaryValue = secretKey
                    secondaryValue = l5.e_2(3)
                    tertiaryValue = R5.c_2(3)
                }
            }
            else -> {
                x2.a_2.a("%s : start", "OneDTPropertyWatchdog")
                val watchdogContext = secondaryValue as Context?
                if (watchdogContext != null) {
                    val propertyWatchdog = primaryValue as z2.a_2?
                    if (propertyWatchdog != null && !propertyWatchdog.b) {
                        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                        // API 33 added receiver flags for context-registered receivers, so that
                        // case goes through U0.h_2.q.
                        if (Build.VERSION.SDK_INT >= 33) {
                            U0.h_2.q(
                                watchdogContext,
                                propertyWatchdog,
                                filter
                            )
                        } else {
                            watchdogContext.registerReceiver(propertyWatchdog, filter)
                        }
                        (primaryValue as z2.a_2).b = true
                    }
                }
            }
        }
    }

    // j9.a_2
    override fun b(
        canvas: Canvas,
        x: Float,
        y: Float,
        itemSize: F7.a_2,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        // Draws a rounded rect centred on (x, y), with width `a`, height `b` and corner radius
        // `c`. Example: x=10, y=10, a=5, b=4 gives left ceil(7.5)=8, top 8, right ceil(12.5)=13,
        // bottom 12.
        val size = itemSize as h9.f_2
        val paint = secondaryValue as Paint
        paint.color = color
        val rect = quaternaryValue as RectF
        rect.left = Math.ceil((x - size.a / 2.0f).toDouble()).toFloat()
        val halfHeight = size.b / 2.0f
        rect.top = Math.ceil((y - halfHeight).toDouble()).toFloat()
        rect.right = Math.ceil((size.a / 2.0f + x).toDouble()).toFloat()
        val bottom = Math.ceil((halfHeight + y).toDouble()).toFloat()
        rect.bottom = bottom
        // A stroke is centred on the rect's edge, so the rect is inset by half the width to keep
        // the outline inside the original bounds. Example: width 2 gives inset 1, so left goes
        // from 8 to 9.
        if (strokeWidth > 0.0f) {
            val inset = strokeWidth / 2.0f
            rect.left += inset
            rect.top += inset
            rect.right -= inset
            rect.bottom = bottom - inset
        }
        val radius = size.c
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The outline is drawn only when both colour and width are non-zero, over the same rect
        // and radius as the fill.
        if (strokeColor != 0 && strokeWidth != 0.0f) {
            val strokePaint = tertiaryValue as Paint
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
    }

    override fun d(canvas: Canvas, rect: RectF) {
        val params = primaryValue as h9.i_2
        // This throws if params.b is some other shape type.
        val shape = params.b as h9.h_2
        val itemSize = shape.c
        val paint = secondaryValue as Paint
        paint.color = params.b.n()
        val radius = itemSize.c
        canvas.drawRoundRect(rect, radius, radius, paint)
        val strokeColor = shape.e
        if (strokeColor != 0) {
            val strokeWidth = shape.d
            if (strokeWidth != 0.0f) {
                val strokePaint = tertiaryValue as Paint
                strokePaint.color = strokeColor
                strokePaint.strokeWidth = strokeWidth
                val strokeRadius = itemSize.c
                canvas.drawRoundRect(rect, strokeRadius, strokeRadius, strokePaint)
            }
        }
    }

    // T5.a_2
    override fun n(bundle: Bundle?, event: String?) {
        // A null latch means no j() call is waiting, so the event is dropped.
        val countDownLatch = quaternaryValue as CountDownLatch? ?: return
        if ("_ae" == event) {
            countDownLatch.countDown()
        }
    }

    // T5.b_2
    override fun j(bundle: Bundle?) {
        // The lock serializes j() calls so that only one latch exists at a time.
        synchronized(tertiaryValue!!) {
            val logger = S5.c_2.a
            logger.f("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is created before the call, so an "_ae" callback that arrives during the
            // call still finds it.
            quaternaryValue = CountDownLatch(1)
            (primaryValue as s1.c_2).j(bundle)
            logger.f("Awaiting app exception callback from Analytics...")
            try {
                // The wait lasts at most 500 units of the stored TimeUnit (500 ms for
                // MILLISECONDS); a timeout is only logged.
                if ((quaternaryValue as CountDownLatch).await(500, secondaryValue as TimeUnit)) {
                    logger.f("App exception callback received from Analytics listener.")
                } else {
                    logger.g("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Cleared so that an "_ae" callback arriving after the timeout releases nothing.
            quaternaryValue = null
        }
    }

    // fa.a_2
    override fun get(): Any {
        // Each slot is a provider queried on every call, and a new I3.k_2 is built each time.
        val executor = (primaryValue as fa.a_2).get() as Executor?
        val keyValueStore = (secondaryValue as fa.a_2).get() as J3.d_2?
        val eventStore = (tertiaryValue as fa.a_2).get() as I3.c_2?
        val uploaderStrategy = (quaternaryValue as fa.a_2).get() as K3.c_2?
        return I3.k_2(executor, keyValueStore, eventStore, uploaderStrategy)
    }

    // Encrypts with AES/GCM under a fresh 12-byte IV; returns (IV, ciphertext), both Base64.
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until h() has set the secondary slot.
     */
    fun encrypt(plainText: String): Pair<String, String>? {
        var result: Pair<String, String>? = null
        if (secondaryValue != null) {
            val key = primaryValue as SecretKey?
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Mode 1 is ENCRYPT_MODE. The 128-bit authentication tag is appended to the
            // ciphertext.
            cipher.init(1, key, GCMParameterSpec(128, iv))
            val os = ByteArrayOutputStream()
            val cos = CipherOutputStream(os, cipher)
            cos.write(plainText.toByteArray(charset("UTF-8")))
            // close() writes the final block and the tag, so it must come before toByteArray().
            cos.close()
            val encryptedBytes = os.toByteArray()
            os.close()
            val encryptedData = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            result = Pair(Base64.encodeToString(iv, Base64.DEFAULT), encryptedData)
        }
        return result
    }

    // Reverses encrypt(): decodes the Base64 ciphertext and decrypts it with the given IV.
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until h() has set the tertiary slot. `iv` must be the raw bytes, i.e. the
     * Base64-decoded first element of encrypt()'s pair.
     */
    fun decrypt(cipherText: String, iv: ByteArray?): String? {
        var result: String? = null
        if (tertiaryValue != null) {
            val key = primaryValue as SecretKey?
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Mode 2 is DECRYPT_MODE; the tag length must match encrypt()'s 128 bits.
            cipher.init(2, key, GCMParameterSpec(128, iv))
            val bytes = Base64.decode(cipherText, Base64.DEFAULT)
            val bais = ByteArrayInputStream(bytes)
            val cis = CipherInputStream(bais, cipher)
            val decryptedBytes = ArrayList<Byte>()
            var byte: Int
            while (cis.read().also { byte = it } != -1) {
                decryptedBytes.add(byte.toByte())
            }
            val decryptedArray = ByteArray(decryptedBytes.size)
            for (i in decryptedBytes.indices) {
                decryptedArray[i] = decryptedBytes[i]
            }
            result = String(decryptedArray, charset("UTF-8"))
        }
        return result
    }

    // Starts loading the image URL of the div unless it is already the current one.
    fun loadImage(imageView: E8.q_2, bindingContext: x8.i_2, div: T9_2, errorCollector: G8.d_2): Boolean {
        val urlExpression = div.A
        val resolver = bindingContext.b
        val uri = urlExpression.a(resolver) as Uri
        // When the URI is already current, nothing is reloaded and the preview is not reset.
        if (uri == imageView.`getImageUrl$div_release`()) {
            return false
        }
        val priorityPreview = usePriorityPreview(resolver, imageView, div)
        // Clearing this tag makes applyTint drop the tint while l() is false, until the tag is set
        // to false again.
        imageView.setTag(2131363031, null)
        imageView.setColorFilter(null)
        val previousReference = imageView.`getLoadReference$div_release`()
        // The earlier request is cancelled so it cannot deliver its image into this view.
        previousReference?.cancel()
        applyPreview(imageView, bindingContext, div, priorityPreview, errorCollector)
        // The URL is recorded before loading, so a repeat call with the same URI returns false.
        imageView.`setImageUrl$div_release`(uri)
        val url = uri.toString()
        val callback = t0_2(imageView, this, bindingContext, div, resolver, uri, bindingContext.a)
        val reference = (secondaryValue as n8.c_2).loadImage(url, callback)
        bindingContext.a.e(reference, imageView)
        imageView.`setLoadReference$div_release`(reference)
        return true
    }

    fun applyPreview(
        imageView: E8.q_2,
        bindingContext: x8.i_2,
        div: T9_2,
        priorityPreview: Boolean,
        errorCollector: G8.d_2
    ) {
        val previewExpression = div.J
        val resolver = bindingContext.b
        val preview = if (previewExpression != null) previewExpression.a(resolver) as String? else null
        val placeholderColor = (div.F.a(resolver) as Number).toInt()
        val onPreviewSet = s0_2(imageView, 1)
        val onPreviewLoaded = A8.U_2(imageView, this, bindingContext, div, resolver, 3)
        (tertiaryValue as E1.b_2).d(imageView, errorCollector, preview, placeholderColor, priorityPreview, onPreviewSet, onPreviewLoaded)
    }

        // Fades the image to the div's alpha, animated unless there is no transition or state is 3.
        @JvmStatic
        fun applyTransition(handler: MultiRoleHandler, imageView: E8.q_2, div: T9_2, resolver: p9.h_2, state: Int) {
            // A running fade is cancelled first so it cannot override the alpha set below.
            imageView.animate().cancel()
            val transition = div.i
            val targetAlpha = (div.g.a(resolver) as Number).toDouble().toFloat()
            // With no transition, or in state 3, the target alpha is applied at once.
            if (transition != null && state != 3) {
                val duration = (transition.b.a(resolver) as Number).toLong()
                val interpolator = F2.l_2.j(transition.c.a(resolver) as A4_2)
                // The animation starts from transition.a and reaches the target after startDelay.
                imageView.alpha = (transition.a.a(resolver) as Number).toDouble().toFloat()
                val startDelay = (transition.d.a(resolver) as Number).toLong()
                imageView.animate().alpha(targetAlpha).setDuration(duration).setInterpolator(interpolator)
                    .setStartDelay(startDelay)
            } else {
                imageView.alpha = targetAlpha
            }
        }

        @JvmStatic
        fun applyFilters(imageView: E8.q_2, bindingContext: x8.i_2, filters: List<*>?) {
            val bitmap = imageView.`getCurrentBitmapWithoutFilters$div_release`()
            // Without a bitmap, the image is cleared instead of filtered.
            if (bitmap == null) {
                imageView.setImageBitmap(null)
            } else {
                A8.k_2.b(imageView, bindingContext, bitmap, filters, s0_2(imageView, 0))
            }
        }

        @JvmStatic
        fun applyTint(imageView: N8.r_2, tintColor: Int?, blendMode: C5_2) {
            // `&&` binds tighter than `||`. Tint is applied only when tintColor is set and either
            // l() is true or the tag equals false.
            if (!imageView.l() && imageView.getTag(2131363031) != false || tintColor == null) {
                imageView.setColorFilter(null)
            } else {
                imageView.setColorFilter(tintColor, A8.k_2.d0(blendMode))
            }
        }


        @JvmStatic
        fun usePriorityPreview(resolver: p9.h_2, imageView: E8.q_2, div: T9_2): Boolean =
            !imageView.l() && (div.w.a(resolver) as Boolean)
import A8.d0_2
import A8.s0_2
import A8.t0_2
import C9.A4_2
import C9.C5_2
import C9.T9_2
import android.content.Context
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import android.util.Log
import android.util.Pair
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
