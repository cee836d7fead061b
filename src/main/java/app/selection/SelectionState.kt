package app.selection

/**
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
}
