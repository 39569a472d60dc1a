package com.tv.app

import android.view.View
import com.tv.app.actvity.MainActivity
import com.tv.host.Device
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import java.net.URI

/** Starts the app as the launcher does, on a device with [deviceId], and runs it past the splash. */
fun launchContentScreen(deviceId: String): MainActivity {
    Device.setAndroidId(deviceId)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    Device.run(activity.window.decorView, 3800)
    return activity
}

val MainActivity.root: View get() = window.decorView

/** A back office at the tests' tv.app.server address answering device/auth/add with [answer]. */
fun deviceServer(answer: (RecordedRequest) -> MockResponse): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            if (request.path == "/device/auth/add") answer(request) else MockResponse().setResponseCode(404)
    }
    server.start(URI(System.getProperty("tv.app.server")).port)
    return server
}

fun <T : View> MainActivity.view(id: Int): T = findViewById(id)!!
