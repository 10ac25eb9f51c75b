/*
 * Reports finished Jaeger spans one at a time to the app's analytics tracker instead of sending
 * them to a Jaeger collector. append filters out null and overly long spans, builds the shared
 * Process from the first span's tracer, queues the span and flushes at once. flush turns each
 * queued span into a TracingAction that carries a JSON rendering of the span plus flat dev_*
 * fields, logs a summary line, tracks it and clears the queue. Every method first checks the
 * companion thunder hook, and when canDrop holds it returns drop's result in place of its own
 * body.
 */
package com.netease.cbg.opentracing

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.opentracing.TracingAction
import io.opentracing.tag.Tags as TracingTags
import com.netease.cbg.common.json
import com.netease.cbg.common.putAll
import io.jaegertracing.internal.JaegerSpan
import io.jaegertracing.spi.Sender
import io.jaegertracing.thrift.internal.reporters.protocols.JaegerThriftSpanConverter
import io.jaegertracing.thriftjava.Process
import io.jaegertracing.thriftjava.Tag
import io.jaegertracing.thriftjava.TagType
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections

class CbgTracingSender : Sender {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Synchronized so that append's add cannot interleave with flush, which locks this same list
     * while it iterates and clears it.
     */
    private val spanList: MutableList<JaegerSpan> = Collections.synchronizedList(ArrayList())
    /**
     * Stays null until the first accepted span, so parseSpanToString and flush omit process data
     * only for spans handled before then.
     */
    private var process: Process? = null

    override fun append(span: JaegerSpan?): Int {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JaegerSpan::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(span), classes, this, thunder, false, 22365)) {
                return ThunderUtil.drop(arrayOf<Any?>(span), classes, this, thunder, false, 22365) as Int
            }
        }
        ThunderUtil.canTrace(22365)
        // A null span is not queued and reports a count of 0.
        span ?: return 0
        // The limit is 10,000,000; with Jaeger's microsecond durations that is ten seconds, so a
        // span of 12,000,000 returns 0 and is never tracked.
        if (span.duration > 1000000 * 10) {
            // 太大的 span，不上报
            return 0
        }
        // 在第一次append的时候初始化 process 数据
        if (process == null) {
            val newProcess = Process(span.tracer.serviceName)
            var tags = span.tracer.tags()
            val resTags = mutableMapOf<String, Any?>()
            // Only the whitelisted keys from isJaegerKey are kept as process tags, so any other
            // tracer-level tag is dropped.
            tags.forEach { (k, v) ->
                if (isJaegerKey(k)) {
                    resTags[k] = v
                }
            }
            tags = resTags
            newProcess.tags = JaegerThriftSpanConverter.buildTags(tags)
            process = newProcess
        }

        // append进去
        spanList.add(span)
        // 立刻上传，不需要batch
        return flush()
    }

    /**
     * A non-empty String "service_name" tag on the span overrides the tracer's service name; an
     * empty string or a non-String value keeps the process name.
     */
    private fun resolveServiceName(process: Process, span: JaegerSpan): String {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Process::class.java, JaegerSpan::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(process, span), classes, this, thunder, false, 22369)) {
                return ThunderUtil.drop(arrayOf<Any?>(process, span), classes, this, thunder, false, 22369) as String
            }
        }
        ThunderUtil.canTrace(22369)
        var serviceName = process.serviceName
        val lastServiceName = span.tags["service_name"]
        if (lastServiceName is String && lastServiceName.isNotEmpty()) {
            serviceName = lastServiceName
        }

        return serviceName
    }

    /**
     * An exact, case-sensitive match against a fixed set of eight keys.
     */
    private fun isJaegerKey(key: String): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(key), classes, this, thunder, false, 22364)) {
                return ThunderUtil.drop(arrayOf<Any?>(key), classes, this, thunder, false, 22364) as Boolean
            }
        }
        ThunderUtil.canTrace(22364)
        return key == "jaeger-baggage" ||
                key == "x-uber-source" ||
                key == "sampler.type" ||
                key == "sampler.param" ||
                key == "jaeger-debug-id" ||
                key == "jaeger.version" ||
                key == "hostname" ||
                key == "ip"
    }

    /**
     * Builds the JSON that flush logs under "msg": span ids, timing, the thrift-converted tags,
     * the process block when one exists, and a logs array that stays empty when the span has no
     * logs.
     */
    private fun parseSpanToString(span: JaegerSpan): String {

        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JaegerSpan::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(span), classes, this, thunder, false, 22368)) {
                return ThunderUtil.drop(arrayOf<Any?>(span), classes, this, thunder, false, 22368) as String
            }
        }
        ThunderUtil.canTrace(22368)
        val thriftSpan = JaegerThriftSpanConverter.convertSpan(span)
        val spanContext = span.context()

        val msg = json {
            put("parentSpanID", span.context().parentId)
            put("traceId", spanContext.traceId)
            put("traceIdHigh", spanContext.traceIdHigh)
            put("traceIdLow", spanContext.traceIdLow)
            put("spanId", spanContext.spanId)
            put("operationName", span.operationName)
            put("startTime", span.start)
            put("duration", span.duration)
            // flags is always written as 1, whatever the span context holds.
            put("flags", 1)
            put("tags", parseTracerTags(thriftSpan.tags))
        }
        process?.also { process ->
            val processJo = json {
                put("serviceName", resolveServiceName(process, span))
                put("tags", parseTracerTags(process.tags))
            }
            msg.put("process", processJo)
        }
        val logs = JSONArray()
        thriftSpan.logs?.forEach { log ->
            val logJo = json {
                put("timestamp", log.timestamp)
                put("fields", parseTracerTags(log.fields))
            }
            logs.put(logJo)
        }
        msg.put("logs", logs)
        return msg.toString()
    }

    /**
     * A null list gives an empty array; otherwise each tag becomes an object with key, the numeric
     * vType, and the value fields that parseTagValue returns, merged in via putAll.
     */
    private fun parseTracerTags(list: List<Tag>?): JSONArray {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(list), classes, this, thunder, false, 22370)) {
                return ThunderUtil.drop(arrayOf<Any?>(list), classes, this, thunder, false, 22370) as JSONArray
            }
        }
        ThunderUtil.canTrace(22370)
        if (list == null) {
            return JSONArray()
        }
        val array = JSONArray()
        list.forEach { tag ->
            val tagJo = json {
                put("key", tag.key)
                put("vType", tag.vType.value)
            }
            tagJo.putAll(parseTagValue(tag))
            array.put(tagJo)
        }
        return array
    }

    private fun parseTagValue(tag: Tag): JSONObject {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Tag::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(tag), classes, this, thunder, false, 22371)) {
                return ThunderUtil.drop(arrayOf<Any?>(tag), classes, this, thunder, false, 22371) as JSONObject
            }
        }
        ThunderUtil.canTrace(22371)
        return json {
            put("vStr", null)
            put("vDouble", null)
            put("vBool", null)
            put("vLong", null)
            put("vBinary", null)
        }.apply {
            // Only the field that matches vType is set from the tag, for example a LONG tag 42
            // gives vLong = 42.
            when (tag.vType) {
                TagType.STRING -> put("vStr", tag.vStr)
                TagType.DOUBLE -> put("vDouble", tag.vDouble)
                TagType.BOOL -> put("vBool", tag.isVBool)
                TagType.LONG -> put("vLong", tag.vLong)
                TagType.BINARY -> put("vBinary", tag.vBinary)
            }
        }
    }

    /**
     * Close holds no resources of its own; it only flushes what is still queued and returns that
     * count.
     */
    override fun close(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22367)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22367) as Int
        }
        ThunderUtil.canTrace(22367)
        return flush()
    }

    override fun flush(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22366)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22366) as Int
        }
        ThunderUtil.canTrace(22366)
        // The size is read under the same lock as the report and clear, so the returned count
        // matches the number of spans actually reported and cleared.
        var count = 0
        synchronized(spanList) {
            count = spanList.size
            // Each span becomes its own TracingAction, so one flush can track several actions.
            spanList.forEach { span ->
                val action = TracingAction()
                val logParam = action.params

                logParam["msg"] = "[JAEGER-LOG-SPAN] " + parseSpanToString(span)

                // When this tag is a JSON object string, each of its keys is copied into the
                // action params as a string; a parse error is swallowed, so the span is still
                // tracked.
                val businessParam = span.tags?.get("extra_business_json_param")
                if( businessParam is String ){
                    runCatching {
                        //把额外的k-v转为logParam的k-v
                        val businessJson = JSONObject(businessParam)
                        businessJson.keys().forEach {key ->
                            action.params[key] = businessJson.optString(key)
                        }
                    }
                }

                try {
                    // The duration is converted to milliseconds, e.g. 2,500,000 becomes "2500.0".
                    // These writes come after the business keys, so a business key with the same
                    // name is overwritten.
                    action.params["dev_trace_duration"] = (span.duration / 1000f).toString()
                    action.params["dev_trace_operation_name"] = span.operationName
                    action.params["dev_trace_id"] = span.context().traceId
                    action.params["dev_span_id"] = span.context().spanId.toString()
                    process?.also { process ->
                        action.params["dev_service_name"] = resolveServiceName(process, span)
                    }
                    val componentAny = span.tags?.get(TracingTags.COMPONENT.key)
                    // Only a non-empty String component is recorded; any other value leaves
                    // dev_component unset.
                    val component = componentAny?.takeIf { it is String && it.isNotEmpty() }
                    if (component is String) {
                        action.params["dev_component"] = component
                    }
                    LogHelper.log("tracing_span",
                            "-service_name=${action.params["dev_service_name"]}, " +
                                    "-trace_id=${action.params["dev_trace_id"]}, " +
                                    "-span_id=${action.params["dev_span_id"]}, " +
                                    "-operation=${action.params["dev_trace_operation_name"]}, " +
                                    "-duration=${action.params["dev_trace_duration"]}ms")
                } catch (e: Exception) {
                    // Any exception while filling the dev_* fields marks the duration as -1, but
                    // the action is still tracked below with whatever fields were already set.
                    action.params["dev_trace_duration"] = "-1"
                }
                Analytics.getInstance().trackAction(action)
            }
            spanList.clear()
        }
        // The return value of append and close is this count, which is usually 1 when append
        // flushes straight away.
        return count
    }
}
