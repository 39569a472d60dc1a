/*
 * Holds one device's record: its code, token, verified and deleted flags, a default Composition,
 * and lists of Content and Composition entries.
 */
package com.tv.app.repository.model

data class DeviceData(
    val __v: Int? = 0,
    val _id: String? = "",
    val createdAt: String? = "",
    val deviceCode: String? = "",
    val deviceToken: String? = "",
    val isDeleted: Boolean? = false,
    val isVerified: Boolean? = false,
    val screen: String? = "",
    val updatedAt: String? = "",
    val defaultComposition: Composition? = Composition(),
    val content: List<Content>? = ArrayList(),
    val composition: List<Composition>? = ArrayList()
)
