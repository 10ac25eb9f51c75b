/*
 * Shows an ordered list of guide pages as full-size overlays inside a container view, one page at
 * a time, and then takes the overlay down. The constructor picks the container: the activity's
 * content frame when no anchor is given, the anchor itself when it is a FrameLayout, or otherwise
 * a new FrameLayout put into the anchor's place in its parent. onCreate posts the first page. A
 * page advances through showNextOrRemove when its layout reports dismissal or its auto-cancel
 * timer fires. onDestroy runs after the last page, on invalidation or when the host fragment is
 * destroyed, and these paths share isShowing, current and currentLayout. Most methods and posted
 * runnables first check the static thunder hook, and if ThunderUtil.canDrop accepts the call, they
 * pass it to ThunderUtil and skip their own body.
 */
package com.netease.cbg.helper.guideView

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil

/**
 * All settings are copied from the builder once in init, and priority is the only one that can
 * still be written from outside; construction throws IllegalStateException when the builder has no
 * activity.
 */
class GuideManager(builder: Guide.Builder) {
    private val activity: Activity
    private var fragment: Fragment?
    private var onGuideStateChangedListener: GuideStateChangedListener?
    var priority = 0
    private var label: String?
    private var alwaysShow = false
    private var showCounts = 0
    /**
     * Pages are shown in list order, and current indexes into this list.
     */
    private var guidePages: List<GuidePage>
    /**
     * Page layouts are added to this view and removed from it, so it may be a wrapper created by
     * wrapAnchorView rather than the view the caller passed.
     */
    private val mGuideContainer: FrameLayout
    /**
     * Set to true by onCreate before anything is added, and reset to false only inside onDestroy,
     * so a second onCreate while a guide is active does nothing.
     */
    var isShowing: Boolean = false
        private set
    /**
     * Index of the page now on screen, kept within 0..guidePages.size-1 by showNextOrRemove.
     */
    private var current = 0
    /**
     * The layout last added by showGuidePage; onDestroy removes this one, and a null value there
     * means no page was ever shown.
     */
    private var currentLayout: GuidePageLayout? = null

    // 标记锚点视图原来的位置
    private var indexOfChild = -1
    /**
     * True only when wrapAnchorView inserted its own FrameLayout, and onDestroy uses it to decide
     * whether to put the anchor back in its parent.
     */
    private var isWrappedByFrameLayout = false

    init {
        // checkValid returns the activity unchanged, or throws the given exception when it is
        // null.
        activity = checkValid(builder.activity, IllegalStateException("activity is null, please make sure nonNull when call NewbieGuide"))
        fragment = builder.fragment
        onGuideStateChangedListener = builder.onGuideStateChangedListener
        priority = builder.priority
        label = builder.label
        alwaysShow = builder.alwaysShow
        showCounts = builder.showCounts
        guidePages = builder.guidePages
        // Must run after activity is assigned, because wrapAnchorView uses activity to find the
        // content view or to create the wrapper.
        mGuideContainer = wrapAnchorView(builder.guideContainer)
    }

    /**
     * Timer for pages with an auto-cancel delay: showGuidePage posts it, and a page's onDismiss
     * removes it, so a page closed by hand does not also time out.
     */
    private val autoDismissRunnable: Runnable = object : Runnable {
        override fun run() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(), null, this, thunder, false, 9599
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(), null, this, thunder, false, 9599
                    )
                    return
                }
            }
            val currentLayout = this@GuideManager.currentLayout
            // Skips a late run after teardown, when there is no layout, or when the container has
            // left the window; for example, with 3 pages and current 2, 2 <= 2 passes and
            // guidePages[current] stays in range.
            if (isShowing && current <= guidePages.size - 1 && currentLayout != null && mGuideContainer.isAttachedToWindow) {
                mGuideContainer.removeView(currentLayout)
                if (onGuideStateChangedListener != null)
                    onGuideStateChangedListener!!.onPageDismissed(guidePages[current])
                showNextOrRemove()
            }
        }
    }

    /**
     * Given an anchor at child index 2 of a LinearLayout, the anchor is removed, a new FrameLayout
     * takes index 2 with the anchor's own layout params, and the anchor goes inside it filling it,
     * so overlays cover exactly the anchor's area; a non-FrameLayout anchor must already have a
     * ViewGroup parent or the cast fails with an exception.
     */
    private fun wrapAnchorView(anchorView: View?): FrameLayout {
        if (thunder != null) {
            var thunderArgTypes = arrayOf<Class<*>>(
                View::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(
                        anchorView
                    ), thunderArgTypes, this, thunder, false, 9582
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        anchorView
                    ), thunderArgTypes, this, thunder, false, 9582
                ) as FrameLayout
            }
        }
        if (anchorView == null) { // 如果没传锚点 直接使用活动根视图
            // The cast assumes the activity's content view is a FrameLayout.
            return activity.findViewById<View?>(android.R.id.content) as FrameLayout
        } else if (anchorView is FrameLayout) { // 如果传进来的锚点直接是FrameLayout
            return anchorView
        } else {
            val frameLayout = FrameLayout(activity)
            val anchorLayout = anchorView.getParent() as ViewGroup
            val params = anchorView.layoutParams
            // The index is read before removeView, because afterwards the anchor is no longer a
            // child and the lookup would give -1.
            this.indexOfChild = anchorLayout.indexOfChild(anchorView)
            anchorLayout.removeView(anchorView)
            if (indexOfChild >= 0) {
                // Reusing the anchor's params lets the wrapper take over the anchor's size and
                // position rules in the parent.
                anchorLayout.addView(frameLayout, indexOfChild, params)
            } else {
                anchorLayout.addView(frameLayout, params)
            }
            // The anchor becomes child 0 of the wrapper, and onDestroy relies on this position
            // when it restores the anchor.
            frameLayout.addView(anchorView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
            this.isWrappedByFrameLayout = true
            return frameLayout
        }
    }

    /**
     * Public entry point: it only marks the guide as showing and posts the real work to the
     * container's message queue, so the first page is added after the current call stack returns.
     */
    fun onCreate() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(), null, this, thunder, false, 9583
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(), null, this, thunder, false, 9583
                )
                return
            }
        }
        if (this.isShowing) { // 如果已经展示了遮罩就不添加了
            return
        }
        isShowing = true // 展示就设为TRUE，防止在addView后本类的dismiss方法执行前又调用了展示方法导致重复添加
        mGuideContainer.post(object : Runnable {
            override fun run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(), null, this, thunder, false, 9589
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(), null, this, thunder, false, 9589
                        )
                        return
                    }
                }
                if (!isShowing) { // 展示前已被销毁则不再添加
                    return
                }
                val guideList: List<GuidePage> = guidePages
                // With no pages, this returns while isShowing stays true, so later onCreate calls
                // are ignored until onDestroy resets the flag through its no-layout branch.
                if (guideList.isEmpty()) { // 如果没有页面则返回
                    return
                }
                current = 0 // 从第一个页面开始
                if (onGuideStateChangedListener != null)
                    onGuideStateChangedListener!!.onStart(this@GuideManager)
                // The lifecycle listener fragment is added only after the first page is on screen,
                // so a guide that returns early above never registers one.
                showGuidePage(0)
                addListenerFragment()
            }
        })
    }

    // 展示指定索引的页面
    private fun showGuidePage(index: Int) {
        // index must be within guidePages, or get throws; each call builds a new GuidePageLayout
        // tied to a new ShowPageListener for that page.
        if (thunder != null) {
            val thunderArgTypes = arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(index), thunderArgTypes, this, thunder, false, 9584
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(index), thunderArgTypes, this, thunder, false, 9584
                )
                return
            }
        }
        val page = guidePages.get(index)
        val layout = GuidePageLayout(activity, page)
        layout.setGuidePageLayoutListener(ShowPageListener(page))
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        mGuideContainer.addView(layout, layoutParams)
        // A delay of 0 or less means no timer, and the page stays until its layout reports; a
        // delay of 3000 schedules autoDismissRunnable 3000 ms later on the container's queue.
        if (page.autoCancelDelay > 0) { // 设置自动消失定时器
            mGuideContainer.postDelayed(autoDismissRunnable, page.autoCancelDelay)
        }
        currentLayout = layout
        isShowing = true
    }

    // 显示下一个页面或消失
    private fun showNextOrRemove() {
        // Example with 3 pages: current goes 0 to 1 to 2; at 2 the test 2 < 2 fails, so onFinish
        // fires and then onDestroy(false) reports a normal dismissal.
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9585)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9585)
                return
            }
        }
        if (current < guidePages.size - 1) { // 还有下一个页面
            current += 1
            showGuidePage(current)
        } else {
            if (onGuideStateChangedListener != null)
                onGuideStateChangedListener!!.onFinish()
            onDestroy(false)
        }
    }

    /**
     * Attached to one page's layout by showGuidePage; each callback reposts its work to the main
     * handler, so it runs as a later main-thread message and not inside the layout's own callback.
     */
    private inner class ShowPageListener(private val page: GuidePage) : GuidePageLayoutListener {
        override fun onPageShown(guidePageLayout: GuidePageLayout) {
            if (thunder != null) {
                val thunderArgTypes = arrayOf<Class<*>>(
                    GuidePageLayout::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9590
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9590
                    )
                    return
                }
            }
            HandlerUtil.getMainHandler().post(object : Runnable {
                override fun run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(), null, this, thunder, false, 9594
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(), null, this, thunder, false, 9594
                            )
                            return
                        }
                    }
                    // Only forwards the event; the page shown and the layout are not changed here.
                    if (onGuideStateChangedListener != null) onGuideStateChangedListener!!.onPageShown(page)
                }
            })
        }

        override fun onDismiss(guidePageLayout: GuidePageLayout) {
            if (thunder != null) {
                val thunderArgTypes = arrayOf<Class<*>>(
                    GuidePageLayout::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9591
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9591
                    )
                    return
                }
            }
            HandlerUtil.getMainHandler().post(object : Runnable {
                override fun run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(), null, this, thunder, false, 9595
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(), null, this, thunder, false, 9595
                            )
                            return
                        }
                    }
                    // Cancels a pending auto-dismiss so the timer cannot remove a later page or
                    // advance twice for this one.
                    mGuideContainer.removeCallbacks(autoDismissRunnable)
                    // Removes the layout passed in by the callback, and not currentLayout.
                    mGuideContainer.removeView(guidePageLayout)
                    if (onGuideStateChangedListener != null)
                        onGuideStateChangedListener!!.onPageDismissed(page)
                    showNextOrRemove()
                }
            })
        }

        /**
         * Destruction of a page layout ends the whole guide as a normal (false) dismissal.
         */
        override fun onDestroy() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(), null, this, thunder, false, 9592
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(), null, this, thunder, false, 9592
                    )
                    return
                }
            }
            HandlerUtil.getMainHandler().post(object : Runnable {
                override fun run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(), null, this, thunder, false, 9596
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(), null, this, thunder, false, 9596
                            )
                            return
                        }
                    }
                    // 提示页布局销毁时 遮罩也消失
                    this@GuideManager.onDestroy(false)
                }
            })
        }

        /**
         * An invalid page ends the whole guide as an abnormal (true) dismissal.
         */
        override fun onPageInvalid(guidePageLayout: GuidePageLayout) {
            if (thunder != null) {
                val thunderArgTypes = arrayOf<Class<*>>(
                    GuidePageLayout::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9593
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(
                            guidePageLayout
                        ), thunderArgTypes, this, thunder, false, 9593
                    )
                    return
                }
            }
            HandlerUtil.getMainHandler().post(object : Runnable {
                override fun run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(), null, this, thunder, false, 9597
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(), null, this, thunder, false, 9597
                            )
                            return
                        }
                    }
                    // 提示页失效时 遮罩也消失
                    this@GuideManager.onDestroy(true)
                }
            })
        }
    }

    // 添加用于监听生命周期的Fragment，回调时遮罩消失
    private fun addListenerFragment() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(), null, this, thunder, false, 9586
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(), null, this, thunder, false, 9586
                )
                return
            }
        }
        // Without a host fragment that is added, no lifecycle hook is set up, and the guide ends
        // only through its pages or an outside onDestroy or dismissGuide call.
        if (fragment == null || !fragment!!.isAdded()) {
            return
        }

        val fragmentManager = fragment!!.childFragmentManager
        // The tag "guide_fragment" is shared with removeListenerFragment, which finds the same
        // fragment by it.
        var listenerFragment = fragmentManager.findFragmentByTag("guide_fragment")
        // A GuideLifeCircleFragment that already has a listener is kept as it is; a missing
        // fragment, one of another type, or one without a listener is replaced by a new one.
        if (listenerFragment == null || listenerFragment !is GuideLifeCircleFragment || listenerFragment.listener == null) {
            listenerFragment = GuideLifeCircleFragment(object : GuideLifeCircleListener {
                override fun onDestroy() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(),
                                null,
                                this,
                                thunder,
                                false,
                                9598
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(),
                                null,
                                this,
                                thunder,
                                false,
                                9598
                            )
                            return
                        }
                    }
                    // Destruction of the host fragment's lifecycle counts as an abnormal teardown.
                    this@GuideManager.onDestroy(true)
                }
            })
            // commitAllowingStateLoss lets the commit go ahead even after the host's state has
            // been saved, instead of throwing.
            fragmentManager.beginTransaction()
                .add(listenerFragment, "guide_fragment")
                .commitAllowingStateLoss()
        }
    }

    private fun removeListenerFragment() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(), null, this, thunder, false, 9587
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(), null, this, thunder, false, 9587
                )
                return
            }
        }
        // Follows the same host checks as addListenerFragment, so a host that is no longer added
        // keeps whatever fragment it holds.
        if (fragment == null || !fragment!!.isAdded()) {
            return
        }
        val fragmentManager = fragment!!.childFragmentManager
        val listenerFragment = fragmentManager.findFragmentByTag("guide_fragment")
        // Removes any fragment under the tag, whatever its type.
        if (listenerFragment == null) {
            return
        }
        fragmentManager.beginTransaction()
            .remove((listenerFragment)!!)
            .commitAllowingStateLoss()
    }

    // 消失遮罩
    fun onDestroy(abnormalDestroy: Boolean) {
        if (thunder != null) {
            val thunderArgTypes = arrayOf<Class<*>>(
                Boolean::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(abnormalDestroy), thunderArgTypes, this, thunder, false, 9588
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(abnormalDestroy), thunderArgTypes, this, thunder, false, 9588
                )
                return
            }
        }
        val currentLayout = this.currentLayout
        // Repeated calls return here, for example when onPageInvalid has already torn down and the
        // host fragment is destroyed afterwards.
        if (!isShowing) { // 如果未展示则不作任何处理
            return
        }
        if (currentLayout == null) { // 没有提示页视图时只重置展示状态
            isShowing = false
            return
        }
        // Only currentLayout is removed here; layouts of earlier pages were already removed by
        // their own dismiss paths.
        mGuideContainer.removeView(currentLayout)

        // 如果锚点视图被FrameLayout包裹，则需要将原来的锚点视图添加回去
        if (isWrappedByFrameLayout) {
            // Child 0 is taken as the anchor because wrapAnchorView put it in first and page
            // layouts were added after it.
            val anchorView = mGuideContainer.getChildAt(0)
            val anchorLayout = mGuideContainer.parent as ViewGroup

            // The anchor must leave the wrapper before being added to its old parent, because a
            // view with a parent cannot be added to another ViewGroup.
            mGuideContainer.removeAllViews()
            anchorLayout.removeView(mGuideContainer)

            if (indexOfChild >= 0) {
                // The wrapper's layout params are the anchor's original ones, so the anchor
                // returns to its old index with its old layout; for example, an anchor taken from
                // index 2 goes back to index 2.
                anchorLayout.addView(anchorView, indexOfChild, mGuideContainer.layoutParams)
            } else {
                anchorLayout.addView(anchorView, mGuideContainer.layoutParams)
            }
        }

        // Reached only on paths that actually removed a page layout, and never on the early
        // returns above.
        PopUpState.instance.onTaskDestroyed()
        if (onGuideStateChangedListener != null)
            // abnormalDestroy is passed through: false after the last page or when a page layout
            // is destroyed, true on page invalidation or host fragment destruction.
            onGuideStateChangedListener!!.onDismiss(this, abnormalDestroy)
        removeListenerFragment()
        // Cleared last, so the listener's onDismiss still sees isShowing as true.
        isShowing = false // 设置未展示
    }

    /** Takes the guide down (AdvertiseGuideHelper's name for onDestroy). */
    fun dismissGuide(abnormalDestroy: Boolean) = onDestroy(abnormalDestroy)

    companion object {
        // Static and shared by every GuideManager; while it is null, every hook check in this
        // class is skipped.
        @JvmField
        var thunder: Thunder? = null
        // Generic null check that returns the value as non-null T, or throws the exception the
        // caller supplies when the value is null.
        fun <T> checkValid(parameter: T?, exception: Exception): T {
            if (thunder != null) {
                val thunderArgTypes =
                    arrayOf<Class<*>>(Any::class.java, Exception::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parameter, exception), thunderArgTypes, this, thunder, false, 9600)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parameter, exception), thunderArgTypes, this, thunder, false, 9600) as T
                }
            }

            if (parameter == null)
                throw exception
            return parameter
        }
    }
}
