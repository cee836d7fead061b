// DispatchActionSdkCases.kt: the case bodies of the R8-merged DispatchAction that are decompiled internals of DivKit (the Yandex ads SDK's renderer) and OkHttp's certificate pinner.
// Nothing in the app creates DispatchAction with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DispatchAction itself keeps a plain default branch.
package app.callbacks

import divmodel.StateContainer
import divmodel.StateEntry
import divview.DivView
import evaluation.ErrorType
import evaluation.EvaluationError
import expressions.ExpressionList
import expressions.ExpressionResolver
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import paths.PathResult
import resolvers.ResolverHolder
import selection.StateSelector
import tls.HandshakeInfo
import tls.PinChecker
import tls.ServerAddress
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
            6 -> {
                val value = (holder as ExpressionList).evaluate(argument as ExpressionResolver)
                @Suppress("UNCHECKED_CAST")
                (receiver as Function1<Any?, Unit>).invoke(value)
                return Unit
            }
                val divView = holder as DivView
                val divBinder = divView.viewComponent.divBinder
                val div = (receiver as StateEntry).div
                // The entry's div is rebound under the resolved state id with an empty child path
                // list.
                val stateId = divView.resolveStateId(argument as StateContainer)
                divBinder.bind(div, PathResult(stateId, ArrayList()), divView)
                return Unit
