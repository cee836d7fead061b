package app.search

/**
 * Data class representing a video hub region.
 */
data class VideoHubRegion(
    val name: String,
    val code: String,
)
