package app.selection

/**
<<<<<<< HEAD
 * Whether a list (downloads, watch later) is in multi-select mode. The lists set it when a long
 * press starts selecting and clear it when selection ends; MainActivity's back key reads it to
 * leave selection before anything else.
 */
object SelectionState {
    @JvmField var isSelectionMode = false
=======
 * Whether a list screen is in multi-select mode (set by a long press on a row, cleared when the
 * selection ends). The callers read and write the one flag under several names.
 */
object SelectionState {
    @JvmField
    var active: Boolean = false

    var isActive: Boolean
        get() = active
        set(value) { active = value }
    var isSelecting: Boolean
        get() = active
        set(value) { active = value }
    var isSelectionMode: Boolean
        get() = active
        set(value) { active = value }
    var selectionActive: Boolean
        get() = active
        set(value) { active = value }
    var selectionMode: Boolean
        @JvmName("getSelectionModeFlag")
        get() = active
        @JvmName("setSelectionModeFlag")
        set(value) { active = value }
>>>>>>> main
}
