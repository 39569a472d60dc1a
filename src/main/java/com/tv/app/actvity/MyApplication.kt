package com.tv.app.actvity

import android.app.Application

import com.facebook.drawee.backends.pipeline.Fresco

import java.util.TimeZone

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Fresco must be initialized before any drawee view inflates.
        Fresco.initialize(this)

        // Get the default time zone of the device
        timeZone = TimeZone.getDefault().id

    }

    companion object {
        /**
         * Holds the device time zone id, read once at startup; later zone changes are not picked
         * up.
         */
        var timeZone: String = ""
    }
}
