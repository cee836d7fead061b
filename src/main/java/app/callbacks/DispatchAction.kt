package app.callbacks

import ads.InterstitialManager
import ads.NoOpCallback
import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.M_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import video.downloader.fastdownloader.download.api.ApiConstants
import app.adapters2.DismissAction
import app.adapters2.DownloadClickAction
import app.adapters2.StatusAdapter
import app.adapters2.StatusItemHolder
import app.compare.AppUtils
import app.config2.AppConfig
import app.explore.ExploreVideosFragment
import app.explore.oauthTokenFetcher
import app.explore.showLoadingThenLoad
import status.StatusItem
import app.util2.PermissionCallback
import com.bumptech.glide.c_2
import app.permission.PermissionDialogConfig
import divmodel.StateContainer
import divmodel.StateEntry
import divview.DivView
import evaluation.ErrorType
import evaluation.EvaluationError
import expressions.ExpressionList
import expressions.ExpressionResolver
import java.io.File
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paths.PathResult
import resolvers.ResolverHolder
import selection.StateSelector
import tls.HandshakeInfo
import tls.PinChecker
import tls.ServerAddress

/**
 * Several unrelated callbacks sharing one class; [branch] picks the one to run.
 */
class DispatchAction(
    private val receiver: Any?,
    private val holder: Any?,
    private val argument: Any?,
    private val branch: Int,
) : Function0<Any?> {
    /**
     * This is the typed entry for the state rebind in the else branch. Its parameters list holder
     * before receiver.
     */
    constructor(
        holder: DivView,
        receiver: StateEntry,
        argument: StateContainer,
    ) : this(
        receiver = receiver,
        holder = holder,
        argument = argument,
        branch = 8,
    )

    /**
     * Each branch casts receiver, holder and argument to the types it expects, so a mismatch
     * throws ClassCastException. Branches 3 and 4 return certificate lists; the others return
     * Unit.
     */
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                // The missing 'id' is recorded as an evaluation error against the view's current
                // data and tag instead of being thrown.
                val errorCollectors = (receiver as DivStateController).errorCollectors
                val divView = holder as DivView
                val dataTag = divView.dataTag
                val errorLogger = errorCollectors.createLogger(divView.divData, dataTag)
                val path = (argument as PathResult).toString()
                errorLogger.logError(
                    EvaluationError(ErrorType.MISSING_VALUE, "Value for key 'id' at path '$path' is missing")
                )
                return Unit
            }
            1 -> {
                val selector = receiver as StateSelector
                val actionExecutor = selector.actionExecutor
                // The selection actions resolve with the holder's resolver, not one taken from the
                // selector.
                val resolver = (holder as ResolverHolder).resolver
                actionExecutor.execute(
                    divView = selector.divView,
                    resolver = resolver,
                    paths = argument as List<*>,
                    eventName = "selection",
                    listener = null,
                )
                return Unit
            }
            2 -> {
                InterstitialManager.show(receiver as Activity, holder as String, argument as String, NoOpCallback)
                return Unit
            }
            3 -> {
                val chainCleaner = (receiver as PinChecker).chainCleaner
                @Suppress("UNCHECKED_CAST")
                val certificates = holder as List<Certificate>
                // Without a chainCleaner the chain is returned unchanged. Every entry must be an
                // X509Certificate or the cast throws.
                val cleaned = chainCleaner?.clean(certificates, argument as String) ?: certificates
                return cleaned.map { it as X509Certificate }
            }
            4 -> {
                val chainCleaner = (receiver as PinChecker).chainCleaner
                // Unlike branch 3 there is no fallback, so a missing chainCleaner throws. The
                // chain is cleaned for the URL's host name.
                return chainCleaner!!.clean(
                    (holder as HandshakeInfo).peerCertificates,
                    (argument as ServerAddress).url.host,
                )
            }
            5 -> {
                val activity = receiver as FragmentActivity
                // When offline, a toast is shown and the main layout is swapped for the
                // no-internet view. When online, the views are swapped the other way before
                // loading.
                val isOnline = AppUtils.isOnline(activity)
                val fragment = holder as ExploreVideosFragment
                if (isOnline) {
                    val query = argument as String
                    if (ApiConstants.accessToken.length == 0) {
                        // No token yet: fetch it in the background, then load on the main thread.
                        val hostActivity = fragment.activity
                        // The token fetch needs the host activity, so it is skipped once the
                        // fragment is detached. The loading coroutine is launched either way.
                        if (hostActivity != null) {
                            fragment.lifecycleScope.launch(Dispatchers.IO) { oauthTokenFetcher(hostActivity) }
                        }
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { showLoadingThenLoad(activity, fragment, query) },
                        )
                    } else {
                        // With a token present, videos and related items load directly on this
                        // thread.
                        AppUtils.setVisible(fragment.binding.constraintMain, true)
                        AppUtils.setVisible(fragment.binding.noInternet, false)
                        fragment.onCountrySelected(query, false)
                        fragment.loadCountryFlag(query)
                    }
                } else {
                    Toast.makeText(activity, fragment.getString(2132018007), Toast.LENGTH_SHORT).show()
                    AppUtils.setVisible(fragment.binding.constraintMain, false)
                    AppUtils.setVisible(fragment.binding.noInternet, true)
                }
                return Unit
            }
            6 -> {
                val value = (holder as ExpressionList).evaluate(argument as ExpressionResolver)
                @Suppress("UNCHECKED_CAST")
                (receiver as Function1<Any?, Unit>).invoke(value)
                return Unit
            }
            7 -> {
                val adapter = receiver as StatusAdapter
                val context = adapter.fragment.requireContext()
                val sdkInt = Build.VERSION.SDK_INT
                // Storage permission is only needed up to Android 10.
                val hasStoragePermission = !(sdkInt <= 29 &&
                    ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
                val fragment = adapter.fragment
                val item = argument as StatusItem
                val viewHolder = holder as StatusItemHolder
                if (hasStoragePermission) {
                    val context1 = fragment.requireContext()
                    // A check result other than 0 (PERMISSION_GRANTED) on Android 13+ means a
                    // dialog requests notification permission instead of starting the download
                    // here.
                    if (sdkInt >= 33 &&
                        ContextCompat.checkSelfPermission(context1, "android.permission.POST_NOTIFICATIONS") != 0
                    ) {
                        val context2 = fragment.requireContext()
                        val onResult = DismissAction(adapter, viewHolder, item, 0)
                        if (sdkInt >= 33) {
                            val dialogConfig = PermissionDialogConfig()
                            dialogConfig.title = "Permission required"
                            dialogConfig.header = "Permission required"
                            dialogConfig.message = context2.getString(2132018249)
                            c_2.f(
                                context2,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                context2.getString(2132018249),
                                dialogConfig,
                                PermissionCallback(2, onResult),
                            )
                        } else {
                            onResult.invoke(true)
                        }
                    } else {
                        // The path is the download directory plus the file name of the item at the
                        // holder's current adapter position. An existing file is not downloaded
                        // again.
                        val builder = StringBuilder().append(AppConfig.downloadDir)
                        val filePath = M_2.i(adapter.items[viewHolder.bindingAdapterPosition].fileName, builder)
                        if (!File(filePath).exists()) {
                            val hostActivity = fragment.requireActivity()
                            viewHolder.startDownload(hostActivity, item, DownloadClickAction(adapter, 0))
                        }
                    }
                } else {
                    // Storage permission is missing, so it is requested and the result goes to a
                    // DismissAction with branch 1.
                    val context1 = fragment.requireContext()
                    val onResult = DismissAction(adapter, viewHolder, item, 1)
                    c_2.e(context1, "android.permission.WRITE_EXTERNAL_STORAGE", null, PermissionCallback(1, onResult))
                }
                return Unit
            }
            else -> {
                val divView = holder as DivView
                val divBinder = divView.viewComponent.divBinder
                val div = (receiver as StateEntry).div
                // The entry's div is rebound under the resolved state id with an empty child path
                // list.
                val stateId = divView.resolveStateId(argument as StateContainer)
                divBinder.bind(div, PathResult(stateId, ArrayList()), divView)
                return Unit
            }
        }
    }
}
