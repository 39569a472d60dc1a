/*
 * Holds the base addresses for API calls, the web socket and images.
 */
package com.tv.app.repository.networkRequest

object WebConstants {




    private const val DOMAIN_PRODUCTION = "api.example"
    private const val DOMAIN_STAGING = "staging.api.example"
    const val ACTION_BASE_URL = "https://api.example/"
    const val ACTION_WEB_SOCKET = "https://api.example/"
    /**
     * Has no trailing slash, unlike the two URLs above.
     */
    const val IMAGE_BASE_PATH="https://api.example"

}
