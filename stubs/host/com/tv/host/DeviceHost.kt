// Stand-in for an Android TV device: runs the app's launcher activity under Robolectric, the host,
// in real time, and every few seconds prints what the screen shows and writes a PNG screenshot.
// Not a test: `mvn test` does not run it (see README).
package com.tv.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Unlike a TV, which keeps its launcher activity running, this host runs it for host.seconds of
 * real time (default 60), reports the screen after 200 ms and then about every 2 s, and then
 * pauses, stops and destroys it. Between reports the main looper moves only in 20 ms steps, and
 * each step is followed by Device's network report and YouTube ready calls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = [HostWebView::class])
class DeviceHost {
    private val out = File(System.getProperty("host.out", "target/host"))
    private var toastsShown = 0

    @Test
    fun run() {
        val seconds = System.getProperty("host.seconds", "60").toLong()
        val app = RuntimeEnvironment.getApplication()
        Device.setAndroidId(System.getProperty("host.deviceId", "tv-host-device"))
        Device.signalStrength = System.getProperty("host.signal", "-45").toInt()
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName), 0
        ).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        out.mkdirs()
        val start = System.currentTimeMillis()
        var shot = 0
        while (System.currentTimeMillis() - start < seconds * 1000) {
            Device.runUntil(root, if (shot == 0) 200 else 2_000) { false }
            report(activity, ++shot, (System.currentTimeMillis() - start) / 1000)
        }
        controller.pause().stop().destroy()
        println("host: activity stopped and destroyed")
    }

    private fun report(activity: Activity, shot: Int, second: Long) {
        val lines = mutableListOf<String>()
        describe(activity.window.decorView, lines)
        if (ShadowToast.shownToastCount() > toastsShown) lines += "toast: \"${ShadowToast.getTextOfLatestToast()}\""
        toastsShown = ShadowToast.shownToastCount()
        if (ShadowDialog.getLatestDialog()?.isShowing == true) lines += "loader dialog showing"

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "screen-%03d.png".format(shot))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screen at ${second}s ($file)\n" + lines.joinToString("\n") { "  $it" })
    }

    private fun describe(view: View, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        when (view) {
            is YouTubePlayerView -> lines += "$name: youtube videos loaded ${Device.webViews(view).flatMap { HostWebView.youTubeVideos(it) }}"
            is WebView -> lines += "$name: web page ${shadowOf(view).lastLoadedUrl}"
            is PlayerView -> lines += "$name: video ${view.player?.currentMediaItem?.localConfiguration?.uri}" +
                " state ${view.player?.playbackState} resize ${view.resizeMode}"
            is ImageView -> lines += "$name: image ${view.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" }}" +
                " ${view.scaleType}" + ((view.colorFilter as? PorterDuffColorFilter)?.let { " tint #%08X".format(it.color) } ?: "")
            is TextView -> lines += "$name: \"${view.text}\""
            is ViewGroup -> (0 until view.childCount).forEach { describe(view.getChildAt(it), lines) }
        }
    }
}
