/*
 * Describes one media item by id, title, type, creator, properties, timestamps and a default flag.
 */
package com.tv.app.repository.model

data class Media(
    val _id: String? = "",
    val createdAt: String? = "",
    val createdBy: String? = "",
    val isDefault: Boolean? = false,
    val properties: String? = "",
    val title: String? = "",
    val type: String? = "",
    val updatedAt: String? = ""
)
