/*
 * Serves the device-code request through one shared repository built over RestClient's API
 * service. Callers obtain it with getInstance. getDeviceCode then runs the service call through
 * SafeCallGenerator, on the IO dispatcher by default.
 */
package com.tv.app.repository.viewModel

import com.tv.app.repository.model.DeviceCodeResponse
import com.tv.app.repository.networkRequest.API
import com.tv.app.repository.networkRequest.RestClient
import com.tv.app.repository.networkRequest.ResultWrapper
import com.tv.app.repository.networkRequest.SafeCallGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class ContentRepository private constructor( private val webService: API) {




    suspend fun getDeviceCode(
        deviceId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): ResultWrapper<Response<DeviceCodeResponse>> {
        // The result holds a Retrofit Response, so an HTTP error status still arrives as Success.
        // Callers must check its code, for example with checkForResponseCode.
        return SafeCallGenerator.safeApiCall(dispatcher) { webService.getDeviceCode(deviceId) }
    }


    companion object {
        private var INSTANCE: ContentRepository? = null

        fun getInstance(): ContentRepository =
            INSTANCE ?: synchronized(this) {
                // Storing the instance lets later calls return it without taking the lock.
                ContentRepository(RestClient.get()).also { INSTANCE = it }
            }
    }
}
