/*
 * Checks how the app orders a verified device's compositions and when it leaves each one, using
 * DeviceServer answers built by verifiedDevice. The queue plays from its last entry towards its
 * first, each until its endTime, and then the default composition. The zones of the playing
 * composition cycle only their own items. A single media item fills zone one alone.
 */
package com.tv.app

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.tv.host.Device
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    @get:Rule
    val backOffice = DeviceServer()

    @Test
    fun compositionsPlayFromTheEndOfTheQueueUntilTheirEndTimeThenTheDefault() {
        backOffice.start {
            verifiedDevice(
                single("web", "http://pages/default"),
                single("web", "http://pages/second", endTimeIn(4)),
                single("web", "http://pages/first", endTimeIn(2))
            )
        }
        val screen = launchContentScreen("schedule-device")
        val zoneOne = screen.view<WebView>(R.id.webViewZoneOne)
        val shown = mutableListOf<String>()
        // The loaded url is sampled at each check and recorded only when it changes, so the list
        // holds the order of distinct pages.
        Device.runUntil(screen.root, 15_000) {
            zoneOne.loaded()?.let { if (shown.lastOrNull() != it) shown += it }
            shown.lastOrNull() == "http://pages/default"
        }
        assertEquals(listOf("http://pages/first", "http://pages/second", "http://pages/default"), shown)
        // A minute more shows that the default is not left again once every composition has ended.
        Device.run(screen.root, 60_000)
        assertEquals("http://pages/default", zoneOne.loaded())
    }

    @Test
    fun theNextCompositionsZonesCycleOnlyTheirOwnItems() {
        backOffice.start {
            verifiedDevice(
                single("web", "http://pages/default"),
                zones(listOf(item("web", "http://pages/b1", 1.0), item("web", "http://pages/b2", 1.0))),
                zones(listOf(item("web", "http://pages/a1", 1.0), item("web", "http://pages/a2", 1.0)), endTime = endTimeIn(3))
            )
        }
        val screen = launchContentScreen("next-composition-device")
        val zoneOne = screen.view<WebView>(R.id.webViewZoneOne)
        Device.runUntil(screen.root) { zoneOne.loaded() != null }
        // The a-composition plays first, as the last entry, and ends after three seconds, so the
        // samples below come from the b-composition.
        Device.run(screen.root, 3_000)
        val shown = (1..6).map { Device.run(screen.root, 1_000); zoneOne.loaded() }
        assertEquals(setOf("http://pages/b1", "http://pages/b2"), shown.toSet())
    }

    @Test
    fun aPastEndTimeMovesOnAtOnceAndAnUnreadableOneNeverEnds() {
        backOffice.start {
            verifiedDevice(
                single("web", "http://pages/default"),
                single("web", "http://pages/unreadable", "tomorrow"),
                single("web", "http://pages/past", endTimeIn(-60))
            )
        }
        val screen = launchContentScreen("end-time-device")
        val zoneOne = screen.view<WebView>(R.id.webViewZoneOne)
        Device.runUntil(screen.root) { zoneOne.loaded() != null }
        // Played first, the past composition is left at once; within 100 ms the unreadable one is
        // showing.
        Device.run(screen.root, 100)
        assertEquals("http://pages/unreadable", zoneOne.loaded())
        // An hour later it is still showing, because an endTime that cannot be read never ends it.
        Device.run(screen.root, 3_600_000)
        assertEquals("http://pages/unreadable", zoneOne.loaded())
    }

    @Test
    fun aSingleMediaCompositionShowsItsImageAloneInZoneOne() {
        val paths = mutableListOf<String?>()
        backOffice.start(mapOf("/poster.png" to png)) {
            verifiedDevice(single("web", "http://pages/default"), single("image", "/poster.png"))
        }
        val screen = launchContentScreen("single-device")
        val image = screen.view<ImageView>(R.id.sdvImageZoneOne)
        // Requested paths are gathered at each check, since paths() takes what the server has
        // recorded and leaves it empty.
        assertTrue(Device.runUntil(screen.root) { paths += backOffice.server.paths(); image.drawable != null })
        assertTrue("/poster.png" in paths)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.zoneTwo).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.zoneThree).visibility)
    }
}
