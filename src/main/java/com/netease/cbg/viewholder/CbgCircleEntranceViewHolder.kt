/*
 * Shows a circle entrance card that stays hidden until a server response says it is open and gives
 * it content. initViewHolder must run before requestInfo, because requestInfo reads the lateinit
 * interval. requestInfo sends a throttled request only when the user is logged in and a server is
 * selected. RequestInfoResponseHandler then fills in either the description or a new-message count
 * with up to three avatars, and installs a click listener that tracks the click and routes to the
 * circle page. createViewHolder inflates the layout, tags it for exposure tracking and wraps it
 * with padding.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.UserApi
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.DebugUtil
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.viewholder.common.ProductFactoryAbsViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.CommonHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.TimeInterval
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.ResourceUtil
import com.netease.cbg.router.routerCbgPage
import com.netease.xrouter.XRouter
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class CbgCircleEntranceViewHolder(
    view: View,
    productFactory: ProductFactory?
) : ProductFactoryAbsViewHolder(view, productFactory) {

    /**
     * Set only in initViewHolder; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestInterval: TimeInterval

    override fun initViewHolder() {
        //默认隐藏
        setVisibility(View.GONE, mView)

        requestInterval = TimeInterval(
            "request_circle_entrance_info", REQUEST_CIRCLE_ENTRANCE_INTERVAL
        )

        // First request happens as soon as the holder is set up, right after the view has been
        // hidden.
        requestInfo()
    }

    /**
     * forceUpdate skips only the throttle check; the login and server checks still hide the view
     * and return.
     */
    fun requestInfo(forceUpdate: Boolean = false) {
        val isLogin = AccountManager.getInstance().isLoggedInTo(factory.getGameName())
        //未登录不展示
        if (!isLogin || factory.productSetting.selectedServerId <= 0) {
            setVisibility(View.GONE, mView)
            return
        }

        DebugUtil.checkCircleEntranceInterval(requestInterval)
        // Without forceUpdate, calls made before the interval expires return without a request and
        // leave the current visibility unchanged.
        if (!forceUpdate && !requestInterval.isExpired) {
            LogHelper.debug(
                TAG,
                "requestInterval is not ok"
            )
            return
        }
        // Touched before the request goes out, whatever its outcome, so calls in quick succession
        // do not send duplicate requests.
        requestInterval.touch()
        // Sends the stored circleEntranceLastRequestTime, which the handler updates only when new
        // messages with avatars arrive.
        UserApi.queryCircleEntranceInfo(
            factory,
            factory.productSetting.selectedServerId,
            factory.productSetting.circleEntranceLastRequestTime.value(),
            RequestInfoResponseHandler(
                this,
                mContext
            )
        )
    }

    /**
     * Holds the view holder so that the asynchronous response can update its views.
     */
    private class RequestInfoResponseHandler(
        private val holder: CbgCircleEntranceViewHolder,
        context: Context
    ) : ResponseHandler(context) {

        override fun onSuccess(result: JSONObject?) {
            // A null result leaves the card in whatever state it was already in.
            if (result == null) {
                return
            }
            val isOpen = result.optBoolean("is_open")
            // optBoolean returns false when "is_open" is missing, so a response without the key
            // hides the card.
            if (!isOpen) {
                holder.setVisibility(View.GONE, holder.mView)
                return
            }
            val displayList: JSONArray? = result.optJSONArray("display_list")
            // Only the first entry is used; a missing or empty list leaves visibility unchanged
            // and installs no click listener.
            if (displayList != null && displayList.length() > 0) {
                val data = displayList.getJSONObject(0)
                val circleName = data.optString("title")
                val circleDesc = data.optString("content")
                // optString gives an empty string for a missing key, so an entry without "title"
                // or "content" is rejected here and the card's visibility is not changed.
                if (circleName.isNullOrEmpty() || circleDesc.isNullOrEmpty()) {
                    LogHelper.error(
                        TAG,
                        "circleName and circleDesc can not be null or empty"
                    )
                    return
                }
                holder.setVisibility(View.VISIBLE, holder.mView)

                val newMsgCount = result.optInt("event_num")
                val avatarList = result.optJSONArray("icon")
                // For example, event_num 3 with icon ["u1"] shows the new-message layout, while
                // event_num 0 or an empty icon array shows the plain description instead.
                if (newMsgCount == 0 || avatarList == null || avatarList.length() == 0) {
                    holder.findViewById<View>(
                        R.id.circle_new_msg_layout
                    ).visibility = View.GONE
                    holder.findViewById<TextView>(
                        R.id.tv_circle_desc
                    ).visibility = View.VISIBLE
                    holder.findViewById<TextView>(
                        R.id.tv_circle_desc
                    ).text = circleDesc
                } else {
                    //记录上次成功获取动态圈新消息的时间
                    holder.factory.productSetting.circleEntranceLastRequestTime.setValue(
                        System.currentTimeMillis()
                    )
                    holder.findViewById<TextView>(
                        R.id.tv_circle_desc
                    ).visibility = View.GONE
                    holder.findViewById<View>(
                        R.id.circle_new_msg_layout
                    ).visibility = View.VISIBLE
                    // Fills the count into a Chinese message template, for example 3 new updates.
                    holder.findViewById<TextView>(
                        R.id.tv_circle_new_msg_desc
                    ).text = String.format(
                        Locale.CHINA,
                        "有%s条动态更新",
                        newMsgCount
                    )
                    updateAvatarLayout( avatarList)
                }
                // The displayed name is a fixed literal; circleName from the response is used only
                // as the routed page title.
                holder.findViewById<TextView>(
                    R.id.tv_circle_name
                ).text = "藏小圈"
                // Each successful response replaces the previous listener with one carrying the
                // latest title.
                holder.mView.setOnClickListener(
                    CircleEntranceClickListener(
                        this,
                        circleName
                    )
                )
            }
        }

        /**
         * Hides all three avatars first, so slots filled by an earlier response do not remain when
         * fewer URLs arrive.
         */
        private fun updateAvatarLayout(avatarList: JSONArray) {
            val avatar1 = holder.findViewById<ImageView>(
                R.id.iv_circle_new_msg_avatar1
            )
            val avatar2 = holder.findViewById<ImageView>(
                R.id.iv_circle_new_msg_avatar2
            )
            val avatar3 = holder.findViewById<ImageView>(
                R.id.iv_circle_new_msg_avatar3
            )
            avatar1.visibility = View.GONE
            avatar2.visibility = View.GONE
            avatar3.visibility = View.GONE
            val avatarListSize = avatarList.length()
            // Starts at -1 so the pre-increment gives slot 0 to the first non-empty URL. For
            // example, ["", "a", "b", "c", "d"] fills the slots with a, b and c, and d is ignored.
            var index = -1
            for (i in 0 until avatarListSize) {
                val url = avatarList.optString(i)
                if (url.isNullOrEmpty()) {
                    continue
                }
                when(++index) {
                    0 -> {
                        avatar1.visibility = View.VISIBLE
                        ImageLoader2.getInstance().loadTransformed(avatar1, url)
                    }
                    1 -> {
                        avatar2.visibility = View.VISIBLE
                        ImageLoader2.getInstance().loadTransformed(avatar2, url)
                    }
                    2 -> {
                        avatar3.visibility = View.VISIBLE
                        ImageLoader2.getInstance().loadTransformed(avatar3, url)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Keeps the handler only to reach its context when the click happens.
         */
        private class CircleEntranceClickListener(
            private val handler: RequestInfoResponseHandler,
            private val title: String
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The click is recorded before navigation, with its text set to "default".
                PageTracker.getInstance().trackEvent(
                    ClickEvent.cxqPowerCircle.copy().setText(
                        "default"
                    )
                )
                // Opens the "circle" page and passes the response title under "title_name".
                XRouter.routerCbgPage(handler.mContext, "circle", Bundle().apply {
                    putString("title_name", title)
                })
            }
        }
    }

    companion object {
        /**
         * Passed to TimeInterval as the throttle length between circle entrance requests.
         */
        private const val REQUEST_CIRCLE_ENTRANCE_INTERVAL = 300f

        @JvmStatic
        fun createViewHolder(
            parent: ViewGroup,
            productFactory: ProductFactory?
        ): CbgCircleEntranceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_cbg_circle_entrance,
                parent, false
            )

            // The exposure event identifies this card as "cxq" and is attached to the inflated
            // view, not to the padded wrapper.
            val advertise = Advertise()
            advertise.id = "cxq"
            advertise.tid = "cxq"
            val event = ExposureUtil.createAdExposureAction(
                advertise
            )
            event.putParam("exposure_loc", "reco_home")
            ExposureManager.getInstance().setExposureTag(view, event)
            // The rounded background goes on the inner view, so the wrapper's padding stays
            // outside it.
            view.setBackgroundResource(R.drawable.content_background_round)
            val padding = ResourceUtil.getDimen(
                R.dimen.padding_L
            )
            // The holder receives the padding wrapper rather than the inflated layout; the padding
            // argument is zero only in the third position.
            return CbgCircleEntranceViewHolder(
                CommonHolder.wrapViewWithPadding(
                    view,
                    CommonHolder.Padding(padding, padding, 0, padding)
                ),
                productFactory
            )
        }

        private val TAG =
            CbgCircleEntranceViewHolder::class.java.simpleName
    }
}
