/*
 * Binds a headline card in a rich-content list. setRichContent passes the equip's headline to
 * setData, which fills the title, column label, view count and thumbnail, and wires two click
 * handlers. Tapping the column row opens ColumnActivity for the headline's kind_flag. Tapping the
 * close icon, after a login prompt when no user is logged in, records a tracking event, forwards
 * the click to clickListener and posts a decline request for the item. The headline stored by
 * setData is read later by getHeadlineIcon, the close tracking and the decline request, so setData
 * must run first.
 */
package com.netease.xyqcbg.viewholders

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.tracker.TrackerManager as ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.xyqcbg.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.action.TrackEvent as TraceActions
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.viewholder.BaseRichContentViewHolder
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.DimenUtil
import com.netease.cbg.activities.ColumnActivity
import com.netease.xyqcbg.common.LoginManager as LoginHelper
import com.netease.xyqcbg.callback.FullSelectAdapter as SimpleLoginCallback
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * Each method here except getHeadlineUniqueid first checks hotfixThunder. When ThunderUtil.canDrop
 * approves, the call is handed to ThunderUtil and the method returns without running its own body.
 */
class SimpleHeadlineHolder(view: View) : BaseRichContentViewHolder(view) {

    /**
     * Null until setData runs. While it is null, getHeadlineIcon returns null and the decline
     * request sends a null list_item_id.
     */
    private var headline: Headline? = null
    var view: View = view
    var viewRoot: View? = findViewById(R.id.layout_simple_headline)
    var viewExposure: View? = findViewById(R.id.view_exposure)
    private var tvTitle: TextView? = findViewById(R.id.tv_headline_title)
    private var viewColumn: View? = findViewById(R.id.layout_headline_subject)
    private var tvColumnName: TextView? = findViewById(R.id.tv_headline_column_name)
    /**
     * The id names a time field, but setData fills this view with the scan count.
     */
    private var tvReadNum: TextView? = findViewById(R.id.tv_headline_time)
    private var ivIcon: ImageView? = findViewById(R.id.iv_headline_image)
    private var ivClose: ImageView? = findViewById(R.id.iv_close)

    override fun setRichContent(equip: Equip) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(equip), arrayOf<Class<*>>(Equip::class.java), this, hotfixThunder, false, 12328)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(equip), arrayOf<Class<*>>(Equip::class.java), this, hotfixThunder, false, 12328)
            return
        }
        // The equip only carries the card; all binding is done from its headline.
        setData(equip.headline)
    }

    fun setData(headline: Headline) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(headline), arrayOf<Class<*>>(Headline::class.java), this, hotfixThunder, false, 12329)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(headline), arrayOf<Class<*>>(Headline::class.java), this, hotfixThunder, false, 12329)
            return
        }
        this.headline = headline
        tvTitle?.text = headline.card_meta.title
        // The column row is visible only when kind_info exists, which is also the only case where
        // a kind_flag can be forwarded.
        if (headline.kind_info != null) {
            viewColumn?.visibility = View.VISIBLE
        } else {
            viewColumn?.visibility = View.GONE
        }
        // Listeners are replaced on every bind and capture the headline parameter, so a recycled
        // holder always opens the column of its current card.
        viewColumn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12337)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12337)
                    return
                }
                forwardColumnPage(headline)
            }

        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12338)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12338)
                    return
                }
                // A logged-in user dismisses at once. Otherwise the same dismissal runs only from
                // onLoginSuccess, and a cancelled login does nothing.
                if (UserSession.getInstance().isLoggedIn) {
                    reduceHeadlineItem(view)
                    return
                }
                LoginHelper.loginWithListener(mContext, object : SimpleLoginCallback() {
                    override fun onLoginSuccess() {
                        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, hotfixThunder, false, 12339)) {
                            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, hotfixThunder, false, 12339)
                            return
                        }
                        // Reuses the close-icon view captured by onClick, so the tag set by
                        // setTagWithCloseView still reaches clickListener.
                        reduceHeadlineItem(view)
                    }
                })
            }
        })

        val headlineIcon = getHeadlineIcon()
        // Both a null URL and an empty URL hide the thumbnail instead of loading a blank image.
        if (TextUtils.isEmpty(headlineIcon)) {
            ivIcon?.visibility = View.GONE
        } else {
            ivIcon?.visibility = View.VISIBLE
            // The corner radius is 2dp converted to pixels for the current screen density.
            ImageHelper.getInstance().loadRoundImage(ivIcon, headlineIcon, DimenUtil.dip2px(mContext, 2f), true)
        }
        // With no kind_info, the label is set to an empty string, so a recycled holder does not
        // keep the previous card's column name.
        tvColumnName?.text = headline.kind_info?.kind_name.orEmpty()
        // A scan_count of 120 shows as "120" followed by the fixed suffix.
        tvReadNum?.text = "${headline.scan_count}\u6d4f\u89c8"
    }

    // Card types 4 and 5 use the video cover, other cards their first image
    private fun getHeadlineIcon(): String? {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, hotfixThunder, false, 12330)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, hotfixThunder, false, 12330) as String?
        }
        // If headline is null, both comparisons are false. The image check then sees null and
        // returns null.
        if ((headline?.card_type == 4) || (headline?.card_type == 5)) {
            return headline?.card_meta?.video_info?.cover
        }
        // This guard keeps get(0) from throwing when the image list is empty.
        if (headline?.card_meta?.image.isNullOrEmpty()) {
            return null
        }
        return headline?.card_meta?.image?.get(0)
    }

    private fun forwardColumnPage(headline: Headline) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(headline), arrayOf<Class<*>>(Headline::class.java), this, hotfixThunder, false, 12331)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(headline), arrayOf<Class<*>>(Headline::class.java), this, hotfixThunder, false, 12331)
            return
        }
        // If kind_info is null, the extra is put as null.
        mContext.startActivity(Intent(mContext, ColumnActivity::class.java).putExtra("kind_flag", headline.kind_info?.kind_flag))
    }

    private fun reduceHeadlineItem(view: View) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12333)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, hotfixThunder, false, 12333)
            return
        }
        // The tracking parameter has the form "prefix|uniqueid". With unique_id "a1" it becomes
        // the trace prefix, then "|a1". The id part is empty when the headline or its unique_id is
        // missing.
        ClickTracker.getInstance().trace(view, TraceActions.HEADLINE_CLOSE.copyAction().withParam("${getTracePrefix()}|${getHeadlineUniqueid(headline)}"))
        // The close icon itself is forwarded, so the listener can read the tag stored by
        // setTagWithCloseView.
        clickListener?.onClick(view)
        // The server request is sent after the local click handling and does not wait for it.
        reduceHeadlineItem()
    }

    private fun reduceHeadlineItem() {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, hotfixThunder, false, 12334)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, hotfixThunder, false, 12334)
            return
        }
        try {
            val param = Bundle()
            // The request body identifies the item by type "article" plus the headline's
            // list_item_id.
            param.putString("list_item_type", "article")
            param.putString("list_item_id", headline?.list_item_id)
            // The request goes through the current product's apiClient. Any exception raised while
            // building or sending it is caught and ignored.
            ProductFactory.getCurrent().apiClient.request(
                "user_info.py?act=decline_rich_equip_list_item",
                CbgHttpUtil.bundleToBodyMap(param),
                object : ProgressNetCallback(mContext, false) {
                    // Apart from the hook check, neither callback acts on the server's answer.
                    override fun onError(errorInfo: ErrorInfo2) {
                        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(errorInfo), arrayOf<Class<*>>(ErrorInfo2::class.java), this, hotfixThunder, false, 12341)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(errorInfo), arrayOf<Class<*>>(ErrorInfo2::class.java), this, hotfixThunder, false, 12341)
                            return
                        }
                    }

                    override fun onSuccess(result: JSONObject) {
                        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, hotfixThunder, false, 12340)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, hotfixThunder, false, 12340)
                            return
                        }
                    }
                })
        } catch (e: Exception) { }
    }

    /**
     * The tag is stored on the close icon, which is the view later passed to clickListener on
     * dismissal.
     */
    override fun setTagWithCloseView(obj: Any) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(obj), arrayOf<Class<*>>(Any::class.java), this, hotfixThunder, false, 12335)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(obj), arrayOf<Class<*>>(Any::class.java), this, hotfixThunder, false, 12335)
            return
        }
        ivClose?.tag = obj
    }

    companion object {
        // Hotfix hook checked at the start of each method
        @JvmField
        var hotfixThunder: Thunder? = null

        /**
         * Returns an empty string when the headline, its card_meta or its unique_id is null, so
         * the tracking string never contains "null".
         */
        fun getHeadlineUniqueid(headline: Headline?): String {
            return headline?.card_meta?.unique_id.orEmpty()
        }
    }
}
