package com.tv.app.repository.model

/**
 * Defaults are non-null (0, "", false, empty lists) only when arguments are omitted; a passed null
 * is kept because the types stay nullable.
 */
data class DeviceData(
    val __v: Int? =null?:0,
    val _id: String? =null?:"",
    val createdAt: String? =null?:"",
    val deviceCode: String? =null?:"",
    val deviceToken: String? =null?:"",
    val isDeleted: Boolean? =null?:false,
    val isVerified: Boolean? =null?:false,
    val screen: String? =null?:"",
    val updatedAt: String? =null?:"",
    val defaultComposition: Composition? =null?:Composition(),
    val content: List<Content>? =null?:ArrayList(),
    val composition: List<Composition>? =null?:ArrayList()
)
