package com.netease.cbg.opentracing

import io.jaegertracing.Configuration
import io.jaegertracing.internal.JaegerObjectFactory
import io.jaegertracing.internal.JaegerSpan
import io.jaegertracing.internal.JaegerSpanContext
import io.jaegertracing.internal.JaegerTracer
import io.jaegertracing.internal.Reference
import io.jaegertracing.internal.samplers.ConstSampler
import io.jaegertracing.spi.Sender
import io.jaegertracing.spi.SenderFactory

/**
 * A span of the app's tracer that knows the scene span its trace started with (TracingHelper sets
 * it: a scene span is its own root, a child takes its parent's root).
 */
class CbgSpan(
    tracer: JaegerTracer,
    operationName: String,
    context: JaegerSpanContext,
    startTimeMicroseconds: Long,
    startTimeNanoTicks: Long,
    computeDurationViaNanoTicks: Boolean,
    tags: Map<String, Any>,
    references: List<Reference>
) : JaegerSpan(
    tracer, operationName, context, startTimeMicroseconds, startTimeNanoTicks,
    computeDurationViaNanoTicks, tags, references
) {
    @Volatile
    var rootSpan: JaegerSpan? = null
}

/** Makes the tracer's spans CbgSpans. */
class CbgObjectFactory : JaegerObjectFactory() {
    override fun createSpan(
        tracer: JaegerTracer,
        operationName: String,
        context: JaegerSpanContext,
        startTimeMicroseconds: Long,
        startTimeNanoTicks: Long,
        computeDurationViaNanoTicks: Boolean,
        tags: Map<String, Any>,
        references: List<Reference>
    ): JaegerSpan = CbgSpan(
        tracer, operationName, context, startTimeMicroseconds, startTimeNanoTicks,
        computeDurationViaNanoTicks, tags, references
    )
}

/**
 * The builder of the app's tracer (CbgTracingConfiguration): a Jaeger tracer whose spans are CbgSpans,
 * sampled by CbgSample at the tracing config's rate.
 */
class TracerBuilder(serviceName: String?) : JaegerTracer.Builder(serviceName, CbgObjectFactory()) {
    override fun build(): JaegerTracer {
        // Configuration.getTracerBuilder sets the sampler its SamplerConfiguration makes (RateSampler)
        // after createTracerBuilder; the app's own sampler takes its place here.
        withSampler(CbgSample())
        return super.build()
    }
}

/**
 * The sampler configuration the app's tracing configuration names: no remote sampling server is
 * asked; TracerBuilder samples with CbgSample.
 */
class RateSampler : Configuration.SamplerConfiguration() {
    init {
        withType(ConstSampler.TYPE)
        withParam(1)
    }
}

/**
 * The sender factory TracingHelper names in JAEGER_SENDER_FACTORY (registered in
 * META-INF/services): finished spans go to the app's tracker through CbgTracingSender.
 */
class CbgTracingSenderFactory : SenderFactory {
    override fun getSender(senderConfiguration: Configuration.SenderConfiguration?): Sender = CbgTracingSender()

    override fun getType(): String = "CbgTracingSenderFactory"
}
