/*
 * Data holder with metadata, referenceUrl strings and zones; every field is nullable and defaults
 * to empty, zero or false, allowing no-argument construction.
 */
package com.tv.app.repository.model

data class CompositionMedia(
    val __v: Int? = 0,
    val _id: String? = "",
    val createdAt: String? = "",
    val createdBy: String? = "",
    val duration: Int? = 0,
    val isDefault: Boolean? = false,
    val isDeleted: Boolean? = false,
    val layout: String? = "",
    val name: String? = "",
    val title: String? = "",
    val type: String? = "",
    val referenceUrl: MutableList<String>? = mutableListOf(),
    val updatedAt: String? = "",
    val zones: MutableList<Zone>? = mutableListOf()
)
