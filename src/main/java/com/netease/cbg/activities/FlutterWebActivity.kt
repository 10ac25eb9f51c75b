/*
 * A web activity with its toolbar, status bar view and progress bar removed, which passes two
 * local broadcasts into the page as JavaScript events and lets the page decide whether Back closes
 * it. onCreate styles the activity, trims the views and registers the receiver, and onDestroy
 * unregisters it. Another caller sets backHandledByWeb through setBackHandledByWeb, and onKeyDown
 * reads it.
 */
package com.netease.cbg.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.util.ActivityHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.common.ActivityStack
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.util.LocalBroadcastHelper as BroadcastHelper
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.exception.CrashLogger as ExceptionHelper
import com.netease.xyqcbg.activities.HomeActivity
import org.json.JSONObject
import java.net.URLEncoder

class FlutterWebActivity : CustomWebActivity() {
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are dropped once the activity is finishing or when the intent has no
            // action.
            if (isFinishing || TextUtils.isEmpty(intent.action)) {
                return
            }
            if (TextUtils.equals(intent.action, BroadcastActions.switchGameSuccessAction)) {
                sendEvent("switch_game_success_event", null)
                // The home and message category screens are launched only when the activity stack
                // holds more than three entries.
                if (ActivityStack.getInstance().size() > 3) {
                    HomeActivity.launch(context)
                    MessageCategoryActivity.openMessageCategoryActivity(context)
                }
            } else if (TextUtils.equals(intent.action, BroadcastActions.messageStatusChangedAction)) {
                sendEvent("delete_message", null)
            }
        }
    }
    /**
     * While this is false, Back finishes the activity directly. While it is true, the key goes to
     * the parent class.
     */
    private var backHandledByWeb = false

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.log("time_log", "onCreate- time-> " + System.currentTimeMillis())
        super.onCreate(savedInstanceState)
        ActivityHelper.applyDefaultStyle(this)
        initFlutterViews()
        registerReceiver()
    }

    private fun initFlutterViews() {
        try {
            // If the toolbar is missing, !! throws, the catch below logs it, and the background
            // and progress bar steps are skipped.
            findViewById<View>(R.id.layout_toolbar)!!.visibility = View.GONE
            mWebView.setBackgroundColor(ColorHelper.getColor(mWebView.context, R.color.white))
            (mProgressBar.parent as ViewGroup).removeView(mProgressBar)
            findViewById<View>(R.id.status_bar_view)?.visibility = View.GONE
        }catch (e:Exception){
            ExceptionHelper.logException(e)
        }
    }

    private fun registerReceiver() {
        BroadcastHelper.registerActions(context, messageReceiver, BroadcastActions.switchGameSuccessAction, BroadcastActions.messageStatusChangedAction)
    }

    fun setBackHandledByWeb(isBackHandledByWeb: Boolean) {
        backHandledByWeb = isBackHandledByWeb
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && !backHandledByWeb) {
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered after super.onDestroy, so events are not delivered after
        // teardown.
        BroadcastHelper.unregisterReceiver2(this, messageReceiver)
    }

    private fun sendEvent(event: String, data: JSONObject?) {
        // spaces are sent as %20 instead of '+'
        val script = String.format("javascript:cbg_send_bike('%s',%s);", event, if (data == null) null else URLEncoder.encode(data.toString(), "utf8").replace("+", "%20"))
        // The script is posted to the WebView's message queue, so it runs on the UI thread even
        // though onReceive triggers it.
        mWebView.post { evaluateScript(this, script) }
    }

    companion object {
        private fun evaluateScript(activity: FlutterWebActivity, script: String) {
            activity.mWebView.evaluateJavascript(script,null)
        }
    }
}
