/*
 * Exposes device pairing and live content updates to the UI through LiveData. The Android ID read
 * at construction is used both as the device token in the socket query and as the argument to the
 * repository's device-code request. Socket events carry JSON that is parsed with Gson and posted
 * to the content, composition or disconnect LiveData. The HTTP device-code call either fills the
 * device data or posts an error message, and clears the loader flag on every outcome.
 * setUpChatSocket must run before any socket events arrive, and disconnectChatSocket closes the
 * connection.
 */
package com.tv.app.repository.viewModel

import android.app.Application
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.tv.app.repository.model.Composition
import com.tv.app.repository.model.Content
import com.tv.app.repository.model.DeviceCodeResponse
import com.tv.app.repository.model.DeviceData
import com.tv.app.repository.model.PojoNetworkResponse
import com.tv.app.repository.model.RetrofitErrorMessage
import com.tv.app.repository.networkRequest.ApiUtil
import com.tv.app.repository.networkRequest.NetworkRequestCallbacks
import com.tv.app.repository.networkRequest.RetrofitRequest

import io.socket.client.IO
import io.socket.client.Socket

import retrofit2.Response

class ContentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The two public LiveData fields are read directly, while the private ones are reached only
     * through the accessor methods at the end of the class.
     */
    var isShowLoader = MutableLiveData<Boolean>()
    var retrofitErrorMessage = MutableLiveData<RetrofitErrorMessage>()
    private val mDeviceData = MutableLiveData<DeviceData>()
    private val mContentData = MutableLiveData<Content>()
    private val mCompositionData = MutableLiveData<Composition>()
    private val mDisconnectDevice = MutableLiveData<Boolean>()

    /**
     * Stays null until setUpChatSocket runs, so every use goes through a safe call and does
     * nothing before then.
     */
    private var mConnectionSocket: Socket? = null

    var androidDeviceId = ""

    /**
     * Event names the server emits; each one drives a single LiveData in setUpChatSocket.
     */
    companion object {
        const val SOCKET_EVENT_RECEIVE = "receiveContent"
        const val SOCKET_RECEIVE_COMPOSITION = "receiveComposition"
        const val SOCKET_EVENT_DELETE_DEVICE = "disconnectDevice"
    }

    /**
     * Both helpers are created on first use, so constructing the ViewModel touches neither the
     * repository nor ApiUtil.
     */
    private val repository: ContentRepository by lazy {
        ContentRepository.getInstance()
    }

    private val apiUtil: ApiUtil by lazy {
        ApiUtil()
    }

    /**
     * The same ID goes to the socket server and to getDeviceCode, so both channels identify this
     * device the same way.
     */
    init {
        androidDeviceId =
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
    }


    fun setUpChatSocket() {
        val opt = IO.Options()
        opt.query = "deviceToken=$androidDeviceId"
        // A server address set in the tv.app.server system property takes precedence over the
        // built-in default.
        mConnectionSocket = IO.socket(System.getProperty("tv.app.server") ?: "https://api.signage.example/", opt)
        mConnectionSocket?.connect()

        mConnectionSocket?.on(Socket.EVENT_CONNECT) {
            Log.e("successMessage", "setUpChatSocket: Connected")
        }
        mConnectionSocket?.on(Socket.EVENT_DISCONNECT) {
            // The first argument carries the reason for the disconnect or connection error.
            Log.e("errorMessage", "setUpChatSocket: ${it[0]}")
        }
        mConnectionSocket?.on(Socket.EVENT_CONNECT_ERROR) {
            Log.e("errorMessage", "setUpChatSocket: ${it[0]}")
        }
        mConnectionSocket?.on(SOCKET_EVENT_RECEIVE) {
            // Only the first payload element is read, and emissions with no arguments are ignored.
            if (it != null && it.isNotEmpty()) {
                Log.e("mMessageResponse", "setUpChatSocket: ${it[0]}")
                // postValue lets the update be delivered from the socket's callback thread rather
                // than the main thread.
                mContentData.postValue(Gson().fromJson(it[0].toString(), Content::class.java))
            }
        }
        mConnectionSocket?.on(SOCKET_RECEIVE_COMPOSITION) {
            if (it != null && it.isNotEmpty()) {
                Log.e("mMessageResponse", "setUpChatSocket: ${it[0]}")
                mCompositionData.postValue(
                    Gson().fromJson(
                        it[0].toString(),
                        Composition::class.java
                    )
                )
            }
        }
        mConnectionSocket?.on(SOCKET_EVENT_DELETE_DEVICE) {
            if (it != null && it.isNotEmpty()) {
                Log.e("mMessageResponse", "setUpChatSocket: ${it[0]}")
                // The payload's content is never read; any non-empty emission signals that the
                // device was removed.
                mDisconnectDevice.postValue(true)
            }
        }
    }

    /**
     * Only the three connection-lifecycle listeners are removed; the content, composition and
     * disconnect handlers stay registered on the socket object.
     */
    fun disconnectChatSocket() {
        mConnectionSocket?.disconnect()
        mConnectionSocket?.off(Socket.EVENT_CONNECT)
        mConnectionSocket?.off(Socket.EVENT_DISCONNECT)
        mConnectionSocket?.off(Socket.EVENT_CONNECT_ERROR)
    }


    /**
     * Passing false refreshes without showing the loader, and every callback path sets the flag
     * back to false.
     */
    fun getDeviceCode(showLoader: Boolean = true) {
        isShowLoader.value = showLoader
        apiUtil.fetchResource(
            { repository.getDeviceCode(androidDeviceId) },
            object : NetworkRequestCallbacks<DeviceCodeResponse> {
                override fun onSuccess(response: Response<*>) {
                    isShowLoader.value = false
                    val pojoNetworkResponse: PojoNetworkResponse =
                        RetrofitRequest.checkForResponseCode(response.code())
                    // Success needs both the flag from the status-code check and a non-null body;
                    // anything else falls to the else branch.
                    if (pojoNetworkResponse.isSuccess && response.body() != null) {
                        val mResponse: DeviceCodeResponse =
                            response.body() as DeviceCodeResponse
                        mDeviceData.value = mResponse.data

                    } else {
                        // Session-expired responses post nothing here, and the message is null
                        // when the response has no error body.
                        if (!pojoNetworkResponse.isSessionExpired) {
                            retrofitErrorMessage.postValue(
                                RetrofitErrorMessage(
                                    message = response.errorBody()
                                        ?.let { RetrofitRequest.getErrorMessage(it) })
                            )
                        }
                    }
                }

                override fun onError(resId: Int) {
                    isShowLoader.value = false
                    retrofitErrorMessage.postValue(
                        RetrofitErrorMessage(
                            resId = resId
                        )
                    )
                }

                // A missing connection is reported through the same resId field as other
                // failures, so observers cannot tell the two apart by field.
                override fun onNetworkError(resId: Int) {
                    isShowLoader.value = false
                    retrofitErrorMessage.postValue(
                        RetrofitErrorMessage(
                            resId = resId
                        )
                    )
                }
            })
    }

    /**
     * Each accessor returns the mutable instance itself, not a read-only view.
     */
    fun onGetDeviceData(): MutableLiveData<DeviceData> {
        return mDeviceData
    }

    fun onGetContentData(): MutableLiveData<Content> {
        return mContentData
    }

    fun onGetCompositionData(): MutableLiveData<Composition> {
        return mCompositionData
    }

    fun onDisconnectDevice(): MutableLiveData<Boolean> {
        return mDisconnectDevice
    }
}
