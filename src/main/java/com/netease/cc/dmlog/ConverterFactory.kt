package com.netease.cc.dmlog

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts the log server's plain-text replies (and String request parts) for RequestService.
 * createForTest is the factory RequestService takes when DmLogConfig.test is set; nothing in the
 * tree says how it differs, so it converts the same way.
 */
class ConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {
        return if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody>? {
        return if (type == String::class.java) {
            Converter<String, RequestBody> { RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), it) }
        } else null
    }

    companion object {
        @JvmStatic
        fun create(): ConverterFactory = ConverterFactory()

        @JvmStatic
        fun createForTest(): ConverterFactory = ConverterFactory()
    }
}
