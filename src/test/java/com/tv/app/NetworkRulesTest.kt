/*
 * Pins the app's rules for sorting HTTP answers and thrown errors, with no server: response-code
 * flags and error-body parsing in one test, and safeApiCall's mapping of exceptions in the other.
 */
package com.tv.app

import com.tv.app.repository.networkRequest.ResultWrapper
import com.tv.app.repository.networkRequest.RetrofitRequest
import com.tv.app.repository.networkRequest.SafeCallGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    @Test
    fun responseCodesSplitIntoSuccessSessionExpiredAndFailure() {
        val flags = listOf(200, 201, 401, 400, 204, 500).map {
            RetrofitRequest.checkForResponseCode(it).let { r -> r.isSuccess to r.isSessionExpired }
        }
        // Only 200 and 201 count as success and only 401 as an expired session; 204, 400 and 500
        // are plain failures.
        assertEquals(
            listOf(true to false, true to false, false to true, false to false, false to false, false to false),
            flags
        )
        // The message field is taken from a JSON error body; a body that is not JSON yields an
        // empty string rather than an exception.
        assertEquals("blocked", RetrofitRequest.getErrorMessage("""{"message":"blocked","statusCode":403}""".toResponseBody()))
        assertEquals("", RetrofitRequest.getErrorMessage("<html>bad gateway</html>".toResponseBody()))
    }

    @Test
    fun safeCallMapsTransportFailuresToNetworkErrorAndOthersToGenericError() {
        // Dispatchers.Unconfined runs the block on the calling thread, so runBlocking returns the
        // wrapped result directly.
        fun call(block: () -> String) = runBlocking { SafeCallGenerator.safeApiCall(Dispatchers.Unconfined) { block() } }
        val httpError = HttpException(Response.error<String>(500, "".toResponseBody()))

        assertEquals(ResultWrapper.Success("ok"), call { "ok" })
        assertEquals(ResultWrapper.NetworkError, call { throw IOException("refused") })
        // HttpException is not an IOException, so a 500 answer falls into GenericError like any
        // other failure.
        assertEquals(ResultWrapper.GenericError, call { throw httpError })
        assertEquals(ResultWrapper.GenericError, call { throw IllegalStateException("bad body") })
    }
}
