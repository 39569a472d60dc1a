/*
 * Checks the first contact of a device the server reports as unverified. A dialog shows while the
 * request is pending and is gone once the server's code and the heading appear.
 */
package com.tv.app

import android.view.View
import android.widget.TextView
import com.tv.host.Device
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PairingTest {
    @get:Rule
    val backOffice = DeviceServer()

    @Test
    fun unverifiedDeviceShowsTheServersCodeWithTheLoaderWhileTheRequestRuns() {
        var request: RecordedRequest? = null
        backOffice.start {
            request = it
            // Half a second of header delay keeps the request pending long enough for the dialog
            // to be seen.
            MockResponse().setHeadersDelay(500, TimeUnit.MILLISECONDS)
                .setBody("""{"data":{"deviceCode":"482913","isVerified":false},"message":"","statusCode":200}""")
        }
        val screen = launchContentScreen("pairing-device")
        assertTrue(Device.runUntil(screen.root) { ShadowDialog.getLatestDialog()?.isShowing == true })

        val code = screen.view<TextView>(R.id.tvDisplayCode)
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        assertEquals("482913", code.text.toString())
        assertEquals(View.VISIBLE, screen.view<View>(R.id.tvHeading).visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The token sent is the Android id set by launch, as a form field, and the request carries
        // the default time-zone id in a timezone header.
        assertEquals("deviceToken=pairing-device", request!!.body.readUtf8())
        assertEquals(TimeZone.getDefault().id, request!!.getHeader("timezone"))
    }
}
