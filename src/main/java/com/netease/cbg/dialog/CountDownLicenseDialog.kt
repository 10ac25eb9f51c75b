/*
 * Shows a license-consent dialog that the user cannot dismiss by tapping outside or pressing back,
 * so only its two buttons act. The layout and views are set up inside the constructor, which means
 * the public lateinit views are usable as soon as the dialog exists. Clicks on the left and right
 * buttons are forwarded to an optional OnDialogItemClickListener. That listener is passed the
 * dialog and decides what happens next. As in the other dialogs, a shared static thunder can cause
 * ThunderUtil to take over a call.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AccountManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbgbase.widget.CountDownTextView

class CountDownLicenseDialog(context: Context) : BaseDialog(context, R.style.License_Dialog), View.OnClickListener {

    /**
     * 左侧按钮
     */
    lateinit var btnLeft: TextView

    /**
     * 标题
     */
    lateinit var titleTextView: TextView

    /**
     * 右侧按钮
     */
    lateinit var btnRight: CountDownTextView

    /**
     * 正文
     */
    lateinit var messageTextView: TextView

    private var mListener: OnDialogItemClickListener? = null

    /**
     * Because setup happens in init, callers can set the title, message and button text right
     * after construction, without first calling show.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.dialog_layout_countdown_license)
        initView()
    }

    private fun initView() {
        if (thunder != null) {
            val paramArrayOfObject = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 11807)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 11807)
                return
            }
        }
        // A missing view id or an unexpected view type fails here, at construction time.
        messageTextView = findViewById<View>(R.id.dialog_message) as TextView
        titleTextView = findViewById<View>(R.id.dialog_title) as TextView
        btnLeft = findViewById<View>(R.id.btn_left) as TextView
        btnLeft.setOnClickListener(this)
        btnRight = findViewById<View>(R.id.btn_right) as CountDownTextView
        btnRight.setOnClickListener(this)

        // Without a present account, the refuse label also tells the user that refusing exits.
        btnLeft.text = if (AccountManager.getInstance().isAccountPresent) "不同意" else "不同意，退出"
    }

    override fun onClick(v: View) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(v)
            val clsArrayOfClass = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11808)) {
                ThunderUtil.dropVoid(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11808)
                return
            }
        }
        when (v.id) {
            // With no listener registered, both buttons do nothing, and since the dialog cannot be
            // cancelled it stays on screen.
            R.id.btn_left -> if (mListener != null) {
                mListener!!.onLeftBtnClick(this)
            }
            R.id.btn_right -> if (mListener != null) {
                mListener!!.onRightBtnClick(this)
            }
            else -> {
            }
        }
    }

    fun setOnDialogItemClick(listener: OnDialogItemClickListener?) {
        mListener = listener
    }

    /**
     * The dialog is passed back so the listener can dismiss it, because onClick never dismisses
     * it.
     */
    interface OnDialogItemClickListener {
        fun onLeftBtnClick(dialog: CountDownLicenseDialog?)
        fun onRightBtnClick(dialog: CountDownLicenseDialog?)
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
