/*
 * Shows a tip bubble in a PopupWindow beside an anchor view or rectangle, with an optional arrow
 * and close button. A subclass fills the content through createContentView, and its Builder
 * supplies the tip through insideBuild. Builder.build constructs the tip and calls create, which
 * inflates the shell layout, copies the builder settings onto the window and prepares a pre-draw
 * task. show runs that task at once if the anchor is already measured, or else on the anchor's
 * next pre-draw. The task places the arrow, measures the content, computes the screen position,
 * may flip the tip above or below, shows it and schedules auto-dismiss.
 */
package com.netease.cc.cui.tip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.cui.R
import com.netease.cc.cui.checkMain
import com.netease.cc.cui.extension.getDp

/**
 * Generic over its own builder type so that the builder setters return the concrete subclass
 * builder. While shown, it is registered as a LifecycleObserver, so an ON_DESTROY event on the
 * configured lifecycle dismisses it.
 */
abstract class CBaseTip<B : CBaseTip.Builder<B, *>>(val context: Context?, private val tipBuilder: B) : LifecycleObserver {

    /**
     * Stays null when the context is null, and then every show and dismiss step on the window is
     * skipped through safe calls.
     */
    private var popupWindow: PopupWindow? = null

    private var lifecycle: Lifecycle? = null

    /**
     * Set to null when the builder hides the arrow, so later rotation and translation steps do
     * nothing.
     */
    private var arrowView: ImageView? = null

    /**
     * Added as the anchor's pre-draw listener by show, and also called directly from show and from
     * itself after an automatic flip.
     */
    private var showTipTask: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Main-looper handler used only for the delayed dismiss, so dismiss can drop every pending
     * callback with removeCallbacksAndMessages(null).
     */
    private var handler: Handler? = null

    protected open val builder: B
        get() = tipBuilder

    /**
     * Cleared when the anchor detaches and dismissWhenDetach is set, and set again on re-attach.
     * While it is false, show returns early and the task skips showAtLocation.
     */
    private var canShowOrDismiss = true

    /**
     * Public accessor for the builder, whose settings the task reads again on each show.
     */
    fun builder(): B {
        return builder
    }

    /**
     * Inflates the shell layout with no parent and wires the close button to onCloseClickListener,
     * which dismisses by default. It applies the content background, then lets the subclass fill
     * the tipContent frame.
     */
    @SuppressLint("InflateParams")
    protected open fun createTipView(): View {
        val tipView : View = LayoutInflater.from(context).inflate(R.layout.c_tip_base, null)
        tipView.layoutParams  = FrameLayout.LayoutParams(tipView.width, tipView.height)

        val close = tipView.findViewById<ImageView>(R.id.close)!!
        close.setOnClickListener { builder.onCloseClickListener.onClick(this, it) }
        close.visibility = if (builder.showCloseButton) View.VISIBLE else View.GONE

        val contentBackground = tipView.findViewById<View>(R.id.contentBackground)!!
        // contentBackgroundNull is true only after contentBackground(null). An explicit null
        // clears the layout's own background, while never calling the setter leaves that
        // background in place.
        if (builder.contentBackgroundNull || builder.contentBackground != null) {
            contentBackground.background = builder.contentBackground
        }

        val tipContent = tipView.findViewById<FrameLayout>(R.id.tipContent)!!
        createContentView(tipContent)
        return tipView
    }

    protected abstract fun createContentView(frameLayout: FrameLayout)

    /**
     * Must run on the main thread. It is called once, by Builder.build, and the touch, focus,
     * clipping, animation and background settings are copied onto the window only here.
     */
    protected fun create(): CBaseTip<B> {
        checkMain()

        popupWindow = if (context == null) null else PopupWindow(context)
        lifecycle = builder.lifecycle

        // The listener is added only when the tip is created, so changing dismissWhenDetach or
        // anchorView later does not affect it.
        if (builder.dismissWhenDetach) {
            val anchorView = builder.anchorView
            if (anchorView != null) {
                anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        canShowOrDismiss = true
                    }

                    // Dismisses first, then blocks further shows until the anchor is attached to a
                    // window again.
                    override fun onViewDetachedFromWindow(v: View) {
                        Log.i("CBaseTip", "detach")
                        dismiss()
                        canShowOrDismiss = false
                    }
                })
            }
        }

        popupWindow?.apply {
            contentView = createTipView()

            isTouchable = builder.isTouchable
            isOutsideTouchable = builder.isOutsideTouchable
            isFocusable = builder.isFocusable
            isClippingEnabled = builder.isClippingEnabled

            animationStyle = builder.animationStyle
            // Set on the window so onDismissListener fires on every path that closes it, including
            // outside touches and the back key.
            setOnDismissListener { builder.onDismissListener?.onDismiss(this@CBaseTip) }
            setBackgroundDrawable(builder.popupBackground)

            contentView.setOnClickListener {
                builder.onContentViewClickListener?.onClick(this@CBaseTip, it)
            }
            arrowView = contentView.findViewById(R.id.arrow)
            // With the arrow hidden it is also dropped from the layout (GONE), so the content is
            // not offset by the arrow's space.
            if (!builder.showArrow) {
                arrowView?.visibility = View.GONE
                arrowView = null
            }

            handler = Handler(Looper.getMainLooper())

            // Each run repeats the layout and placement steps, so repeated shows and an automatic
            // flip recompute everything from the current builder values.
            showTipTask = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removes itself first so that it runs once per show. The call is harmless
                    // when the task was invoked directly.
                    builder.anchorView?.viewTreeObserver?.removeOnPreDrawListener(showTipTask)
                    // The two "above" positions put the arrow under the content, pointing down.
                    // SHOW_BELOW, SHOW_BELOW_ANCHOR_TOP and any other value put it on top.
                    if (builder.position != SHOW_ABOVE && builder.position != SHOW_ABOVE_ANCHOR_BOTTOM) {
                        setArrowInTop()
                    } else {
                        setArrowInBottom()
                    }

                    val contentView = contentView
                    // Measuring is done here, before sizing the window. WRAP_CONTENT becomes
                    // UNSPECIFIED, so the window takes the content's natural size; a pixel size is
                    // used exactly.
                    contentView.measure(
                        getMeasureSpec(builder.width),
                        getMeasureSpec(builder.height)
                    )
                    this@apply.width = contentView.measuredWidth
                    this@apply.height = contentView.measuredHeight

                    // Null when the anchor rectangle is empty, for example when an anchor view is
                    // fully hidden. In that case nothing is shown and no dismiss timer starts.
                    val position = calculateTipPosition()

                    if (position != null) {
                        // 如果提示位置超过屏幕，则自动调整一下在上面还是下面
                        if (builder.autoAdjustPosition) {
                            var offset = false
                            if (builder.position == SHOW_BELOW) {
                                val displayMetrics = context?.resources?.displayMetrics
                                if (displayMetrics != null) {
                                    val heightPixels = displayMetrics.heightPixels
                                    // Flips when the bottom edge would pass the screen height. For
                                    // example, y 1800 plus height 200 against a height of 1920
                                    // flips to SHOW_ABOVE.
                                    if ((position.second + contentView.measuredHeight) > heightPixels) {
                                        offset = true
                                        // 如果提示的高度超过了屏幕，则显示在上方
                                        builder.position(SHOW_ABOVE)
                                    }
                                }
                            } else {
                                // Flips only for SHOW_ABOVE, and only when the top edge would be
                                // above the screen; the two anchor-edge positions are never
                                // flipped.
                                if (builder.position == SHOW_ABOVE && position.second < 0) {
                                    offset = true
                                    // 如果显示在上面超过了屏幕，则显示在下方
                                    builder.position(SHOW_BELOW)
                                }
                            }
                            // The yOffset is negated because it now points the other way, so 10
                            // below becomes -10 above. autoAdjustPosition is switched off on the
                            // builder so that the immediate re-run cannot flip back, and this
                            // stays off for later shows. The nested run redoes the arrow, the
                            // measuring and the showing.
                            if (offset) {
                                // 更新 yOffset
                                builder.yOffset(-builder.yOffset)
                                // 防止递归调用此回调
                                builder.autoAdjustPosition(false)
                                showTipTask?.onPreDraw()
                                return true
                            }
                        }


                        // Shows only while the anchor is attached to a window (it has a window
                        // token). onShow receives the final x and y passed to showAtLocation.
                        if (canShowOrDismiss && builder.anchorView?.windowToken != null) {
                            popupWindow?.showAtLocation(builder.anchorView, Gravity.NO_GRAVITY, position.first, position.second)
                            builder.onShowListener?.onShow(this@CBaseTip, position)
                        }
                        // The timer is scheduled whenever a position was computed.
                        delayedDismiss()
                    }

                    // Returning true lets the current frame draw.
                    return true
                }
            }
        }
        return this
    }

    fun isShowing(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    /**
     * Reached through the annotation-based observer that show registers on the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onLifecycleDestroy() {
        dismiss()
    }

    fun show() {
        if (!canShowOrDismiss) {
            return
        }
        // The observer is added on each show and removed in dismiss.
        lifecycle?.addObserver(this)
        // measure anchorView size,and observe its position change.
        if (builder.anchorView != null) {
            // Without an anchorView, show does nothing, even if an anchorRect is set. An anchor
            // with zero measured width or height is placed on its next pre-draw instead.
            if (builder.anchorView!!.measuredHeight > 0 && builder.anchorView!!.measuredWidth > 0) {
                showTipTask?.onPreDraw()
            } else {
                // anchorView measure onPreDraw to get width and height
                builder.anchorView?.viewTreeObserver?.addOnPreDrawListener(showTipTask)
            }
        }
    }

    /**
     * 消失
     */
    fun dismiss() {
        // Clears the pending auto-dismiss, the pre-draw task and the lifecycle observer before
        // closing the window. Closing it then fires onDismissListener.
        handler?.removeCallbacksAndMessages(null)
        builder.anchorView?.viewTreeObserver?.removeOnPreDrawListener(showTipTask)
        lifecycle?.removeObserver(this)
        popupWindow?.dismiss()
        // onDismissListener fires from the PopupWindow's own dismiss listener set in create().
    }

    /**
     * 延迟消失
     * @see [Builder.delayDismiss]
     */
    private fun delayedDismiss() {
        // A value of 0 or less means no auto-dismiss. Each show posts a new callback, and dismiss
        // clears them all.
        if (builder.delayDismiss > 0) {
            handler?.postDelayed({
                dismiss()
            }, builder.delayDismiss)
        }
    }

    /**
     * 计算位置
     *
     * @see [Builder.anchorRect]
     */
    private fun calculateTipPosition(): Pair<Int, Int>? {
        // An explicit anchorRect takes precedence over anchorView. It is copied so that the
        // padding exclusion never changes the caller's Rect.
        var showRect = builder.anchorRect?.let { Rect(it) }
        if (showRect == null) {
            showRect = Rect()
            // Fills the visible part of the anchor in global coordinates. It stays empty when
            // there is no anchor or nothing is visible.
            builder.anchorView?.getGlobalVisibleRect(showRect)
        }
        if (showRect.isEmpty) {
            return null
        }
        return calculateTipPosition(showRect)
    }

    /**
     * 计算位置
     *
     * @param anchorRect [View.getGlobalVisibleRect]
     */
    protected open fun calculateTipPosition(anchorRect: Rect): Pair<Int, Int> {
        // 先重置一下偏移为0，防止被复用
        arrowView?.translationX = 0f

        if (builder.alignExcludePadding) {
            // The width is narrowed to the anchor's content area, so centring and edge alignment
            // ignore padding. This mutates the rect, which is always a fresh copy.
            anchorRect.left += builder.anchorView!!.paddingStart
            anchorRect.right -= builder.anchorView!!.paddingEnd
        }

        var x = anchorRect.left
        // 内容居中，箭头在中间

        val contentView = popupWindow?.contentView!!

        // Centres the content on the anchor. For example, anchor left 100 and width 40 with
        // content width 200 gives x = 100 - 80 = 20.
        x -= (contentView.measuredWidth - anchorRect.width()) / 2

        // With anchor top 500, bottom 540 and content height 80: SHOW_ABOVE gives 420, SHOW_BELOW
        // 540, SHOW_BELOW_ANCHOR_TOP 500, and any other value 460.
        var y =
            when (builder.position) {
                // 正上方显示
                SHOW_ABOVE -> {
                    anchorRect.top - contentView.measuredHeight
                }
                // 正下方显示
                SHOW_BELOW -> {
                    anchorRect.bottom
                }
                // 从anchorRect顶部开始向下显示
                SHOW_BELOW_ANCHOR_TOP -> {
                    anchorRect.top
                }
                // 在anchorRect底部以上显示
                else -> {
                    anchorRect.bottom - contentView.measuredHeight
                }
            }

        // 箭头移位执行
        when (builder.alignEdge) {
            // 左端对齐
            ALIGN_LEFT -> {
                val contentX = anchorRect.left
                addTranslationX(arrowView, (x - contentX).toFloat())
                x = contentX
            }
            // 右端对齐
            ALIGN_RIGHT -> {
                val contentX = anchorRect.right - contentView.measuredWidth
                addTranslationX(arrowView, (x - contentX).toFloat())
                x = contentX
            }
            // 屏幕居中，提示框仍然置于控件下方，但是左右居中
            ALIGN_SCREEN_CENTER -> {
                val displayMetrics = context?.resources?.displayMetrics
                if (displayMetrics != null) {
                    val width = displayMetrics.widthPixels
                    // For example, a screen width of 1080 with content width 200 gives x = 440.
                    val contentX = (width - contentView.measuredWidth) / 2
                    addTranslationX(arrowView, (x - contentX).toFloat())
                    x = contentX
                }
            }
        }

        // 加上手动调整的偏移量
        x += builder.xOffset
        // The manual offsets move the content and the arrow together, because the arrow is not
        // shifted for them.
        y += builder.yOffset

        // The content moves by alignXOffset while the arrow is shifted back by the same amount, so
        // the arrow's screen position does not change.
        x += builder.alignXOffset

        // 箭头与内容反向，显示方向永远是正方向，线性水平向右
        addTranslationX(arrowView, -builder.alignXOffset.toFloat())
        val displayMetrics = context?.resources?.displayMetrics
        // With clipping on, PopupWindow keeps the window on screen, so the arrow is pre-shifted by
        // the overflow to keep pointing at the anchor. For example, x = -30 shifts the arrow -30,
        // and x = 950 with width 200 on a 1080 screen shifts it +70.
        if (displayMetrics != null && builder.isClippingEnabled) {
            // 判断是否越过屏幕的两端
            if (x < 0) {
                addTranslationX(arrowView, x.toFloat())
            } else {
                if (x + contentView.measuredWidth > displayMetrics.widthPixels) {
                    addTranslationX(arrowView, (x + contentView.measuredWidth - displayMetrics.widthPixels).toFloat())
                }
            }
        }
        // The returned coordinates are not clamped to the screen.
        return Pair(x, y)
    }

    /**
     * Adds to the current translation so that the shifts accumulate. For a null view the safe-call
     * assignment is skipped before its right-hand side is evaluated.
     */
    private fun addTranslationX(view: View?, dX: Float) {
        view?.translationX = view!!.translationX + dX
    }

    /**
     * 将布局尺寸转换为测量规则
     */
    private fun getMeasureSpec(size: Int): Int {
        // WRAP_CONTENT maps to UNSPECIFIED, where the size part is ignored. Any other value is
        // taken as an EXACTLY size in pixels.
        val suggestedSize = View.MeasureSpec.getSize(size)
        var mode = View.MeasureSpec.UNSPECIFIED
        if (size != ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(suggestedSize, mode)
    }

    /**
     * Starts from the current constraints, so switching between top and bottom on repeated shows
     * rewires the existing layout. The clear removes the constraint the other mode set, and the
     * 180-degree rotation makes the arrow point down.
     */
    private fun setArrowInBottom() {
        arrowView?.rotation = 180F
        ConstraintSet().apply {
            clone(popupWindow?.contentView as ConstraintLayout)
            clear(R.id.arrow, BOTTOM)
            connect(R.id.tipContent, TOP, PARENT_ID, TOP)
            connect(R.id.arrow, TOP, R.id.tipContent, BOTTOM)

            connect(R.id.close, TOP, PARENT_ID, TOP)

            applyTo(popupWindow?.contentView as ConstraintLayout)
        }
    }

    /**
     * Mirror of setArrowInBottom, with the arrow pinned to the parent top, the content below it
     * and the close button aligned to the content top.
     */
    private fun setArrowInTop() {
        arrowView?.rotation = 0F
        ConstraintSet().apply {
            clone(popupWindow?.contentView as ConstraintLayout)
            clear(R.id.tipContent, BOTTOM)
            connect(R.id.arrow, TOP, PARENT_ID, TOP)
            connect(R.id.tipContent, TOP, R.id.arrow, BOTTOM)

            connect(R.id.close, TOP, R.id.arrow, BOTTOM)
            applyTo(popupWindow?.contentView as ConstraintLayout)
        }
    }

    /**
     * SHOW_* values are for Builder.position and ALIGN_* values are for Builder.alignEdge. The two
     * sets are independent and both use 0 to 3.
     */
    companion object {
        /**
         * 正上方显示
         *
         * 显示位置左右居中
         * @see ALIGN_LEFT
         * @see ALIGN_RIGHT
         * @see ALIGN_SCREEN_CENTER
         */
        const val SHOW_ABOVE = 0
        /**
         * 正下方显示
         *
         * 显示位置左右居中
         * @see ALIGN_LEFT
         * @see ALIGN_RIGHT
         * @see ALIGN_SCREEN_CENTER
         */
        const val SHOW_BELOW = 1

        /**
         * 从[Builder.anchorRect]顶部开始向下显示
         *
         * @see ALIGN_LEFT
         * @see ALIGN_RIGHT
         * @see ALIGN_SCREEN_CENTER
         */
        const val SHOW_BELOW_ANCHOR_TOP = 2

        /**
         * 在[Builder.anchorRect]底部以上显示
         *
         * @see ALIGN_LEFT
         * @see ALIGN_RIGHT
         * @see ALIGN_SCREEN_CENTER
         */
        const val SHOW_ABOVE_ANCHOR_BOTTOM = 3


        /**
         * 居中显示
         */
        const val ALIGN_CENTER = 0
        /**
         * 左端对齐
         */
        const val ALIGN_LEFT = 1
        /**
         * 右端端对齐
         */
        const val ALIGN_RIGHT = 2

        /**
         * 屏幕居中，提示框仍然置于控件下方，但是左右居中
         */
        const val ALIGN_SCREEN_CENTER = 3

    }

    /**
     * B is the concrete builder, so each setter returns this through an unchecked cast; T is the
     * tip that build produces. The properties are readable by anyone but change only through the
     * setters. Position, offsets, alignment, size and autoAdjustPosition are read again on each
     * show, while the window settings are read once in create.
     */
    abstract class Builder<B : Builder<B, *>, T : CBaseTip<B>> {

        var anchorView: View? = null
            private set

        var anchorRect: Rect? = null
            private set

        /**
         * Changed by the tip itself when autoAdjustPosition flips it.
         */
        var position = SHOW_ABOVE
            private set

        var xOffset = 0
            private set

        /**
         * Negated by the tip when it flips the position.
         */
        var yOffset = 0
            private set

        /**
         * Read only when the tip is created.
         */
        var dismissWhenDetach = true
        private set

        var alignEdge = 0
            private set

        var alignExcludePadding = false
            private set

        var showCloseButton = false
            private set

        /**
         * The default handler dismisses the tip that was clicked.
         */
        var onCloseClickListener : OnClickListener = object : OnClickListener {
            override fun onClick(tip: CBaseTip<*>, view: View) {
                tip.dismiss()
            }
        }
            private set

        var onContentViewClickListener: OnClickListener? = null
            private set


        var contentBackground: Drawable? = null
            private set

        /**
         * Distinguishes an explicit null background from no setting at all.
         */
        var contentBackgroundNull = false
            private set

        var alignXOffset = 0
            private set

        var showArrow = true
            private set

        /**
         * Passed to setBackgroundDrawable in create; it defaults to a transparent color.
         */
        var popupBackground: Drawable = ColorDrawable(Color.TRANSPARENT)
            private set

        var animationStyle = R.style.CFadeInOut
            private set

        var onShowListener : OnShowListener? = null
            private set

        var onDismissListener: OnDismissListener? = null
            private set


        /**
         * Read once in create; the tip observes it between show and dismiss.
         */
        var lifecycle: Lifecycle? = null
        private set

        /**
         * Delay in milliseconds; 0 or less means no auto-dismiss.
         */
        var delayDismiss: Long = 0
            private set

        /**
         * Either a size in pixels or WRAP_CONTENT, which is turned into a measure spec by
         * getMeasureSpec.
         */
        var width = WRAP_CONTENT
            private set


        var height = WRAP_CONTENT
            private set

        var isTouchable = true
            private set

        var isOutsideTouchable = true
            private set

        var isFocusable = false
            private set

        var isClippingEnabled = true
            private set

        /**
         * Cleared by the tip after one flip, so a reused builder will not adjust again unless this
         * is set again.
         */
        var autoAdjustPosition = false
            private set
        /**
         * 控件宽度，默认[ViewGroup.LayoutParams.WRAP_CONTENT]
         */
        fun width(width: Int): B {
            this.width = width
            return this as B
        }

        /**
         * 控件高度，默认[ViewGroup.LayoutParams.WRAP_CONTENT]
         */
        fun height(height: Int): B {
            this.height = height
            return this as B
        }

        /**
         * 控件高度，默认[ViewGroup.LayoutParams.WRAP_CONTENT]，DP单位
         */
        fun heightDp(height: Float): B {
            // Stores the value converted by getDp, so height holds that converted size.
            this.height = getDp(height)
            return this as B
        }

        /**
         * 参考 [PopupWindow.setClippingEnabled]
         */
        @JvmOverloads
        fun allowOutScreen(enable: Boolean = true): B {
            // The two settings are inverse: allowing the tip off screen means turning clipping
            // off.
            return isClippingEnabled(!enable)
        }

        /**
         * PopupWindow setClippingEnabled
         */
        @JvmOverloads
        fun isClippingEnabled(clippingEnabled: Boolean = true): B {
            this.isClippingEnabled = clippingEnabled
            return this as B
        }

        /**
         * 触摸外部时消失
         */
        @JvmOverloads
        fun dismissWhenTouchOutside(dismiss: Boolean = true): B {
            // Maps directly to the window's outside-touchable flag.
            return isOutsideTouchable(dismiss)
        }

        /**
         * 触摸外部或者返回键才能影响消失
         */
        fun dismissWhenTouchOutsideOrBack(): B {
            // Only sets the window focusable and does not touch the outside-touchable flag.
            return isFocusable(true)
        }

        /**
         * 可聚焦获得焦点
         *
         * 参考 [PopupWindow.setFocusable]
         */
        @JvmOverloads
        fun isFocusable(focusable: Boolean = true): B {
            this.isFocusable = focusable
            return this as B
        }

        /**
         * 可触摸外部
         */
        @JvmOverloads
        fun isOutsideTouchable(outsideTouchable: Boolean = true): B {
            this.isOutsideTouchable = outsideTouchable
            return this as B
        }

        /**
         * 可触摸
         */
        @JvmOverloads
        fun isTouchable(touchable: Boolean = true): B {
            this.isTouchable = touchable
            return this as B
        }

        /**
         * 自动调整显示位置
         *
         * 当显示不下的时候，可以自动调整为上方或则下方显示
         * 优化显示位置的动作将会造成二次显示，影响效率
         */
        @JvmOverloads
        fun autoAdjustPosition(autoAdjustPosition: Boolean = true): B {
            this.autoAdjustPosition = autoAdjustPosition
            return this as B
        }

        /**
         * 根据[anchorView]对齐
         *
         * @param anchorView target
         * @param dismissWhenDetach 为true时[anchorView]从窗口移除后自动消失
         */
        @JvmOverloads
        fun anchorView(anchorView: View?, dismissWhenDetach: Boolean = true): B {
            // Also decides the context that build passes to insideBuild.
            this.anchorView = anchorView
            this.dismissWhenDetach = dismissWhenDetach
            return this as B
        }

        /**
         * 根据[anchorRect]确定显示区域
         * 可被anchorView替代
         */
        fun anchorRect(anchorRect: Rect?): B {
            // Takes precedence over anchorView for the position, but show still needs an
            // anchorView to run.
            this.anchorRect = anchorRect
            return this as B
        }

        /**
         * [SHOW_ABOVE], [SHOW_BELOW], [SHOW_BELOW_ANCHOR_TOP], [SHOW_ABOVE_ANCHOR_BOTTOM]
         */
        fun position(position: Int): B {
            this.position = position
            return this as B
        }

        /**
         * 根据[anchorView]或则[anchorRect]偏移
         */
        fun xOffset(xOffsetValue: Int): B {
            this.xOffset = xOffsetValue
            return this as B
        }

        /**
         * 根据[anchorView]或则[anchorRect]偏移
         */
        fun yOffset(yOffsetValue: Int): B {
            this.yOffset = yOffsetValue
            return this as B
        }

        /**
         * [ALIGN_CENTER]，[ALIGN_LEFT]，[ALIGN_RIGHT]，[ALIGN_SCREEN_CENTER]
         */
        fun alignEdge(align: Int): B {
            this.alignEdge = align
            return this as B
        }

        /**
         * 排除[anchorView]的padding
         *
         * 仅限于[alignEdge]为[anchorView]的边缘才会有效和[anchorView]宽度有关的都会受影响
         */
        @JvmOverloads
        fun alignExcludePadding(exclude: Boolean = true): B {
            this.alignExcludePadding = exclude
            return this as B
        }

        fun build(): T {
            // The context comes from anchorView. Without one it is null, and create then makes no
            // PopupWindow.
            return insideBuild(anchorView?.context).create() as T
        }

        protected abstract fun insideBuild(context: Context?): T

        /**
         * 显示关闭按钮
         */
        @JvmOverloads
        fun showCloseButton(show : Boolean = true) : B {
            this.showCloseButton = show
            return this as B
        }

        /**
         * 关闭按钮点击监听
         */
        fun onCloseClickListener(onCloseClickListener : OnClickListener) : B {
            this.onCloseClickListener = onCloseClickListener
            return this as B
        }

        /**
         * 内容区域点击监听
         */
        fun onContentViewClickListener(onContentViewClickListener : OnClickListener) : B {
            this.onContentViewClickListener = onContentViewClickListener
            return this as B
        }

        /**
         * 内容区域背景色
         */
        fun contentBackground(drawable : Drawable?) : B {
            this.contentBackground = drawable
            // Records whether null was passed explicitly, so that createTipView clears the layout
            // background.
            this.contentBackgroundNull = drawable == null
            return this as B
        }

        /**
         * 水平对齐向箭头方向移位，比如传入1，则所有对齐向箭头方向移位一个像素，
         * 传入 -1 等同逆向移位
         */
        fun alignXOffset(xOff : Int) : B {
            // The content and the arrow move in opposite directions, so the arrow's screen
            // position stays fixed.
            this.alignXOffset = xOff
            return this as B
        }

        @JvmOverloads
        fun showArrow(show : Boolean = true) : B {
            this.showArrow = show
            return this as B
        }

        /**
         * 参考[PopupWindow.setAnimationStyle]
         * 组件进入退出动画
         */
        fun animationStyle(style : Int) : B {
            this.animationStyle = style
            return this as B
        }

        /**
         * 显示回调
         */
        fun onShowListener(onShowListener : OnShowListener) : B {
            this.onShowListener = onShowListener
            return this as B
        }

        /**
         * 控件消失监听者
         */
        fun onDismissListener(onDismissListener: OnDismissListener) : B {
            this.onDismissListener = onDismissListener
            return this as B
        }

        /**
         * 根据LifecycleOwner设置Lifecycle
         */
        fun lifecycleOwner(lifecycleOwner : LifecycleOwner?) : B {
            this.lifecycle = lifecycleOwner?.lifecycle
            return this as B
        }

        /**
         * 设置Lifecycle
         */
        fun lifecycle(lifecycle : Lifecycle?) : B {
            this.lifecycle = lifecycle
            return this as B
        }


        /**
         * 延迟消失，数值 milliseconds <= 0，不自动消失
         */
        fun delayDismiss(delayDismiss : Long) : B {
            this.delayDismiss = delayDismiss
            return this as B
        }

    }

    /**
     * Receives the tip as well as the clicked view, so a handler can dismiss it or read its
     * builder.
     */
    interface OnClickListener {

        fun onClick(tip: CBaseTip<*>, view: View)
    }

    /**
     * Called after showAtLocation with the coordinates that were used.
     */
    interface OnShowListener {
        /**
         * @param location 显示位置 (x, y)
         */
        fun onShow(tip: CBaseTip<*>, location: Pair<Int, Int>)
    }

    /**
     * Called from the window's own dismiss listener, whatever closed the window.
     */
    interface OnDismissListener {
        fun onDismiss(tip: CBaseTip<*>)
    }
}
