/*
 * Represents a call outcome: success with a value, a generic error or a network error.
 */
package com.tv.app.repository.networkRequest

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    object GenericError : ResultWrapper<Nothing>()
    object NetworkError : ResultWrapper<Nothing>()
}
