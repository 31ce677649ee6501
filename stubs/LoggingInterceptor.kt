// Stand-in for the LoggingInterceptor library (com.ihsanbal.logging), which Maven Central does not
// serve. It hands on to OkHttp's own HttpLoggingInterceptor and writes its lines to the Android log
// at the given priority, the request's under the request tag and the response's under the response tag.
package com.ihsanbal.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Only BASIC exists here, while the library's Level also offers NONE, HEADERS and BODY.
 */
enum class Level(val okHttpLevel: HttpLoggingInterceptor.Level) {
    BASIC(HttpLoggingInterceptor.Level.BASIC)
}

class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var tag = builder.requestTag
        val logger = HttpLoggingInterceptor { line ->
            if (line.startsWith("<--")) tag = builder.responseTag
            Log.println(builder.priority, tag, line)
        }
        return logger.setLevel(builder.level.okHttpLevel).intercept(chain)
    }

    class Builder {
        var level = Level.BASIC
            private set
        var priority = Log.INFO
            private set
        var requestTag = "Request"
            private set
        var responseTag = "Response"
            private set

        fun setLevel(level: Level) = apply { this.level = level }

        fun log(priority: Int) = apply { this.priority = priority }

        fun request(tag: String) = apply { requestTag = tag }

        fun response(tag: String) = apply { responseTag = tag }

        fun build() = LoggingInterceptor(this)
    }
}
