package app.drarivo

/** The Shots item page (one video of the for-you feed), under the name its listeners use. */
typealias DrariVoFragment = ShotsItemFragment
