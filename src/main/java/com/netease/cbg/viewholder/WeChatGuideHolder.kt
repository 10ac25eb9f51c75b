/*
 * Drives a guide card that points users to a WeChat reminder service. updateVisibility either
 * hides the card's root or shows it, wiring two click handlers and filling title and description
 * from product config. Tapping the go-now area tracks the tap and opens the configured reminder
 * URL. Tapping the underlined reduce-reminders link tracks it and calls loadGuideInfo, which sends
 * the reduce request. On success it hides the inner container and notifies the listener set
 * through setOnContentChangedListener.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import api.WechatReminderApi
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.WechatGuideEquipPopWindowItemBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.net.ResponseHandler as ApiCallback
import org.json.JSONObject
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.WebViewUtil as UrlOpener

/**
 * Inflates its own layout with no parent, so the holder can be built from a Context alone.
 */
class WeChatGuideHolder(context: Context) :
    AbsViewHolder(LayoutInflater.from(context).inflate(R.layout.wechat_guide_equip_pop_window_item, null)) {

    private val binding: WechatGuideEquipPopWindowItemBinding =
        WechatGuideEquipPopWindowItemBinding.bind(mView)

    /**
     * Only one listener is kept: each setOnContentChangedListener call replaces the previous one.
     * While it is null, a successful request just hides the container.
     */
    private var callback: (() -> Unit)? = null
    fun setOnContentChangedListener(listener: () -> Unit) { callback = listener }
    private fun loadGuideInfo() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 3657)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 3657); return
        }
        ThunderUtil.canTrace(3657)

        val productFactory = ProductFactory.getCurrent()
        // Sends the request with the current product and the holder's context. Only success is
        // handled here: the inner container is hidden while the root keeps its visibility, and
        // then the listener is told the content changed.
        WechatReminderApi.reduceReminders(productFactory, object : ApiCallback(mContext) {
            override fun onSuccess(result: JSONObject) {
                // The success callback has its own hook, requestThunder, and passes the callback
                // object rather than the holder as the instance.
                if (requestThunder != null) {
                    val classes = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, requestThunder, false, 3660)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, requestThunder, false, 3660); return
                    }
                }
                ThunderUtil.canTrace(3660)
                binding.container.visibility = View.GONE
                this@WeChatGuideHolder.callback?.invoke()
            }
        })
    }

    fun updateVisibility(visible: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Boolean::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(visible), classes, this, thunder, false, 3656)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(visible), classes, this, thunder, false, 3656); return
            }
        }
        ThunderUtil.canTrace(3656)
        // Showing re-installs both click listeners and re-reads title and description from config
        // on every call, so changed config values appear on the next show.
        if (visible) {
            mView.visibility = View.VISIBLE
            binding.goNowLayout.setOnClickListener {
                onServiceClick(this, it)
            }
            // Assigning the paint flags puts an underline on the reduce-reminders text.
            binding.reduceReminders.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.reduceReminders.setOnClickListener {
                onRefreshClick(this, it)
            }
            val productFactory = ProductFactory.getCurrent()
            binding.title.text = productFactory.config.wechatGuideTitle.value
            binding.desc.text = productFactory.config.wechatGuideDesc.value
        } else {
            mView.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        // Hot-patch hook for the request callback in loadGuideInfo
        @JvmField
        var requestThunder: Thunder? = null

        private fun onServiceClick(holder: WeChatGuideHolder, view: View) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(WeChatGuideHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, view), classes, null, thunder, true, 3658)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), classes, null, thunder, true, 3658); return
                }
            }
            ThunderUtil.canTrace(3658)
            TrackerManager.getInstance().trackEvent(TrackEvent.WECHAT_GUIDE_GO_CLICK)
            UrlOpener.openUrl(
                holder.mContext,
                ProductFactory.getCurrent().config.wechatReminderUrl.value,
                "微信提醒服务"
            )
        }

        private fun onRefreshClick(holder: WeChatGuideHolder, view: View) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(WeChatGuideHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, view), classes, null, thunder, true, 3659)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), classes, null, thunder, true, 3659); return
                }
            }
            ThunderUtil.canTrace(3659)
            TrackerManager.getInstance().trackEvent(TrackEvent.WECHAT_GUIDE_REDUCE_CLICK)
            holder.loadGuideInfo()
        }
    }
}
