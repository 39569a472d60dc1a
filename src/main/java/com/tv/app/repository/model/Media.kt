package com.tv.app.repository.model

/**
 * Omitted fields default to empty strings or false; type and properties are plain strings.
 */
data class Media(
    val _id: String? = null ?:"",
    val createdAt: String? = null ?:"",
    val createdBy: String? = null ?:"",
    val isDefault: Boolean? = null ?:false,
    val properties: String? = null ?:"",
    val title: String? = null ?:"",
    val type: String? = null ?:"",
    val updatedAt: String? = null ?:""
)
