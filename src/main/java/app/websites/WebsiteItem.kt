package app.websites

/** A site tile: its shown title, the drawable of its icon, and for a promoted tile the image it shows. */
class WebsiteItem(val title: String, val iconRes: Int, val imageUrl: String = "")
