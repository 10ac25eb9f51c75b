/*
 * A ConstraintLayout that shows selectable video quality (VBR) and connection line options in one
 * of its panels, chosen by orientation in bindActivity. showVbrOptions and showLineOptions each
 * give a RecyclerView an OptionAdapter, whose bound rows are tagged with a VbrOption, use the menu
 * as click listener and are collected in optionViews. A click restyles the collected rows of the
 * same type through updateSelection, reports the choice to the VbrOptionListener where it applies,
 * and schedules hide after 500 ms. VbrEvent posts received while attached replace vbrModel and
 * rebind the quality list. bindActivity must run before the show methods, since it sets the
 * recyclers they fill.
 */
package com.netease.cc.activity.channel.game.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.netease.cc.activity.channel.vbr.VbrEvent
import com.netease.cc.activity.channel.vbr.VbrOption
import com.netease.cc.activity.channel.vbr.VbrOptionHelper
import com.netease.cc.activity.channel.vbr.VbrOptionListener
import com.netease.cc.common.utils.CollectionUtil
import com.netease.cc.common.utils.DimenUtil
import com.netease.cc.sdkwrapper.R
import com.netease.cc.utils.AppVersionUtil
import com.netease.ccdsroomsdk.activity.video.model.ConnectionLineModel
import com.netease.ccdsroomsdk.activity.video.model.VbrModel
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class VideoQualityMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Notified by hide each time the menu closes, whether from the delayed close after a click, a
     * touch outside the landscape panel or the portrait close button.
     */
    interface MenuCloseListener {
        fun onMenuClose()
    }

    /**
     * 画质适配器
     */
    class OptionAdapter<T> constructor(private val menuRef: WeakReference<VideoQualityMenu>, private val dataList: List<T>) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        /**
         * Holds the row container, which carries the VbrOption tag and click listener, and the
         * icon that bindVbrOption hides for disabled options.
         */
        class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val optionLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ccgroomsdk__view_quality_option)
            val qualityImage: ImageView = itemView.findViewById<View>(R.id.ccgroomsdk__img_cc_quality) as ImageView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            // Rows are inflated without a parent, so layout params from the item layout's root are
            // not applied here.
            return OptionViewHolder(inflateItemView(parent.context)!!)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = dataList[position]
            // Strings are bound as quality options and Line items as connection lines; items of
            // any other type are not bound.
            if (item is String) {
                bindVbrOption(holder.optionLayout, item, holder.qualityImage)
            } else if (item is ConnectionLineModel.Line) {
                bindLineOption(holder.optionLayout, item)
            }
        }

        /**
         * Tags the row with the VbrOption parsed from the name, marks it selected when the name
         * equals vbrModel.mVbrSelEnName, and hides the icon when VbrOptionHelper reports the
         * option disabled against the whole list. If the menu has been collected, the weak lookups
         * yield null, so the row gets no click listener and is not recorded.
         */
        private fun bindVbrOption(view: View,
                          item: String,
                          img: View) {
            view.tag = VbrOption.fromString(item)
            view.setOnClickListener(menuRef.get())
            val floatSeekTv = view.findViewById<View>(R.id.ccgroomsdk__tv_text) as TextView

            // With no vbrModel yet, curItem is null and no quality row is shown as selected.
            val curItem = menuRef.get()?.vbrModel?.mVbrSelEnName
            val isSelected = curItem == item

            floatSeekTv.text = VbrOptionHelper.getOptionLabel(item)
            view.isSelected = isSelected
            menuRef.get()?.setTextSelected(floatSeekTv, isSelected)

            menuRef.get()?.optionViews?.add(view)
            val disabled = VbrOptionHelper.isOptionDisabled(view.tag as VbrOption, dataList as MutableList<String>)
            img.visibility = if (disabled) { View.GONE } else { View.VISIBLE }
        }

        /**
         * Works like bindVbrOption for a line, except that the text is the line's name, no icon or
         * text colour is set, and selection compares against lineModel.selectedLine.
         */
        private fun bindLineOption(view: View,
                           item: ConnectionLineModel.Line) {
            view.tag = VbrOption.fromLine(item)
            view.setOnClickListener(menuRef.get())
            val floatSeekTv = view.findViewById<View>(R.id.ccgroomsdk__tv_text) as TextView

            val curItem = menuRef.get()?.lineModel?.selectedLine
            val isSelected = curItem != null && curItem == item

            view.isSelected = isSelected
            floatSeekTv.text = item.name

            menuRef.get()?.optionViews?.add(view)
        }

        private fun inflateItemView(context: Context): View? {
            return LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__pop_video_quality_menu_item, null)
        }

    }

    /**
     * 延时关闭面板
     */
    private class MenuHideRunnable(obj: VideoQualityMenu) : Runnable {
        /**
         * Held weakly so a hide still queued on the handler does not keep the menu reachable; if
         * the menu was collected, run does nothing.
         */
        private val menuRef: WeakReference<VideoQualityMenu>

        override fun run() {
            menuRef.get()?.hide()
        }

        init {
            this.menuRef = WeakReference(obj)
        }
    }

    // 根view
    private var rootView: View? = null

    // 横屏弹出菜单
    private var landscapePanel: ConstraintLayout? = null
    // 竖屏标识：底部弹出菜单
    private var portraitPanel: ConstraintLayout? = null
    // 竖屏标识：上部浮在界面上的弹出菜单
    private var bigPanel: ConstraintLayout? = null
    // 当前显示的清晰度和线路选项面板
    private var currentPanel: View? = null
    // 竖屏关闭按钮
    private var closeButton: ImageButton? = null

    /**
     * Set by bindActivity from the panel for the current orientation; while null, the show methods
     * and onEvent leave the lists untouched.
     */
    private var qualityRecycler: RecyclerView? = null
    private var lineRecycler: RecyclerView? = null

    /**
     * Source of the selected quality name read by bindVbrOption; replaced by showVbrOptions and by
     * each VbrEvent.
     */
    private var vbrModel: VbrModel? = null
    private var lineModel: ConnectionLineModel? = null
    private var optionListener: VbrOptionListener? = null
    private var closeListener: MenuCloseListener? = null

    private val hideTask = MenuHideRunnable(this)
    /**
     * True from the click that posted hideTask until hide runs, so several clicks within the 500
     * ms queue only one close.
     */
    private var hidePending = false
    private var activity: FragmentActivity? = null
    /**
     * Every bound option row from both lists; rows are appended on each bind, and
     * removeOptionsOfType drops a list's rows before that list is rebuilt.
     */
    private val optionViews: MutableList<View> = mutableListOf()

    init {
        // All three panels are inflated into this view; bindActivity later keeps one visible and
        // hides the others.
        val view = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__game_room_video_quality_menu, this, true)
        rootView = view.findViewById<View>(R.id.ccgroomsdk__layout_video_quality_menu_root)
        landscapePanel = view.findViewById<ConstraintLayout>(R.id.ccgroomsdk__layout_video_quality_menu_landscape)
        portraitPanel = view.findViewById<ConstraintLayout>(R.id.ccgroomsdk__layout_video_quality_menu_portrait)
        bigPanel = view.findViewById<ConstraintLayout>(R.id.ccgroomsdk__layout_video_quality_menu_big)
        closeButton = view.findViewById<ImageButton>(R.id.ccgroomsdk__imgBtn_close_view_quality_menu)
    }

    /**
     * Delivered on the main thread only between attach and detach. notifyDataSetChanged rebinds
     * every quality row, so the highlight follows the new mVbrSelEnName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VbrEvent) {
        vbrModel = event.vbrModel
        qualityRecycler?.adapter?.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        // Only views tagged with a VbrOption by the adapter's bind methods are handled; any other
        // click is ignored.
        val model = view?.tag ?: return
        if (model !is VbrOption) return
        if (!VbrOptionHelper.isOptionDisabled(model, vbrModel?.supportList) && VbrOptionHelper.isVbrEnabled()) {
            if (model.type === VbrOption.Type.VBR) {
                optionListener?.onVbrDisabled()
                return
            }
        }
        updateSelection(model)

        // 选中之后多少延时关闭面板
        if (hidePending) return
        hidePending = true
        handler.postDelayed(hideTask, 500)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // VbrEvent posts reach the menu only while it is attached to a window.
        EventBusRegisterUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusRegisterUtil.unregister(this)
    }

    fun setMenuCloseListener(menuCloseListener: MenuCloseListener) {
        this.closeListener = menuCloseListener
    }

    fun setOptionSelectedListener(optionSelectedListener: VbrOptionListener?) {
        optionListener = optionSelectedListener
    }

    /**
     * 绑定Activity使菜单面板适配UI布局
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindActivity(activity: FragmentActivity?) {
        // Landscape uses the side panel with a touch-to-dismiss area, portrait uses the bottom
        // panel with a close button, and the big panel is hidden in both cases.
        this.activity = activity
        if (AppVersionUtil.isLandscape(activity)) {
            currentPanel = landscapePanel
            qualityRecycler = currentPanel?.findViewById<RecyclerView>(R.id.recycler_video_quality)
            lineRecycler = currentPanel?.findViewById<RecyclerView>(R.id.recycler_video_line)

            // 移除其它2个面板
            this.background = DimenUtil.getDrawable(R.drawable.ccgroomsdk__bg_video_quality_menu)
            portraitPanel?.visibility = View.GONE
            bigPanel?.visibility = View.GONE

            rootView?.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // A touch left of the panel's x position hides the menu; returning false
                    // leaves the event unconsumed.
                    if (currentPanel != null && event.x < currentPanel!!.x) {
                        hide()
                    }
                    return false
                }
            })
        } else {
            currentPanel = portraitPanel
            currentPanel?.setBackgroundColor(DimenUtil.getColor(R.color.color_60p_000000))
            qualityRecycler = currentPanel?.findViewById<RecyclerView>(R.id.recycler_video_quality)
            lineRecycler = currentPanel?.findViewById<RecyclerView>(R.id.recycler_video_line)
            bigPanel?.visibility = View.GONE
            landscapePanel?.visibility = View.GONE
            closeButton?.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    hide()
                }
            })
        }
        // The chosen panel is shown together with the menu itself, which an earlier hide may have
        // set to GONE.
        currentPanel?.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    /**
     * 关闭面板
     */
    private fun hide() {
        this.visibility = View.GONE
        // Cancelling hideTask stops a queued close from calling hide and the close listener a
        // second time after a touch or button close. Clearing hidePending lets the next click
        // schedule a close again.
        handler?.removeCallbacks(hideTask)
        closeListener?.onMenuClose()
        hidePending = false
    }

    /**
     * 显示VBR列表
     */
    fun showVbrOptions(vbrModel: VbrModel) {
        this.vbrModel = vbrModel

        // Rows of the old quality list leave optionViews before the new adapter binds its own.
        removeOptionsOfType(VbrOption.Type.VBR)

        // With an empty supportList no new adapter is set, so the recycler keeps what it had.
        if (CollectionUtil.isNotEmpty(vbrModel.supportList)) {
            // The adapter gets a copy, so later changes to vbrModel.supportList do not alter the
            // bound rows.
            val dataList: MutableList<String> = ArrayList()
            dataList.addAll(vbrModel.supportList)
            val adapter = OptionAdapter<String>(WeakReference(this), dataList)

            val layout = FlexboxLayoutManager(context)
            layout.U(0)
            layout.V(1)
            layout.W(0)
            qualityRecycler?.layoutManager = layout
            qualityRecycler?.adapter = adapter
        }
    }

    /**
     * 显示CDN线路列表
     */
    fun showLineOptions(model: ConnectionLineModel) {
        lineModel = model

        removeOptionsOfType(VbrOption.Type.LINE)
        // With no lines the existing adapter stays in place; unlike the quality list, model.lines
        // is handed over without a copy.
        if (model.lines.size <= 0) return

        val adapter = OptionAdapter<ConnectionLineModel.Line>(WeakReference(this), model.lines)

        val layout = FlexboxLayoutManager(context)
        layout.U(0)
        layout.V(1)
        layout.W(0)
        lineRecycler?.layoutManager = layout
        lineRecycler?.adapter = adapter
    }

    //
    // Private
    //
    private fun setTextSelected(textView: TextView, isSelected: Boolean) {
        // bindVbrOption and updateSelection share this styling: white text for the selected row,
        // color_cccccc for the others.
        textView.setTextColor(
                if (isSelected) DimenUtil.getColor(R.color.white) else DimenUtil.getColor(
                        R.color.color_cccccc))
    }

    /**
     * Example: with rows tagged VBR, LINE and one with a null tag, removing VBR leaves only the
     * LINE row, because rows without a VbrOption tag are dropped whatever the type.
     */
    private fun removeOptionsOfType(type: VbrOption.Type) {
        // 移除指定类型及无效的选项视图
        val itemIterator = optionViews.iterator()
        while (itemIterator.hasNext()) {
            val filterView = itemIterator.next()
            val filterItem = filterView.tag
            if (filterItem == null) {
                itemIterator.remove()
                continue
            }
            if (filterItem !is VbrOption) {
                itemIterator.remove()
                continue
            }
            if (filterItem.type == type) {
                itemIterator.remove()
            }
        }
    }

    /**
     * First restyles each collected row whose tag has the same type as the change: the equal one
     * becomes selected and the others deselected, while rows of the other list are untouched. Then
     * the listener is told: for VBR only when vbrModel exists and the value is a String, for LINE
     * only when the value is a Line.
     */
    private fun updateSelection(change: VbrOption?) {
        // 与被改变的同一列表
        optionViews.forEach {
            val changeItem = it.tag ?: return@forEach
            if (changeItem !is VbrOption) return@forEach
            if (changeItem.type == change?.type) {
                val isSelected = changeItem == change
                // 更新选中状态和样式
                val changeTextView = it.findViewById<View>(R.id.ccgroomsdk__tv_text) as TextView
                setTextSelected(changeTextView, isSelected)
                it.isSelected = isSelected
            }
        }

        change?.type?.let {
            when (it) {
                VbrOption.Type.VBR -> {
                    // Because let is inline, this return leaves updateSelection itself, not just
                    // the lambda.
                    if (vbrModel == null) return
                    val select = change?.value
                    if (select is String) {
                        // The listener runs before mVbrSelEnName changes, so during the callback
                        // vbrModel still holds the previous selection.
                        optionListener?.onVbrSelected(select)
                        vbrModel?.mVbrSelEnName = select
                    }

                }
                VbrOption.Type.LINE -> {
                    val select = change?.value
                    if (select is ConnectionLineModel.Line) {
                        optionListener?.onLineSelected(select)
                    }
                }
                else -> {
                }
            }
        }
    }

}
