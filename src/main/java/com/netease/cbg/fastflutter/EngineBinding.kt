/*
 * Each binding creates its own Flutter engine from the shared engine group and runs the app
 * bundle's main entrypoint. It can also tell the Dart side which initial route to use by posting a
 * dispatcher message on the main thread.
 */
package com.netease.cbg.fastflutter

import android.content.Context
import android.text.TextUtils
import com.netease.cbgbase.util.HandlerUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import org.json.JSONObject

class EngineBinding(context: Context) {

    companion object {
        lateinit var engines: FlutterEngineGroup

        fun isEngineGroupReady(): Boolean = this::engines.isInitialized
    }

    /**
     * This is built during construction, so engines must be assigned first or the lateinit access
     * throws; isEngineGroupReady reports whether it has been assigned.
     */
    private val engine: FlutterEngine = run {
        val entrypoint =
            DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main")
        engines.createAndRunEngine(context.applicationContext, entrypoint)
    }

    fun getEngine(): FlutterEngine = engine

    fun setInitRoute(initialRoute: String?) {
        // Null or empty routes are skipped. Otherwise the route is sent as JSON under action to
        // the default channel, if one exists, rather than through this engine.
        if (!TextUtils.isEmpty(initialRoute)) {
            HandlerUtil.getMainHandler().post {
                FlutterChannelManager.defaultChannel()?.invokeMethod("multi_engine_dispatcher", JSONObject().put("action", initialRoute).toString())
            }
        }
    }
}
