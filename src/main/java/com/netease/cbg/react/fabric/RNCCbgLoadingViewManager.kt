/*
 * Exposes the loading view to React Native under the name "RNCbgLoadingView". The generated
 * delegate routes incoming props to this manager's interface methods, which forward them to the
 * view. New instances come from the view's one-argument constructor.
 */
package com.netease.cbg.react.fabric

import android.content.Context
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.viewmanagers.RNCbgLoadingViewManagerDelegate
import com.facebook.react.viewmanagers.RNCbgLoadingViewManagerInterface

@ReactModule(name = RNCCbgLoadingViewManager.NAME)
class RNCCbgLoadingViewManager(context: Context) :
    SimpleViewManager<RNCCbgLoadingView>(), RNCbgLoadingViewManagerInterface<RNCCbgLoadingView> {
    /**
     * The delegate matches each incoming prop by name and calls the matching interface method,
     * such as setText below.
     */
    private val delegate: ViewManagerDelegate<RNCCbgLoadingView> =
        RNCbgLoadingViewManagerDelegate(this)

    override fun getDelegate(): ViewManagerDelegate<RNCCbgLoadingView> {
        return delegate
    }

    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): RNCCbgLoadingView {
        return RNCCbgLoadingView(context)
    }

    /**
     * A null view is ignored, and a null value reaches setText, which sets empty text but leaves
     * visibility unchanged.
     */
    override fun setText(view: RNCCbgLoadingView?, value: String?) {
        view?.setText(value)
    }

    companion object {
        const val NAME = "RNCbgLoadingView"
    }
}
