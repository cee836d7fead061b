package app.search

/**
 * Data class representing a video hub region.
 */
data class VideoHubRegionModel(
    val name: String,
    val code: String,
)
