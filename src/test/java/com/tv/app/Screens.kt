package com.tv.app

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.tv.app.actvity.MainActivity
import com.tv.backoffice.BackOffice
import com.tv.host.Device
import okhttp3.mockwebserver.Dispatcher
import okio.Buffer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URI
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Starts the app as the launcher does, on a device with [deviceId], and runs it past the splash. */
fun launch(deviceId: String): ActivityController<MainActivity> {
    Device.setAndroidId(deviceId)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // 4 s is past the splash switch, which StartTest shows happens within 3.8 s.
    Device.run(controller.get().root, 4000)
    return controller
}

fun launchContentScreen(deviceId: String): MainActivity = launch(deviceId).get()

/** Launches with no back office and waits for the failed device request's toast, so none of it lands in the next test. */
fun launchOffline(deviceId: String): MainActivity = launchContentScreen(deviceId).also { screen ->
    assertTrue(Device.runUntil(screen.root) { ShadowToast.shownToastCount() > 0 })
}

val MainActivity.root: View get() = window.decorView

/** A back office at the tests' tv.app.server address, shut down after each test. */
class DeviceServer : ExternalResource() {
    val server = MockWebServer()

    /** Answers device/auth/add with [answer] and serves [files]. */
    fun start(files: Map<String, ByteArray> = emptyMap(), answer: (RecordedRequest) -> MockResponse) {
        server.dispatcher = object : Dispatcher() {
            // request.path includes any query string, so only the bare path matches.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/device/auth/add" -> answer(request)
                in files -> MockResponse().setBody(Buffer().write(files[request.path]!!))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Binds the port from the tv.app.server property, so the app's configured base URL reaches
        // this server.
        server.start(URI(System.getProperty("tv.app.server")).port)
    }

    override fun after() = server.shutdown()
}

/** The back-office stand-in at the tests' tv.app.server address, its schedule and media in a folder of its own. */
class StandIn : ExternalResource() {
    val folder: File = Files.createTempDirectory("office").toFile()
    private val schedule = File(folder, "schedule.json")
    lateinit var office: BackOffice

    /**
     * composition is always empty, so only [default] plays; [default] must be a JSON object.
     */
    fun writeSchedule(default: String) = schedule.writeText("""{"defaultComposition":$default,"composition":[]}""")

    fun start(default: String) {
        writeSchedule(default)
        office = BackOffice(schedule, folder, URI(System.getProperty("tv.app.server")).port)
        office.start()
    }

    /** Waits until [screen] shows its pairing code and [deviceId]'s socket is connected; answers the code. */
    fun pairingCode(screen: MainActivity, deviceId: String): String {
        val code = screen.view<TextView>(R.id.tvDisplayCode)
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        // push names the connected tokens, so it serves to wait for the device's socket; it also
        // re-reads the schedule.
        assertTrue(Device.runUntil(screen.root) { deviceId in office.command("push") })
        return code.text.toString()
    }

    override fun after() {
        // start may never have been called.
        if (::office.isInitialized) office.stop()
        folder.deleteRecursively()
    }
}

fun <T : View> MainActivity.view(id: Int): T = findViewById(id)!!

/**
 * The Z is literal text: the time is local, not UTC.
 */
private val endTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

/** An end time [seconds] from now, as the back office writes it (local time). */
fun endTimeIn(seconds: Int): String = endTimeFormat.format(Date(System.currentTimeMillis() + seconds * 1000L))

/** The back office's answer for a verified device playing [compositions] (JSON objects), then [default]. */
fun verifiedDevice(default: String, vararg compositions: String) = MockResponse().setBody(
    """{"data":{"deviceCode":"1","isVerified":true,"defaultComposition":$default,
    "composition":[${compositions.joinToString(",")}]},"message":"","statusCode":200}"""
)

/** A composition of one media item shown whole. */
fun single(type: String, title: String, endTime: String = endTimeIn(600)) =
    """{"type":"$type","endTime":"$endTime","media":{"type":"$type","title":"$title"}}"""

/** A composition of zones, each a list of items (JSON objects). */
fun zones(vararg zones: List<String>, endTime: String = endTimeIn(600)) =
    """{"type":"composition","endTime":"$endTime","media":{"zones":[${zones.joinToString(",") { """{"content":$it}""" }}]}}"""

fun item(type: String, url: String, duration: Double, fitToScreen: Boolean = false) =
    """{"type":"$type","url":"$url","duration":$duration,"fitToScreen":$fitToScreen}"""

fun WebView.loaded(): String? = shadowOf(this).lastLoadedUrl

/** A 1x1 PNG image. */
val png: ByteArray = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
)

/** The paths of the requests the server has had since the last call. */
fun MockWebServer.paths(): List<String?> =
    generateSequence { takeRequest(10, TimeUnit.MILLISECONDS) }.map { it.path }.toList()
