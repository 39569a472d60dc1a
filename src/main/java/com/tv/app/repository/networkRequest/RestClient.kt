/*
 * Builds one Retrofit API client when the object is first used and hands it out through get().
 * Every request goes through OkHttp with a timezone header, ten-second read and connect timeouts,
 * and body-level logging. The base URL comes from a system property when it is set, and otherwise
 * from a built-in default.
 */
package com.tv.app.repository.networkRequest

import com.tv.app.actvity.MyApplication
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("SpellCheckingInspection")
object RestClient {
    private var REST_CLIENT: API? = null
    private var retrofitInstance: Retrofit? = null

    /**
     * This is declared above the init block, so it is already set when setUpRestClient runs,
     * because Kotlin runs initializers in textual order.
     */
    private val SERVICE_END_POINT = System.getProperty("tv.app.server") ?: "https://api.signage.example/"

    fun getRetrofitInstance(): Retrofit? {
        return retrofitInstance
    }

    fun setRetrofitInstance(retrofitInstance: Retrofit?) {
        this.retrofitInstance = retrofitInstance
    }

    init {
        setUpRestClient()
    }

    /**
     * REST_CLIENT is non-null once init has run, and setRetrofitInstance does not change the API
     * returned here.
     */
    fun get(): API {
        return REST_CLIENT!!
    }

    private fun setUpRestClient() {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
        // The header interceptor is added before logging, so the logged request already carries
        // the timezone header.
        httpClient.addInterceptor(Interceptor { chain: Interceptor.Chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader("timezone", MyApplication.timeZone)
                .build()
            chain.proceed(newRequest)
        }).readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(logging)
        val client = httpClient.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(SERVICE_END_POINT)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build()
        retrofitInstance = retrofit
        REST_CLIENT = retrofit.create(API::class.java)
    }
}
