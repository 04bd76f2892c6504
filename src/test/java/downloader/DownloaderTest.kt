package downloader

import android.os.Looper
import java.io.File
import java.nio.file.Files
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloaderTest {

    @Test
    fun downloadWritesTheBodyAndReportsStartProgressAndCompletion() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("theme bundle bytes"))
        val dir = Files.createTempDirectory("dl").toFile()
        val events = mutableListOf<String>()
        var last: DownloadProgress? = null

        Downloader.download(server.url("/theme.zip").toString(), File(dir, "themes").path, "theme.zip").build()
            .setOnStartOrResumeListener { events.add("start") }
            .setOnProgressListener { last = it }
            .start(object : DownloadCallback {
                override fun onDownloadComplete() { events.add("complete") }
                override fun onError(error: DownloadError) { events.add("error " + error.errorMessage) }
            })
        val deadline = System.currentTimeMillis() + 10_000
        while ("complete" !in events && events.none { it.startsWith("error") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        server.shutdown()

        assertEquals(listOf("start", "complete"), events)
        assertEquals("theme bundle bytes", File(dir, "themes/theme.zip").readText())
        assertEquals(18L, last!!.currentBytes)
        assertTrue(last!!.totalBytes == 18L)
    }
}
