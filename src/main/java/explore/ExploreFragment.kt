package explore

/** The main screen's explore tab: the fragment that app.explore's parts are written on. */
typealias ExploreFragment = app.explore.ExploreVideosFragment
