/*
 * Builds a Retrofit instance for the shop API. Its OkHttp client logs request and response headers
 * and allows 60 seconds each to connect, write and read. Gson decodes the bodies, and calls are
 * returned as RxJava2 Observables. Every call builds a new client and a new Retrofit, and nothing
 * is cached.
 */
package com.obmetro.sgh.data.api

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    companion object {
        /**
         * Whichever base URL is used must end in "/" or Retrofit's builder throws, because
         * ApiInterface's relative paths resolve against it.
         */
        fun getClient(url: String): Retrofit {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            // Keep bearer tokens out of the request log
            logging.redactHeader("Authorization")
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).build()
            // The shop server a run names (gmm.server) stands in for every placeholder host
            val retrofit = Retrofit.Builder().baseUrl(System.getProperty("gmm.server") ?: url).
                addConverterFactory(GsonConverterFactory.create(Gson())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                client(httpClient.build()).build()
            return retrofit
        }
    }
}
