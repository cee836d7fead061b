/*
 * Pairs a work item's string id with its WorkManager state, giving value equality over both fields
 * so instances compare and hash by content.
 */
package app.adapters

import androidx.work.WorkInfo

/**
 * Represents a simplified tuple of work item identity and state.
 */
class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: WorkInfo.State? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdAndState) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return state === other.state
    }

    /**
     * Both fields must be set before hashing, because a null id or state makes the !! operator
     * throw NullPointerException.
     */
    override fun hashCode(): Int = id!!.hashCode() * 31 + state!!.hashCode()

    override fun toString(): String = "IdAndState(id=$id, state=$state)"
}
