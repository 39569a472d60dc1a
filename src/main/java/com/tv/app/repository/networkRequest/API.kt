/*
 * Declares the Retrofit endpoint that posts a device token as a form field and returns the device
 * code response.
 */
package com.tv.app.repository.networkRequest

import com.tv.app.repository.model.DeviceCodeResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface API {
    /**
     * FormUrlEncoded is required for the Field parameter, and Retrofit leaves out the field when
     * the token is null.
     */
    @FormUrlEncoded
    @POST("device/auth/add")
    suspend fun getDeviceCode(
        @Field("deviceToken") deviceToken: String?
    ): retrofit2.Response<DeviceCodeResponse>
}
