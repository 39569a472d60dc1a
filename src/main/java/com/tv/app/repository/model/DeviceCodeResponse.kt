/*
 * Wraps a DeviceData payload with a message and an integer status code.
 */
package com.tv.app.repository.model

data class DeviceCodeResponse(
    val data: DeviceData? = DeviceData(),
    val message: String? = "",
    val statusCode: Int? = 0
)
