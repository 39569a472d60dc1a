/*
 * Drives one activity through stop, restart, recreation and destroy against the StandIn back
 * office. It checks what each step does to the zone players, the YouTube web view and the device's
 * connections. The schedule has two zones with one-second items, and the device is verified
 * through the operator command so that content plays before the lifecycle steps begin.
 */
package com.tv.app

import android.net.ConnectivityManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.tv.host.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun stopReleasesThePlayersReturnAndRecreationPlayAgainAndTheGoneViewLeavesNothingRunning() {
        File(standIn.folder, "a.png").writeBytes(png)
        File(standIn.folder, "b.mp4").writeBytes(ByteArray(2048))
        standIn.start(zones(
            listOf(item("image", "/a.png", 1.0), item("video", "/b.mp4", 1.0), item("web", "http://pages/c", 1.0)),
            listOf(item("video", "/b.mp4", 1.0), item("web", "http://pages/d", 1.0)),
        ))
        val controller = launch("lifecycle-device")
        val screen = controller.get()
        // Content plays only after the operator verifies the pairing code; pairingCode also waits
        // until push lists this device among the connected sockets.
        standIn.office.command("verify ${standIn.pairingCode(screen, "lifecycle-device")}")
        val zoneOne = screen.view<PlayerView>(R.id.exoplayerZoneOne)
        assertTrue(Device.runUntil(screen.root) { zoneOne.player != null })
        // The first player is kept so its release can be checked after stop; the check after
        // restart reads the view's player afresh.
        val player = zoneOne.player as ExoPlayer
        val youtube = Device.webViews(screen.view(R.id.youtubeZoneThree)).single()

        controller.pause().stop()
        assertTrue(player.isReleased)
        // The zone timers run on until the view goes, and both zones reach their video item again.
        Device.run(screen.root, 4_000)
        // Back on screen, new players play the next video, and the YouTube pages are still there.
        controller.start().resume()
        assertTrue(Device.runUntil(screen.root) { (zoneOne.player as ExoPlayer?)?.isReleased == false })
        assertFalse(shadowOf(youtube).wasDestroyCalled())
        // A recreated screen plays its videos through the same download folder.
        controller.recreate()
        val recreated = controller.get()
        assertTrue(Device.runUntil(recreated.root) { recreated.view<PlayerView>(R.id.exoplayerZoneOne).player?.currentMediaItem != null })
        // After destroy, five seconds are run so pending timers and requests get their chance
        // before the checks that nothing is left.
        controller.destroy()
        Device.run(screen.root, 5_000)

        // No network callback may stay registered once the activity is gone.
        val callbacks = shadowOf(screen.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        assertEquals(emptySet<Any>(), callbacks)
        // The socket must close too: push answers with the connected tokens, and the Android id,
        // which is the device token, must drop out of them.
        assertTrue(Device.runUntil(screen.root) { "lifecycle-device" !in standIn.office.command("push") })
    }
}
