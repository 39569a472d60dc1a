/*
 * Receives a request outcome: the response on success, or a string resource id on failure.
 */
package com.tv.app.repository.networkRequest

import retrofit2.Response

interface NetworkRequestCallbacks<T:Any> {
    fun onSuccess(response: Response<out Any>)
    fun onError(resId: Int)
    fun onNetworkError(resId: Int)
}
