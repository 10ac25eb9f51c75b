/*
 * Decides whether to sample each trace. Unnamed operations use a rate of 1.0, and named ones read
 * their rate from global config. The trace id's hash picks a bucket, which is compared with that
 * rate.
 */
package com.netease.cbg.opentracing

import com.netease.cbg.config.GlobalManualConfig as Account
import com.netease.cbg.common.paramMap

import io.jaegertracing.internal.samplers.SamplingStatus
import io.jaegertracing.spi.Sampler
import kotlin.math.abs

class CbgSample : Sampler {
    override fun sample(operation: String?, id: Long): SamplingStatus {
        val isCriticalEndpoint = false

        // Operations without a name are always sampled; others use the configured rate
        val sampleRate = if (operation.isNullOrEmpty() || operation.isNullOrBlank()) {
            1.0
        } else {
            Account.getInstance().jaegerTracingConfigGroup.getLogSampleRate()
        }

        // The hash falls into a bucket from 1 to 100, scaled to the range 0.01 to 1.0. For
        // example, a hash of 49 gives 50/100 = 0.5, which is sampled when the rate is 0.6.
        val hitSample =
            (abs(id.hashCode()) % 100 + 1) / 100.toFloat() < sampleRate || isCriticalEndpoint

        // The reported sampler tags are the same whether or not the trace is sampled.
        return SamplingStatus.of(hitSample, paramMap {
            "sampler.type" to "android_custom_sampler"
            "sampler.param" to "all_hit"
        }.toMap())
    }

    override fun close() {
    }
}
