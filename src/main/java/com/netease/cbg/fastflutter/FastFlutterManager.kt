package com.netease.cbg.fastflutter

import android.content.Context
import com.netease.cbg.fastflutter.notice.BikeRouterHandler
import com.netease.xrouter.XRouter
import io.flutter.embedding.engine.FlutterEngineGroup

/**
 * Sets up the fast-flutter pages: the engine group their engines come from and the "bike"
 * router that passes events from Flutter to native listeners and the other Flutter pages.
 */
object FastFlutterManager {

    fun init(context: Context) {
        // The application normally creates the group first; it is created here when that failed
        // or did not happen, as every page needs it.
        if (!EngineBinding.isEngineGroupReady()) {
            EngineBinding.engines = FlutterEngineGroup(context.applicationContext)
        }
        XRouter.addHandler(BikeRouterHandler)
    }
}
