/*
 * Drives one overlay view through loading, error and empty states, swapping its icon, text and
 * background, while hide removes it. Each show method sets isError, and the overlay's click
 * handler reads it, so only the error state forwards taps to reloadListener. Each icon resource
 * falls back to a default drawable while its override field is zero.
 */
package com.netease.cbg.helper

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 *@description: 加载状态的帮助类
 */
class LoadingHelper(view: View) : AbsViewHolder(view) {

    private val ivLoading = view.findViewById<ImageView>(R.id.iv_loading_pig)!!
    private val contentView = view.findViewById<View>(R.id.ll_loading_view)!!
    /**
     * Captured once at construction, so loading and error can restore it after showEmpty sets the
     * gray background.
     */
    private val defaultBackground = contentView.background
    private val tvMsg = view.findViewById<TextView>(R.id.tv_msg)!!
    private var isError = false

    //资源更改
    private var resIdLoading = 0
    private var resIdError = 0
    private var resEmpty = 0

    var reloadListener: View.OnClickListener? = null  //重新加载的监听回调

    init {
        contentView.setOnClickListener {
            if (isError){    //错误重新加载才响应点击事件
                reloadListener?.onClick(it)
            }
        }
    }

    /**
     * 显示加载中布局
     */
    fun showLoading(loadingText:String?){
        isError = false
        contentView.background = defaultBackground
        contentView.visibility = View.VISIBLE
        // The cast on the next line requires the loading drawable, whether default or override, to
        // be an AnimationDrawable; it is restarted on each call.
        ivLoading.setImageResource(if (resIdLoading==0) R.drawable.icon_loading_pig else resIdLoading)
        (ivLoading.drawable as AnimationDrawable).start()
        // Null or empty text falls back to the default loading message.
        tvMsg.text = if (TextUtils.isEmpty(loadingText)) "加载中..." else loadingText
    }

    /**
     * 显示错误布局
     */
    fun showError(errorText:String?){
        isError = true
        contentView.background = defaultBackground
        contentView.visibility = View.VISIBLE
        ivLoading.setImageResource(if (resIdError==0) R.drawable.icon_placeholder_error else resIdError)
        if (!TextUtils.isEmpty(errorText)){
            tvMsg.text = errorText
        }else{
            // The fallback message invites a tap only when a listener is set. It is checked when
            // showError runs, so a listener set later does not update text already shown.
            if (reloadListener==null){
                tvMsg.text = "出错啦，请稍后重试"
            }else{
                tvMsg.text = "出错啦，点我重新加载"
            }
        }
    }

    /**
     * 显示空布局
     */
    fun showEmpty(emptyText:String?){
        // isError is reset here, so taps on the empty view do not trigger reload.
        isError = false
        contentView.visibility = View.VISIBLE
        // The gray background applies only to the empty state; loading and error restore the original.
        contentView.setBackgroundResource(R.color.contentGrayColor)
        ivLoading.setImageResource(if (resEmpty==0) R.drawable.icon_empty else resEmpty)
        tvMsg.text = if (TextUtils.isEmpty(emptyText)) "暂无数据" else emptyText
    }

    /**
     * 隐藏布局
     */
    fun hide(){
        contentView.visibility = View.GONE
    }

}
