package app.statusui

/** The saved-statuses list's item callback (MediaListAdapter's status mode): called with the item's position. */
typealias StatusCallback = Function1<Any?, Unit>
