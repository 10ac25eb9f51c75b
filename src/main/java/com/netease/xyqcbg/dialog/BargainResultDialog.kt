/*
 * Popup that shows a bargain result: a title chosen by whether status is "success", a description
 * with clickable links, and a WeChat guide view. It appears full width directly above an anchor
 * view while a half-transparent mask covers the activity's decor view. The constructor builds the
 * content and the mask. showAt measures the content, shows it, attaches the mask, and posts a
 * correction that uses the laid-out height. Later guide content changes go through updatePosition,
 * and any dismissal removes the mask. Every method first offers the call to ThunderUtil with its
 * own id when the static thunder is set.
 */
package com.netease.xyqcbg.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.WindowManager
import android.widget.FrameLayout

import com.netease.cbg.R
import com.netease.cbg.databinding.PopBargainResultBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.WeChatGuideHolder
import com.netease.cbgbase.widget.SafePopupWindow

class BargainResultDialog(private val activity: Activity, private val status: String, description: CharSequence): SafePopupWindow() {
    private val binding: PopBargainResultBinding = PopBargainResultBinding.inflate(LayoutInflater.from(activity))
    private val guideHolder: WeChatGuideHolder = WeChatGuideHolder(activity)
    private val maskView: View
    /**
     * This field is assigned in init before initView runs. initView reads it, so moving that
     * assignment later would leave the text unset.
     */
    private val description: CharSequence

    /**
     * The last non-null anchor is kept, so showAt(null) and updatePosition reuse it.
     */
    private var anchorView: View? = null //目标锚点 view

    init {
        this.description = description
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        // Outside touches and focus let the popup dismiss itself. That fires the dismiss listener,
        // which removes the mask.
        isOutsideTouchable = true
        isFocusable = true
        contentView = binding.root
        initView()
        setOnDismissListener {
            //隐藏蒙层
            onDismiss(this)
        }
        // The mask is created but not added here; attachMask adds it to the decor view when the
        // popup is shown.
        maskView = View(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            background = ColorDrawable(Color.parseColor("#88000000"))
        }
    }

    private fun initView() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 23084)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 23084)
            return
        }
        ThunderUtil.canTrace(23084)
        binding.btnClose.setOnClickListener {
            onCloseClick(this, it)
        }
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = description
        binding.tvTitle.text = if (status == "success") "还价成功" else "还价失败"
        // When the guide content changes, the popup height changes too, so the popup is moved up
        // again to stay above the anchor.
        guideHolder.setOnContentChangedListener {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 23093)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 23093)
                return@setOnContentChangedListener
            }
            ThunderUtil.canTrace(23093)
            updatePosition()
        }
        binding.wechatGuideContainer.addView(guideHolder.mView) //绑定引导
    }

    fun setGuideVisible(visible: Boolean) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(visible), clsArr, this, thunder, false, 23085)) {
                ThunderUtil.dropVoid(arrayOf(visible), clsArr, this, thunder, false, 23085)
                return
            }
        }
        ThunderUtil.canTrace(23085)
        guideHolder.updateVisibility(visible)
    }

    fun showAt(view: View?) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf(view), clsArr, this, thunder, false, 23087)) {
                ThunderUtil.dropVoid(arrayOf(view), clsArr, this, thunder, false, 23087)
                return
            }
        }
        ThunderUtil.canTrace(23087)
        // Showing a popup for a finishing or destroyed activity is skipped entirely, and so is the
        // mask.
        if (activity.isFinishing || activity.isDestroyed) {
            return  //页面已销毁，不显示
        }
        // For example, showAt(v) followed later by showAt(null) anchors to v again. If no anchor
        // was ever given, the method returns without showing anything.
        val nonNullView = if (view != null) {
            anchorView = view
            anchorView
        } else {
            anchorView
        } ?: return
        val location = IntArray(2)
        nonNullView.getLocationOnScreen(location)

        //先尝试测量 contentView 的高度，并显示在锚点上方
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val height = contentView.measuredHeight
        // The top edge is the anchor's screen y minus the popup height. For example, an anchor at
        // y=1200 and a height of 300 put the popup at y=900, so its bottom touches the anchor's
        // top.
        showAtLocation(nonNullView, Gravity.NO_GRAVITY, 0, location[1] - height)
        //显示蒙层
        attachMask(activity, true)
        //调用 post 再次更新位置
        nonNullView.post(Runnable {
                updatePositionAfterLayout(
                    this, location
                )
            })
    }

    /**
     * decorView is cast to FrameLayout. The parent checks make repeated attach or detach calls
     * harmless, so the mask is never added twice or removed when absent.
     */
    private fun attachMask(activity: Activity, attach: Boolean) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(activity, attach), clsArr, this, thunder, false, 23088)) {
                ThunderUtil.dropVoid(arrayOf(activity, attach), clsArr, this, thunder, false, 23088)
                return
            }
        }
        ThunderUtil.canTrace(23088)
        val root = activity.window.decorView as FrameLayout
        if (!attach) {
            if (maskView.parent != null) {
                root.removeView(maskView)
            }
        } else {
            if (maskView.parent == null) {
                root.addView(maskView)
            }
        }
    }

    /**
     * Without an anchor, view?.post does nothing and the popup is not moved.
     */
    private fun updatePosition() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 23086)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 23086)
            return
        }
        ThunderUtil.canTrace(23086)
        val view: View? = anchorView
        val location = IntArray(2)
        if (view != null) {
            view.getLocationOnScreen(location)
        }
        //测量 contentView 的高度，并显示在锚点上方
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val height = contentView.measuredHeight
        // Posting waits for pending layout on the anchor before the popup is moved.
        view?.post {
                updatePositionWithHeight(this@BargainResultDialog, location, height) }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Static helpers take the popup as self, so their ThunderUtil checks pass null as the
         * receiver and true as the flag.
         */
        private fun onCloseClick(self: BargainResultDialog, view: View?) {
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>?>(BargainResultDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(self, view), clsArr, null, thunder, true, 23090)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(self, view), clsArr, null, thunder, true, 23090)
                    return
                }
            }
            ThunderUtil.canTrace(23090)
            self.dismiss()
        }

        private fun onDismiss(self: BargainResultDialog) {
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>?>(BargainResultDialog::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(self), clsArr, null, thunder, true, 23089)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(self), clsArr, null, thunder, true, 23089)
                    return
                }
            }
            ThunderUtil.canTrace(23089)
            self.attachMask(self.activity, false)
        }

        private fun updatePositionWithHeight(self: BargainResultDialog, location: IntArray, height: Int) {
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>?>(BargainResultDialog::class.java, IntArray::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any>(self, location, height), clsArr, null, thunder, true, 23091)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(self, location, height), clsArr, null, thunder, true, 23091)
                    return
                }
            }
            ThunderUtil.canTrace(23091)
            // update keeps x at 0, uses the content's current width, and puts the bottom edge at
            // the anchor's top.
            self.update(0, location[1] - height, self.contentView.width, height)
        }

        private fun updatePositionAfterLayout(self: BargainResultDialog, location: IntArray) {
            if (thunder != null) {
                val clsArr = arrayOf<Class<*>?>(BargainResultDialog::class.java, IntArray::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(self, location), clsArr, null, thunder, true, 23092)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(self, location), clsArr, null, thunder, true, 23092)
                    return
                }
            }
            ThunderUtil.canTrace(23092)
            // Only the pop_equip_collect_success_container height is used, not the whole content.
            // The !! throws if the layout lacks that id.
            val height = self.contentView.findViewById<View>(R.id.pop_equip_collect_success_container)!!.height
            self.update(0, location[1] - height, self.contentView.width, height)
        }
    }
}
