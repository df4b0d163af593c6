package com.obtetro.coloringbynumber.net

import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.App
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP client of the content server. When [contentServer] is set (the setting content_server), every
 * request, whether to the V25 API, the sound API or an absolute JSON URL, goes to that scheme, host and
 * port instead of the fixed addresses in the code: the replacement content server on this machine.
 */
object ApiClientHolder {

    var contentServer: String? = null
        get() = field ?: App.getContext().getString(R.string.content_server)

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val server = contentServer?.toHttpUrlOrNull()
            chain.proceed(
                if (server == null) request
                else request.newBuilder().url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build()
            )
        }.build()
    }

    val v25Api: V25Api by lazy {
        Retrofit.Builder().baseUrl(ApiEndpoints.instance.resolveBaseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(V25Api::class.java)
    }

    fun v25Api(): V25Api = v25Api

    fun getApiService(): V25Api = v25Api
}
