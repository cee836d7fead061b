package app.websites

/** A site tile: its shown title and the drawable of its icon. */
class WebsiteItem(val title: String, val iconRes: Int)
