/*
 * Bottom dialog that asks the user to log in to this app with an account authorized in another
 * app, showing both apps' names and icons and the account from ursAuthInfo. The caller must set
 * ursAuthInfo before the dialog is created, and may set listener to learn which choice was made.
 * Each of the three controls records a click event tagged with loginKey and then dismisses the
 * dialog. The login button and the other-way text also notify the listener, while the close icon
 * only logs.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.syrotec.qpm.library.log.QpmLogger
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.util.UrsAuthLoginHelper
import com.netease.cbgbase.common.BottomDialog
import com.netease.cbgbase.net.ImageLoader2

class AuthorizeLoginDialog(context: Context) : BottomDialog(context) {

    interface ClickEventListener {
        fun clickToAuthorizeLogin()
        fun changeOtherWayToLogin()
    }

    /**
     * Read in onCreate, so it must be assigned before show(); otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ursAuthInfo: UrsAuthLoginHelper.UrsAuthInfo
    var listener: ClickEventListener? = null

    /**
     * Back presses and outside taps cannot close the dialog, which leaves the three controls as
     * the only ways out.
     */
    init {
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QpmLogger.log("CrossAppLoginActions","AuthorizeLoginDialog onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authorize_login)
        val call_app_name = findViewById<TextView>(R.id.source_app_name)!!;
        call_app_name.text = ursAuthInfo.appName;

        val target_app_name = findViewById<TextView>(R.id.target_app_name)!!;
        target_app_name.text = context.resources.getString(R.string.app_name)

        val login_hint_text = findViewById<TextView>(R.id.login_hint_text)!!;
        login_hint_text.text = String.format("使用%s账号%s登录%s", ursAuthInfo.appName, "\"${ursAuthInfo.account}\"", context.resources.getString(R.string.app_name))
        //    来源应用图标
        ImageLoader2.getInstance().loadImage(findViewById<ImageView>(R.id.source_app)!!, ursAuthInfo.appIconUrl);
        //    本应用图标
        findViewById<ImageView>(R.id.target_app)!!.setImageResource(R.drawable.app_icon);
        // For example, appName "A" and this app named "B" give "A_B", the text attached to all
        // three tracked clicks.
        val loginKey = ursAuthInfo.appName + "_" + context.resources.getString(R.string.app_name)

        findViewById<Button>(R.id.login_btn)!!.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                PageTracker.getInstance().trackViewEvent(v, ClickEvent.AUTHORIZE_LOGIN_CLICK.copy().setText(loginKey))
                // With no listener set, the click is still tracked and the dialog still dismisses.
                listener?.clickToAuthorizeLogin()
                dismiss()
            }
        })

        findViewById<TextView>(R.id.other_login_way_text)!!.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                PageTracker.getInstance().trackViewEvent(v, ClickEvent.OTHER_LOGIN_WAY_CLICK.copy().setText(loginKey))
                listener?.changeOtherWayToLogin()
                dismiss()
            }
        })

        findViewById<ImageView>(R.id.close_dialog_image)!!.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                PageTracker.getInstance().trackViewEvent(v, ClickEvent.CLOSE_AUTHORIZE_LOGIN_CLICK.copy().setText(loginKey))
                QpmLogger.log("CrossAppLoginActions","close AuthorizeLoginDialog, stop authorize login")
                dismiss()
            }
        })
    }
}
