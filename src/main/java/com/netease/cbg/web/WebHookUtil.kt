/*
 * Registers a fixed set of WebView hook factories with the shared WebHookManager, then builds a
 * WebHookDispatcher for a given WebView from the hooks the manager produces. Each private factory
 * object builds one hook type in create, but first checks its own nullable Thunder field through
 * ThunderUtil.canDrop. When that check passes, the object returned by ThunderUtil.drop is used
 * instead of a newly built hook. The public methods and initWebHook use the same guard with the
 * object-level thunder field. The factories are private and reach the manager only through
 * initWebHooks, so dispatchers built by createDispatcher get their hooks only after that
 * registration has run.
 */
package com.netease.cbg.web

import android.webkit.WebView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.web.CbgWebHookRegistry as CbgWebHookDispatcher
import com.netease.cbg.web.CookieSyncHook as SyncCookieWebHook
import com.netease.cbg.web.OuterSchemeHook as OuterSchemeAuthorizeWebHook
import com.netease.cbg.web.UserAgentHook as UAWebHook
import com.netease.cbg.web.hooks.ErrorPageWebHook as CbgWebPageErrorWebHook
import com.netease.cbg.web.hooks.DarkModeWebHook
import com.netease.cbg.web.hooks.EpayUEPayWebHook
import com.netease.cbg.web.hooks.LocalMethodNotMatchWebHook
import com.netease.cbg.web.hooks.LocalStaticHtmlResHook
import com.netease.cbg.web.hooks.WebLoadingTraceWebHook
import com.netease.cbgbase.web.WebHookDispatcher
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbgbase.web.WebHookManager.WebHookFactory
import com.netease.cbgbase.web.hook.WebHook

/**
 * A singleton holding no hook state of its own: registered factories live in WebHookManager, and
 * the only mutable state is the thunder fields.
 */
object WebHookUtil {

    /**
     * Every factory below repeats this shape with a different hook type and its own number, which
     * is passed identically to canDrop and drop. Keep each number paired with its own factory.
     */
    private object OuterSchemeAuthorizeHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            // The cast is unchecked at compile time. If the built or dropped object does not
            // implement WebHook, this throws ClassCastException.
            return createOuterSchemeAuthorizeWebHook(webView) as WebHook
        }

        /**
         * The WebView is used only as an argument to canDrop and drop; the default hook is built
         * without it.
         */
        private fun createOuterSchemeAuthorizeWebHook(view: WebView): OuterSchemeAuthorizeWebHook {
            // The && short-circuits, so canDrop is never called while thunder is null. The arrays
            // give drop the argument values and their declared types, here one WebView.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11573
                )
            ) {
                // drop gets exactly the same arguments as canDrop. If drop returns null or another
                // type, the cast to a non-null type throws.
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11573
                ) as OuterSchemeAuthorizeWebHook
            }
            // Default path: a new hook on every call, so each WebView gets its own instance rather
            // than a shared one.
            return OuterSchemeAuthorizeWebHook()
        }
    }

    /**
     * Same guard-then-construct pattern, producing the hook imported as CbgWebPageErrorWebHook
     * from the hooks package.
     */
    private object CbgWebPageErrorHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createCbgWebPageErrorWebHook(webView) as WebHook
        }

        private fun createCbgWebPageErrorWebHook(view: WebView): CbgWebPageErrorWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11574
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11574
                ) as CbgWebPageErrorWebHook
            }
            return CbgWebPageErrorWebHook()
        }
    }

    /**
     * Same pattern, building the hook imported under the alias SyncCookieWebHook.
     */
    private object SyncCookieHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createSyncCookieWebHook(webView) as WebHook
        }

        private fun createSyncCookieWebHook(view: WebView): SyncCookieWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11575
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11575
                ) as SyncCookieWebHook
            }
            return SyncCookieWebHook()
        }

    }

    /**
     * Same pattern, building the hook imported under the alias UAWebHook.
     */
    private object UAHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createUAWebHook(webView) as WebHook
        }

        private fun createUAWebHook(view: WebView): UAWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11576
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11576
                ) as UAWebHook
            }
            return UAWebHook()
        }
    }

    /**
     * Same pattern, building DarkModeWebHook.
     */
    private object DarkModeHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createDarkModeWebHook(webView) as WebHook
        }

        private fun createDarkModeWebHook(view: WebView): DarkModeWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11577
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11577
                ) as DarkModeWebHook
            }
            return DarkModeWebHook()
        }
    }

    /**
     * Same pattern, building EpayUEPayWebHook.
     */
    private object EpayUEPayHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createEpayUEPayWebHook(webView) as WebHook
        }

        private fun createEpayUEPayWebHook(view: WebView): EpayUEPayWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11578
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11578
                ) as EpayUEPayWebHook
            }
            return EpayUEPayWebHook()
        }
    }

    /**
     * Same pattern, building WebLifecycleHook, which is referenced without an import and so
     * resolves from this package.
     */
    private object WebLifecycleHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createWebLifecycleHook(webView) as WebHook
        }

        private fun createWebLifecycleHook(view: WebView): WebLifecycleHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11579
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11579
                ) as WebLifecycleHook
            }
            return WebLifecycleHook()
        }
    }

    /**
     * Same pattern, building SwitchGameWebHook, also resolved from this package.
     */
    private object SwitchGameHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createSwitchGameWebHook(webView) as WebHook
        }

        private fun createSwitchGameWebHook(view: WebView): SwitchGameWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11580
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11580
                ) as SwitchGameWebHook
            }
            return SwitchGameWebHook()
        }
    }

    /**
     * Same pattern, building LocalStaticHtmlResHook.
     */
    private object LocalStaticHtmlResHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createLocalStaticHtmlResWebHook(webView) as WebHook
        }

        private fun createLocalStaticHtmlResWebHook(view: WebView): LocalStaticHtmlResHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11581
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11581
                ) as LocalStaticHtmlResHook
            }
            return LocalStaticHtmlResHook()
        }
    }

    /**
     * Same pattern. This is the only factory whose default hook receives a constructor argument.
     */
    private object WebLoadingTraceHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createWebLoadingTraceWebHook(webView) as WebHook
        }

        private fun createWebLoadingTraceWebHook(view: WebView): WebLoadingTraceWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11582
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11582
                ) as WebLoadingTraceWebHook
            }
            // The true argument is fixed here; every WebView gets a hook built with the same
            // value.
            return WebLoadingTraceWebHook(true)
        }
    }

    /**
     * CbgWebHookDispatcher is the import alias for CbgWebHookRegistry. It is not the
     * WebHookDispatcher type that createDispatcher returns, so the two should not be confused when
     * editing.
     */
    private object CbgWebHookDispatcherFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createCbgWebHookDispatcher(webView) as WebHook
        }

        /**
         * The return type is the aliased registry class, so drop's result must be a
         * CbgWebHookRegistry for the cast to succeed.
         */
        private fun createCbgWebHookDispatcher(view: WebView): CbgWebHookDispatcher {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11583
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11583
                ) as CbgWebHookDispatcher
            }
            return CbgWebHookDispatcher()
        }

    }

    /**
     * Same pattern, building MessageMenuWebHook from this package.
     */
    private object MessageMenuHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createMessageMenuWebHook(webView) as WebHook
        }

        private fun createMessageMenuWebHook(view: WebView): MessageMenuWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11584
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11584
                ) as MessageMenuWebHook
            }
            return MessageMenuWebHook()
        }
    }

    /**
     * Same pattern, building LocalMethodNotMatchWebHook. It is the last factory appended by
     * initWebHooks.
     */
    private object LocalMethodNotMatchHookFactory : WebHookFactory {
        @JvmField
        var thunder: Thunder? = null

        override fun create(webView: WebView): WebHook {
            return createLocalMethodNotMatchWebHook(webView) as WebHook
        }

        private fun createLocalMethodNotMatchWebHook(view: WebView): LocalMethodNotMatchWebHook {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11585
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(view),
                    arrayOf(WebView::class.java),
                    this,
                    thunder,
                    false,
                    11585
                ) as LocalMethodNotMatchWebHook
            }
            return LocalMethodNotMatchWebHook()
        }
    }

    /**
     * Adds all twelve factories to the WebHookManager singleton. Nothing here checks for an
     * earlier call, so each invocation repeats every registration.
     */
    fun initWebHooks() {
        // This guard uses an empty argument array and a null type array because the method takes
        // no parameters.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                11572
            )
        ) {
            // When the guard passes, dropVoid runs and none of the factories are registered.
            // Dispatchers built afterwards then get no hooks from this object.
            ThunderUtil.dropVoid(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                11572
            )
            return
        }
        // Both registration and dispatcher creation go through getInstance, so they act on the
        // same manager.
        val manager = WebHookManager.getInstance()
        // Two factories are placed at position 0, while the rest are appended. Keep the order of
        // these two calls, since a second insert at the same position can shift the first one.
        manager.registerFactoryAt(OuterSchemeAuthorizeHookFactory, 0)
        manager.registerFactoryAt(CbgWebPageErrorHookFactory, 0)
        // These factories are appended in source order. Reordering the lines can change the order
        // in which their hooks are added to a dispatcher.
        manager.registerFactory(SyncCookieHookFactory)
        manager.registerFactory(UAHookFactory)
        manager.registerFactory(DarkModeHookFactory)
        manager.registerFactory(EpayUEPayHookFactory)
        manager.registerFactory(WebLifecycleHookFactory)
        manager.registerFactory(SwitchGameHookFactory)
        manager.registerFactory(LocalStaticHtmlResHookFactory)
        manager.registerFactory(WebLoadingTraceHookFactory)
        manager.registerFactory(CbgWebHookDispatcherFactory)
        manager.registerFactory(MessageMenuHookFactory)
        manager.registerFactory(LocalMethodNotMatchHookFactory)
    }

    /**
     * Builds a fresh dispatcher per call and fills it from the manager's hooks for customWebView.
     * The thunder guard can instead return whatever drop yields.
     */
    fun createDispatcher(customWebView: WebView): WebHookDispatcher {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(customWebView),
                arrayOf(WebView::class.java),
                this,
                thunder,
                false,
                11570
            )
        ) {
            // The result is cast to WebHookDispatcher, so a drop result of another type or null
            // throws here.
            return ThunderUtil.drop(
                arrayOf(customWebView),
                arrayOf(WebView::class.java),
                this,
                thunder,
                false,
                11570
            ) as WebHookDispatcher
        }
        // The dispatcher is created empty. All of its hooks come from initWebHook on the next
        // line.
        val dispatcher = WebHookDispatcher()
        // This must run before the return, or the caller would get a dispatcher with no hooks.
        initWebHook(customWebView, dispatcher)
        return dispatcher
    }

    /**
     * Fills the caller's dispatcher by copying hooks, rather than returning the manager's own
     * dispatcher.
     */
    private fun initWebHook(webView: WebView, dispatcher: WebHookDispatcher) {
        // Two parameters, so two values and their two declared types are passed, in matching
        // order.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(webView, dispatcher),
                arrayOf(WebView::class.java, WebHookDispatcher::class.java),
                this,
                thunder,
                false,
                11571
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(webView, dispatcher),
                arrayOf(WebView::class.java, WebHookDispatcher::class.java),
                this,
                thunder,
                false,
                11571
            )
            // On this path the dispatcher passed in stays as it was, usually empty when called
            // from createDispatcher.
            return
        }
        // The manager builds a separate dispatcher for this WebView only to read its hooks; that
        // dispatcher is not kept after this line.
        val hooks = WebHookManager.getInstance().createDispatcher(webView).hooks
        // Hooks are added one at a time in the manager's iteration order. If the manager has no
        // factories registered, the loop does nothing and the dispatcher stays empty.
        for (hook in hooks) {
            dispatcher.addHook(hook)
        }
    }

    /**
     * The object-level guard used by initWebHooks, createDispatcher and initWebHook. It is
     * separate from each factory's own thunder field, so setting this one does not affect the
     * factories.
     */
    @JvmField
    var thunder: Thunder? = null
}
