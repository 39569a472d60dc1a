package com.tv.app.repository.model

/**
 * Omitted fields default to "" or false, but an explicitly passed null stays null.
 */
data class Content(
    val _id: String? = "",
    val createdAt: String? = "",
    val duration: String? = "",
    val endTime: String? = "",
    val media: Composition?= Composition(),
    val startTime: String? = "",
    val isDefault: Boolean? = false
)
