/*
 * Checks that oauthTokenFetcher, with ApiConstants' Dailymotion base URL pointed at a
 * MockWebServer, posts a client-credentials form to /oauth/token and stores the answer in
 * ApiConstants.accessToken. The stored value is the token type, a space, then the access token.
 * The base URL and token are global state, so both are set before the activity is built and the
 * fetch runs.
 */
package app.explore

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.downloader.fastdownloader.download.api.ApiConstants

// The explore calls' Dailymotion token comes from oauth/token (client credentials) and is kept
// as "<token_type> <access_token>".
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ExploreTokenTest {
    @Test
    fun tokenComesFromClientCredentials() {
        val server = MockWebServer()
        // two answers: App's own start-up fetch may reach this server too, once the base URL points here
        repeat(2) { server.enqueue(MockResponse().setBody("""{"access_token":"abc","expires_in":36000,"scope":"","token_type":"Bearer"}""")) }
        ApiConstants.dailymotionBaseUrl = server.url("/").toString()
        // The token is emptied first, so the assertion below can pass only if the fetch wrote it.
        ApiConstants.accessToken = ""
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With an unconfined test dispatcher as Main, main-dispatched work inside the fetcher runs
        // at once within runBlocking. The finally block restores Main even if the fetch throws.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        try {
            runBlocking { oauthTokenFetcher(activity) }
        } finally {
            Dispatchers.resetMain()
        }
        // token_type "Bearer" and access_token "abc" from the queued answer give "Bearer abc".
        assertEquals("Bearer abc", ApiConstants.accessToken)
        // takeRequest returns the earliest request the server received, and the path and body
        // checks apply to that request.
        val request = server.takeRequest()
        assertEquals("/oauth/token", request.path)
        assertTrue(request.body.readUtf8().contains("grant_type=client_credentials"))
        server.shutdown()
    }
}
