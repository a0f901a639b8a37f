/*
 * Records each HTTP exchange made through OkHttp as one text entry in the network log. intercept
 * builds a single text with the decoded URL, the headers, the request body, and then either the
 * response body or the thrown exception. It saves that text through SpUtil.addNetLog together with
 * the URL path and the current time. The response is returned unchanged.
 */
package com.jaltavik.tcac.logout.interceptor

import com.blankj.utilcode.util.TimeUtils
import com.jaltavik.tcac.logout.NetLog
import com.jaltavik.tcac.logout.SpUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpHeaders
import okio.Buffer
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class LogRequestAndResponseParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestStringBuffer = StringBuilder()
        val response: Response
        val request: Request = chain.request()
        val url = request.url()
        // Decoding changes only the logged text; the request still goes out with its encoded URL.
        val urlDecoder = URLDecoder.decode(url.toString(), "UTF-8")
        requestStringBuffer.append("-------------------url-------------------\n")
            .append(urlDecoder)
            .append("\n")
        requestStringBuffer.append("-------------------header-------------------\n")
            .append(request.headers()).append("\n")
        requestStringBuffer.append("-------------------RequestBody-------------------\n")
        // Only GET, PUT and POST get body logging; other methods log just the URL and headers.
        when (request.method()) {
            "GET" -> if (request.body() is FormBody) {
                val formBody = request.body() as FormBody?
                if (null != formBody) {
                    var i = 0
                    while (i < formBody.size()) {
                        requestStringBuffer.append(formBody.encodedName(i)).append("=")
                            .append(formBody.encodedValue(i)).append("\n")
                        i++
                    }
                }
            }
            "PUT", "POST" -> {
                if (request.body() is FormBody) {
                    val old = request.body() as FormBody
                    var i = 0
                    while (i < old.size()) {
                        requestStringBuffer.append(old.encodedName(i)).append("=")
                            .append(old.encodedValue(i)).append("\n")
                        i++
                    }
                }
                if (request.body() != null) {
                    val requestBody: RequestBody? = request.body()
                    val buffer = Buffer()
                    // Writing the body into a separate Buffer captures its bytes as text in the
                    // platform default charset.
                    requestBody!!.writeTo(buffer)
                    requestStringBuffer.append(buffer.readString(Charset.defaultCharset()))
                        .append("\n")
                }
            }
        }



        try {
            // A failed call is still logged with the exception text, and the exception is then
            // rethrown, so the caller sees the same failure.
            response= chain.proceed(request)

        }catch (e:Exception){
            requestStringBuffer.append("-------------------Exception-------------------\n")
                .append(e.toString()) .append("\n")
            SpUtil.addNetLog(NetLog(TimeUtils.getNowString(), url.encodedPath(),requestStringBuffer.toString()))
            throw e
        }
        // hasBody skips responses that carry no body, such as HEAD replies and 204 or 304
        // statuses.
        if (HttpHeaders.hasBody(response)) {
            requestStringBuffer.append("-------------------Response-------------------\n")
            val body = response.body()
            val source = body!!.source()
            // Request the entire body.
            source.request(java.lang.Long.MAX_VALUE)
            val buffer = source.buffer()

            // The response is always decoded as UTF-8, whatever charset its Content-Type names.
            val charset = StandardCharsets.UTF_8
            // Reading a clone leaves the buffered bytes in place, so the caller can still consume
            // the body after it has been logged.
            val readString = buffer.clone().readString(charset)
            requestStringBuffer.append(readString).append("\n")
        }

        // The catch path saves its own entry and rethrows, so each call that returns a response or
        // throws from proceed adds exactly one log entry.
        SpUtil.addNetLog(NetLog(TimeUtils.getNowString(), url.encodedPath(),requestStringBuffer.toString()))
        return response
    }
}
