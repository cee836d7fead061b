package app.network

import http.Address
import http.Call
import http.EventListener
import http.HttpUrl
import routing.RouteDatabase
import util.Util
import java.net.Proxy
import java.util.ArrayList

class RouteSelector(
        val address: Address,
        val routeDatabase: RouteDatabase,
        val call: Call,
        val eventListener: EventListener
) {
    /**
     * Proxies to try. An explicit proxy of the address is used alone.
     */
    var proxies: List<Proxy> = emptyList()

    /** Index of the next proxy to try.  */
    var nextProxyIndex: Int = 0

    val deferredRoutes = ArrayList<Any>()

    public var routes: List<Any> = emptyList();


    /** Returns true if there's another set of routes to attempt.  */
    fun hasNext(): Boolean {
        // True while proxies remain untried or deferred routes are waiting.
        return nextProxyIndex < proxies.size || deferredRoutes.isNotEmpty()
    }

    init {
        val url: HttpUrl = address.url
        val proxy = address.proxy
        // An explicit proxy is used alone. A URI without a host, or a selector returning null or
        // an empty list, falls back to NO_PROXY, so proxies is never empty after init.
        proxies = if (proxy != null) {
            listOf(proxy)
        } else {
            val uri = url.toUri()
            if (uri.host == null) {
                Util.immutableListOf(Proxy.NO_PROXY)
            } else {
                val proxiesOrNull = address.proxySelector.select(uri)
                if (proxiesOrNull.isNullOrEmpty()) {
                    Util.immutableListOf(Proxy.NO_PROXY)
                } else {
                    Util.toImmutableList(proxiesOrNull)
                }
            }
        }

        nextProxyIndex = 0

    }
}
