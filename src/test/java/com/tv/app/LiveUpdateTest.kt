package com.tv.app

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.tv.backoffice.BackOffice
import com.tv.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URI
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class LiveUpdateTest {
    private val folder = Files.createTempDirectory("office").toFile()
    private val schedule = File(folder, "schedule.json")
    private lateinit var office: BackOffice

    @After
    fun stopOffice() {
        office.stop()
        folder.deleteRecursively()
    }

    private fun writeSchedule(page: String) =
        schedule.writeText("""{"defaultComposition":${single("web", page)},"composition":[]}""")

    @Test
    fun verifyPushAndDropOverSocketIoRebuildTheScreen() {
        writeSchedule("http://pages/first")
        office = BackOffice(schedule, folder, URI(System.getProperty("tv.app.server")).port)
        office.start()
        val screen = launchContentScreen("live-device")
        val code = screen.view<TextView>(R.id.tvDisplayCode)
        val page = screen.view<WebView>(R.id.webViewZoneOne)
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        val pairingCode = code.text.toString()
        assertTrue(Device.runUntil(screen.root) { "live-device" in office.command("push") })
        val dialogs = ShadowDialog.getShownDialogs().size

        assertEquals("device live-device verified", office.command("verify $pairingCode"))
        assertTrue(Device.runUntil(screen.root) { page.loaded() == "http://pages/first" })
        assertEquals(View.GONE, code.visibility)

        writeSchedule("http://pages/second")
        office.command("push")
        assertTrue(Device.runUntil(screen.root) { page.loaded() == "http://pages/second" })
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        office.command("drop $pairingCode")
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        assertEquals(pairingCode, code.text.toString())
        assertEquals(View.GONE, screen.view<View>(R.id.threeZone).visibility)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
    }
}
