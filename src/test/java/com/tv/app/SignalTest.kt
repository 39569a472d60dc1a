/*
 * Checks that the signal indicator's tint follows the default network's strength, and the
 * thresholds at which InternetStrengthChecker reports HIGH, MEDIUM and LOW to its listener.
 */
package com.tv.app

import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import com.tv.app.Utils.InternetStrengthChecker
import com.tv.app.Utils.InternetStrengthChecker.InternetStrength
import com.tv.host.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignalTest {

    @Test
    fun theIndicatorIsTintedByTheDefaultNetworksStrength() {
        val screen = launchOffline("signal-device")
        val indicator = screen.view<ImageView>(R.id.ivSignalStrength)
        fun tint() = (indicator.colorFilter as PorterDuffColorFilter).color

        // The strength the test device starts with tints it green.
        assertEquals(screen.getColor(R.color.colorGreen), tint())
        Device.reportNetwork(-65, again = true)
        assertEquals(screen.getColor(R.color.colorYellow), tint())
        Device.loseNetwork()
        assertEquals(screen.getColor(R.color.colorRed), tint())
    }

    @Test
    fun strengthThresholds() {
        launchOffline("threshold-device")
        val heard = mutableListOf<InternetStrength>()
        // listener is a single field, so setting it here takes reports in place of any listener
        // set before, one strength for each report.
        InternetStrengthChecker.listener = object : InternetStrengthChecker.InternetStrengthChangeListener {
            override fun onInternetStrengthChanged(strength: InternetStrength) {
                heard += strength
            }
        }
        // At the edges, -50 is HIGH, -51 and -70 are MEDIUM, and -71 and -81 are LOW.
        listOf(-50, -51, -70, -71, -81).forEach { Device.reportNetwork(it, again = true) }
        assertEquals(
            listOf(InternetStrength.HIGH, InternetStrength.MEDIUM, InternetStrength.MEDIUM, InternetStrength.LOW, InternetStrength.LOW),
            heard
        )
    }
}
