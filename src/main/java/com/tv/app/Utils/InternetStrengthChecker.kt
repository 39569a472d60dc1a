/*
 * Watches the device's default network and turns its reported signal strength into one of three
 * levels, which go to whatever listener sits in the companion field. start builds a callback and
 * registers it, but only on Android N and newer; stop unregisters it and does nothing if start
 * never created one. Each availability or capability change re-reads the network's capabilities,
 * and a lost network counts as LOW. The listener lives in the companion, so every checker instance
 * reports to the same one.
 */
package com.tv.app.Utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import com.tv.app.fragment.ContentFragment

class InternetStrengthChecker(private val fragment: ContentFragment) {

    interface InternetStrengthChangeListener {
        fun onInternetStrengthChanged(strength: InternetStrength)
    }

    enum class InternetStrength {
        LOW, MEDIUM, HIGH
    }

    companion object {
        var listener: InternetStrengthChangeListener? = null
    }

    /**
     * The fragment must be attached when this checker is created, because with no activity the
     * cast throws.
     */
    private val connectivityManager =
        fragment.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    // Networks that return no capabilities, or that lack the internet capability,
                    // report nothing.
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        val signalStrength: Int = capabilities.signalStrength
                        Log.e("signalStrength", "onAvailable: " + signalStrength)
                        when {
                            // Thresholds are checked from the top down: -60 fails -50 but passes
                            // -70, so it gives MEDIUM, and anything below -70 is LOW.
                            signalStrength >= -50 -> {
                                onInternetStrengthChanged(InternetStrength.HIGH)
                            }

                            signalStrength >= -70 -> {
                                onInternetStrengthChanged(InternetStrength.MEDIUM)
                            }

                            signalStrength >= -80 -> {
                                onInternetStrengthChanged(InternetStrength.LOW)
                            }

                            else -> {
                                onInternetStrengthChanged(InternetStrength.LOW)
                            }
                        }
                    }
                }

                // A change of strength while the network stays up is sampled the same way.
                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    onAvailable(network)
                }

                override fun onLost(network: Network) {
                    onInternetStrengthChanged(InternetStrength.LOW)
                }
            }

            networkCallback?.let {
                connectivityManager.registerDefaultNetworkCallback(it)
            }
        }
    }

    fun stop() {
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
    }

    private fun onInternetStrengthChanged(strength: InternetStrength) {
        // Handle the strength change
        Log.d("Internet Strength", strength.name)
        // The listener is optional; with none set, the level is only logged.
        listener?.onInternetStrengthChanged(strength)
    }
}
