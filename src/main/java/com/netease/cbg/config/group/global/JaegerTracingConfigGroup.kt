/*
 * Reads tracing settings from the "tracing_config" group: whether tracing is on, a log sampling
 * rate chosen by build type, and span definitions grouped by their integer "method_count". The
 * span definitions in the "span_info" JSON are parsed lazily by getSpanConfigs and cached in
 * spanConfigs. clearCache empties that map, so the next lookup parses again. Parsed entries become
 * SpanConfigModel objects, and their equality over the three names keeps duplicates out of a key's
 * list.
 */
package com.netease.cbg.config.group.global

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.common.BuildTypeHelper
import org.json.JSONObject
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.config.group.GroupDoubleItem as DoubleConfig
import com.netease.cbg.config.group.GroupBooleanItem as PayInfo
import com.netease.cbg.config.group.GroupJsonItem as PredictorConfig

/**
 * 日志上报采样率配置 和 Trace 追踪配置
 *
 * span_info 配置规范
 * "span_info": {
 *     "root_span": {
 *         "operation": "IApp.onCreate-调用入口",//当前方法名称
 *         "parent_operation": "activity_onCreate-调用出口", //父方法名称
 *         "finish_operation": "ApplicationLifecycle__end", //当前方法的最后执行到的点
 *         "method_count": 0x1002 //方法标签，一般与当前方法的父类/方法 类似
 *     },
 *     "span_list": [
 *         {
 *             "operation": "activity_onCreate-方法入口",
 *             "parent_operation": "Application-方法入口",
 *             "finish_operation": "IJaegerTrace_d6c3a4dd6daa4a4f80d72fa2f2e3d0c3",
 *             "method_count": 0x1003
 *         },
 *         ……
 *     ]
 * }
 */
class JaegerTracingConfigGroup(configSource:ConfigSource) :
    ConfigGroup("tracing_config", configSource) {

    private val logSampleConfig = DoubleConfig("log_sample", this)
    private val betaLogSampleConfig = DoubleConfig("beta_log_sample", this)
    /**
     * Maps "method_count" to its spans; stays null until the first lookup, and remains null while
     * "span_info" cannot be read.
     */
    private var spanConfigs: HashMap<Int, MutableList<SpanConfigModel>>? = null

    @SuppressLint("JSONGetValueError")
    private fun parseSpanConfigs(): HashMap<Int, MutableList<SpanConfigModel>>? {
        val spanConfigs = HashMap<Int, MutableList<SpanConfigModel>>()
        // If no "span_info" object is available this returns null rather than an empty map, so
        // getSpanConfigs will try again on its next call.
        val spanConfigJsonObject = PredictorConfig("span_info", this).read()
            ?: return null
        // A missing "method_count" or a non-object array element throws here; spans parsed before
        // the failure are kept and returned.
        try {
            if (spanConfigJsonObject.has("root_span")) {
                val spanJsonObject = spanConfigJsonObject.getJSONObject("root_span")
                parseSpan(spanJsonObject, spanConfigs)
            }
            if (spanConfigJsonObject.has("span_list")) {
                // This is optJSONArray, but "span_list" was checked with has, so a non-array value
                // gives null and the length call throws into the catch below.
                val spanJsonArr = spanConfigJsonObject.optJSONArray("span_list")
                val spanCount = spanJsonArr.length()
                for (i in 0 until spanCount) {
                    val spanJsonObject = spanJsonArr.getJSONObject(i)
                    parseSpan(spanJsonObject, spanConfigs)
                }
            }
        } catch (e: Exception) {
            CrashLogger.logException(e, tag = "trace_config_parse_error")
        }
        return spanConfigs
    }

    @SuppressLint("JSONGetValueError")
    private fun parseSpan(
        spanJsonObject: JSONObject,
        spanConfigs: HashMap<Int, MutableList<SpanConfigModel>>
    ) {
        // getInt throws when the key is absent; the catch in parseSpanConfigs ends parsing at that
        // entry.
        val methodCount = spanJsonObject.getInt("method_count")
        var configList = spanConfigs[methodCount]
        if (configList == null) {
            configList = ArrayList()
        }
        val spanConfigModel = SpanConfigModel().apply {
            // optString gives an empty string for missing names, so two entries that both lack a
            // name still compare equal.
            parentOperationName = spanJsonObject.optString("parent_operation")
            operationName = spanJsonObject.optString("operation")
            finishOperationName = spanJsonObject.optString("finish_operation")
        }
        // Dedupes through equals. For example, two entries with method_count 5 and identical names
        // leave one model under key 5, while a differing operation leaves two.
        if (!configList.contains(spanConfigModel)) {
            configList.add(spanConfigModel)
        }

        // Needed for the first span of a key, whose fresh list is not yet in the map; for later
        // spans it puts back the same list.
        spanConfigs[methodCount] = configList
    }

    override fun clearCache() {
        super.clearCache()
        // This only empties the map, and because getSpanConfigs treats an empty map like null, the
        // next lookup re-parses.
        spanConfigs?.clear()
    }

    fun isTraceEnabled(): Boolean {
        return PayInfo("enable_trace", this).value()
    }

    fun getLogSampleRate(): Double {
        // Beta builds read "beta_log_sample" and other builds read "log_sample".
        return if (BuildTypeHelper.isBetaBuild()) {
            betaLogSampleConfig.read()!!.toDouble()
        } else logSampleConfig.read()!!.toDouble()
    }


    fun getSpanConfigs(methodCount: Int): MutableList<SpanConfigModel>? {
        // An empty result, whether from clearCache or from a config without spans, is re-parsed on
        // every call.
        if (spanConfigs == null || spanConfigs!!.isEmpty()) {
            spanConfigs = parseSpanConfigs()
        }
        return spanConfigs?.get(methodCount)
    }

    @Keep
    class SpanConfigModel() {

        var parentOperationName: String = ""
        var operationName: String = ""
        var finishOperationName: String = ""

        // Two spans are equal when parent, operation and finish names all match
        override fun equals(other: Any?): Boolean {
            if (other is SpanConfigModel) {
                // The "/" joins mean equality depends on the combined string, not on each field
                // taken separately.
                val thisInfo = this.parentOperationName + "/" + this.operationName + "/" + this.finishOperationName
                val otherInfo = other.parentOperationName + "/" + other.operationName + "/" + other.finishOperationName
                return thisInfo == otherInfo
            }
            return false
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun toString(): String {
            return "SPAN INFO = ${this.parentOperationName}/${this.operationName}/${this.finishOperationName}"
        }
    }

}
