/*
 * Runs a suspending API call on the given dispatcher and returns its outcome as a ResultWrapper
 * instead of throwing. An IOException becomes NetworkError. Any other throwable becomes
 * GenericError after its stack trace is printed.
 */
package com.tv.app.repository.networkRequest

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object SafeCallGenerator {

    suspend fun <T:Any> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
    ): ResultWrapper<T> {
        return withContext(dispatcher) {
            try {
                ResultWrapper.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // HttpException and the fallback branch give the same result.
                when (throwable) {
                    is IOException -> ResultWrapper.NetworkError
                    is HttpException -> ResultWrapper.GenericError
                    else -> {
                        ResultWrapper.GenericError
                    }
                }
            }
        }
    }


}
