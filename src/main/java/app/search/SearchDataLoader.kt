/*
 * Runs one search request for the search screen and hands the result back to that screen.
 * SearchDataLoader builds a GraphQL search document with its variables and sends it through the
 * activity's lazily created API client, together with the caller's token and the shared access
 * token. It then switches to the main thread to display the parsed GetSearch. If any step fails,
 * the error is logged and the activity's loading state is hidden instead. load does not change
 * dispatcher before the request, so the request call is made from whatever context the calling
 * coroutine uses.
 */
package app.search

import video.downloader.fastdownloader.download.api.ApiConstants
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.GetSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch.PostSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch.SearchVariable

/**
 * query is the text searched for and goes into the request variables; token is passed as the first
 * argument to getSearch, ahead of ApiConstants.accessToken. activity supplies both the API client
 * (through lazyDependency) and the UI callbacks, so the loader keeps a reference to that activity
 * for as long as it lives.
 */
class SearchDataLoader(private val query: String, private val token: String, private val activity: SearchVideoActivity) {

    /**
     * Returns nothing useful to the caller; the outcome reaches the user only through the
     * activity. When the request and display succeed, showSearchResults runs. If anything in the
     * try block throws, including showSearchResults itself, hideSearchLoading runs instead. A
     * caller that needs to tell success from failure therefore has to observe the activity, not
     * this method.
     */
    suspend fun load() {
        // The query document asks for six sections: stories, videos, lives, channels, playlists
        // and hashtags. Each section has an @include directive tied to its own boolean variable,
        // so the flags in SearchVariable decide which sections the server fills. The page and
        // limit variables feed the first and page arguments of every section, and the string is
        // sent verbatim. The shared fragments at the end of the document define which fields the
        // response carries, so a field removed there is no longer filled in GetSearch.
        try {
            // Only recent videos are requested: 70 per page, first page
            val postData = PostSearch(
                "query SEARCH_QUERY(\n    \$query: String!, \$shouldIncludeTopResults: Boolean!, \$shouldIncludeVideos: Boolean!, \$shouldIncludeChannels: Boolean!, \$shouldIncludePlaylists: Boolean!, \$shouldIncludeHashtags: Boolean!, \$shouldIncludeLives: Boolean!, \$page: Int, \$limit: Int, \$sortByVideos: SearchVideoSort, \$durationMinVideos: Int, \$durationMaxVideos: Int, \$createdAfterVideos: DateTime\n    ) {\n         search\n         {\n            id\n            stories(query: \$query, first: \$limit, page: \$page) @include(if: \$shouldIncludeTopResults) {\n                metadata {\n                id\n                algorithm {\n                    uuid\n                    __typename\n                }\n                __typename\n            } pageInfo {\n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    ...VIDEO_BASE_FRAGMENT \n                    ...CHANNEL_BASE_FRAG \n                    ...PLAYLIST_BASE_FRAG \n                    ...HASHTAG_BASE_FRAG \n                    ...LIVE_BASE_FRAGMENT \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } videos(query: \$query first: \$limit page: \$page sort: \$sortByVideos durationMin: \$durationMinVideos durationMax: \$durationMaxVideos createdAfter: \$createdAfterVideos) @include(if: \$shouldIncludeVideos) { \n            metadata {\n                id \n                algorithm { \n                    uuid \n                    __typename\n                } \n                __typename\n            } pageInfo { \n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    id \n                    ...VIDEO_BASE_FRAGMENT \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } lives(query: \$query, first: \$limit, page: \$page) @include(if: \$shouldIncludeLives) { \n            metadata { \n                id \n                algorithm { \n                    uuid \n                    __typename\n                } \n                __typename\n            } pageInfo { \n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    id \n                    ...LIVE_BASE_FRAGMENT \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } channels(query: \$query, first: \$limit, page: \$page) @include(if: \$shouldIncludeChannels) { metadata { \n            id \n            algorithm { \n                uuid \n                __typename\n                } \n                __typename\n            } pageInfo { \n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    id \n                    ...CHANNEL_BASE_FRAG \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } playlists: collections(query: \$query, first: \$limit, page: \$page) @include(if: \$shouldIncludePlaylists) { \n            metadata { \n                id \n                algorithm { \n                    uuid\n                    __typename\n                } \n                __typename\n            } pageInfo { \n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    id \n                    ...PLAYLIST_BASE_FRAG \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } hashtags(query: \$query, first: \$limit, page: \$page) @include(if: \$shouldIncludeHashtags) { metadata { \n            id \n            algorithm { \n                uuid\n                __typename\n                } \n                __typename\n            } pageInfo { \n                hasNextPage \n                nextPage \n                __typename\n            } edges { \n                node { \n                    id \n                    ...HASHTAG_BASE_FRAG \n                    __typename\n                } \n                __typename\n            } \n            __typename\n        } \n        __typename\n    }\n}\n\n\n\nfragment LIVE_BASE_FRAGMENT on Live {\n    id \n    xid \n    title \n    audienceCount \n    aspectRatio \n    isOnAir \n    thumbnail(height: PORTRAIT_240) { \n        id\n        url\n        __typename\n    } \n    creator {\n        id\n        xid\n        name \n        displayName \n        accountType\n        avatar(height: SQUARE_60) { \n            id \n            url \n            __typename\n        } \n        __typename\n    } \n    __typename\n}\n\nfragment HASHTAG_BASE_FRAG on Hashtag { \n    id\n    xid\n    name\n    metrics { id engagement { id videos { edges { node { id total __typename\n                    } __typename\n                } __typename\n            } __typename\n        } __typename\n    } __typename\n}\n\nfragment PLAYLIST_BASE_FRAG on Collection {\n    id\n    xid\n    name\n    description\n    thumbnail(height: PORTRAIT_240) { \n            id\n            url\n            __typename\n    }\n    creator { \n            id\n            xid\n            name\n            displayName\n            accountType\n            avatar(height: SQUARE_60) { \n                    id\n                    url __typename\n        }\n                __typename\n    }\n    metrics {\n        id\n        engagement { \n            id\n            videos(filter: {visibility: {eq: PUBLIC\n                }\n            }) {\n                 edges {\n                    node { \n                        id\n                        total\n                        __typename\n                    }\n                        __typename\n                }\n                    __typename\n            } \n                __typename\n        } \n            __typename\n    } \n        __typename\n}\n\nfragment CHANNEL_BASE_FRAG on Channel { \n    id\n    xid\n    name\n    displayName\n    accountType\n    isFollowed\n    avatar(height: SQUARE_120) {\n            id\n            url\n            __typename\n    }\n    followerEngagement {\n            id\n            followDate\n            __typename\n    }\n    metrics { \n            id\n            engagement { \n                id\n                followers { \n                        edges { \n                                node { \n                                        id\n                                        total\n                                        __typename\n                    } \n                                __typename\n                }\n                        __typename\n            }__typename\n        }\n                __typename\n    }\n            __typename\n}\n\nfragment VIDEO_BASE_FRAGMENT on Video { \n    id\n    xid\n    title\n    createdAt\n    duration\n    aspectRatio\n    thumbnail(height: PORTRAIT_240) {\n            id\n            url\n            __typename\n    }\n    creator {\n            id \n            xid\n            name\n            displayName\n            accountType\n            avatar(height: SQUARE_60) { \n                id\n                url\n                __typename\n        }\n                __typename\n    }\n            __typename\n    }",
                SearchVariable(70, 1, query, false, false, false, false, false, true, "RECENT")
            )
            // The lazy client is created on first use of lazyDependency.value, so the first search
            // may also pay that setup cost. The response is parsed into GetSearch before anything
            // touches the UI.
            val getSearch: GetSearch = activity.lazyDependency.value.getSearch(token,
                ApiConstants.accessToken, postData)
            // View updates must happen on the main thread. withContext suspends load until
            // showSearchResults returns, so load finishes only after the results are handed over.
            withContext(Dispatchers.Main) {
                activity.showSearchResults(getSearch)
            }
        } catch (e: Throwable) {
            // Every Throwable from the request, the parsing or the display ends up here. It is
            // logged under the tag "ExploreVideosFragment" with a "getSearchData exception: "
            // prefix, and it is not rethrown or retried.
            Logger.logError(e, StringBuilder("getSearchData exception: "), "ExploreVideosFragment")
            withContext(Dispatchers.Main) {
                // Without this step a failed search would leave the loading indicator showing,
                // because showSearchResults never ran.
                activity.hideSearchLoading()
            }
        }
    }
}
