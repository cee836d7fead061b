package explore

/** The main screen's explore tab: the fragment that app.explore's parts are written on. */
typealias ExploreFragment = app.explore.ExploreVideosFragment

/** The same fragment as the receiver of a category chip's click (it loads that category). */
typealias CategoryVideosLoader = app.explore.ExploreVideosFragment
