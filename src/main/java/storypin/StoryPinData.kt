package storypin

import androidx.annotation.Keep

/**
 * A story pin's pages; read only to tell a story pin from a video pin.
 */
@Keep
data class StoryPinData(
    val page_count: Int
)
