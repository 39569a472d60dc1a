/*
 * Sets the main layout and, only on a fresh start, puts a SplashFragment into flMainContainer;
 * commitNow applies it at once, so the splash is in place when onCreate returns.
 */
package com.tv.app.actvity

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.tv.app.R
import com.tv.app.fragment.SplashFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flMainContainer, SplashFragment())
                .commitNow()
        }
    }
}
