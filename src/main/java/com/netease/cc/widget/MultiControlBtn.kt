/*
 * An image button whose icon and click behaviour come from a ButtonConfig stored as a view tag,
 * with an optional long-press popup holding two option buttons. applyConfig binds the main button,
 * then fills the two popup buttons with the alternatives: the opposite mic state, and share or
 * call depending on showShareOrCall. Tapping a popup button runs its listener, then applies its
 * config to the main button, so the roles swap, and the popup closes. micActive carries the last
 * mic state between calls. The popup buttons are assigned when the tip adds its custom view, and
 * applyConfig relies on that having happened.
 */
package com.netease.cc.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.netease.cc.cui.tip.CCustomTip
import com.netease.cc.utils.DensityUtil as DisplayUtil
import com.netease.cc.sdkwrapper.R

/**
 * 支持多按钮样式的混合实现
 *
 */
class MultiControlBtn : AppCompatImageView {

    /**
     * 实现基于按钮的配置实体类
     */
    class ButtonConfig {
        var normalIcon: Drawable? = null //正常按钮样式
        var pressedIcon: Drawable? = null //点击样式
        var disabledIcon: Drawable? = null //禁用样式
        var clickListener: OnClickListener? = null //点击事件监听
        var longClickListener: OnClickListener? = null //长按事件监听(实际上为点击监听)
        var dimIcon: Drawable? = null //二级按钮正常样式
        var panelIcon: Drawable? = null //二级面板正常按钮样式
        var panelDisabledIcon: Drawable? = null //二级面板禁用样式
    }

    //连麦开关按钮配置
    var micConfig: ButtonConfig? = null
    //不连麦开关按钮配置
    var unMicConfig: ButtonConfig? = null
    //直播分享配置
    var shareConfig: ButtonConfig? = null
    //视频聊天配置
    var callConfig: ButtonConfig? = null

    //二级面板提示tip
    private val panelTip: CCustomTip = CCustomTip.Builder()
        .position(0)
        .alignEdge(0)
        .anchorView(this)
        .yOffset(-DisplayUtil.dp2px(5))
        .customViewLayoutId(R.layout.layout_multi_control_panel)
        .onCustomViewAdded { _, customView ->
            multiCtlBtn1 = customView.findViewById<ImageView>(R.id.btn_control_1)!!
            // The non-null assertions throw if the panel layout lacks either id.
            multiCtlBtn2 = customView.findViewById<ImageView>(R.id.btn_control_2)!!
        }
        .build()

    //二级面板第一个按钮
    private lateinit var multiCtlBtn1: ImageView

    /**
     * 是否启用二级面板
     */
    private var panelEnabled: Boolean = false

    //二级面板第二个按钮
    private lateinit var multiCtlBtn2: ImageView

    //是否开麦
    private var micActive = false
    get() = field

    /**
     * 设置显示分享按钮或者视频按钮：1-显示分享按钮，其他值显示视频按钮，默认显示分享按钮
     */
    var showShareOrCall: Int = 1
        set(value) {
            field = value
            // Rebinds with the main button's current config, or with the share/call config when
            // none is set yet, so the popup's second button follows the new choice.
            applyConfig(primaryConfig ?: shareOrCallConfig)
        }
    /**
     * 根据showShareOrCall返回分享或视频配置
     */
    val shareOrCallConfig: ButtonConfig?
        get() {
            // Any value other than 1 selects call, for example 0 or 2.
            if (showShareOrCall == 1) {
                return shareConfig
            }
            return callConfig
        }

    /**
     * 当前按钮自身的配置
     */
    private val primaryConfig: ButtonConfig?
        get() = readConfigTag(this)

    /**
     * 是否启动二级菜单长按提示
     */
    var enablePanel: Boolean
        get() = panelEnabled
        set(value) {
            panelEnabled = value
            if (panelEnabled) {
                // Returning true consumes the long press, so it shows the popup without also
                // firing a click.
                setOnLongClickListener {
                    panelTip.show()
                    return@setOnLongClickListener true
                }
            } else {
                // Changing this flag does not redraw the icon; the main button's icon only
                // switches between the panel and disabled variants at the next bind.
                setOnLongClickListener(null)
            }
        }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * 配置不同的样式
     */
    fun applyConfig(config: ButtonConfig?) {
        // ButtonConfig does not override equals, so the comparisons below match by object
        // identity, checked in order mic, unmic, then share/call.
        bindButton(this, config)
        val shareOrCall = shareOrCallConfig
        if (config == micConfig) { // 设置开麦监听
            bindButton(multiCtlBtn1, unMicConfig)
            bindButton(multiCtlBtn2, shareOrCall)
            // Remembered so that a later share/call bind can still offer the opposite mic state in
            // the first popup button.
            micActive = true
        } else if (config == unMicConfig) {// 设置闭麦监听
            bindButton(multiCtlBtn1, micConfig)
            bindButton(multiCtlBtn2, shareOrCall)
            micActive = false
        } else if (config == shareOrCall) { //设置选项按钮
            if (micActive) {// 根据麦的状态展示
                bindButton(multiCtlBtn1, unMicConfig)
            } else {
                bindButton(multiCtlBtn1, micConfig)
            }
            bindButton(multiCtlBtn2, shareOrCall)
        }
    }

    /**
     * 读取按钮对应的配置项
     */
    private fun readConfigTag(view: View): ButtonConfig? =
        if (view.getTag(R.id.tag_config_multi_control_btn) is ButtonConfig)
            view.getTag(R.id.tag_config_multi_control_btn) as ButtonConfig
        else null

    /**
     * 根据配置信息显示不同图片与监听
     */
    private fun bindButton(button: ImageView, config: ButtonConfig?) {
        // A null config leaves the button's icon, tag and listener exactly as they were.
        if (config != null) {
            // Listeners read this tag when clicked, so rebinding changes their behaviour without
            // registering new listeners.
            button.setTag(R.id.tag_config_multi_control_btn, config)
            // The main button never shows normalIcon or dimIcon; only the popup buttons use them.
            if (isSelfView(button)) { // 主按钮的样式
                if (enablePanel) { // 如果启用二级面板
                    val panelIcon = config.panelIcon
                    if (panelIcon != null) {
                        button.setImageDrawable(panelIcon)
                    } else {
                        button.setImageDrawable(config.pressedIcon)
                    }
                } else {// 不启用面板
                    val panelDisabledIcon = config.panelDisabledIcon
                    if (panelDisabledIcon != null) {
                        button.setImageDrawable(config.panelDisabledIcon)
                    } else {
                        button.setImageDrawable(config.disabledIcon)
                    }
                }

                //设置点击监听
                button.setOnClickListener { v: View ->
                    readConfigTag(button)?.longClickListener?.onClick(v)
                }
            } else { // 选项按钮的样式
                val dimIcon = config.dimIcon
                if (dimIcon != null) {
                    button.setImageDrawable(dimIcon)
                } else {
                    button.setImageDrawable(config.normalIcon)
                }
                // For example, with mic on the main button, the first popup button holds unMic;
                // tapping it runs unMic's listener, makes unMic the main config, puts mic in that
                // popup button and sets micActive to false.
                button.setOnClickListener { v: View ->
                    readConfigTag(button)?.let {
                        it.clickListener?.onClick(v)
                        applyConfig(it)
                    }
                    // The popup is closed even when the button has no config tag.
                    panelTip.dismiss()
                }
            }
        }
    }

    /**
     * 判断是不是本身
     */
    private fun isSelfView(view: View?): Boolean = (view == this)

}
