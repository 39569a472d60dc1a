/*
 * Describes a named zone and its content items, with every field defaulting to empty.
 */
package com.tv.app.repository.model

data class Zone(
    val _id: String? = "",
    val content: List<ZoneContent>? = ArrayList(),
    val name: String? = "",
    val zoneId: String? = ""
)
