package com.tv.app

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.tv.app.actvity.MainActivity
import com.tv.backoffice.BackOffice
import com.tv.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {
    private val folder = Files.createTempDirectory("office").toFile()
    private lateinit var office: BackOffice

    @After
    fun stopOffice() {
        office.stop()
        folder.deleteRecursively()
    }

    @Test
    fun stopReleasesThePlayersAndTheGoneViewLeavesNothingRunning() {
        File(folder, "a.png").writeBytes(png)
        File(folder, "b.mp4").writeBytes(ByteArray(2048))
        val schedule = File(folder, "schedule.json")
        val playing = zones(listOf(item("image", "/a.png", 1.0), item("video", "/b.mp4", 1.0), item("web", "http://pages/c", 1.0)))
        schedule.writeText("""{"defaultComposition":$playing,"composition":[]}""")
        office = BackOffice(schedule, folder, URI(System.getProperty("tv.app.server")).port)
        office.start()

        Device.setAndroidId("lifecycle-device")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = controller.get()
        Device.run(screen.root, 4000)
        val code = screen.view<TextView>(R.id.tvDisplayCode)
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        assertTrue(Device.runUntil(screen.root) { "lifecycle-device" in office.command("push") })
        office.command("verify ${code.text}")
        val zoneOne = screen.view<PlayerView>(R.id.exoplayerZoneOne)
        assertTrue(Device.runUntil(screen.root) { zoneOne.player != null })
        val player = zoneOne.player as ExoPlayer

        controller.pause().stop()
        assertTrue(player.isReleased)
        controller.destroy()
        Device.run(screen.root, 5_000)

        val callbacks = shadowOf(screen.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        assertEquals(emptySet<Any>(), callbacks)
        assertTrue(Device.runUntil(screen.root) { "lifecycle-device" !in office.command("push") })
    }
}
