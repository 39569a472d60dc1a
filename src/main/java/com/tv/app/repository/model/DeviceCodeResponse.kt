package com.tv.app.repository.model

/**
 * Omitted arguments default to an empty DeviceData, an empty message and 0.
 */
data class DeviceCodeResponse(
    val data: DeviceData?=null ?:DeviceData(),
    val message: String?=null ?:"",
    val statusCode: Int?=null ?:0
)
