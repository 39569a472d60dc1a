/*
 * Returns the word characters and hyphens after watch?v=, or null when absent.
 */
package com.tv.app.Utils

object GeneralFunction {
    fun extractVideoId(youtubeUrl: String): String? {
        val pattern = "watch\\?v=([\\w-]+)"
        val regex = Regex(pattern)
        return regex.find(youtubeUrl)?.groupValues?.getOrNull(1)
    }
}
