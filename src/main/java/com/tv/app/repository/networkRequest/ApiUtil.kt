package com.tv.app.repository.networkRequest

import com.tv.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiUtil {

    /**
     * Runs the API call on the IO dispatcher and reports the outcome to [callback] on the main thread.
     * A network error or a generic error is reported with the matching string resource id.
     */
    fun <T : Any> fetchResource(
        apiCall: suspend () -> ResultWrapper<retrofit2.Response<T>>,
        callback: NetworkRequestCallbacks<T>
    ) {
        // A new scope per call is never cancelled, so the request outlives any screen that started
        // it.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val response = apiCall()
            // Callbacks touch UI, so results are delivered on the main dispatcher.
            withContext(Dispatchers.Main) {
                when (response) {
                    is ResultWrapper.NetworkError -> {
                        callback.onNetworkError(R.string.no_internet)
                    }
                    is ResultWrapper.GenericError -> {
                        callback.onError(R.string.retrofit_failure)
                    }

                    is ResultWrapper.Success -> {
                        // The whole Retrofit response is passed on, so HTTP error codes still
                        // arrive as success here.
                        callback.onSuccess(response.value)
                    }
                }
            }
        }
    }
}
