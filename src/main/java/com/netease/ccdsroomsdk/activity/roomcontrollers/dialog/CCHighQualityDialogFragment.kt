package com.netease.ccdsroomsdk.activity.roomcontrollers.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.channel.ChannelDataController
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.CLog
import com.netease.cc.common.ui.CommonDialog
import com.netease.cc.constants.ApiPaths
import com.netease.cc.constants.UrlHelper
import com.netease.cc.display.DisplayUtil
import com.netease.cc.image.loader.ImageLoader
import com.netease.cc.net.JumpRecorder
import com.netease.cc.net.http.HttpClient
import com.netease.cc.net.http.callback.JsonCallback
import com.netease.cc.sdk.SdkSwitches
import com.netease.cc.sdkwrapper.R
import com.netease.cc.utils.StringUtil

import org.json.JSONObject

class CCHighQualityDialogFragment() : BaseDialogFragment() {

    /**
     * Fire-and-forget request. On a network error, a response without a data object, or an empty
     * pincode, the only result is a log line and nothing is opened.
     */
    private fun requestPincode() {
        CLog.d(TAG, "request pincode info $ChannelGamePinCodeAct")
        val params: MutableMap<String, String> = HashMap(3)
        params["act_id"] = ChannelGamePinCodeAct
        params["uid"] = UserConfig.getUserUID("0")
        params["channel_id"] = ChannelDataController.getInstance().getChannelId().toString()
        params["room_id"] = ChannelDataController.getInstance().getRoomId().toString()
        HttpClient.request().url(UrlHelper.getUrl(ApiPaths.PINCODE_INFO))
            .params(params).build().execute(object : JsonCallback {
                override fun onError(e: java.lang.Exception, id: Int) {
                    CLog.e(TAG, "requestCountersignInfo onError:", e)
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    CLog.i(TAG, "requestCountersignInfo onResponse: %s", response)
                    val data = response?.optJSONObject("data")

                    if (data == null) {
                        CLog.i(TAG, "没有数据")
                        return
                    }

                    val pincode = data.optString("pincode")
                    if (StringUtil.isEmpty(pincode)) {
                        CLog.e(TAG, "pincode 是空的")
                        return
                    }

                    val urlScheme = Uri.parse("cc://pincode/€$pincode€")
                    val intent = Intent(Intent.ACTION_VIEW, urlScheme)
                    // The callback may run after the fragment has detached. In that case activity
                    // is null and no intent starts, but the jump below is still recorded.
                    activity?.startActivity(intent)

                    JumpRecorder.getInstance().record(0)
                }
            })
    }

    companion object {
        private const val TAG = "CCHighQualityDialogFragment"
        private const val ChannelGamePinCodeAct = "dsqxdylcc"
        private const val CC_TITLE_LANDSCAPE =
            "http://files.example/file/6317f7441d34493f5a26edcfcNjzf0h204"
        private const val CC_PACKAGE_NAME = "com.netease.cc"
        private const val CC_HOME_URL = "https://home.example/"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ccgroomsdk__dialog_cc_quality_tips, container, true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Locals are enough here because every later use of these views happens through the click
     * listeners set below.
     */
    private fun initViews(root: View) {
        val mImgComparison = root.findViewById<ImageView>(R.id.img_comparison)
        val mBtnGotoCC = root.findViewById<Button>(R.id.btn_goto_cc)

        root.findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBtnGotoCC.setOnClickListener {
            launchCcApp(activity)
        }

        // Hiding the button only removes it from the layout; its listener stays attached.
        if (SdkSwitches.GotoCc.isDisabled()) {
            mBtnGotoCC.visibility = View.GONE
        }

        // The image is fetched from the fixed CC_TITLE_LANDSCAPE address each time the view is
        // created.
        ImageLoader.load(CC_TITLE_LANDSCAPE, mImgComparison)

    }


    // Opens the installed CC app through a pincode link, otherwise the CC web page
    private fun launchCcApp(activity: Activity?) {
        // A null activity means the fragment is not attached, so neither branch runs.
        if (activity != null) {
            var appInfo: ApplicationInfo? = null
            try {
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed. appInfo then stays null, which selects the web fallback below.
                appInfo = activity.packageManager.getApplicationInfo(CC_PACKAGE_NAME, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                CLog.w(TAG, e.message)
            }

            if (appInfo != null) {
                requestPincode()
            } else {
                val ccUrlScheme = Uri.parse(CC_HOME_URL)
                val intent = Intent(Intent.ACTION_VIEW, ccUrlScheme)
                activity.startActivity(intent)
            }
        }
    }


    /**
     * The dialog window is 303dp wide and as tall as its content. The content itself comes from
     * onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog.DialogBuilder().setTheme(R.style.TransparentPopUpDownDialog)
            .setActivity(activity)
            .setGravity(Gravity.CENTER)
            .setWidth(DisplayUtil.dp2px(303))
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
    }
}
