package com.netease.cbg.web

import com.netease.cbgbase.web.hook.BaseWebHook

/**
 * A hook that a screen adds to its web view's dispatcher to hear the page: a call from the page's
 * script (action and its parameter) comes to onHookEvent with the page's url as target; true ends
 * the call there, false lets the dispatcher's other hooks have it. The other page events are
 * WebHook's (onScrollChanged, ...), for a subclass to override as it needs.
 */
abstract class AbsWebHookListener : BaseWebHook() {

    open fun onHookEvent(target: String?, action: String?, parameter: String?): Boolean {
        return false
    }

    override fun handleJsCall(action: String?, params: String?): Boolean {
        return onHookEvent(currentUrl, action, params) || super.handleJsCall(action, params)
    }
}
