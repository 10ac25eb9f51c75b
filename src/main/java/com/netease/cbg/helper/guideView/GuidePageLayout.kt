package com.netease.cbg.helper.guideView

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * One guide page on screen: the page's background colour over the whole container with a hole cut
 * around each highlighted view, the page's own view on top, and its relative tips. A tap on a
 * highlight listed in the page's dismiss ids (or anywhere, when the page is everywhere-cancelable)
 * dismisses the page; a view listed in its close ids ends the whole guide.
 */
@SuppressLint("ViewConstructor")
class GuidePageLayout(activity: Activity, private val guidePage: GuidePage) : FrameLayout(activity) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: GuidePageLayoutListener? = null
    private var dismissed = false

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val guideView = guidePage.guideView
                ?: if (guidePage.layoutResId != 0) LayoutInflater.from(activity).inflate(guidePage.layoutResId, this, false) else null
        if (guideView != null) {
            (guideView.parent as? ViewGroup)?.removeView(guideView)
            addView(guideView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            guidePage.guideView = guideView
            for (id in guidePage.clickToDismissIds) {
                guideView.findViewById<View>(id)?.setOnClickListener { dismiss() }
            }
            for (id in guidePage.clickToDestroyIds) {
                guideView.findViewById<View>(id)?.setOnClickListener { listener?.onDestroy() }
            }
        }
        setOnClickListener {
            if (guidePage.isEverywhereCancelable) {
                dismiss()
            }
        }
    }

    fun setGuidePageLayoutListener(listener: GuidePageLayoutListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        guidePage.enterAnimation?.let { startAnimation(it) }
        post {
            for (config in guidePage.highLights) {
                if (config.getRectF(this) == null) {
                    listener?.onPageInvalid(this)
                    return@post
                }
            }
            for (relativeGuide in guidePage.getRelativeGuideList()) {
                relativeGuide.addTo(this)
            }
            invalidate()
            listener?.onPageShown(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(guidePage.backgroundColor)
        for (config in guidePage.highLights) {
            val rect = config.getRectF(this) ?: continue
            when (config.getShape()) {
                Shape.CIRCLE -> canvas.drawCircle(rect.centerX(), rect.centerY(), config.getRadius(), paint)
                Shape.OVAL -> canvas.drawOval(rect, paint)
                Shape.ROUND_RECTANGLE -> canvas.drawRoundRect(rect, config.getRound().toFloat(), config.getRound().toFloat(), paint)
                Shape.RECTANGLE -> canvas.drawRect(rect, paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            for (config in guidePage.highLights) {
                val rect = config.getRectF(this) ?: continue
                val view = config.getHighLightedView()
                if (rect.contains(event.x, event.y) && guidePage.clickToDismissIds.contains(view.id)) {
                    view.performClick()
                    dismiss()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun dismiss() {
        if (dismissed) {
            return
        }
        dismissed = true
        val exit = guidePage.exitAnimation
        if (exit != null) {
            startAnimation(exit)
        }
        listener?.onDismiss(this)
    }
}
