package facebook

/**
 * Where the extractors send their requests. These are settings: a run or a test points them at a
 * local server.
 */
object SiteHosts {
    /** tikwm's node API (method four) and its web API (method two). */
    @JvmField var tikwmNode = "https://api-node-us.tikwm.com/"
    @JvmField var tikwmApi = "https://www.tikwm.com/api/"

    /** savethevideo's task API (the Facebook fallback). */
    @JvmField var saveTheVideo = "https://api.v02.savethevideo.com/"

    /** Twitter: the web client's script, the API (guest token, statuses, GraphQL) and the syndication CDN. */
    @JvmField var twitterScript = "https://abs.twimg.com/"
    @JvmField var twitterApi = "https://api.twitter.com/"
    @JvmField var twitterSyndication = "https://cdn.syndication.twimg.com/"

    /** Instagram's web GraphQL API. */
    @JvmField var instagram = "https://www.instagram.com/"

    /** Dailymotion, whose manifest (cdn/manifest/video/<id>) a found Dailymotion video's qualities are read from. */
    @JvmField var dailymotion = "https://www.dailymotion.com/"

    /** Pinterest's pin resource API. */
    @JvmField var pinterest = "https://www.pinterest.com/"

    /** Bilibili's play URL API. */
    @JvmField var bilibili = "https://api.bilibili.tv/"

    /** Aparat's embed page. */
    @JvmField var aparat = "http://www.aparat.com/"

    /** Vimeo's player, whose video/<id>/config lists a video's files. */
    @JvmField var vimeoPlayer = "https://player.vimeo.com/"
}
