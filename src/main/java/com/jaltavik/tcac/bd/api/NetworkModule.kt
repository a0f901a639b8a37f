/*
 * Builds the app's HTTP stack and registers it with Koin. One OkHttpClient carries timeouts, two
 * logging interceptors, a prefix-redirect interceptor and a custom SSL socket factory, and a
 * Retrofit instance uses it together with a Gson that has a Date adapter. Koin creates each piece
 * once, wires the pieces by type and ends in an ApiInterface and a TCACApiModule.
 */
package com.jaltavik.tcac.bd.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.logout.interceptor.LogRequestAndResponseParamsInterceptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

var API_BASE_URL_LOCAL = ""
var API_NAME = ""
/**
 * This is read only when Retrofit is first built, so changing it afterwards does not affect
 * requests.
 */
var API_BASE_URL_CLOUD = "https://cloud.example"
private fun formatInUtc(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}
/**
 * UTC and Locale.US make the same Date give the same text whatever the device's zone or locale.
 */
val API_YYYY_MM_DD_HH_MM_SS_FORMAT = formatInUtc("yyyy-MM-dd HH:mm:ss")

val networkModule = module {
    single { createHttpLoggingInterceptor() }
    single { createGson() }
    single { createOkHttpClient(get()) }
    // Only the ApiInterface proxy is registered, so the Retrofit object itself cannot be fetched
    // from Koin.
    single { createRetrofit(get(), get()).create(ApiInterface::class.java) }
    single<TCACApiModule> { TCACApiModuleImpl(get(), get()) }
}


fun createHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor()
    .setLevel(
        HttpLoggingInterceptor.Level.BASIC
    )

fun createOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
    OkHttpClient.Builder().apply {
        readTimeout(Constants.NET_TIME_OUT_SEC, TimeUnit.SECONDS)
        connectTimeout(Constants.NET_TIME_OUT_SEC, TimeUnit.SECONDS)
        writeTimeout(Constants.NET_TIME_OUT_SEC, TimeUnit.SECONDS)
        callTimeout(Constants.NET_TIME_OUT_SEC, TimeUnit.SECONDS)
        // Interceptors run in the order they are added, so both loggers see the URL before
        // redirect rewrites it.
        addInterceptor(httpLoggingInterceptor)
        addInterceptor(LogRequestAndResponseParamsInterceptor())
        addInterceptor(::redirect)
        val mySSL = SSLSocketClient.getSSLSocketFactory()
        sslSocketFactory(mySSL, SSLSocketClient.MyTrustManager())
    }.build()

/**
 * A setting for runs away from the real hosts: system property "tcac.redirect" holds
 * "fromPrefix=toPrefix" pairs split by commas; a request whose URL starts with a from-prefix goes
 * to the to-prefix instead.
 */
fun redirect(chain: Interceptor.Chain): okhttp3.Response {
    val url = chain.request().url().toString()
    // The limit of 2 lets the to-prefix contain '='. An unset property gives one empty entry,
    // which fails the size check and leaves the request unchanged.
    val pair = System.getProperty("tcac.redirect").orEmpty().split(',').map { it.split('=', limit = 2) }
        .firstOrNull { it.size == 2 && url.startsWith(it[0]) } ?: return chain.proceed(chain.request())
    // For example, the pair "a=b" turns a URL starting with "a/x" into "b/x". The first matching
    // pair wins, so the order of overlapping prefixes matters.
    return chain.proceed(chain.request().newBuilder().url(pair[1] + url.substring(pair[0].length)).build())
}

fun createRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
    Retrofit.Builder().baseUrl("$API_BASE_URL_CLOUD/api/").addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient).build()

fun createGson(): Gson = GsonBuilder().registerTypeAdapter(
    Date::class.java, DateConverter()
).create()
