/*
 * Moves a playing video player into a small draggable floating window over the activity content
 * when its usual place scrolls out of view, and puts it back when that place returns. attach()
 * finds the nearest AppBarLayout or CustomNestedScrollView ancestor and listens to its scrolling.
 * Each scroll event goes through scheduleUpdate(), which may debounce it, to updatePipState(),
 * which chooses between showPip() and hidePip(). showPip() takes the player's binding root out of
 * rootParent and re-parents it into a lazily created PipFrameLayout in the content frame, and
 * hidePip() reverses this. The floating window handles its own dragging, edge snapping, close and
 * mute buttons, and closing it suppresses the feature for the rest of the day through AppEnv's
 * stored close time.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.netease.cbg.R
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.widget.CommonPlayerHelper
import com.netease.cbg.widget.CustomNestedScrollView
import com.netease.cbgbase.utils.DateUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.widget.RoundFrameLayout
import ia.StatusBarUtil
import k9.AppEnv
import la.ActivityUtil
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import kotlin.math.abs

/**
 * All view references are captured at construction, so the helper must be built while the player's
 * binding root still sits in its normal parent; hidePip() later returns the player to that parent.
 */
class CbgVideoPipHelper(private val playerHelper: CommonPlayerHelper) {
    fun attach() {
        val thunder = thunderState
        // If thunderState is set and ThunderUtil.canDrop accepts this call's id (2043), the call
        // is handed to ThunderUtil.dropVoid and the body is skipped. Most methods below open with
        // the same pattern under their own id, using drop() with a cast when they return a value.
        // On the normal path, canTrace runs with the same id.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2043)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2043)
            return
        }
        ThunderUtil.canTrace(2043)
        // When the window was closed earlier on the same calendar day, no listener is registered,
        // so the window never appears for this player.
        if (!isPipAllowed()) return
        attachScrollListener()
    }

    /**
     * Only acts while the window is visible. It first moves the window back to the translation
     * saved at its last tap. With showIcon true it keeps the window and disables player
     * interaction; with showIcon false it returns the player to its normal place.
     */
    fun resetPip(showIcon: Boolean) {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(showIcon), arrayOf<Class<*>>(Boolean::class.java), this, thunder, false, 2045
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(showIcon), arrayOf<Class<*>>(Boolean::class.java), this, thunderState, false, 2045
            )
            return
        }
        ThunderUtil.canTrace(2045)
        if (!isPipShowing()) return
        pipLayout?.restorePosition()
        if (showIcon) {
            playerHelper.disableInteraction()
        } else {
            hidePip()
        }
    }

    /**
     * hidePip() appends the player's root back to this parent. The cast fails at construction if
     * the root has no ViewGroup parent at that moment.
     */
    private val rootParent: ViewGroup = playerHelper.getBinding().root.parent as ViewGroup
    private val playerContainer = playerHelper.getContainer()
    /**
     * The activity's content frame that hosts the window. It is null when the container's context
     * does not unwrap to an Activity, and then showPip(), hidePip(), dragging and snapping all
     * return early.
     */
    private val contentFrame: FrameLayout? = ActivityUtil.unwrapContext(playerContainer.context)
        .let { it as? Activity }
        ?.findViewById<FrameLayout>(android.R.id.content)

    /**
     * headerHeight and footerHeight are kept clear at the top and bottom of the content frame
     * while dragging. edgeMargin is kept from every edge and is also the inset the window snaps
     * to.
     */
    private val headerHeight = DensityUtil.dpToPx(56).toFloat()
    private val footerHeight = DensityUtil.dpToPx(50).toFloat()
    private val edgeMargin = DensityUtil.dpToPx(10).toFloat()
    /**
     * Used only for the window's initial vertical position in createPipLayout().
     */
    private val pipHeight = DensityUtil.dpToPx(188).toFloat()

    /**
     * Derives two sizes from the video's width-to-height ratio. width/height is the full scaled
     * video size, which the player view is given. cropWidth/cropHeight is the visible window size,
     * capped at 16:9 for wide video and 9:16 for tall video.
     */
    inner class PipSize(private val videoRatio: Float) {
        val width: Int
        val height: Int
        val cropWidth: Int
        val cropHeight: Int

        init {
            // A landscape ratio (above 1) fixes the height at 153 dp. Example at one pixel per dp
            // with ratio 2.0: height 153, width 306, and since 2.0 > 16/9, cropWidth is 272 (153 ×
            // 16/9), giving offsetX 17.
            if (videoRatio > 1) {
                val h = DensityUtil.dpToPx(153)
                height = h
                width = (h * videoRatio).toInt()
                cropHeight = h
                cropWidth = if (videoRatio > 16 / 9f) (h * (16 / 9f)).toInt() else width
            } else {
                // A square or portrait ratio fixes the width at 117 dp. Example at one pixel per
                // dp with ratio 0.5: width 117, height 234, and since 0.5 < 9/16, cropHeight is
                // 208 (117 ÷ 0.5625), giving offsetY 13. A ratio of 0 makes w / videoRatio
                // infinite, and toInt() then yields Int.MAX_VALUE.
                val w = DensityUtil.dpToPx(117)
                width = w
                height = (w / videoRatio).toInt()
                cropWidth = w
                cropHeight = if (videoRatio < 9 / 16f) (w / (9 / 16f)).toInt() else height
            }
        }

        // Half of the cropped-off amount on the cropped axis. showPip() applies it as a negative
        // left or top margin so the window shows the middle of the video. The uncropped axis
        // always gets 0.
        val offsetX: Int get() = if (videoRatio > 1) ((width - cropWidth) / 2f).toInt() else 0

        val offsetY: Int get() = if (videoRatio <= 1) ((height - cropHeight) / 2f).toInt() else 0
    }

    /**
     * Computed once, on first access, from the player's aspect ratio at that moment, so later
     * ratio changes do not resize the window. LazyThreadSafetyMode.NONE adds no locking, so this
     * is meant for access from a single thread.
     */
    private val sizeLazy = lazy(LazyThreadSafetyMode.NONE) {
        val thunder = sizeLazyThunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2071)) {
            return@lazy ThunderUtil.drop(arrayOf<Any?>(), null, this, sizeLazyThunder, false, 2071) as PipSize
        }
        ThunderUtil.canTrace(2071)
        PipSize(playerHelper.aspectRatio)
    }

    /**
     * Read by showPip() and createPipLayout(). It passes the guard before returning the lazily
     * built size.
     */
    private val pipSize: PipSize
        get() {
            val thunder = thunderState
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2042)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderState, false, 2042) as PipSize
            }
            ThunderUtil.canTrace(2042)
            return sizeLazy.value
        }

    // Inside a ViewPager with several pages, updates are debounced until paging settles.
    private var hasMultiplePages = false

    /**
     * Decided once, here. Only a direct ViewPager parent whose adapter already reports more than
     * one page turns debouncing on; pages added later do not change it.
     */
    init {
        val p = playerContainer.parent
        if (p is ViewPager) {
            val adapter = p.adapter
            if (adapter != null && adapter.count > 1) {
                hasMultiplePages = true
            }
        }
    }

    /**
     * Created on the first showPip() and then reused. Its visibility alone decides isPipShowing().
     */
    private var pipLayout: PipFrameLayout? = null
    /**
     * Recorded by attachScrollListener() so detachScrollListener() can remove the same listener
     * from the same container. scrollListener is typed Any because it holds either of two listener
     * kinds.
     */
    private var scrollContainer: View? = null
    private var scrollListener: Any? = null

    /**
     * Returns false when the stored close time falls on the same day as now. onCloseClicked()
     * writes that time, so closing the window keeps the feature off until the next day.
     */
    private fun isPipAllowed(): Boolean {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2056)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderState, false, 2056) as Boolean
        }
        ThunderUtil.canTrace(2056)
        val currentTimeMillis = System.currentTimeMillis()
        val closedTime = AppEnv.getInstance().pipCloseTime.value()
        return !DateUtil.isSameDay(currentTimeMillis, closedTime.toLong())
    }

    private fun attachScrollListener() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2053)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2053)
            return
        }
        ThunderUtil.canTrace(2053)
        // With no matching ancestor, container is null, neither branch runs, and scrollContainer
        // is set to null, so no updates are ever scheduled.
        val container = findScrollContainer(playerContainer)
        when (container) {
            is AppBarLayout -> {
                // OffsetChangeListener filters out repeated offsets, so scheduleUpdate() runs only
                // when the app bar actually moves.
                val listener = object : OffsetChangeListener() {
                    override fun onOffsetValueChanged(appBarLayout: AppBarLayout?, offset: Int) {
                        val listenerThunder = offsetListenerThunder
                        if (listenerThunder != null && ThunderUtil.canDrop(
                                arrayOf<Any?>(appBarLayout, offset),
                                arrayOf<Class<*>>(AppBarLayout::class.java, Int::class.java),
                                this,
                                listenerThunder,
                                false,
                                2058
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(appBarLayout, offset),
                                arrayOf<Class<*>>(AppBarLayout::class.java, Int::class.java),
                                this,
                                offsetListenerThunder,
                                false,
                                2058
                            )
                            return
                        }
                        ThunderUtil.canTrace(2058)
                        scheduleUpdate()
                    }
                }
                container.addOnOffsetChangedListener(listener)
                scrollListener = listener
            }

            is CustomNestedScrollView -> {
                val listener = object : CustomNestedScrollView.ScrollListener {
                    override fun onScrollChange(
                        v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
                    ) {
                        val listenerThunder = scrollListenerThunder
                        if (listenerThunder != null && ThunderUtil.canDrop(
                                arrayOf<Any?>(v, scrollX, scrollY, oldScrollX, oldScrollY),
                                arrayOf<Class<*>>(
                                    View::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java
                                ),
                                this,
                                listenerThunder,
                                false,
                                2059
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(v, scrollX, scrollY, oldScrollX, oldScrollY),
                                arrayOf<Class<*>>(
                                    View::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java
                                ),
                                this,
                                scrollListenerThunder,
                                false,
                                2059
                            )
                            return
                        }
                        ThunderUtil.canTrace(2059)
                        // The update is posted to the main handler instead of running inside the
                        // scroll callback, so it runs on a later main-loop pass after the callback
                        // has returned.
                        HandlerUtil.getMainHandler().post {
                            val postThunder = scrollListenerThunder
                            if (postThunder != null && ThunderUtil.canDrop(
                                    arrayOf<Any?>(this@CbgVideoPipHelper),
                                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java),
                                    null,
                                    postThunder,
                                    true,
                                    2060
                                )
                            ) {
                                ThunderUtil.dropVoid(
                                    arrayOf<Any?>(this@CbgVideoPipHelper),
                                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java),
                                    null,
                                    scrollListenerThunder,
                                    true,
                                    2060
                                )
                                return@post
                            }
                            ThunderUtil.canTrace(2060)
                            scheduleUpdate()
                        }
                    }
                }
                container.addScrollListener(listener)
                scrollListener = listener
            }
        }
        scrollContainer = container
    }

    /**
     * Walks up from view's parent and returns the nearest ancestor that is an AppBarLayout or
     * CustomNestedScrollView; view itself is never tested. The walk ends with null at the first
     * ViewParent that is not a View, such as the hierarchy root.
     */
    private fun findScrollContainer(view: View): ViewGroup? {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunder, false, 2055
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunderState, false, 2055
            ) as ViewGroup?
        }
        ThunderUtil.canTrace(2055)
        var parent: View? = view
        while (parent != null) {
            val p = parent.parent
            when (p) {
                is AppBarLayout -> return p
                is CustomNestedScrollView -> return p
                is View -> parent = p
                else -> parent = null
            }
        }
        return null
    }

    /**
     * With several pager pages, each call cancels the pending updateTask and reposts it 50 ms
     * later, so a burst of scroll events produces one update 50 ms after the last event. Otherwise
     * the state is updated at once.
     */
    private fun scheduleUpdate() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2049)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2049)
            return
        }
        ThunderUtil.canTrace(2049)
        if (hasMultiplePages) {
            HandlerUtil.getMainHandler().removeCallbacks(updateTask)
            HandlerUtil.getMainHandler().postDelayed(updateTask, 50)
        } else {
            updatePipState()
        }
    }

    /**
     * A single Runnable instance is kept so removeCallbacks() in scheduleUpdate() can cancel the
     * previous post. It delegates to the static postUpdate().
     */
    private val updateTask = Runnable {
        postUpdate(this)
    }

    /**
     * Shows the window only when three things hold: the container's page is the current pager page
     * (or there is no pager), the container has no visible area on screen, and the player is
     * playing. Any other combination hides it.
     */
    private fun updatePipState() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2050)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2050)
            return
        }
        ThunderUtil.canTrace(2050)
        val rect = Rect()
        // getGlobalVisibleRect returns false once no part of the container is visible, which is
        // the moment the window should take over.
        val isVisible = playerContainer.getGlobalVisibleRect(rect)
        // isShowing defaults to true when the container's parent is not a ViewPager.
        val isShowing = playerContainer.takeIf { it.parent is ViewPager }?.let { view ->
            isPageShowing(view, view.parent as ViewPager)
        } ?: true
        if (!isShowing || isVisible || !playerHelper.isPlaying) {
            hidePip()
            return
        }
        showPip()
    }

    /**
     * Returns true only if, for the pager's current position, the fragment the adapter returns is
     * added and has view as its root view. An adapter that is not a FragmentStatePagerAdapter
     * always yields false, which keeps the window hidden.
     */
    private fun isPageShowing(view: View, pager: ViewPager): Boolean {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(view, pager),
                arrayOf<Class<*>>(View::class.java, ViewPager::class.java),
                this,
                thunder,
                false,
                2051
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(view, pager),
                arrayOf<Class<*>>(View::class.java, ViewPager::class.java),
                this,
                thunderState,
                false,
                2051
            ) as Boolean
        }
        ThunderUtil.canTrace(2051)
        val current = pager.currentItem
        val adapter = pager.adapter as? FragmentStatePagerAdapter
        if (adapter != null) {
            for (i in 0 until adapter.count) {
                val frag = adapter.getItem(i)
                if (frag.isAdded && frag.view == view && i == current) {
                    return true
                }
            }
        }
        return false
    }

    private fun showPip() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2048)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2048)
            return
        }
        ThunderUtil.canTrace(2048)
        // With no content frame there is nowhere to host the window. If the window is already
        // visible, the player has already moved, so re-parenting must not run again.
        val frame = contentFrame ?: return
        if (isPipShowing()) return

        // The window is created and added to the content frame only once; later calls only make it
        // visible again.
        if (pipLayout == null) {
            pipLayout = createPipLayout()
            frame.addView(pipLayout)
        } else {
            pipLayout?.visibility = View.VISIBLE
        }

        playerHelper.disableInteraction()
        // A view can have only one parent, so the player root must leave its normal parent before
        // it is added to the window.
        rootParent.removeView(playerHelper.getBinding().root)
        // The player keeps its full scaled size inside a window of crop size. The negative margins
        // shift it so the cropped region is centred, using the offsets from PipSize.
        playerHelper.getBinding().root.let { view ->
            view.layoutParams = (view.layoutParams).apply {
                width = pipSize.width
                height = pipSize.height
                if (this is ViewGroup.MarginLayoutParams) {
                    setMargins(-pipSize.offsetX, -pipSize.offsetY, 0, 0)
                }
            }
        }

        pipLayout?.refreshMuteIcon()
        // Index 0 places the player beneath the close and mute controls added in
        // buildChildViews(), so they stay drawn on top.
        pipLayout?.addView(playerHelper.getBinding().root, 0)
    }

    /**
     * Reverses showPip(): it hides the window, re-enables interaction, detaches the player from
     * the window, restores its normal size with updateLayoutSize() and reattaches it to
     * rootParent. It returns early when the window is not visible, so repeated calls do not move
     * the player.
     */
    fun hidePip() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2047)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2047)
            return
        }
        ThunderUtil.canTrace(2047)
        if (contentFrame == null) return
        if (!isPipShowing()) return

        pipLayout?.visibility = View.GONE
        playerHelper.enableInteraction()

        (playerHelper.getBinding().root.parent as? ViewGroup)?.removeView(playerHelper.getBinding().root)
        playerHelper.updateLayoutSize()
        // Without an index, the root is appended as the last child of rootParent.
        rootParent.addView(playerHelper.getBinding().root)
    }

    /**
     * Returns false before the first showPip(), because pipLayout is still null then.
     */
    fun isPipShowing(): Boolean {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2046)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderState, false, 2046) as Boolean
        }
        ThunderUtil.canTrace(2046)
        return pipLayout?.visibility == View.VISIBLE
    }

    /**
     * Resyncs the mute icon with the player's state after it changed elsewhere. It does nothing
     * before the window exists.
     */
    fun refreshIcon() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2044)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2044)
            return
        }
        ThunderUtil.canTrace(2044)
        pipLayout?.refreshMuteIcon()
    }

    /**
     * The window takes the crop size, is pinned to the END gravity edge with edgeMargin on every
     * side, and is transparent behind the rounded player.
     */
    private fun createPipLayout(): PipFrameLayout {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2052)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderState, false, 2052) as PipFrameLayout
        }
        ThunderUtil.canTrace(2052)
        val context = playerContainer.context

        val layout = PipFrameLayout(context)
        layout.layoutParams = FrameLayout.LayoutParams(
            pipSize.cropWidth, pipSize.cropHeight
        ).apply {
            gravity = Gravity.END
            setMargins(
                edgeMargin.toInt(), edgeMargin.toInt(), edgeMargin.toInt(), edgeMargin.toInt()
            )
        }
        layout.setBackgroundColor(Color.TRANSPARENT)
        // At one pixel per dp this is 56 + 188 − 10 = 234 px from the top of the content frame.
        // Drags then move the window from this position.
        layout.y = headerHeight + pipHeight - edgeMargin.toInt()
        return layout
    }

    /**
     * Forwards an AppBarLayout offset to onOffsetValueChanged() only when it differs from the last
     * forwarded value. lastOffset starts at -1, so a first offset of 0 is forwarded, while a first
     * offset of -1 is dropped. It has its own thunderState, separate from the outer class's.
     */
    abstract class OffsetChangeListener : AppBarLayout.OnOffsetChangedListener {
        companion object {
            @JvmField
            var thunderState: Thunder? = null
        }

        private var lastOffset = -1

        final override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            val thunder = thunderState
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(appBarLayout, offset),
                    arrayOf<Class<*>>(AppBarLayout::class.java, Int::class.java),
                    this,
                    thunder,
                    false,
                    2070
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(appBarLayout, offset),
                    arrayOf<Class<*>>(AppBarLayout::class.java, Int::class.java),
                    this,
                    thunderState,
                    false,
                    2070
                )
                return
            }
            ThunderUtil.canTrace(2070)
            if (lastOffset != offset) {
                onOffsetValueChanged(appBarLayout, offset)
                lastOffset = offset
            }
        }

        abstract fun onOffsetValueChanged(appBarLayout: AppBarLayout?, offset: Int)
    }

    /**
     * Removes the listener registered by attachScrollListener() from the same container, checking
     * that its kind matches. It returns quietly if either field is unset. It leaves both fields
     * unchanged.
     */
    private fun detachScrollListener() {
        val thunder = thunderState
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2054)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 2054)
            return
        }
        ThunderUtil.canTrace(2054)
        val container = scrollContainer ?: return
        val listener = scrollListener ?: return
        when (container) {
            is AppBarLayout -> {
                if (listener is AppBarLayout.OnOffsetChangedListener) {
                    container.removeOnOffsetChangedListener(listener)
                }
            }

            is CustomNestedScrollView -> {
                if (listener is CustomNestedScrollView.ScrollListener) {
                    container.removeScrollListener(listener)
                }
            }
        }
    }

    /**
     * The floating window: rounded 16 dp corners, a close button, a bottom mute strip, and touch
     * handling that drags the window within the allowed band and snaps it to the nearest side on
     * release. A touch that is not a drag reaches the click listener set in init.
     */
    private inner class PipFrameLayout(context: Context) : RoundFrameLayout(context) {
        private var touchDownX = 0f
        private var touchDownY = 0f
        private var dragDeltaX = 0f
        private var dragDeltaY = 0f
        private var isDragging = false
        /**
         * Declared before init so it already exists when buildChildViews() calls refreshMuteIcon()
         * during construction.
         */
        private val muteIcon = ImageView(context)
        /**
         * Float.MAX_VALUE marks that no tap has saved a position yet, so restorePosition() leaves
         * the window where it is.
         */
        private var savedTranslationX = Float.MAX_VALUE
        private var savedTranslationY = Float.MAX_VALUE

        init {
            setCornerRadius(DensityUtil.dpToPx(16))
            buildChildViews(this)
            // On a tap, the current translation is remembered so resetPip() can put the window
            // back there later, and the tap is then forwarded to the player.
            setOnClickListener { view ->
                val thunder = pipLayoutThunder
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any?>(this, this@CbgVideoPipHelper, view),
                        arrayOf<Class<*>>(
                            PipFrameLayout::class.java, CbgVideoPipHelper::class.java, View::class.java
                        ),
                        null,
                        thunder,
                        true,
                        2067
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this, this@CbgVideoPipHelper, view),
                        arrayOf<Class<*>>(
                            PipFrameLayout::class.java, CbgVideoPipHelper::class.java, View::class.java
                        ),
                        null,
                        pipLayoutThunder,
                        true,
                        2067
                    )
                    return@setOnClickListener
                }
                Thunder.canTrace(2067)
                savedTranslationX = translationX
                savedTranslationY = translationY
                playerHelper.triggerVideoClick()
            }
        }

        private fun buildChildViews(layout: FrameLayout) {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(layout), arrayOf<Class<*>>(FrameLayout::class.java), this, thunder, false, 2064
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(layout), arrayOf<Class<*>>(FrameLayout::class.java), this, pipLayoutThunder, false, 2064
                )
                return
            }
            ThunderUtil.canTrace(2064)

            // Close button: 20 dp, in the top end corner with 8 dp margins.
            ImageView(layout.context).apply {
                setImageResource(R.drawable.icon_video_pip_close)
                layoutParams = FrameLayout.LayoutParams(
                    DensityUtil.dpToPx(20), DensityUtil.dpToPx(20)
                ).apply {
                    gravity = Gravity.END
                    val margin = DensityUtil.dpToPx(8)
                    setMargins(margin, margin, margin, margin)
                }
                setOnClickListener {
                    onCloseClicked(it)
                }
                StatusBarUtil.setTintColor(this, -1)
                layout.addView(this)
            }

            // A 30 dp strip along the bottom, padded 8 dp, with the mute icon at its end.
            // refreshMuteIcon() sets the icon's initial image from the player's mute state.
            FrameLayout(layout.context).apply {
                val p = DensityUtil.dpToPx(8)
                setPadding(p, p, p, p)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(30)
                ).apply {
                    gravity = Gravity.BOTTOM
                }

                muteIcon.layoutParams = FrameLayout.LayoutParams(
                    DensityUtil.dpToPx(20), DensityUtil.dpToPx(20)
                ).apply {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                muteIcon.setOnClickListener {
                    onMuteClicked(it)
                }
                refreshMuteIcon()
                addView(muteIcon)
                layout.addView(this)
            }
        }

        /**
         * Closing pauses playback, returns the player to its place, and stops listening for
         * scrolls so the window does not come back during this session. It then stores the current
         * time so isPipAllowed() blocks attach() for the rest of the day.
         */
        private fun onCloseClicked(view: View?) {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(this@CbgVideoPipHelper, view),
                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    2068
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(this@CbgVideoPipHelper, view),
                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java, View::class.java),
                    null,
                    pipLayoutThunder,
                    true,
                    2068
                )
                return
            }
            ThunderUtil.canTrace(2068)
            playerHelper.pausePlayback()
            hidePip()
            detachScrollListener()
            AppEnv.getInstance().pipCloseTime.setValue(System.currentTimeMillis())
            TrackerManager.getInstance().trackEvent(TrackEvent.PIP_CLOSE_CLICK)
        }

        private fun onMuteClicked(view: View?) {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(this@CbgVideoPipHelper, this, view),
                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java, PipFrameLayout::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    2069
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(this@CbgVideoPipHelper, this, view),
                    arrayOf<Class<*>>(CbgVideoPipHelper::class.java, PipFrameLayout::class.java, View::class.java),
                    null,
                    pipLayoutThunder,
                    true,
                    2069
                )
                return
            }
            ThunderUtil.canTrace(2069)
            // Toggles mute, then reads isMuted back to pick the icon, so the icon follows the
            // player's actual state. The new state is persisted through EquipVideoFragment.
            playerHelper.applyMuteState(!playerHelper.isMuted)
            muteIcon.setImageResource(
                if (playerHelper.isMuted) R.drawable.icon_video_pip_mute else R.drawable.icon_video_pip_unmute
            )
            EquipVideoFragment.saveMuteState(playerHelper.isMuted)
            TrackerManager.getInstance().trackEvent(TrackEvent.PIP_MUTE_CLICK)
        }

        fun refreshMuteIcon() {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2065)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, pipLayoutThunder, false, 2065)
                return
            }
            ThunderUtil.canTrace(2065)
            muteIcon.setImageResource(
                if (playerHelper.isMuted) R.drawable.icon_video_pip_mute else R.drawable.icon_video_pip_unmute
            )
        }

        /**
         * Reapplies the translation saved at the last tap. Nothing happens if no tap has occurred
         * yet.
         */
        fun restorePosition() {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2066)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, pipLayoutThunder, false, 2066)
                return
            }
            ThunderUtil.canTrace(2066)
            if (savedTranslationX != Float.MAX_VALUE && savedTranslationY != Float.MAX_VALUE) {
                translationX = savedTranslationX
                translationY = savedTranslationY
            }
        }

        /**
         * ACTION_DOWN records the raw pointer position. Each ACTION_MOVE moves the window by the
         * pointer delta since the previous event and marks a drag once any single step exceeds 3
         * px on either axis. On ACTION_UP or ACTION_CANCEL the window snaps to a side, and if a
         * drag happened the event is consumed so the base class does not treat it as a click.
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(event), arrayOf<Class<*>>(MotionEvent::class.java), this, thunder, false, 2061
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(event), arrayOf<Class<*>>(MotionEvent::class.java), this, pipLayoutThunder, false, 2061
                ) as Boolean
            }
            ThunderUtil.canTrace(2061)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event!!.rawX
                    touchDownY = event.rawY
                    isDragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    dragDeltaX = event!!.rawX - touchDownX
                    dragDeltaY = event.rawY - touchDownY
                    operateOnDrag(dragDeltaX, dragDeltaY)
                    // Resetting the reference point on each move makes the deltas incremental, so
                    // the 3 px threshold applies per event, not to the total distance. A slow drag
                    // of 2 px per event moves the window but never counts as a drag.
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    if (abs(dragDeltaX) > 3f || abs(dragDeltaY) > 3f) {
                        isDragging = true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    snapToEdge()
                    if (isDragging) {
                        dragDeltaX = 0f
                        dragDeltaY = 0f
                        isDragging = false
                        return true
                    }
                }
            }
            // Touches that were not drags go to the base class, which performs the click on
            // release.
            return super.onTouchEvent(event)
        }

        /**
         * Moves the window by dx, dy and clamps x to edgeMargin..frameWidth − windowWidth −
         * edgeMargin and y to headerHeight + edgeMargin..frameHeight − footerHeight − edgeMargin −
         * windowHeight. Example at one pixel per dp with a 1080 × 1920 frame and a 272 × 153
         * window: x stays within 10..798 and y within 66..1707.
         */
        private fun operateOnDrag(dx: Float, dy: Float) {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(dx, dy),
                    arrayOf<Class<*>>(Float::class.java, Float::class.java),
                    this,
                    thunder,
                    false,
                    2062
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(dx, dy),
                    arrayOf<Class<*>>(Float::class.java, Float::class.java),
                    this,
                    pipLayoutThunder,
                    false,
                    2062
                )
                return
            }
            ThunderUtil.canTrace(2062)
            val frame = contentFrame ?: return
            // pipLayout is the window built by createPipLayout(). Its x and y are set directly,
            // which updates its translation.
            val view: View = pipLayout ?: return

            val frameWidth = frame.width
            val frameHeight = frame.height
            val minX = edgeMargin
            val maxX = frameWidth - view.width - edgeMargin

            val newX = view.x + dx
            val clampedX = when {
                newX < minX -> minX
                newX > maxX -> maxX
                else -> newX
            }
            val minY = headerHeight + edgeMargin
            val maxY = frameHeight - footerHeight - edgeMargin - view.height

            val newY = view.y + dy
            val clampedY = when {
                newY < minY -> minY
                newY > maxY -> maxY
                else -> newY
            }
            view.x = clampedX
            view.y = clampedY
        }

        /**
         * Animates x over 100 ms to the left or right inset, depending on which side of the
         * centred position the window is on; y is unchanged. Example: a 1080 px frame and a 272 px
         * window give a centre of 404, so x 500 goes to 798 (1080 − 272 − 10) and x 300 goes to
         * 10.
         */
        private fun snapToEdge() {
            val thunder = pipLayoutThunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 2063)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, pipLayoutThunder, false, 2063)
                return
            }
            ThunderUtil.canTrace(2063)
            val frame = contentFrame ?: return
            val view: View = pipLayout ?: return
            val center = frame.width / 2 - view.width / 2
            if (view.x > center) {
                view.animate().x(frame.width - view.width - edgeMargin).setDuration(100).start()
            } else {
                view.animate().x(edgeMargin).setDuration(100).start()
            }
        }
    }

    // Hotfix hooks: when set and matching, the guarded method is replaced at runtime.
    companion object {
        /**
         * Used by every guarded method of the outer class. The fields below cover the lazy size,
         * the two scroll listeners and the window class.
         */
        @JvmField
        var thunderState: Thunder? = null

        @JvmField
        var sizeLazyThunder: Thunder? = null

        @JvmField
        var offsetListenerThunder: Thunder? = null

        @JvmField
        var scrollListenerThunder: Thunder? = null

        @JvmField
        var pipLayoutThunder: Thunder? = null

        /**
         * Static target of updateTask; it runs the delayed update on the helper that was passed
         * in.
         */
        @JvmStatic
        private fun postUpdate(helper: CbgVideoPipHelper) {
            val thunder = thunderState
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(helper), arrayOf<Class<*>>(CbgVideoPipHelper::class.java), null, thunder, true, 2057
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(helper), arrayOf<Class<*>>(CbgVideoPipHelper::class.java), null, thunderState, true, 2057
                )
                return
            }
            ThunderUtil.canTrace(2057)
            helper.updatePipState()
        }
    }
}
