/*
 * Keeps a thread-safe queue of connections for reuse and hands a matching one to a call. Pruning
 * spots calls whose references were cleared without release. It reports how many live calls a
 * connection still has.
 */
package app.network

import http.Address
import platform.Platform
import taskrunner.TaskQueue
import taskrunner.TaskRunner
import tasks.DelegatingTask
import util.Util
import java.lang.ref.Reference
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(
        taskRunner: TaskRunner,
        timeUnit: TimeUnit
) {
    val maxIdleConnections: Int = 5
    /**
     * The count is fixed at 5 in the caller's unit, so TimeUnit.MINUTES gives 300,000,000,000 ns.
     */
    val keepAliveNanos: Long = timeUnit.toNanos(5)

    public val connections: ConcurrentLinkedQueue<RealConnection> = ConcurrentLinkedQueue()

    public fun acquire(address: Address, call: RealCall, routes: ArrayList<Any>?, requireMultiplexed: Boolean): Boolean {
        for (connection in connections) {
            // Each candidate is checked under its own lock. return@synchronized exits only this
            // block, so the loop moves on to the next connection.
            synchronized(connection) {
                if (requireMultiplexed && !(connection.http2Connection != null)) return@synchronized
                if (!connection.isEligible(address, routes)) return@synchronized
                call.acquireConnection(connection)
                return true
            }
        }
        return false
    }

    public fun pruneAndGetAllocationCount(connection: RealConnection, now: Long): Int {
        val references = connection.calls
        var i = 0

        while (i < references.size) {
            val reference = references[i] as Reference<*>

            if (reference.get() != null) {
                i++
                continue
            }

            // We've discovered a leaked call. This is an application bug.
            val callReference = reference as CallReference
            val message = "A connection to ${connection.route.address.url} was leaked. " +
                    "Did you forget to close a response body?"
            Platform.instance.logLeak(message, callReference.callStackTrace)

            // i is not advanced after a removal, because the next reference shifts into slot i.
            references.removeAt(i)
            connection.noNewExchanges = true

            // If this was the last allocation, the connection is eligible for immediate eviction.
            if (references.isEmpty()) {
                // Backdating idleAtNs by the keep-alive span makes the connection look already
                // expired, so it qualifies for eviction at once.
                connection.idleAtNs = now - keepAliveNanos
                return 0
            }
        }

        return references.size
    }

    val cleanupQueue: TaskQueue = taskRunner.newQueue()
    val cleanupTask: DelegatingTask = DelegatingTask(this, "${Util.libraryName} ConnectionPool", 2)

}
