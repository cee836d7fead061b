/*
 * Performs one HTTPS request for a NetworkClient and reports the outcome as a Response instead of
 * throwing. execute opens an instrumented URL connection and rejects anything that is not HTTPS.
 * configure then copies the request's headers and method, plus any client settings that are set,
 * onto the connection. performCall sends a POST body if there is one, then reads the status,
 * headers and both response streams. Any failure along this path is returned as a Throwable inside
 * the Response.
 */
package io.appmetrica.analytics.network.impl

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

internal class c_2(
    private val client: NetworkClient,
    private val request: Request,
    private val connectionFactory: d_2
) : Call {

    constructor(
        client: NetworkClient,
        request: Request
    ) : this(client, request, d_2())

    override fun execute(): Response {
        val connection: URLConnection
        try {
            // A malformed URL or a failure while opening the connection is returned inside a
            // Response rather than propagated.
            connection = FirebasePerfUrlConnection.instrument(URL(request.url).openConnection()) as URLConnection
        } catch (e: Throwable) {
            return Response(e)
        }

        // A plain http URL yields a connection that is not HttpsURLConnection, and this is
        // reported as an IllegalArgumentException in the Response.
        if (connection !is HttpsURLConnection) {
            return Response(IllegalArgumentException("Connection created for ${request.url} does not represent https connection"))
        }

        return performCall(connection)
    }

    /**
     * This must run before the connection connects, because URLConnection rejects property changes
     * after that. Headers are added rather than set, so a repeated name keeps every value. A null
     * client setting leaves the connection's default in place.
     */
    fun configure(connection: HttpsURLConnection) {
        for ((name, value) in request.headers) {
            connection.addRequestProperty(name, value)
        }
        client.readTimeout?.let { connection.readTimeout = it }
        client.connectTimeout?.let { connection.connectTimeout = it }
        client.useCaches?.let { connection.useCaches = it }
        client.instanceFollowRedirects?.let { connection.instanceFollowRedirects = it }
        connection.requestMethod = request.method
        client.sslSocketFactory?.let { connection.sslSocketFactory = it }
    }

    /**
     * Each local keeps its default until its step succeeds. For example, a failure before
     * responseCode is read returns code 0, empty byte arrays, null headers, success false and the
     * Throwable as error.
     */
    private fun performCall(connection: HttpsURLConnection): Response {
        var success: Boolean = false
        var responseCode: Int = 0
        var resultHeaders: Map<String, MutableList<String>>? = null
        var responseBytes: ByteArray = byteArrayOf()
        var errorStreamBytes: ByteArray = byteArrayOf()
        var error: Throwable? = null

        try {
            configure(connection)
            // Only an exact "POST" writes a body. doOutput has to be true before outputStream is
            // requested, and use closes the stream even if write throws.
            if (request.method == "POST") {
                connection.doOutput = true
                connection.outputStream?.use { outputStream ->
                    outputStream.write(request.body)
                    outputStream.flush()
                }
            }
            responseCode = connection.responseCode
            resultHeaders = connection.headerFields
            // Both streams are read with client.maxResponseSize. If either read throws, success
            // stays false, but values already assigned, such as responseCode, are still returned.
            responseBytes = e_2.a(client.maxResponseSize, a_2(connection))
            errorStreamBytes = e_2.a(client.maxResponseSize, b_2(connection))

            success = true
        } catch (e: Throwable) {
            error = e
        }

        // Disconnect runs whether or not the call succeeded. Its own failure is swallowed so that
        // the Response below is always built.
        try {
            connection.disconnect()
        } catch (e: Throwable) {
            // Do nothing
        }
        return Response(
            success,
            responseCode,
            responseBytes,
            errorStreamBytes,
            resultHeaders,
            error
        )
    }
}
