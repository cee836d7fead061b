// Moved aside from DispatchingCallback (unchanged lines, not compiled): the roles of this R8-merged callback
// that the app never creates, decompiled SDK and library internals (AppLovin, AppMetrica, BidMachine, Vungle,
// AppsFlyer purchase connector, Firebase Messaging, ExoPlayer codecs, the funsol billing helper).
// DispatchingCallback keeps the app's roles: the Shots pull-to-refresh, the Shots native ad, the voice search,
// the purchase result.
package app.dispatch

    Transformer,
    QueryFunction,
    com.applovin.impl.sdk.c_2.b_2,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    ActionListener,
    BookmarkEmptyCoroutine,
    PurchaseQueryListener,
    ResultCallback,
    CancelListener,
    FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback,
    LazyValue<Any?>,
    Executable<Any?> {
    override fun a(event: com.applovin.impl.sdk.c_2.a_2?) {
        com.applovin.impl.sdk.d_2.d(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * [kind] picks the branch and [target] must have the type cast for that branch, or a
     * ClassCastException is thrown. Kinds not listed fall to the else branch.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            0 ->
                (target as FragmentedMp4Extractor).modifyTrack(input as Track)

            // Kind 2 ignores [target] and only checks that the input is a MediaEntry before
            // returning it.
            2 ->
                input as MediaEntry

            4 ->
                com.applovin.impl.sdk.ad.b_2.V(target as com.applovin.impl.sdk.ad.e_2, input as tl)

            else ->
                E2_2.b(target as g2, input as UsageStatsManager)
        }


    fun onPurchaseConsumed(
        billingResult: BillingOutcome,
        token: String
    ) {
        val purchase = target as Purchase
        // Response code 0 is OK. Any other code is logged with its debug message and reported as
        // CONSUME_ERROR, but only when a listener is registered.
        if (billingResult.responseCode == 0) {
            BillingLog.log("Purchase consumed")
            if (BillingConfig.listener != null) {
                PurchaseMapper.toRecord(purchase)
            }
        } else {
            BillingLog.log("Failed to consume purchase: ${billingResult.debugMessage} (code: ${billingResult.responseCode})")
            if (BillingConfig.listener != null) {
                PurchaseListener.onError(ErrorType.CONSUME_ERROR)
            }
        }
    }

    /**
     * Kinds 24 and 27 attach a child builder to a parent builder; every other kind adds contextual
     * data to a Session.Context builder.
     */
    override fun execute(value: Any?) {
        when (kind) {
            24 -> {
                (target as RequestTokenPayload.Builder).setDeviceData(value as Device.Builder)
            }

            27 -> {
                (target as Session.Builder).setContext(value as Session.Context.Builder)
            }

            else -> {
                (target as Session.Context.Builder).addData(value as ContextualData.Builder)
            }
        }
    }

    override fun get(): Any? =
        when (kind) {
            // Kind 12 returns [target] itself once it is known to be a PurchaseHistogramReporter.
            12 ->
                target as PurchaseHistogramReporter

            23 ->
                u0_2.a(target as TrackEventType)

            25 ->
                G1_2.e(target as NetworkConfig)

            26 ->
                K1_2.a(target as NetworkAdapter)

            else ->
                io.bidmachine.ads.networks.adaptiverendering.j.j(target as Rendering.Phase.Event.EventName)
        }


    /**
     * The score is 1 only when the codec name equals the listener's mime type or its alternate and
     * the format is supported; every other codec scores 0.
     */
    override fun getScore(candidate: Any?): Int =
        (candidate as CodecInfo).run {
            val c2 = target as AdapterClickListener
            if ((name == c2.mimeType || name == DeleteCoroutine.alternateMimeType(c2)) &&
                isFormatSupported(c2, false)
            ) 1 else 0
        }

    override fun onCancel() {
        (target as s0_2).a()
    }


    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 ->
                com.google.firebase.messaging.x_2.a(target as Intent)
            9 ->
                (target as z_2).b.trySetResult(null)
            else ->
                (target as ScheduledFuture<*>).cancel(false)
        }
    }


    override fun onQueryPurchasesResponse(
        billingResult: BillingOutcome,
        list: MutableList<*>
    ) {
        AFPurchaseConnectorA1u.a(target as AFPurchaseConnectorA1u, billingResult, list)
    }


    override fun onSuccess(value: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, value as AppSetIdInfo)
    }

    override fun onWaitFinished() {
        T5_2.a(target as T5_2)
    }

    /**
     * The checks run in a fixed order: a "registration_id" answer wins over "unregistered", and
     * "error" is read only when neither is present. A null bundle, or one with none of the three
     * keys, becomes SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        // getResult(IOException::class.java) rethrows an IOException raised by the task as-is
        // instead of wrapping it, so callers see one exception type.
        val b: BaseBundle =
            task.getResult(IOException::class.java) as Bundle?
                ?: throw IOException("SERVICE_NOT_AVAILABLE")

        b.getString("registration_id")
            ?.let { return it }

        b.getString("unregistered")
            ?.let { return it }

        val err = b.getString("error")
        throw when (err) {
            "RST" -> IOException("INSTANCE_ID_RESET")
            null -> {
                Log.w("FirebaseMessaging", "Unexpected response: $b", Throwable())
                IOException("SERVICE_NOT_AVAILABLE")
            }

            else -> IOException(err)
        }
    }


import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.s0_2
import app.action.ActionListener
import app.billing.BillingOutcome
import app.billing.PurchaseQueryListener
import app.billing.PurchaseUpdateListener
import app.callback.Callback
import app.cancel.CancelListener
import app.codec.BookmarkEmptyCoroutine
import app.codec.CodecInfo
import app.codec.DeleteCoroutine
import app.convert.PurchaseMapper
import app.belvera.CrashReporter
import app.events.EventLogger
import app.histogram.PurchaseHistogramReporter
import app.iap.BillingConfig
import app.listener.PurchaseListener
import app.log.BillingLog
import app.media.MediaEntry
import app.model.PurchaseRecord
import app.billing.PurchaseSaveCoroutine
import app.query.QueryFunction
import app.refresh.RefreshListener
import app.result.ResultCallback
import app.model.BindingHolder
import app.transform.Transformer
import app.util.AdapterClickListener
import com.android.billingclient.api.Purchase
import com.applovin.impl.tl
import com.appsflyer.internal.connector.purcahse.AFPurchaseConnectorA1u
import com.funsol.iap.billing.model.ErrorType
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.z_2
import com.vungle.ads.internal.platform.AndroidPlatform
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.E2_2
import io.appmetrica.analytics.impl.T5_2
import io.appmetrica.analytics.impl.g2
import io.bidmachine.Executable
import io.bidmachine.G1_2
import io.bidmachine.K1_2
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkConfig
import io.bidmachine.TrackEventType
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.mp4.Track
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.Session
import io.bidmachine.u0_2
import io.bidmachine.utils.lazy.LazyValue
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import java.io.IOException
import java.util.concurrent.ScheduledFuture
