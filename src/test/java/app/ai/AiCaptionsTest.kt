/*
 * Drives GenerateAiActivity against a local chat-completions server. It checks the header built
 * from the intent extras, the field error for an empty input, a caption returned in the chosen
 * tone, and a failed request that brings the input section back with an error toast. The reply
 * arrives asynchronously, so each test polls by idling the main looper and sleeping until the
 * views change.
 */
package app.ai

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ChatCompletionsServer
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity
import video.downloader.fastdownloader.download.activities.generateAi.api.CommonAiApi
import video.downloader.fastdownloader.download.activities.generateAi.api.RetrofitClientAiApi
import testsupport.goOnline

// The Instagram screen's "post" entry, an empty text, then a caption in the chosen tone from the chat-completions stand-in.
@RunWith(RobolectricTestRunner::class)
class AiCaptionsTest {
    private val server = ChatCompletionsServer()

    // RetrofitClientAiApi keeps the first base URL it is given; each test starts it afresh.
    private fun resetClient() =
        RetrofitClientAiApi::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(RetrofitClientAiApi, null)

    /**
     * This runs even when an assertion fails, so a later test never reuses this test's server or
     * cached client.
     */
    @After
    fun stop() {
        server.stop()
        resetClient()
    }

    @Test
    fun generatesACaptionInTheChosenToneAboutTheTypedText() {
        resetClient()
        // The URL is set after the reset and before the activity starts, so the fresh client is
        // built on this server. It ends in a slash, as Retrofit requires of a base URL.
        CommonAiApi.BASE_URL = server.baseUrl() + "v1/"
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), GenerateAiActivity::class.java)
            .putExtra("isTag", false).putExtra("headerTitle", "Instagram")
        val activity = Robolectric.buildActivity(GenerateAiActivity::class.java, intent).setup().get()
        val binding = activity.binding
        // With isTag false and the header title Instagram, the activity shows the posts header.
        assertEquals("Generate Instagram Posts", binding.note.text.toString())

        // Clicking with an empty input only sets an error on the field.
        binding.email.performClick()
        assertEquals("Write something", (binding.emailInput as EditText).error.toString())

        binding.value3.performClick() // the "Motivational" tone
        (binding.emailInput as EditText).setText("sunset at the beach")
        binding.email.performClick()
        // The loop runs up to 300 rounds of about 10 ms each, roughly three seconds, and stops
        // once the caption appears.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (binding.status.text.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals("Sunset at the beach, told in a motivational way: sunset, the, beach.", binding.status.text.toString())
        assertEquals(View.VISIBLE, binding.form.visibility)
    }

    @Test
    fun aFailedRequestBringsBackTheInputWithTheErrorToast() {
        resetClient()
        // Answers the single request with HTTP 500.
        val failing = MockWebServer().apply { enqueue(MockResponse().setResponseCode(500)) }
        CommonAiApi.BASE_URL = failing.url("/v1/").toString()
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), GenerateAiActivity::class.java).putExtra("isTag", true).putExtra("headerTitle", "TikTok")
        val activity = Robolectric.buildActivity(GenerateAiActivity::class.java, intent).setup().get()
        val binding = activity.binding
        (binding.emailInput as EditText).setText("cats")
        binding.email.performClick()
        // The input section hides as soon as the request starts, before any reply comes.
        assertEquals(View.GONE, binding.section.visibility)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (binding.section.visibility == View.VISIBLE) break
            Thread.sleep(10)
        }
        // After the failure the section is shown again and the result form stays hidden.
        assertEquals(View.VISIBLE, binding.section.visibility)
        assertEquals(View.GONE, binding.form.visibility)
        assertEquals(activity.getString(video.downloader.fastdownloader.download.R.string.generate_ai_error), ShadowToast.getTextOfLatestToast())
        // Shut down here because stop only handles the shared server.
        failing.shutdown()
    }
}
