/*
 * Covers how the content screen reports a failed device request: the server's message is toasted,
 * an unreadable answer toasts the retrofit_failure text, a 401 shows nothing, and no server at all
 * toasts no_internet.
 */
package com.tv.app

import com.tv.host.Device
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestErrorTest {
    @get:Rule
    val backOffice = DeviceServer()

    @Test
    fun theServersErrorMessageIsToasted() {
        backOffice.start {
            MockResponse().setResponseCode(400).setBody("""{"message":"deviceToken is required","statusCode":400}""")
        }
        val screen = launchContentScreen("error-device")
        assertTrue(Device.runUntil(screen.root) { ShadowToast.getTextOfLatestToast() == "deviceToken is required" })
    }

    @Test
    fun anAnswerThatCannotBeReadToastsRetrofitFailure() {
        // A JSON array where the device answer should be an object, so the answer cannot be read.
        backOffice.start { MockResponse().setBody("[]") }
        val screen = launchContentScreen("unreadable-device")
        assertTrue(Device.runUntil(screen.root) { ShadowToast.shownToastCount() > 0 })
        assertEquals(screen.getString(R.string.retrofit_failure), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnauthorisedAnswerShowsNothing() {
        var answered = false
        backOffice.start {
            answered = true
            MockResponse().setResponseCode(401).setBody("""{"message":"unauthorised","statusCode":401}""")
        }
        val screen = launchContentScreen("expired-device")
        assertTrue(Device.runUntil(screen.root) { answered })
        // A further second is run so that a toast posted late would still be counted.
        Device.run(screen.root, 1000)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun noReachableServerToastsNoInternet() {
        val screen = launchOffline("offline-device")
        // launchOffline has already waited for a toast; with no back office started here, the
        // pairing code never shows.
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.view<android.view.View>(R.id.tvDisplayCode).isShown)
    }
}
