package com.tv.app

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.tv.host.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LiveUpdateTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun verifyPushAndDropOverSocketIoRebuildTheScreen() {
        standIn.start(single("web", "http://pages/first"))
        val screen = launchContentScreen("live-device")
        val code = screen.view<TextView>(R.id.tvDisplayCode)
        val page = screen.view<WebView>(R.id.webViewZoneOne)
        val pairingCode = standIn.pairingCode(screen, "live-device")
        // Dialogs shown so far are counted, so the checks can tell how many the push and the drop
        // add.
        val dialogs = ShadowDialog.getShownDialogs().size

        assertEquals("device live-device verified", standIn.office.command("verify $pairingCode"))
        assertTrue(Device.runUntil(screen.root) { page.loaded() == "http://pages/first" })
        assertEquals(View.GONE, code.visibility)

        standIn.writeSchedule(single("web", "http://pages/second"))
        standIn.office.command("push")
        assertTrue(Device.runUntil(screen.root) { page.loaded() == "http://pages/second" })
        // A push reloads content without a further dialog, while the drop below adds exactly one.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        standIn.office.command("drop $pairingCode")
        assertTrue(Device.runUntil(screen.root) { code.visibility == View.VISIBLE })
        assertEquals(pairingCode, code.text.toString())
        assertEquals(View.GONE, screen.view<View>(R.id.threeZone).visibility)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
    }
}
