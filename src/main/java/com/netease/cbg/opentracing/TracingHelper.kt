/*
 * Keeps a registry of open Jaeger spans keyed by operation name, so tracing can be started, nested
 * and finished by scene name across the app. A scene span starts a fresh trace that ignores the
 * active span, and it replaces any open span of the same name. A child span hangs off a registered
 * parent, copies its service_name tag and closes the previous sibling when it starts. Finishing a
 * scene closes its last child first, recursing down, then the scene itself. initTracing registers
 * the lazily built tracer globally and hooks ThunderUtil so that configured method numbers open or
 * finish spans; the state-changing entry points synchronize on the object.
 */
package com.netease.cbg.opentracing

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbgbase.common.LogHelper
import io.opentracing.util.GlobalTracer
import io.opentracing.tag.Tags
import com.netease.cbg.opentracing.CbgSpan
import com.netease.cbg.common.AppType

import io.jaegertracing.internal.JaegerSpan
import io.jaegertracing.internal.JaegerTracer

import java.util.ArrayList
import java.util.HashMap

object TracingHelper {

    /**
     * Maps an operation name to the latest open span with that name, scene or child alike;
     * starting another span of the same name overwrites the entry.
     */
    private val spansByScene = HashMap<String, JaegerSpan>()
    /**
     * Children of each span in start order; only the last entry is ever finished through this map,
     * since starting a child closes its previous sibling.
     */
    private val childSpans = HashMap<JaegerSpan, ArrayList<JaegerSpan>>()

    /**
     * Built on first use, which may be initTracing or an earlier span start.
     */
    private val tracerLazy: Lazy<JaegerTracer> = lazy(
        initializer = {
            CbgTracingConfiguration().tracer
        }
    )

    private const val FIELD_APP_TYPE = "app_type"
    private const val FIELD_SERVICE_NAME = "service_name"

    fun initTracing() {
        // The property is in place before getTracer below, unless a span start has already built
        // the tracer.
        System.setProperty("JAEGER_SENDER_FACTORY", "CbgTracingSenderFactory")
        GlobalTracer.registerIfAbsent(getTracer())
        // The hook's result is always false; its only effect is the spans that
        // traceConfiguredMethod opens or finishes.
        ThunderUtil.sCanDropHook = ThunderUtil.CanDropHook { methodNum ->
            traceConfiguredMethod(methodNum)
        }
    }

    fun startSpan(operationName: String): JaegerSpan? {
        return startSceneSpan(operationName)
    }

    @Synchronized
    fun startSceneSpan(operationName: String, subScene: String? = null): JaegerSpan? {
        // When tracing is disabled, callers get null, which startSubSpan, logMessage and
        // finishSceneOf treat as a no-op.
        if (!GlobalConfig.getInstance().jaegerTracingConfigGroup.isTraceEnabled()) {
            return null
        }
        // For example, "enter_equip_list_page_xyz" gets the service tag
        // "cbg_app_android_enter_equip_list_page", but it is still registered under the full name;
        // detail pages are grouped the same way.
        val serviceScene = if (operationName.startsWith("enter_equip_list_page")) {
            "enter_equip_list_page"
        } else {
            operationName
        }
        val finalScene = if (operationName.startsWith("enter_equip_detail_page")) {
            "enter_equip_detail_page"
        } else {
            serviceScene
        }
        // Closes any open span of the same name, and its last child, before the new span replaces
        // it in the registry.
        finishScene(operationName)
        val newSpan =
            getTracer().buildSpan(operationName)
                .ignoreActiveSpan()
                .start()
        // A scene is its own root, which startSubSpan requires and which its children inherit.
        if (newSpan is CbgSpan) {
            newSpan.rootSpan = newSpan
        }
        setServiceTags(finalScene, newSpan)
        spansByScene[operationName] = newSpan
        childSpans[newSpan] = arrayListOf()
        if (subScene != null) {
            startSubSpan(newSpan, subScene)
        }
        return newSpan
    }

    @Synchronized
    fun startSubSpan(parentScene: JaegerSpan?, subScene: String): JaegerSpan? {
        if (parentScene == null) {
            return null
        }
        // The parent is looked up again by name, so a span that was replaced under that name gets
        // the child attached to the newer span; a null name looks up the key "empty".
        if (parentScene is CbgSpan && parentScene.rootSpan != null) {
            return startChildSpan(parentScene.operationName ?: "empty", subScene)
        }
        return null
    }

    @Synchronized
    fun finishSceneOf(span: JaegerSpan?) {
        if (span == null) {
            return
        }
        // Finishes by name, so if a newer span took this name in the registry, that span is the
        // one finished.
        val sceneName = span.operationName
        finishScene(sceneName)
    }

    fun logMessage(span: JaegerSpan?, msg: String) {
        if (span == null) {
            return
        }
        span.log(msg)
    }

    fun findHomeFragmentSpan(parentScene: String, subScene: String): JaegerSpan? {
        return findSubSpan("home_fragment", parentScene, subScene)
    }

    fun findStartUpSpan(parentScene: String, subScene: String): JaegerSpan? {
        return findSubSpan("start_up", parentScene, subScene)
    }

    fun findEquipListSpan(parentScene: String, subScene: String, productFactory: ProductFactory): JaegerSpan? {
        return findSubSpan(productFactory.enterEquipListOperationName, parentScene, subScene)
    }

    fun findEquipDetailSpan(parentScene: String, subScene: String, productFactory: ProductFactory): JaegerSpan? {
        return findSubSpan(productFactory.enterEquipDetailOperationName, parentScene, subScene)
    }

    @Synchronized
    private fun findSubSpan(parentSceneName: String, dataSource: String, sceneName: String): JaegerSpan? {
        // Both names must be open and in the same trace; the child is attached to dataSource, not
        // to parentSceneName.
        val parentSpan = spansByScene[parentSceneName] ?: return null
        val subSpan = spansByScene[dataSource] ?: return null
        if (parentSpan.context().traceId != subSpan.context().traceId) {
            return null
        }
        return startChildSpan(dataSource, sceneName)
    }

    private fun getTracer(): JaegerTracer {
        return tracerLazy.value
    }

    /**
     * 子页面不会开始一个新的Scene（和父Scene在同一个Scene内）
     */
    @Synchronized
    private fun startChildSpan(parentSceneName: String, sceneName: String): JaegerSpan? {
        val parentSpan = spansByScene[parentSceneName] ?: return null
        // A parent without a string service_name tag gets no child.
        val serviceName = parentSpan.getTags().get(FIELD_SERVICE_NAME)
        if (serviceName !is String) {
            return null
        }
        // Finishing the previous sibling first leaves at most one open child per parent on this
        // path.
        val siblings = childSpans[parentSpan] ?: arrayListOf()
        childSpans[parentSpan] = siblings
        val lastSibling = siblings.lastOrNull()
        lastSibling?.let { finishChild(it) } // 类同张操作了，关掉它

        val builder = getTracer().buildSpan(sceneName)
            .asChildOf(parentSpan)
        val newSibling = builder.start()
        newSibling.setTag(FIELD_SERVICE_NAME, serviceName)
        if (newSibling is CbgSpan && parentSpan is CbgSpan) {
            newSibling.rootSpan = parentSpan.rootSpan
        }
        setPageTag(sceneName, newSibling)
        // Children are registered under their own name, so they can become parents or be finished
        // by finishScene.
        spansByScene[sceneName] = newSibling
        siblings.add(newSibling)
        return newSibling
    }

    private fun setPageTag(sceneName: String, newSpan: JaegerSpan) {
        when (sceneName) {
            "page_animation", "page_init" -> newSpan.setTag(Tags.COMPONENT.key, "page_create_and_init")
            "render_ui_by_data" -> newSpan.setTag(Tags.COMPONENT.key, "render_ui_by_data")
            "application_create" -> newSpan.setTag(Tags.COMPONENT.key, "application_create")
            "activity_create" -> newSpan.setTag(Tags.COMPONENT.key, "activity_create")
            else -> {
                // For example, "request_list" gets the component "request_data"; any other
                // unlisted name gets no component tag.
                if (sceneName.startsWith("request")) {
                    newSpan.setTag(Tags.COMPONENT.key, "request_data")
                }
            }
        }
    }

    @Synchronized
    fun finishScene(scene: String) {
        // A missing scene is a no-op, so finishing the same scene twice is harmless. The span is
        // removed from both maps before finish() so that the nested finishChild call cannot find
        // it again.
        val span = spansByScene.remove(scene) ?: return
        childSpans.remove(span)?.let { siblings ->
            val theLast = siblings.lastOrNull()
            theLast?.let { finishChild(it) } // 类同张操作了，关掉它
        }
        span.finish()
    }

    private fun finishChild(child: JaegerSpan) {
        val name = child.operationName
        // If the child is still registered under its name, finishScene drops it from both maps.
        // Otherwise it was replaced, so its own last child and then the child itself are closed
        // directly.
        if (spansByScene[name] === child) {
            finishScene(name)
        } else {
            childSpans.remove(child)?.lastOrNull()?.let { finishChild(it) }
            child.finish()
        }
    }

    private fun setServiceTags(screen: String, newSpan: JaegerSpan) {
        newSpan.setTag(Tags.SPAN_KIND.key, "server")
        newSpan.setTag(FIELD_APP_TYPE, AppType.getInstance().channelName)
        // For example, screen "start_up" gives "cbg_app_android_start_up".
        val serviceTag = "cbg_app_android_$screen"
        newSpan.setTag(FIELD_SERVICE_NAME, serviceTag)
    }

    private fun traceConfiguredMethod(methodNum: Int): Boolean {
        // A method number with no configuration is not traced.
        val spanConfigModels = GlobalConfig.getInstance().jaegerTracingConfigGroup.getSpanConfigs(methodNum)
            ?: return false
        LogHelper.log("tracing_method", "traced method num = $methodNum")
        for (model in spanConfigModels) {
            // A model with both names opens a child, a model with only an operation name opens a
            // scene, and a model with only a finish name closes that scene; models with all three
            // names empty do nothing.
            if (model.parentOperationName.isNotEmpty() && model.operationName.isNotEmpty()) {
                startChildSpan(model.parentOperationName, model.operationName)
            } else if (model.operationName.isNotEmpty()) {
                startSceneSpan(model.operationName)
            } else if (model.finishOperationName.isNotEmpty()) {
                finishScene(model.finishOperationName)
            }
        }
        return false
    }
}
