/*
 * Shows a popup after an item is collected or uncollected, with price-reminder and memo actions, a
 * list of recommended items, and a translucent overlay over the activity while it is open.
 * Construction inflates the layout, wires the buttons in initView and fills the list through
 * bindRecommendList. showUp places the window just above an anchor view and adds the overlay, and
 * every dismissal removes it. The refresh button advances recommendPageIndex and passes the new
 * page to updateClick. The caller then hands the next page to bindRecommendList, and an empty page
 * resets the index to 1 and asks for page 1 again.
 */
package com.netease.cbg.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.common.KeyboardUtil
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.utils.CollectNoteDialog as CollectActionHelper

@SuppressLint("InflateParams")
class EquipCollectTipsPopWindow(
    private val context: Activity,
    private val type:Int,
    private val currentEquip:Equip,
    private val recommendEquipList:List<Equip>,
    private val isNeedUpdateButton:Boolean,
    private val collectActionHelper: CollectActionHelper,
    private val collectClick:((TextView,Equip)->Unit),
    private val updateClick:((View,Int)->Unit)
) : PopupWindow() {
    //记录推荐的页数
    private var recommendPageIndex = 1
    /**
     * Full-screen translucent black view that is added to the activity's decor view only while the
     * popup is showing.
     */
    private val dimView: View

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT

        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Being focusable and outside-touchable lets a tap outside the window dismiss it, which
        // runs the dismiss listener below.
        isFocusable = true
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_equip_collect_success, null)
        initView()


        // Every way of closing the window, including the close button and an outside tap, ends
        // here, so the overlay never outlives the popup.
        setOnDismissListener {
            setDim(context,false)
        }

        // Assigning this after initView is fine because only setDim reads dimView, and setDim runs
        // only from showUp or on dismiss.
        dimView = View(context)
        dimView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        dimView.background = ColorDrawable(Color.parseColor("#88000000"))
    }

    private fun initView() {
        contentView.findViewById<View>(R.id.btn_close)!!.setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.btn_update)!!.setOnClickListener {
            // This is a pre-increment, so with the index starting at 1 the first tap requests page
            // 2.
            updateClick.invoke(it,++recommendPageIndex)
        }
        contentView.findViewById<View>(R.id.btn_price_remind)!!.setOnClickListener {
            collectActionHelper.showPriceReminderDialog(currentEquip,object : CollectActionHelper.PriceCallback {
                override fun onPriceSet(price: Long) {
                    KeyboardUtil.hideKeyboardFromWindow(context.window.decorView)
                }
            })
        }
        contentView.findViewById<View>(R.id.btn_set_memo)!!.setOnClickListener {
            collectActionHelper.showMemoDialog(currentEquip,object : CollectActionHelper.MemoCallback {
                override fun onMemoSet(s: String) {
                    KeyboardUtil.hideKeyboardFromWindow(context.window.decorView)
                }
            })
        }

        //如果无推荐商品，隐藏商品推荐区域
        if (recommendEquipList.isEmpty()) {
            contentView.findViewById<View>(R.id.layout_recommend_container)!!.visibility = View.GONE
        }

        //换一换按钮
        if(!isNeedUpdateButton ||recommendEquipList.size<3){
            contentView.findViewById<View>(R.id.btn_update)!!.visibility = View.GONE
        }

        // Only type 1 hides the reminder, memo and divider, while the title below shows the cancel
        // message for every type other than 0.
        if(type == 1){
            contentView.findViewById<View>(R.id.btn_price_remind)!!.visibility = View.GONE
            contentView.findViewById<View>(R.id.btn_set_memo)!!.visibility = View.GONE
            contentView.findViewById<View>(R.id.v_title_divider)!!.visibility = View.GONE
        }
        (contentView.findViewById<View>(R.id.tv_type_title) as TextView).text = if(type == 0) "收藏成功" else "取消收藏成功"

        bindRecommendList(recommendEquipList)
    }

    /**
     * Builds one recommendation row and appends it to layout, passing the position i to the
     * exposure event.
     */
    private fun bindRecommendEquip(i: Int, equip: Equip, layout: LinearLayout) {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_collect_success_recommend, layout, false)
        val ivImg = (itemView.findViewById<View>(R.id.iv_img) as ImageView)
        val btnCollect = (itemView.findViewById<View>(R.id.btn_collect) as TextView)
        val tvPrice = (itemView.findViewById<View>(R.id.tv_price) as PriceTextView)
        val tvDesc = (itemView.findViewById<View>(R.id.tv_desc) as TextView)
        val layoutHighlights = (itemView.findViewById<View>(R.id.layout_highlights) as FlowLayout)

        btnCollect.isSelected = equip.has_collect
        btnCollect.text=if(equip.has_collect) "已收藏" else "收藏"

        tvPrice.setPriceFen(equip.price)
        // The description summary is made visible only when the item has no highlight rows to
        // show.
        if (equip.highlight.isNotEmpty()) {
            ViewHelper.fillHighlightsFromRows(layoutHighlights, equip.highlight)
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = equip.desc_sumup
        }
        ImageLoader2.getInstance().loadImage(ivImg, equip.icon)

        btnCollect.setOnClickListener {
            collectClick.invoke(btnCollect,equip)
        }

        itemView.setOnClickListener { EquipNavHelper.openEquipDetail(context, equip, ScanAction.KEY_SCAN_COLLECT_SIM) }

        var eventAction = ExposureUtil.createEquipExposureAction(equip, i, ScanAction.KEY_SCAN_COLLECT_SIM.key)
        // These reference params link the exposure event to the item this popup was opened for.
        eventAction.putParam("ref_ordersn",currentEquip.game_ordersn)
        eventAction.putParam("ref_equip_serversn ",currentEquip.game_serverid)
        layout.addView(ExposureUtil.wrapExposureView(itemView, eventAction))
        // The exposure check runs on a later pass of the main loop, after the row has been added,
        // and one check is posted per row.
        HandlerUtil.getMainHandler().post(LayoutExposeRunnable(layout))

    }


    fun bindRecommendList(recommendEquipList: List<Equip>){
        // On an empty page the old rows stay. For example, an empty page 3 calls
        // updateClick(btn_update, 1) and resets the index to 1. An empty page 1 requests nothing,
        // which stops a repeated reload.
        if (recommendEquipList.isEmpty()) {
            //无推荐商品时，重新刷新第一页
            if(recommendPageIndex != 1)
                updateClick.invoke(contentView.findViewById<View>(R.id.btn_update)!!,1)
            recommendPageIndex = 1
            return
        }
        val layout = contentView.findViewById<View>(R.id.layout_recommend_container) as LinearLayout
        var height = 0
        // The previous height is captured only when rows are already present, as on a refresh. The
        // rebuilt list is then pinned to that height so a shorter page does not resize the popup.
        if (layout.childCount > 0) {
            height = layout.height
        }
        val size = recommendEquipList.size
        layout.removeAllViews()

        if (recommendEquipList.isNotEmpty()) {
            for ((i, equip) in recommendEquipList.withIndex()) {
                bindRecommendEquip(i, equip, layout)
                // Dividers go only between rows, so 3 items get 2 dividers.
                if (i != size - 1) {
                    LayoutInflater.from(context).inflate(R.layout.divider_line_list, layout)
                }
            }
            if (height > 0) {
                val lp = layout.layoutParams
                lp.height = height
                layout.layoutParams = lp
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it shows the window with its bottom at
     * the anchor's top edge on screen.
     */
    fun showUp(view: View) {
        if (context.isFinishing) {
            return
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Measuring with unspecified specs gives an estimated height before the first layout. For
        // example, an anchor at screen y=1800 and a measured height of 600 show the window at
        // y=1200.
        contentView.measure(0, 0)
        val popupHeight = contentView.measuredHeight

        showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - popupHeight)


        setDim(context,true)

        // After layout, the real contentView height can differ from the estimate, so the position
        // is recomputed from the laid-out height.
        view.post {
            // 基于屏幕坐标计算Y
            val x = 0
            val y = location[1] - contentView.height // 这里注意是location[1]，即屏幕Y

            // 强制更新弹窗位置和尺寸
            update(x, y, contentView.width, contentView.height)
        }
    }

    /**
     * The parent checks keep the overlay from being added twice or removed when it is absent. The
     * code expects the decor view to be a FrameLayout.
     */
    private fun setDim(activity: Activity, isDim: Boolean) {
        val decorView = activity.window.decorView as FrameLayout
        if (!isDim) {
            if (dimView.parent != null) {
                decorView.removeView(dimView)
            }
        } else {
            if (dimView.parent == null) {
                decorView.addView(dimView)
            }
        }
    }

    /**
     * Holds only the row container and runs the exposure manager's check against it.
     */
    private class LayoutExposeRunnable(private val layout: LinearLayout) : Runnable {
        override fun run() {
            ExposureManager.getInstance().checkExposure(layout.context, layout)
        }
    }

    companion object {
    }
}
