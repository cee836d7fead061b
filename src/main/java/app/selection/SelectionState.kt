package app.selection

/**
 * Whether a list (downloads, watch later) is in multi-select mode. The lists set it when a long
 * press starts selecting and clear it when selection ends; MainActivity's back key reads it to
 * leave selection before anything else.
 */
object SelectionState {
    @JvmField var isSelectionMode = false
}
