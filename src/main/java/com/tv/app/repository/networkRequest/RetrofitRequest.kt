/*
 * Turns HTTP replies into app values. A status code becomes a flag pair for success and
 * unauthorized, and an error body is parsed into a message through the shared Retrofit instance's
 * converter.
 */
package com.tv.app.repository.networkRequest

import com.tv.app.repository.model.Error
import com.tv.app.repository.model.PojoNetworkResponse
import okhttp3.ResponseBody
import retrofit2.Converter

object RetrofitRequest {


    fun checkForResponseCode(code: Int): PojoNetworkResponse {
        // first flag: request succeeded, second flag: unauthorized (401)
        return when (code) {
            200 -> PojoNetworkResponse(true, false)
            201 -> PojoNetworkResponse(true, false)
            // Only 401 sets the unauthorized flag. Any other code besides 200 and 201, such as 204
            // or 500, gives both flags false.
            401 -> PojoNetworkResponse(false, true)
            else -> PojoNetworkResponse(false, false)
        }
    }

    fun getErrorMessage(responseBody: ResponseBody): String {
        // Stays empty unless parsing yields a non-null message, so any failure returns an empty
        // string.
        var message = ""
        return try {
            // If no instance exists, !! throws here, and the catch below returns the empty
            // message.
            val retrofit = RestClient.getRetrofitInstance()!!
            val errorConverter: Converter<ResponseBody, Error> = retrofit
                .responseBodyConverter(Error::class.java, arrayOfNulls<Annotation>(0))

            val error: Error? =
                errorConverter.convert(responseBody)
            error?.message?.let { message = it }
            message
        } catch (e: Exception) {
            e.printStackTrace()
            message
        }
    }
}
