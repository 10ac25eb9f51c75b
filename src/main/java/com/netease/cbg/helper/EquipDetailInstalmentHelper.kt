/*
 * Adds an instalment-payment entrance to a caller-supplied list of horizontal entrance views and
 * wires it to a tip dialog. setupInstalmentEntrance decides from the equipment JSON whether to add
 * the entrance. createInstalmentEntrance builds and styles it, and its click listener opens a
 * BaseDialog holding the inflated tip layout. That layout has a help link that opens a configured
 * URL in a web view and a button that closes the dialog. Each method and listener first checks a
 * companion Thunder hook, and if ThunderUtil.canDrop accepts the call, it hands the call to
 * ThunderUtil and returns without running its own body.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.base.BaseDialog
import com.netease.cbgbase.util.StringUtils
import com.netease.xyqcbg.widget.HorizontalEntrance
import org.json.JSONObject

class EquipDetailInstalmentHelper(activity: Activity, var productFactory: ProductFactory) {

    /**
     * The activity is kept only as a Context and is used for inflating views, building the dialog,
     * reading resources and opening the web view.
     */
    private val mContext: Context = activity

    fun setupInstalmentEntrance(
        mEquipData: JSONObject,
        horizontalEntrances: MutableList<View>
    ) {
        // The hook is read into a local so that the same non-null value is passed to both canDrop
        // and dropVoid.
        if(hotfixThunder != null) {
            val thunder = hotfixThunder!!
            if(ThunderUtil.canDrop(arrayOf(mEquipData, horizontalEntrances), arrayOf(JSONObject::class.java, MutableList::class.java), this, thunder, false, 9205)){
                ThunderUtil.dropVoid(arrayOf(mEquipData, horizontalEntrances), arrayOf(JSONObject::class.java, MutableList::class.java), this, thunder, false, 9205)
                return
            }
        }
        // optBoolean gives false when the key is missing or not a boolean, so the list is left
        // unchanged. Each call with a true flag appends another new entrance at the end of the
        // list.
        if (mEquipData.optBoolean("is_show_instalment_info")) {
            horizontalEntrances.add(createInstalmentEntrance())
        }
    }

    private fun createInstalmentEntrance(): HorizontalEntrance {
        if(hotfixThunder != null)
            if(ThunderUtil.canDrop(arrayOf(), null, this, hotfixThunder, false, 9206))
                // The hook's result is cast, so anything that is not a HorizontalEntrance throws
                // ClassCastException here.
                return ThunderUtil.drop(arrayOf(), null, this, hotfixThunder, false, 9206) as HorizontalEntrance

        val entrance = HorizontalEntrance(mContext)
        // The ClickEvent is stored as a view tag under the tree_click_event_log_action id, for
        // code that reads that tag when the entrance is clicked.
        entrance.setTag(R.id.tree_click_event_log_action, ClickEvent.installmentIntroPopup)
        // The background colour comes through CbgSkinUtil, so it follows the active skin, while
        // the title colour below is read directly from resources.
        entrance.setBackgroundColor(CbgSkinUtil.instance.getColor(mContext, R.color.contentAreaColor))
        var tvTitle = entrance.tvTitle
        tvTitle.setText("分次付")
        entrance.tvTitle.setTextColor(
            mContext.resources.getColor(R.color.color_yellow_3)
        )
        entrance.tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_yellow)
        val tvDesc = entrance.tvDesc
        tvDesc.text="一笔订单多次付"

        // Inside this anonymous listener, "this" passed to ThunderUtil is the listener object, not
        // the helper.
        entrance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(entranceClickThunder != null) {
                    val thunder = entranceClickThunder!!
                    if(ThunderUtil.canDrop(arrayOf(view), arrayOf(View::class.java), this, thunder, false, 9208)){
                        ThunderUtil.dropVoid(arrayOf(view), arrayOf(View::class.java), this, thunder, false, 9208)
                        return
                    }
                }
                // Each click builds a new dialog and a new tip view, so nothing is reused between
                // clicks.
                val dialog = BaseDialog(mContext)
                dialog.setContentView(createTipView(dialog))
                dialog.show()
            }

            // This method is guarded by entranceClickThunder, the same hook as onClick, but it
            // passes its own number and expects a View back.
            private fun createTipView(dialog: BaseDialog): View {
                if (entranceClickThunder != null) {
                    val thunder = entranceClickThunder!!
                    if(ThunderUtil.canDrop(arrayOf(dialog), arrayOf(BaseDialog::class.java), this, thunder, false, 9209)){
                        return ThunderUtil.drop(arrayOf(dialog), arrayOf(BaseDialog::class.java), this, thunder, false, 9209) as View
                    }
                }
                // The layout is inflated with a null parent, so its root view gets no layout
                // params from a parent until the dialog attaches it.
                val tipView = LayoutInflater.from(mContext).inflate(R.layout.dialog_instalment_tip, null)
                // The !! throws NullPointerException if the layout has no tv_help view.
                tipView.findViewById<View>(R.id.tv_help)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (helpClickThunder != null) {
                            val thunder = helpClickThunder!!
                            if(ThunderUtil.canDrop(arrayOf(v), arrayOf(View::class.java), this, thunder, false, 9210)){
                                ThunderUtil.dropVoid(arrayOf(v), arrayOf(View::class.java), this, thunder, false, 9210)
                                return
                            }
                        }
                        // The tracking event is recorded against the whole tip view rather than
                        // the clicked help view.
                        PageTracker.getInstance().trackViewEvent(tipView, ClickEvent.detailPaymentHelp)
                        // The help URL is read from productFactory at click time, so a replaced
                        // productFactory is used by later clicks. The query isShowCustomEntry=1 is
                        // appended to it.
                        val helpUrl = productFactory.baseConfig.instalmentHelpUrl.value()
                        WebViewUtil.openUrl(mContext, StringUtils.appendQuery(helpUrl, "isShowCustomEntry=1"))
                    }
                })
                tipView.findViewById<View>(R.id.btn_know)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (knowClickThunder != null) {
                            val thunder = knowClickThunder!!
                            if(ThunderUtil.canDrop(arrayOf(view), arrayOf(View::class.java), this, thunder, false, 9211)){
                                ThunderUtil.dropVoid(arrayOf(view), arrayOf(View::class.java), this, thunder, false, 9211)
                                return
                            }
                        }
                        // The dialog is dismissed first, and the click is tracked afterwards on
                        // the button.
                        dialog.dismiss()
                        PageTracker.getInstance().trackViewEvent(view, ClickEvent.installmentKnow)
                    }
                })
                return tipView
            }
        })
        return entrance
    }

    companion object {
        // Hotfix hooks; when set, they may replace the bodies of the methods that check them.
        @JvmField
        var hotfixThunder: Thunder? = null

        @JvmField
        var entranceClickThunder: Thunder? = null

        @JvmField
        var helpClickThunder: Thunder? = null

        @JvmField
        var knowClickThunder: Thunder? = null
    }
}
