/*
 * A scheduled entry's timing, type and media, each nullable with empty defaults.
 */
package com.tv.app.repository.model

data class Composition(
    val _id: String? = "",
    val createdAt: String? = "",
    val duration: Int? = 0,
    val endTime: String? = "",
    var media: CompositionMedia? = CompositionMedia(),
    val startTime: String? = "",
    var type: String? = ""
)
