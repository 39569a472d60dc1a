// Stand-in for what an Android TV device does by itself, for the app running under Robolectric:
// its ANDROID_ID, the reports of its default network to the callbacks the app registers, the
// YouTube iframe page's ready calls into each player's JavaScript bridge, and its main looper.
package com.tv.host

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap

object Device {
    private val app get() = RuntimeEnvironment.getApplication()
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!
    private val answered: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

    fun setAndroidId(id: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    /** The default network's signal strength, in dBm. */
    var signalStrength = -45

    /** Reports the default network, with this signal strength, to each callback not yet told of it. */
    fun reportNetwork(strength: Int = signalStrength, again: Boolean = false) {
        val network = connectivity.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        capabilities.setSignalStrength(strength)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // Only onAvailable is called. A device also follows it with onCapabilitiesChanged, so
        // callbacks here must read the capabilities themselves. Each callback is told once unless
        // again is set.
        shadowOf(connectivity).networkCallbacks.filter { answered.add(it) || again }.forEach { it.onAvailable(network!!) }
    }

    fun loseNetwork() {
        // activeNetwork stays set after onLost, unlike a device, which then has no default
        // network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
    }

    /** Answers, as YouTube's iframe page does once loaded, each player page under [root] not yet answered. */
    fun readyYouTubePlayers(root: View) {
        webViews(root).mapNotNull { shadowOf(it).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge? }
            .filter { answered.add(it) }
            .forEach {
                it.sendYouTubeIFrameAPIReady()
                it.sendReady()
            }
    }

    /** Runs the main looper for [millis] of its clock, doing the device's part as it goes. */
    fun run(root: View, millis: Long) {
        val end = SystemClock.uptimeMillis() + millis
        while (SystemClock.uptimeMillis() < end) step(root, minOf(100, end - SystemClock.uptimeMillis()))
    }

    /** Runs the main looper in step with real time until [done], at most [timeoutMillis]; answers [done]. */
    fun runUntil(root: View, timeoutMillis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            step(root, 20)
        }
        return done()
    }

    private fun step(root: View, millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        reportNetwork()
        shadowOf(Looper.getMainLooper()).idle()
        readyYouTubePlayers(root)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun webViews(root: View): List<WebView> = when (root) {
        is WebView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }
}
