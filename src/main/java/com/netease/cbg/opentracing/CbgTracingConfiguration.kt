/*
 * Builds the Jaeger configuration for the service name passed to the superclass. The codec,
 * 128-bit trace ids, the rate sampler and fixed host tags are all set once at construction. Tracer
 * creation goes through a custom builder that has a system clock.
 */
package com.netease.cbg.opentracing

import io.jaegertracing.Configuration.CodecConfiguration as Codec
import com.netease.cbg.opentracing.RateSampler
import io.jaegertracing.internal.clock.SystemClock
import com.netease.cbg.opentracing.TracerBuilder
import com.netease.cbg.common.paramMap

import io.jaegertracing.Configuration
import io.jaegertracing.internal.JaegerTracer

class CbgTracingConfiguration : Configuration("cbg-app-android") {
    private val tagsMap = paramMap {
        "hostname" to "localhost"
        "ip" to "127.0.0.1"
    }

    init {
        withCodec(Codec())
            .withTraceId128Bit(true)
            .withSampler(RateSampler())
            .withTracerTags(tagsMap)
    }

    /**
     * The custom builder is returned as the base JaegerTracer.Builder type, so callers configure
     * it like any standard builder.
     */
    override fun createTracerBuilder(serviceName: String?): JaegerTracer.Builder {
        val builder = TracerBuilder(serviceName)
        builder.withClock(SystemClock())
        return builder
    }

}
