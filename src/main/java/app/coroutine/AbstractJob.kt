/*
 * Represents one completion handler that is also a node in a lock-free linked list, and can itself
 * be the incomplete state of a JobStateHolder. detach takes the handler out of wherever the
 * holder's current state keeps it. If this node is the state, the state is swapped to the empty
 * state. If the state holds a list, this node's link is marked as removed. The job field must be
 * set before detach, getParent or toString is called.
 */
package app.coroutine

import app.internal.LinkedNode
import app.internal.RemovedNode

abstract class AbstractJob() : LinkedNode(), CompletionHandler, ContextElement, IncompleteState {
    lateinit var job: JobStateHolder

    /**
     * A lone handler carries no list of other handlers.
     */
    final override fun getList(): NodeList? {
        return null
    }

    final override fun isActive(): Boolean {
        return true
    }

    final override fun detach() {
        val jobstateholder = this.job
        while (true) {
            // Re-read on each pass, since a failed swap below means another thread changed the
            // state.
            val obj = jobstateholder.getState()
            if (obj !is AbstractJob) {
                if (obj is IncompleteState && obj.getList() != null) {
                    while (true) {
                        // A RemovedNode successor means this node was already unlinked, and a
                        // successor that is this node itself also ends removal.
                        val next = nextNode()
                        if (next is RemovedNode) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val linkedNode = next as LinkedNode
                        val removedUpdater = LinkedNode.removedUpdater
                        // The marker wrapping the successor is reused when already stored on it
                        // and created otherwise.
                        var node = removedUpdater.get(linkedNode) as RemovedNode?
                        if (node == null) {
                            node = RemovedNode(linkedNode)
                            removedUpdater.set(linkedNode, node)
                        }
                        do {
                            val nextUpdater = LinkedNode.nextUpdater
                            // Replacing the next pointer with the marker is what unlinks this
                            // node, and only the thread whose swap succeeds finishes the removal
                            // on the successor.
                            if (nextUpdater.compareAndSet(this, next, node)) {
                                linkedNode.finishRemove()
                                return
                            }
                        } while (LinkedNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            if (obj !== this) {
                return
            }
            // Reached only when this node is itself the holder's state, so clearing the state
            // removes the handler.
            val emptyState = CoroutineLauncher.emptyState
            do {
                if (JobStateHolder.stateUpdater.compareAndSet(jobstateholder, obj, emptyState)) {
                    return
                }
            } while (JobStateHolder.stateUpdater.get(jobstateholder) === obj)
        }
    }

    open fun getParent(): ParentJob {
        return job
    }

    final override fun toString(): String {
        return StringBuilder().apply {
            append(this@AbstractJob.javaClass.simpleName)
            append('@')
            append(CoroutineLauncher.identityString(this@AbstractJob))
            // Output looks like SimpleName@id[job@id], using the identity strings of this node and
            // its holder.
            this.append("[job@" + CoroutineLauncher.identityString(this@AbstractJob.job) + ']')
        }.toString()
    }
}
