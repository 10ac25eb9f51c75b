/*
 * Draws a divider line after each visible RecyclerView child. For VERTICAL the line runs along the
 * child's bottom edge; for any other orientation it runs along the right edge. Builder collects
 * the settings, fills a missing thickness and color from resources in build(), and passes itself
 * to the constructor, which sizes and tints a mutated GradientDrawable. getItemOffsets reserves
 * the divider thickness, or a listener's value, on each item, and onDraw paints the drawable
 * inside that reserved strip after asking OnDividerDrawListener per child.
 */
package com.netease.cc.cui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 *
 * ## recyclerView分隔线
 * */
class CDividerItemDecoration(builder: Builder) : RecyclerView.ItemDecoration() {

    /**
     * Checked for each attached child on every onDraw pass; returning false hides that child's
     * divider but does not remove the space reserved by getItemOffsets.
     */
    interface OnDividerDrawListener {
        /***
         * @param adapterIndex - Adapter - index
         * @return true 绘制分隔线
         * */
        fun onDrawItem(recyclerView: RecyclerView, adapterIndex: Int): Boolean
    }

    /**
     * Its return value becomes the item's bottom inset for VERTICAL or its right inset otherwise,
     * so returning 0 collapses the gap, e.g. for the last adapter position.
     */
    interface OnGetItemOffsetListener {
        /***
         * @param parent RecyclerView
         * @param view  Item
         * @param childAdapterPosition Adapter - index
         * @param defaultOffset Divider - Width
         * @return Item - offset
         * */
        fun onGetItemOffSet(parent: RecyclerView, view: View, childAdapterPosition: Int, defaultOffset: Int): Int
    }

    /**
     * Mutated copy of the resource drawable, so setSize and setColor here do not change other
     * users of the same resource; its intrinsic size is the divider thickness used for both
     * offsets and drawing.
     */
    private val dividerDrawable: GradientDrawable
    private var orientation: Int

    /**
     * Scratch rectangle reused by both per-child draw methods to receive decorated bounds without
     * allocating during onDraw.
     */
    private val bound = Rect()

    /**
     * Starts from the builder's value but can be replaced afterwards, because it is read again on
     * every draw pass.
     */
    var onDividerDrawListener: OnDividerDrawListener? = null

    var onGetItemOffsetListener: OnGetItemOffsetListener? = null

    private val builder: Builder


    class Builder(val context: Context) {

        companion object {
            @JvmStatic
            fun create(context: Context) = Builder(context)
        }

        /**
         * Defaults to HORIZONTAL, so a builder without orientation() produces upright lines to the
         * right of each item.
         */
        var orientation = CDividerItemDecoration.HORIZONTAL
            private set

        var lineWidth: Int? = null
            private set

        var lineColor: Int? = null
            private set

        var onDividerDrawListener: OnDividerDrawListener? = null
            private set

        var onGetItemOffsetListener: OnGetItemOffsetListener? = null

        fun dividerDrawListener(onDividerDrawListener: OnDividerDrawListener): CDividerItemDecoration.Builder {
            this.onDividerDrawListener = onDividerDrawListener
            return this
        }

        fun onGetItemOffsetListener(onGetItemOffsetListener: OnGetItemOffsetListener): CDividerItemDecoration.Builder {
            this.onGetItemOffsetListener = onGetItemOffsetListener
            return this
        }

        fun orientation(orientation: Int): CDividerItemDecoration.Builder {
            this.orientation = orientation
            return this
        }

        fun lineWidth(width: Int): CDividerItemDecoration.Builder {
            lineWidth = width
            return this
        }

        /**
         * Converts density-independent pixels and truncates, e.g. 0.5dp at density 3.0 gives 1.5
         * and stores 1 pixel; values below one pixel become 0.
         */
        fun lineWidthDp(widthDp: Float): CDividerItemDecoration.Builder {
            lineWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.resources.displayMetrics).toInt())
            return this
        }

        fun lineColor(@ColorInt color: Int): Builder {
            this.lineColor = color
            return this
        }

        /**
         * Fills only the values left null, using the library's divider color and dimension; the
         * constructor's non-null assertions depend on this step having run.
         */
        fun build(): CDividerItemDecoration {
            when {
                lineColor == null -> {
                    lineColor = ResourcesCompat.getColor(context.resources, R.color.c_divider, null)
                }
            }
            when {
                lineWidth == null -> {
                    lineWidth = context.resources.getDimension(R.dimen.c_divide_line_width).toInt()
                }
            }

            return CDividerItemDecoration(this)
        }
    }

    companion object {

        const val HORIZONTAL = LinearLayout.HORIZONTAL

        const val VERTICAL = LinearLayout.VERTICAL
    }

    init {
        // VERTICAL fixes the height to the line width and HORIZONTAL fixes the width; for any
        // other orientation value no size is set and the resource's own size is kept.
        dividerDrawable = ResourcesCompat.getDrawable(builder.context.resources, R.drawable.c_bg_divider, null)!!.mutate() as GradientDrawable
        when {
            builder.orientation == VERTICAL -> {
                dividerDrawable.setSize(dividerDrawable.intrinsicWidth, builder.lineWidth!!)
            }
            builder.orientation == HORIZONTAL -> {
                dividerDrawable.setSize(builder.lineWidth!!, dividerDrawable.intrinsicHeight)
            }
        }

        dividerDrawable.setColor(builder.lineColor!!)
        orientation = builder.orientation
        onDividerDrawListener = builder.onDividerDrawListener
        onGetItemOffsetListener = builder.onGetItemOffsetListener
        this.builder = builder
    }

    /**
     * Maps the child's layout index to its adapter position for the listener; with no listener
     * every child gets a divider.
     */
    private fun canDrawItem(parent: RecyclerView, childIndex: Int) =
            onDividerDrawListener?.run { onDrawItem(parent, parent.getChildAdapterPosition(parent.getChildAt(childIndex))) } ?: true

    private fun drawHorizontal(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        var top = 0
        var bottom = view.height
        // With clipToPadding the divider spans only the padded height, and the canvas clip keeps
        // it out of the padding; save and restore undo that clip for later drawing.
        if (view.clipToPadding) {
            top = view.paddingTop
            bottom = view.height - view.paddingBottom
            canvas.clipRect(view.paddingLeft, top, view.width - view.paddingRight,
                    bottom)
        }

        val childNum = view.childCount

        for (index in 0 until childNum) {
            if (canDrawItem(view, index)) {
                drawItemHorizontal(view, index, top, bottom, canvas)
            }
        }
        canvas.restore()
    }

    private fun drawVertical(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        var left = 0
        var right = view.width
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            canvas.clipRect(left, view.paddingTop, right,
                    view.height - view.paddingBottom)
        }

        val childNum = view.childCount
        for (index in 0 until childNum) {
            if (canDrawItem(view, index)) {
                drawItemVertical(view, index, left, right, canvas)
            }
        }
        canvas.restore()
    }

    protected fun drawItemHorizontal(parent: RecyclerView, childIndex: Int, top: Int,
                                     bottom: Int,
                                     canvas: Canvas) {
        val child = parent.getChildAt(childIndex)
        val layoutManager = parent.layoutManager
        // The bounds include margins and the insets from getItemOffsets, so the divider sits in
        // the last intrinsicWidth pixels of the reserved right inset.
        layoutManager!!.getDecoratedBoundsWithMargins(child, bound)
        val originRight = bound.right + child.translationX.roundToInt()
        val left = originRight - dividerDrawable.intrinsicWidth
        val right = originRight
        dividerDrawable.setBounds(left, top, right, bottom)
        dividerDrawable.draw(canvas)
    }

    protected fun drawItemVertical(parent: RecyclerView, childIndex: Int, left: Int,
                                   right: Int,
                                   canvas: Canvas) {
        val child = parent.getChildAt(childIndex)
        parent.getDecoratedBoundsWithMargins(child, bound)
        // Adding the rounded translation keeps the divider with an animating child, e.g. decorated
        // bottom 100, translationY 3.4 and thickness 2 give top 101 and bottom 103.
        val originBottom = bound.bottom + child.translationY.roundToInt()
        val top = originBottom - dividerDrawable.intrinsicHeight
        val bottom = originBottom
        dividerDrawable.setBounds(left, top, right, bottom)
        dividerDrawable.draw(canvas)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if ((dividerDrawable) != null) {
            if (orientation == VERTICAL) {
                val offset: Int = if (onGetItemOffsetListener != null) {
                    onGetItemOffsetListener!!.onGetItemOffSet(parent, view, parent.getChildAdapterPosition(view), dividerDrawable.intrinsicHeight)
                } else {
                    dividerDrawable.intrinsicHeight
                }
                // The indexed assignment calls Rect.set(0, 0, 0, offset), which reserves space
                // only below the item.
                outRect[0, 0, 0] = offset
            } else {
                val offset: Int = if (onGetItemOffsetListener != null) {
                    onGetItemOffsetListener!!.onGetItemOffSet(parent, view, parent.getChildAdapterPosition(view), dividerDrawable.intrinsicWidth)
                } else {
                    dividerDrawable.intrinsicWidth
                }
                outRect.set(0, 0, offset, 0)
            }
        } else {
            outRect[0, 0, 0] = 0
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no decorated bounds to read, so nothing is drawn.
        if (parent.layoutManager == null) {
            return
        }

        if (dividerDrawable != null) {
            if (orientation == VERTICAL) {
                drawVertical(c, parent)
            } else {
                drawHorizontal(c, parent)
            }
        }
    }

    /**
     * Changes the shared mutated drawable, so the new color shows on the next decoration draw.
     */
    fun setLineColor(@ColorInt color: Int) = dividerDrawable.setColor(color)


}
