/*
 * Hosts a scanning screen inside a React view. setUrsToken resolves the hosting AppCompatActivity
 * and asks URSdkHelper for a web ticket. On success, TicketCallbackImpl starts a coroutine that
 * checks the activity for the content layout and hands the ticket, activity, layout and a
 * ScanResultCallback to ErrorReporter.startScan. The shared hasAdded flag limits that to once per
 * view. Failures along the way show the same toast.
 */
package com.netease.cbg.react.fabric.ocr

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.fabric.base.FixedReactFrameLayout
import com.netease.cbg.urssdk.URSdkHelper
import com.netease.cbgbase.util.ToastUtil
import com.netease.loginapi.expose.vo.WebTicket

import com.netease.cbg.module.collect.launchIOCoroutine

import kotlinx.coroutines.delay

import com.netease.cbg.helper.ActivityUtil

import p7.ErrorReporter

import q7.ResultCallback

class OcrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only a false result produces the failure toast; true leaves the screen unchanged.
     */
    class ScanResultCallback(private val context: Context) : ResultCallback<Boolean> {
        /**
         * 扫描结果返回
         */
        override fun onResult(result: Boolean) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    Boolean::class.javaPrimitiveType
                )
                val paramValues = arrayOf<Any?>(result)
                if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9852)) {
                    ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9852)
                    return
                }
            }
            ThunderUtil.canTrace(9852)
            if (!result) {
                ToastUtil.show(context, "进入扫一扫失败")
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }
    /**
     * Keeps the OcrView so the scan coroutine can read and set its hasAdded flag and reach its
     * private contentLayout, which a nested class may access.
     */
    class TicketCallbackImpl(private val context: Context, private val view: OcrView) :
        URSdkHelper.WebTicketCallback {
        override fun onSuccess2(webTicket: WebTicket?) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    WebTicket::class.java
                )
                val paramValues = arrayOf<Any?>(webTicket)
                if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9847)) {
                    ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9847)
                    return
                }
            }
            ThunderUtil.canTrace(9847)
            val ticket = webTicket?.ticket
            // A null webTicket or a null or empty ticket ends here with the failure toast, and no
            // coroutine starts.
            if (ticket.isNullOrEmpty()) {
                ToastUtil.show(context, "进入扫一扫失败")
                return
            }

            // Trace: wait 100 ms; if the activity no longer finds R.id.id_ocr_view, stop; if
            // hasAdded is already true, stop; else set it, call startScan, drop count from 5 to 4,
            // wait 100 ms and loop, where the hasAdded check now stops the loop, so startScan runs
            // at most once per OcrView.
            context.launchIOCoroutine {
                var count = 5
                delay(100)
                while (true) {
                    // The cast holds because setUrsToken only builds this callback with an
                    // AppCompatActivity.
                    if ((context as AppCompatActivity).findViewById<View?>(R.id.id_ocr_view) == null) {
                        return@launchIOCoroutine
                    }

                    if (view.hasAdded) {
                        return@launchIOCoroutine
                    }
                    // 避免重复跳转，重复绑定
                    view.hasAdded = true
                    ErrorReporter.startScan(
                        ticket,
                        (context as AppCompatActivity),
                        view.contentLayout,
                        ScanResultCallback(context)
                    )
                    count--
                    if (count <= 0) {
                        return@launchIOCoroutine
                    }
                    delay(100)
                }

            }
        }

        /**
         * code and message are not used; any failure gives the same toast as an empty ticket.
         */
        override fun onFailure(code: Int, message: String?) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType, String::class.java
                )
                val paramValues = arrayOf<Any?>(code, message)
                if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9848)) {
                    ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9848)
                    return
                }
            }
            ThunderUtil.canTrace(9848)
            ToastUtil.show(context, "进入扫一扫失败")
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * Full-size child that is the container handed to startScan and the view the coroutine looks
     * up by id.
     */
    private val contentLayout: FixedReactFrameLayout
    /**
     * Starts false and is set to true before startScan; nothing in this file resets it, so a later
     * token on the same view fetches a ticket but starts no new scan.
     */
    var hasAdded = false

    init {
        contentLayout =
            FixedReactFrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        // The coroutine in TicketCallbackImpl finds this layout through the activity by this id,
        // so the scan only starts once the view is in that activity's hierarchy.
        contentLayout.id = R.id.id_ocr_view
        addView(contentLayout)
        setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null


    }

    /**
     * If ErrorReporter has no camera controller, the call does nothing.
     */
    fun setCameraShowState(show: Boolean) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(
                Boolean::class.javaPrimitiveType
            )
            val paramValues = arrayOf<Any?>(show)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9845)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9845)
                return
            }
        }
        ThunderUtil.canTrace(9845)
        ErrorReporter.getCameraController()?.setCameraShown(show)
    }

    fun setUrsToken(ursToken: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(
                String::class.java
            )
            val paramValues = arrayOf<Any?>(ursToken)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 9846)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 9846)
                return
            }
        }
        ThunderUtil.canTrace(9846)
        // A null token returns before any ticket request.
        if (ursToken == null) {
            return
        }
        // The local context shadows the view's context and holds the activity found from it; a
        // result that is not an AppCompatActivity ends the call silently.
        val context = ActivityUtil.findActivity(context)
        if (context !is AppCompatActivity) {
            return
        }

        URSdkHelper.getInstance().fetchWebTicket(
            "",
            "",
            "",
            ursToken,
            TicketCallbackImpl(context, this)
        )
    }

}
