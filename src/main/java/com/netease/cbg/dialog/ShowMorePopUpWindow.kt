/*
 * Builds a dropdown feature menu inside a PopupWindow from a set of feature keys chosen by the
 * caller. setFunctionList clears the row container, picks rows in a fixed order, and inflates each
 * row with its icon, label and click handler. It puts dividers between rows and then installs the
 * single inflated layout as the popup's content. The same content view is reused on every call, so
 * calling setFunctionList again rebuilds the menu in place. This class never shows the popup;
 * callers reach it through the public popupWindow, and each row's click handler dismisses it.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff.Mode.SRC_ATOP
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.EquipListFilterActivityV2
import com.netease.cbg.activities.MessageCategoryActivity
import com.netease.cbg.activities.TradeHistoryActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.AppType
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.FilterConfig
import com.netease.cbg.helper.GameCenterHelper
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.net.ImageLoader2.ImageRequest
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.ResourceUtil
import com.netease.xyqcbg.activities.QRScanActivity
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.common.LoginManager

class ShowMorePopUpWindow(val context: Context, val productFactory: ProductFactory){
    /**
     * Inflated once per instance with no parent, then filled and refilled by setFunctionList.
     */
    private val view: ViewGroup = LayoutInflater.from(context).inflate(R.layout.pop_up_list_layout, null) as ViewGroup
    /**
     * Has no content until setFunctionList assigns view, so it should be shown only after that
     * call.
     */
    val popupWindow = PopupWindow(context)

    /**
     * Display order is fixed (filter, message, recent trade, download, scan), whatever the input
     * order. Unknown keys are ignored, and duplicate keys have no effect because only contains is
     * checked. The message row is added unconditionally, so the list is never empty and last()
     * cannot throw. Example: an input of [SCAN, FILTER] shows filter, message, scan.
     */
    fun setFunctionList(functionList: ArrayList<String>) {
        // Clears rows from an earlier call so that rebuilding does not stack duplicate rows and
        // dividers.
        view.findViewById<LinearLayout>(R.id.function_layout)!!.removeAllViews()
        val shownFunctions = ArrayList<String>()
        if(functionList.contains(FILTER_FUNCTION)){
            shownFunctions.add(FILTER_FUNCTION)
        }
        shownFunctions.add(MENU_MSG_FUNCTION)
        if(functionList.contains(RECENT_TRADE_FUNCTION)){
            shownFunctions.add(RECENT_TRADE_FUNCTION)
        }

        if(functionList.contains(DOWNLOAD_GAME_FUNCTION)){
            shownFunctions.add(DOWNLOAD_GAME_FUNCTION)
        }
        if(functionList.contains(SCAN_FUNCTION)){
            shownFunctions.add(SCAN_FUNCTION)
        }

        // Compared by value in the divider check below; this works because each key appears at
        // most once in shownFunctions.
        val lastFunction = shownFunctions.last()
        shownFunctions.forEach { function ->
            val item = LayoutInflater.from(context).inflate(R.layout.function_item, view, false)
            when (function) {
                FILTER_FUNCTION -> {
                    // mutate() gives this row its own drawable state, so the white SRC_ATOP tint
                    // below does not carry over to other users of the same resource.
                    item.findViewById<ImageView>(R.id.function_image_view)!!
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menu_filter)?.mutate())
                    item.findViewById<ImageView>(R.id.function_image_view)!!.apply {
                        drawable.setColorFilter(Color.WHITE, SRC_ATOP)
                    }
                    item.findViewById<TextView>(R.id.function_text_view)!!.text = "筛选"
                    item.setOnClickListener {
                        traceItemClickAction("筛选")
                        (context as CbgBaseActivity).checkAndLogin(Runnable {
                            val intent = Intent(context, EquipListFilterActivityV2::class.java)
                            // The explicit Bundle? cast selects the Bundle overload of putExtra
                            // for the null value.
                            intent.putExtra("key_filer_args", null as Bundle?)
                            // Requires productFactory to also be a GameContext.
                            intent.putExtra("key_search_type", FilterConfig.getSearchRole(productFactory as GameContext))
                            context.startActivity(intent)
                            // Dismissal happens inside the Runnable, together with opening the
                            // filter page.
                            popupWindow.dismiss()
                        })
                           }
                }

                MENU_MSG_FUNCTION -> {
                    item.findViewById<ImageView>(R.id.function_image_view)!!
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menu_msg_gray)?.mutate())
                    item.findViewById<ImageView>(R.id.function_image_view)!!.apply {
                        drawable.setColorFilter(Color.WHITE, SRC_ATOP)
                    }
                    item.findViewById<TextView>(R.id.function_text_view)!!.text = "站内信"
                    item.findViewById<ImageView>(R.id.iv_red_point_msg)!!.apply {
                        // The red dot is decided once, at build time, from the unread count: any
                        // count of zero or less hides it. It is refreshed only when
                        // setFunctionList runs again.
                        visibility = if(productFactory.pageStrategy.getUnreadCount() > 0) View.VISIBLE else View.GONE
                    }
                    item.setOnClickListener {
                        traceItemClickAction("站内信")
                        (context as CbgBaseActivity).checkAndLogin(Runnable {
                            PageTracker.getInstance().trackEventWithParam(ClickEvent.messages, "main")
                            // The message page opens behind two steps, checkAndLogin and then
                            // loginWithListener; both opening it and dismissing happen in
                            // onSelectStart.
                            LoginManager.loginWithListener(context, object : FullSelectAdapter() {
                                override fun onSelectStart() {
                                    MessageCategoryActivity.openMessageCategoryActivity(context)
                                    popupWindow.dismiss()
                                }
                            })
                        })
                    }
                }

                SCAN_FUNCTION -> {
                    item.findViewById<ImageView>(R.id.function_image_view)!!
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menu_scan)?.mutate())
                    item.findViewById<ImageView>(R.id.function_image_view)!!.apply {
                        drawable.setColorFilter(Color.WHITE, SRC_ATOP)
                    }
                    item.findViewById<TextView>(R.id.function_text_view)!!.text = "扫一扫"
                    item.setOnClickListener{
                        // The scan row dismisses first, before any login step, unlike the filter
                        // and message rows.
                        popupWindow.dismiss()
                        traceItemClickAction("扫一扫")
                        PageTracker.getInstance().trackEvent(ClickEvent.scanQr)
                        // With a fake role current, the scanner opens directly; otherwise it opens
                        // only from the onSelectStart callback.
                        if (AccountManager.getInstance().isFakeRoleCurrent()) {
                            context.startActivity(Intent(context, QRScanActivity::class.java))
                        } else {
                            LoginManager.loginWithListener(context, object : FullSelectAdapter() {
                                override fun onSelectStart() {
                                    context.startActivity(Intent(context, QRScanActivity::class.java))
                                }
                            })
                        }
                    }
                }

                RECENT_TRADE_FUNCTION -> {
                    item.findViewById<ImageView>(R.id.function_image_view)!!
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menu_trade_history)?.mutate())
                    item.findViewById<ImageView>(R.id.function_image_view)!!.apply {
                        drawable.setColorFilter(Color.WHITE, SRC_ATOP)
                    }
                    item.findViewById<TextView>(R.id.function_text_view)!!.text = "最近成交"
                    item.setOnClickListener {
                        traceItemClickAction("最近成交")
                        PageTracker.getInstance().trackEvent(ClickEvent.dealRecordButton)
                        (context as CbgBaseActivity).checkAndLogin(Runnable {
                            context.startActivity(Intent(context, TradeHistoryActivity::class.java))
                        })
                        // Dismisses right after handing the Runnable to checkAndLogin, not from
                        // inside it.
                        popupWindow.dismiss()
                    }
                }

                DOWNLOAD_GAME_FUNCTION -> {
                    val img = item.findViewById<ImageView>(R.id.function_image_view)
                    // The download row's icon comes from the configured game logo through
                    // ImageLoader2 at a 22dp override size, instead of a tinted local drawable.
                    ImageLoader2.getInstance().loadRequest(ImageRequest(img, productFactory.baseConfig.gameLogoIcon.value()).apply {
                        overrideWidth = DimenUtils.dpToPx(context, 22f)
                        overrideHeight = DimenUtils.dpToPx(context, 22f)
                    })
                    item.findViewById<TextView>(R.id.function_text_view)!!.text = "下载游戏"

                    item.setOnClickListener {
                        traceItemClickAction("下载游戏")
                        // The product identifier is what GameCenterHelper.showGameDetail receives
                        // as the game name.
                        val gameName = productFactory.identifier
                        GameCenterHelper.showGameDetail(context, gameName)
                        PageTracker.getInstance().trackEvent(ClickEvent.topDownloadEntry)
                        popupWindow.dismiss()
                    }
                }
            }
            view.findViewById<LinearLayout>(R.id.function_layout)!!.addView(item)
            // Dividers go only between rows; for example, three rows get two dividers.
            if(function != lastFunction){
                LayoutInflater.from(context).inflate(R.layout.divider_line, view.findViewById<LinearLayout>(R.id.function_layout), false).apply {
                    // In light mode the divider is faded to 0.2 alpha; in dark mode it keeps the
                    // layout's alpha.
                    if (CbgSkinUtil.instance.isAppDarkMode(context).not()) {
                        alpha = 0.2f
                    }
                    view.findViewById<LinearLayout>(R.id.function_layout)!!.addView(this)
                }
            }
        }

        // Tapping the layout's outside_view area closes the popup.
        view.findViewById<View>(R.id.outside_view)!!.setOnClickListener {
            popupWindow.dismiss()
        }

        AppType.getInstance().apply {
            // For Xy2, the container and the anchor arrow both get the same padding_L end margin.
            // Each LayoutParams is read, changed and reassigned, and repeated calls set the same
            // value without stacking.
            if(isXy2()){
                val mLayoutParams: FrameLayout.LayoutParams =
                        view.findViewById<LinearLayout>(R.id.layout_function_container)!!.layoutParams as FrameLayout.LayoutParams
                mLayoutParams.marginEnd = ResourceUtil.getDimen(R.dimen.padding_L)
                view.findViewById<LinearLayout>(R.id.layout_function_container)!!.layoutParams = mLayoutParams

                val ivAnchorLayoutParams: LinearLayout.LayoutParams =
                        view.findViewById<ImageView>(R.id.iv_anchor)!!.layoutParams  as LinearLayout.LayoutParams
                ivAnchorLayoutParams.marginEnd = ResourceUtil.getDimen(R.dimen.padding_L)
                view.findViewById<ImageView>(R.id.iv_anchor)!!.layoutParams = ivAnchorLayoutParams

            }
        }

        // The null background removes the popup's default frame, leaving only the inflated
        // layout's own appearance.
        popupWindow.setBackgroundDrawable(null)
        popupWindow.contentView = view
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup spans the full width and wraps its height to the rows.
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Every row reports its tap under topFeatureArea with its visible label as the parameter,
     * before any login step runs.
     */
    private fun traceItemClickAction(item: String) {
        PageTracker.getInstance().trackEventWithParam(ClickEvent.topFeatureArea, item)
    }

    /**
     * These are the keys callers put in functionList; the order listed here is not the display
     * order.
     */
    companion object {
        const val FILTER_FUNCTION = "filter_function"
        const val MENU_MSG_FUNCTION = "menu_msg_function"
        const val RECENT_TRADE_FUNCTION = "recent_trade_function"
        const val DOWNLOAD_GAME_FUNCTION = "download_game_function"
        const val SCAN_FUNCTION = "scan_function"
    }
}
