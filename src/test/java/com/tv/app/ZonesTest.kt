/*
 * Checks how a composition's zones map onto the layout's three zones, with HostWebView installed
 * as the WebView shadow so a zone's YouTube video ids can be read back. Each zone picks a view by
 * item type and cycles its items by their durations in seconds, starting from the last item. Two
 * zones use zone one's and zone three's views. A video outside zone one loops within its turn. An
 * empty zone one falls back to the default composition's image while the other zones keep playing.
 */
package com.tv.app

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.tv.host.Device
import com.tv.host.HostWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostWebView::class])
class ZonesTest {
    @get:Rule
    val backOffice = DeviceServer()
    /**
     * Media urls in the schedule are paths, which are resolved against this address; the trailing
     * slash is dropped so the expected uri has only one.
     */
    private val base = System.getProperty("tv.app.server")!!.trimEnd('/')

    @Test
    fun threeZonesShowEachKindAndCycleTheirItemsByDuration() {
        backOffice.start(mapOf("/one.png" to png, "/clip.mp4" to ByteArray(2048))) {
            verifiedDevice(
                single("web", "http://pages/default"),
                zones(
                    listOf(item("web", "http://pages/web", 2.0), item("image", "/one.png", 1.0, fitToScreen = true)),
                    listOf(item("video", "/clip.mp4", 5.0)),
                    listOf(item("youtube-apps", "https://www.youtube.com/watch?v=vid42", 5.0))
                )
            )
        }
        val screen = launchContentScreen("zones-device")
        val image = screen.view<ImageView>(R.id.sdvImageZoneOne)
        assertTrue(Device.runUntil(screen.root) { image.drawable != null })
        // fitToScreen = true on the image item gives the FIT_XY scale type.
        assertEquals(ImageView.ScaleType.FIT_XY, image.scaleType)
        listOf(R.id.zoneOne, R.id.zoneTwo, R.id.zoneThree).forEach { assertEquals(View.VISIBLE, screen.view<View>(it).visibility) }

        val video = screen.view<PlayerView>(R.id.exoplayerZoneTwo).player!!
        // The video item's path is played from the server's base url.
        assertEquals("$base/clip.mp4", video.currentMediaItem!!.localConfiguration!!.uri.toString())
        val paths = mutableListOf<String?>()
        assertTrue(Device.runUntil(screen.root) { paths += backOffice.server.paths(); "/clip.mp4" in paths })
        assertTrue("/one.png" in paths)

        val youtube = Device.webViews(screen.view(R.id.youtubeZoneThree)).single()
        // The youtube-apps item's video id is the part of its url after watch?v=.
        assertEquals(listOf("vid42"), HostWebView.youTubeVideos(youtube))

        val web = screen.view<WebView>(R.id.webViewZoneOne)
        // The image, as the last item, plays first; one second in its turn is over and the
        // two-second web item shows.
        Device.run(screen.root, 1_000)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, image.visibility)
        assertEquals("http://pages/web", web.loaded())
        // At three seconds the web turn ends and the image is back.
        Device.run(screen.root, 2_000)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, web.visibility)
    }

    @Test
    fun twoZonesDrawTheSecondZoneInZoneThreesViews() {
        backOffice.start {
            verifiedDevice(
                single("web", "http://pages/default"),
                zones(
                    listOf(item("web", "http://pages/left", 10.0)),
                    listOf(item("web", "http://pages/second", 1.5), item("web", "http://pages/first", 1.5))
                )
            )
        }
        val screen = launchContentScreen("two-zones-device")
        val right = screen.view<WebView>(R.id.webViewZoneThree)
        Device.runUntil(screen.root) { right.loaded() != null }
        assertEquals(View.GONE, screen.view<View>(R.id.zoneTwo).visibility)
        assertEquals(View.VISIBLE, screen.view<View>(R.id.zoneThree).visibility)
        assertEquals("http://pages/left", screen.view<WebView>(R.id.webViewZoneOne).loaded())

        // first plays for 1.5 s, then second, then first again, so samples at 1.4, 1.6 and 3.1 s
        // after the first load land in each turn.
        val shown = listOf(1_400L, 200L, 1_500L).map { Device.run(screen.root, it); right.loaded() }
        assertEquals(listOf("http://pages/first", "http://pages/second", "http://pages/first"), shown)
    }

    @Test
    fun aVideoOutsideZoneOneLoopsUntilItsDurationEnds() {
        // The 4-second clip ends once in each 5-second turn of its item.
        backOffice.start(mapOf("/clip.mp4" to File("stubs/backoffice/example/media/clip.mp4").readBytes())) {
            verifiedDevice(
                single("web", "http://pages/default"),
                zones(listOf(item("web", "http://pages/left", 60.0)), listOf(item("video", "/clip.mp4", 5.0)))
            )
        }
        val screen = launchContentScreen("looping-video-device")
        // With two zones, the second zone's video plays in zone three's player view.
        val zoneThree = screen.view<PlayerView>(R.id.exoplayerZoneThree)
        assertTrue(Device.runUntil(screen.root) { zoneThree.player != null })
        val video = zoneThree.player!!
        val states = mutableListOf<Int>()
        var seeks = 0
        // States and seeks are recorded only from here on, so only the ends the clip reaches
        // during the wait count.
        video.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        })
        // Waits for a second end followed by a return to READY, that is, for the clip to restart
        // after ending twice.
        assertTrue(Device.runUntil(screen.root, 30_000) {
            states.count { it == Player.STATE_ENDED } == 2 && Player.STATE_READY in states.drop(states.lastIndexOf(Player.STATE_ENDED))
        })
        // The item's second turn restarts the clip once at its end, not once for each turn so far.
        assertEquals(2, seeks)
    }

    @Test
    fun anEmptyZoneOneShowsTheDefaultImageAndAnEmptyZoneTwoLeavesTheOthersPlaying() {
        val paths = mutableListOf<String?>()
        backOffice.start(mapOf("/default.png" to png, "/two.png" to png)) {
            // The default composition is an image, and the composition's zone one and zone two
            // have no items.
            verifiedDevice(single("image", "/default.png"), zones(listOf(), listOf(), listOf(item("image", "/two.png", 60.0))))
        }
        val screen = launchContentScreen("empty-zone-device")
        val zoneOne = screen.view<ImageView>(R.id.sdvImageZoneOne)
        val zoneThree = screen.view<ImageView>(R.id.sdvImageZoneThree)
        assertTrue(Device.runUntil(screen.root) {
            paths += backOffice.server.paths(); zoneOne.drawable != null && zoneThree.drawable != null
        })
        // The default image is fetched for zone one while zone three loads its own item.
        assertTrue("/default.png" in paths)
    }
}
