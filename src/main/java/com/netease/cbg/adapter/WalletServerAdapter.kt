/*
 * Binds a list of Advertise entries into wallet service tiles and routes taps on them. getView
 * inflates or reuses a row, keeps the ViewHolder under the layout-id tag and the Advertise under
 * the plain view tag, then picks a built-in icon for the "epay", "creditPay" and "timeCard" types
 * or loads the item's own icon. The shared click listener reads that Advertise back, handles the
 * three built-in types locally, hands any other type to the session strategy, and records a
 * tracking event for every tap. The epay flag compares the page strategy's withdraw time with the
 * copy stored in game data.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent as ClickEventConstID
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.xyqcbg.activities.TimeCardPayActivity
import com.netease.xyqcbg.pay.EpayLauncher

class WalletServerAdapter(context: Context, val productFactory: ProductFactory) :
        AbsListAdapter<Advertise>(context) {

    interface OnClickCreditPayListener {
        fun onClickCreditPay()
    }

    /**
     * Receives the "creditPay" tap; while unset, that tap only produces the tracking event.
     */
    var mCreditPayClickListener: OnClickCreditPayListener? = null

    private val onClickListener = View.OnClickListener { v ->
        val advertise = v.tag as Advertise
        // Stays false for any type other than the three built-in ones, which sends the tap to the
        // advertise launcher and posts the red-point key.
        var deal = false
        when (advertise.type) {
            "epay" -> {
                EpayLauncher.launchEpay(this@WalletServerAdapter.context)
                // Storing the current withdraw time makes showPayTipFlag hide the flag on later
                // binds until the page strategy reports a different time.
                productFactory.gameData.lastAutoWithdrawTime.setValue(withDrawTime)
                deal = true
                // Hides the flag on the tapped view at once instead of waiting for the list to
                // rebind.
                val tvFlag = v.findViewById<View>(R.id.tv_flag)!!
                tvFlag.visibility = View.GONE
            }
            "creditPay" -> {
                mCreditPayClickListener?.onClickCreditPay()
                deal = true
            }
            "timeCard" -> {
                context.startActivity(Intent(context, TimeCardPayActivity::class.java))
                deal = true
            }
        }
        if (!deal) {
            productFactory.sessionStrategy.addRecordAdvertiseId(advertise)
            productFactory.sessionStrategy.launchAdvertise(mContext, advertise)
            BikeHelper.post("KEY_WALLET_TOOLS_RED_POINT")
        }
        if (productFactory.isXyqGame) {
            PageTracker.getInstance().trackViewEvent(v, ClickEventConstID.walletMoreServices.copy().setText(advertise.title))
        } else {
            PageTracker.getInstance().trackViewEvent(v, ClickEventConstID.myWalletMoreServices.copy().setText(advertise.title))
        }
    }

    private val withDrawTime: Long
        get() {
            return productFactory.pageStrategy.lastAutoWithdrawTime
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        val view: View
        val item = getItem(position)
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wallet_server_layout, parent, false)
            holder = ViewHolder(view)
            holder.mView.setOnClickListener(onClickListener)
            // The holder goes under the layout id as key because the plain tag is overwritten with
            // the bound Advertise on every bind.
            view.setTag(R.layout.item_wallet_server_layout, holder)
            // Applied only when a view is inflated, so reused views keep their size. Example: if
            // any title contains "App Store", new rows fill the width and are 75dp tall.
            if (hasAppStoreFlag) {
                val layoutParams = holder.mView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = DimenUtils.dpToPx(context, 75f)
            }
        } else {
            view = convertView
            holder = convertView.getTag(R.layout.item_wallet_server_layout) as ViewHolder
        }
        holder.mView.tag = item
        holder.name.text = item.title
        // Both badges are reset before the type switch so a recycled view does not keep a badge
        // from its previous item.
        holder.tvFlag.visibility = View.GONE
        holder.ivRedPoint.visibility = View.GONE
        when (item.type) {
            "epay" -> {
                ImageLoader2.getInstance().loadImage(holder.icon, R.drawable.icon_wallet_server_epay)
                showPayTipFlag(holder)
            }
            "creditPay" -> {
                ImageLoader2.getInstance().loadImage(holder.icon, R.drawable.icon_credit_pay_netease)
            }
            "timeCard" ->{
                ImageLoader2.getInstance().loadImage(holder.icon, R.drawable.icon_wallet_time_card_flag)
            }
            else -> {
                ImageLoader2.getInstance().loadImage(holder.icon, item.icon)
                holder.ivRedPoint.visibility =
                        if (productFactory.sessionStrategy.showWalletAdServerTip(item)) View.VISIBLE else View.GONE
            }
        }
        return view
    }

    private fun showPayTipFlag(holder: ViewHolder) {
        val nowWithDrawTime = withDrawTime
        val localTime = productFactory.gameData.lastAutoWithdrawTime.getValue()
        // Example: withdraw time 500 with a stored value of null or 400 shows the flag; a stored
        // 500, or a withdraw time of 0, hides it.
        if (nowWithDrawTime > 0 && (localTime == null || localTime != nowWithDrawTime)) {
            holder.tvFlag.visibility = View.VISIBLE
            holder.tvFlag.text = "钱到账啦"
        } else {
            holder.tvFlag.visibility = View.GONE
        }
    }


    /**
     * Scans every item on each call and is true as soon as one title contains "App Store".
     */
    private val hasAppStoreFlag: Boolean
        get() {
            for (advertise in this.datas) {
                if (advertise.title.contains("App Store")) {
                    return true
                }
            }
            return false
        }

    /**
     * Views are looked up once per inflated row; the !! throws if the layout lacks any of these
     * ids.
     */
    inner class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val icon: ImageView = mView.findViewById<ImageView>(R.id.iv_icon)!!
        val name: TextView = mView.findViewById<TextView>(R.id.tv_name)!!
        val tvFlag: TextView = mView.findViewById<TextView>(R.id.tv_flag)!!
        val ivRedPoint: View = mView.findViewById<View>(R.id.iv_red_point)!!

    }
}
