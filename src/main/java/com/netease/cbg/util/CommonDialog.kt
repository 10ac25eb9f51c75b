package com.netease.cbg.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.netease.cbg.R

/**
 * A dialog with a title, a message and two buttons side by side; subclasses set the texts in
 * onCreate and get the taps through OnButtonClickListener.
 */
open class CommonDialog(context: Context) : Dialog(context) {

    interface OnButtonClickListener {
        fun onLeftBtnClick(dialog: CommonDialog?)

        fun onRightBtnClick(dialog: CommonDialog?)
    }

    lateinit var titleView: TextView
    lateinit var leftButton: TextView
    lateinit var rightButton: TextView
    private lateinit var messageView: TextView
    private var message: CharSequence? = null
    private var listener: OnButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_two_button)
        titleView = findViewById(R.id.tv_dialog_title)!!
        messageView = findViewById(R.id.tv_dialog_message)!!
        leftButton = findViewById(R.id.btn_dialog_left)!!
        rightButton = findViewById(R.id.btn_dialog_right)!!
        messageView.text = message
        leftButton.setOnClickListener(View.OnClickListener { listener?.onLeftBtnClick(this) })
        rightButton.setOnClickListener(View.OnClickListener { listener?.onRightBtnClick(this) })
    }

    fun setMessage(text: CharSequence?) {
        message = text
        if (::messageView.isInitialized) {
            messageView.text = text
        }
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }
}
