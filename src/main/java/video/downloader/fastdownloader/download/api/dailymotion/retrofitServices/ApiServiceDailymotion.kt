/*
 * Declares the Retrofit contract for the Dailymotion calls: one GET by full URL, nine GraphQL
 * POSTs to the root path, and one form-encoded token request. Each GraphQL method pairs its own
 * request body model with its own response model. It takes the preferred-country and authorization
 * headers from the caller, and its other headers are fixed in annotations. No header value is
 * built here, so callers supply finished strings. Because each method is a suspend function, it
 * returns the parsed body or throws, so callers run it inside a coroutine and handle the failure
 * there.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitServices

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.GetCategory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.postCategory.PostCategory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory.GetFeatureCategory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory.PostFeatureCategory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.getFindPlaylist.GetFindPlaylist
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.findPlaylist.postFindPlaylist.PostFindPlaylist
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.getGeneralVideos.GetGeneralVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.generalVideos.postGeneralVideos.PostGeneralVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.oauthToken.getOauthToken.GetOauthToken
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.getRelatedVideos.GetRelatedVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.relatedVideos.postRelatedVideos.PostRelatedVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.GetSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch.PostSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.getSingleVideo.GetSingleVideo
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.singleVideo.postSingleVideo.PostSingleVideo
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.GetSuggestedSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.postSuggestedSearch.PostSuggestedSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.videoDetail.GetVideoDetails

/**
 * Keeps this interface from being shrunk or renamed, so Retrofit can still build its runtime proxy
 * and read these annotations in release builds.
 */
@Keep
interface ApiServiceDailymotion {

    @GET
    suspend fun getVideoDetail(
        @Url url: String,
    ): GetVideoDetails

    /**
     * These six headers are repeated verbatim on all nine GraphQL methods, and editing one block
     * changes only that method, so keep them in step. OkHttp keeps an explicit host header instead
     * of deriving one from the URL, so the header names graphql.api.dailymotion.com even if the
     * base URL points elsewhere.
     */
    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * The leading slash makes the path absolute, so it resolves to the root of the base URL's host
     * and drops any path the base URL carries. Both header parameters are non-null and sent
     * verbatim, so any authorization scheme prefix must already be in the string.
     */
    @POST("/")
    suspend fun getSingleVideo(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostSingleVideo,
    ): GetSingleVideo

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * Same transport as getSingleVideo, so what is requested depends only on the PostCategory
     * body.
     */
    @POST("/")
    suspend fun getCategory(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostCategory,
    ): GetCategory

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * Same transport again, and the PostCategoryWiseVideos body alone selects which videos come
     * back.
     */
    @POST("/")
    suspend fun getCategoryWiseVideos(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostCategoryWiseVideos,
    ): GetCategoryWiseVideos

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * Only the body and response types distinguish this call from the other GraphQL methods.
     */
    @POST("/")
    suspend fun getFeatureCategory(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostFeatureCategory,
    ): GetFeatureCategory

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * The same headers and root path are used, and GetGeneralVideos is parsed from whatever the
     * body requests.
     */
    @POST("/")
    suspend fun getGeneralVideos(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostGeneralVideos,
    ): GetGeneralVideos

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * Shares the request shape of getSearch but uses its own body and response models, so the two
     * can change independently.
     */
    @POST("/")
    suspend fun getSuggestedSearch(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostSuggestedSearch,
    ): GetSuggestedSearch

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * A non-2xx reply raises an HttpException from this suspend call instead of returning a
     * GetSearch.
     */
    @POST("/")
    suspend fun getSearch(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostSearch,
    ): GetSearch

    /**
     * Only the user-agent is fixed here. Without the GraphQL host and origin headers, OkHttp
     * derives the host from the base URL.
     */
    @Headers(
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * The fields are sent as an application/x-www-form-urlencoded body, and Retrofit sets that
     * content type itself. The path has no leading slash, so it is appended to the base URL's path
     * rather than replacing it. The field names follow the OAuth 2.0 token request form.
     * Credentials arrive as plain arguments, so the caller decides where they come from.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun getOauthToken(
        @Field("client_id") client_id:String,
        @Field("client_secret") client_secret:String,
        @Field("grant_type") grant_type:String,
        @Field("username") username:String,
        @Field("password") password:String,
    ): GetOauthToken

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * The method name is spelled getFindPlayList while its models use FindPlaylist, so search for
     * both spellings when tracing callers.
     */
    @POST("/")
    suspend fun getFindPlayList(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostFindPlaylist,
    ): GetFindPlaylist

    @Headers(
        "accept: */*",
        "accept-language: en-US",
        "content-type: application/json",
        "host: graphql.api.dailymotion.com",
        "origin: https://www.dailymotion.com",
        "user-agent: Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
    )
    /**
     * This is the last GraphQL call, with the same header block and the root path, and it is
     * parsed into GetRelatedVideos.
     */
    @POST("/")
    suspend fun getRelatedVideos(
        @Header("x-dm-preferred-country") x_dm_preferred_country: String,
        @Header("authorization") authorization: String,
        @Body body: PostRelatedVideos,
    ): GetRelatedVideos

}
