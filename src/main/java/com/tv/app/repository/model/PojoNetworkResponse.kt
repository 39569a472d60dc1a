/*
 * Carries two flags for one response: whether it succeeded and whether the session expired.
 */
package com.tv.app.repository.model

data class PojoNetworkResponse(
    val isSuccess: Boolean,
    val isSessionExpired: Boolean,
)
