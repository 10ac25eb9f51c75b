package com.netease.cbg.web.hooks

import com.netease.cbg.inneraction.InnerAction
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * A web hook that brings its own inner actions: the page's "inner-action" links and bridge calls
 * with those names are run by them (NativeCallHook collects them from its child hooks).
 */
abstract class BaseInnerActionWebHook : SimpleWebHook() {

    abstract fun getInnerActions(): List<InnerAction>
}
