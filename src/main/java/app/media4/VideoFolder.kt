/*
 * A directory path and its last segment, used for both video and audio folders.
 */
package app.media4

data class VideoFolder(val path: String, val displayName: String)
