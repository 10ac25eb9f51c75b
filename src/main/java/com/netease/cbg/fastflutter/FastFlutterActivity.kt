package com.netease.cbg.fastflutter

import android.content.Context
import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter page that runs on its own engine from the shared engine group and talks to Dart over
 * a method channel registered with FlutterChannelManager while the page lives.
 */
open class FastFlutterActivity : FlutterActivity() {
    private var engineBinding: EngineBinding? = null
    private val channelKey: String = "fast_flutter_" + System.identityHashCode(this)

    /** The page's binding, made on first use: by provideFlutterEngine or by onCreate. */
    private fun binding(): EngineBinding = engineBinding ?: EngineBinding(this).also { engineBinding = it }

    override fun provideFlutterEngine(context: Context): FlutterEngine? = binding().getEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding()
        FlutterChannelManager.register(
            channelKey,
            MethodChannel(binding.getEngine().dartExecutor, FlutterChannelManager.CHANNEL_NAME)
        )
        // YhpRouter puts the page route under "initial_route"; the engine is told after the
        // channel exists, so the dispatch goes to this page.
        binding.setInitRoute(intent.getStringExtra("initial_route"))
    }

    override fun onDestroy() {
        FlutterChannelManager.unregister(channelKey)
        engineBinding?.getEngine()?.destroy()
        engineBinding = null
        super.onDestroy()
    }
}
