package app.search

/** The screen whose search box the suggestion list serves (MediaListAdapter's suggestion mode). */
interface SearchController
