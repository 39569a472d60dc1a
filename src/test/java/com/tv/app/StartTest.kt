/*
 * Checks the path from launch to the content screen. The activity found through the leanback
 * launcher intent starts on the splash, and the splash gives way to ContentFragment within 3.8 s,
 * even when the activity is recreated and stopped before the switch.
 */
package com.tv.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.tv.app.actvity.MainActivity
import com.tv.app.actvity.MyApplication
import com.tv.app.fragment.ContentFragment
import com.tv.app.fragment.SplashFragment
import com.tv.host.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSplashThenContentScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // The app sends the Android id as its device token.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-device")
        // The activity is found through the TV launcher category rather than by name, so the
        // manifest entry is what gets tested; single() fails unless exactly one matches.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName), 0
        ).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<FragmentActivity>).setup().get()

        val container = activity.supportFragmentManager
        assertTrue(container.findFragmentById(R.id.flMainContainer) is SplashFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800))
        val content = container.findFragmentById(R.id.flMainContainer)
        assertTrue(content is ContentFragment)
        // tvWaiting found from the activity is the one in the content fragment's own view, so that
        // view is the one attached.
        assertEquals(activity.findViewById<android.view.View>(R.id.tvWaiting), content!!.requireView().findViewById(R.id.tvWaiting))
    }

    @Test
    fun aSplashRecreatedAndSentAwayBeforeItsSwitchStillReachesTheContentScreen() {
        Device.setAndroidId("recreated-splash-device")
        // The recreation and the stop both happen while the splash's delay is pending; the switch
        // must still land once the activity resumes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800))
        controller.start().resume()
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.flMainContainer) is ContentFragment)
    }
}
