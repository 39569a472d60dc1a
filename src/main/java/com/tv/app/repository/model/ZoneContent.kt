/*
 * Describes one content item: its type, URL, display duration and scaling flags, with each field
 * defaulting to empty, zero or false.
 */
package com.tv.app.repository.model

data class ZoneContent(
    val _id: String? = "",
    val crop: Boolean? = false,
    val duration: Double? = 0.0,
    val fitToScreen: Boolean? = false,
    val maintainAspectRatio: Boolean? = false,
    val type: String? = "",
    val url: String? = ""
)
