/*
 * Binds a wallet screen's views to wallet data and product configuration, and routes taps on them
 * to dialogs, popups and session-strategy actions. Construction looks up every view, registers
 * this class as their click listener and loads the bottom banner once. Callers then push data with
 * showSupportWalletUI, which also stores it for the later lock check in openWithdraw. They fill
 * the tools grid with addCreditPayData and can trim it with removeCreditPayData. The static
 * showWalletLockedDialog is shared by the first-time lock prompt, the lock icon and the withdraw
 * path.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.adapter.WalletServerAdapter
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.WalletInfo as UserDataNew
import com.netease.cbg.dialog.TipPopupHelper
import com.netease.cbg.setting.AppConfigSetting as DefaultSetting
import com.netease.cbg.util.CbgUtil
import com.netease.cbg.util.ExposureUtil
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.utils.DialogUtil as DialogUtils
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.ExpandGridView
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xrouter.XRouter
import com.netease.xyqcbg.activities.MyCouponActivity
import com.netease.xyqcbg.dialog.SampleTipPopup
import java.util.ArrayList

/**
 * Every lookup below is asserted non-null, so mView must contain all these ids or construction
 * throws; productFactory supplies config flags, texts and the session strategy used by most
 * actions.
 */
class NewWalletHelper(var mView: View, var productFactory: ProductFactory) : View.OnClickListener {
    private val mContext = mView.context
    private val mTvWalletBalance = mView.findViewById<PriceTextView>(R.id.tv_wallet_balance)!!
    private val mTvWalletFree = mView.findViewById<PriceTextView>(R.id.tv_price_free)!!
    private val mTvWalletChecking = mView.findViewById<PriceTextView>(R.id.tv_wallet_checking)!!
    private val mTvBalanceWithdrawals = mView.findViewById<TextView>(R.id.tv_balance_withdrawals)!!
    private val mIvCheckingQuestion = mView.findViewById<ImageView>(R.id.iv_checked_question)!!
    private val mIvLocked = mView.findViewById<ImageView>(R.id.iv_locked)!!
    private val mIvWalletQuestion = mView.findViewById<View>(R.id.iv_wallet_question)!!
    private val mWalletMoneyUIView = mView.findViewById<View>(R.id.layout_wallet_money_show_ui)!!
    private val mTvFreeBalanceNotSupportTip = mView.findViewById<TextView>(R.id.tv_free_balance_not_support_tip)!!
    private val mItemMyBankCard = mView.findViewById<View>(R.id.item_my_bank_card)!!
    private val mItemWalletPayment = mView.findViewById<View>(R.id.item_wallet_payments)!!
    private val mItemWalletCoupon = mView.findViewById<View>(R.id.item_wallet_my_coupon)!!
    private val mTvPastDueFlag = mView.findViewById<View>(R.id.tv_past_due_flag)!!
    private val mTvCouponMsg = mView.findViewById<TextView>(R.id.tv_my_coupon_msg)!!

    private val mGvWalletServer = mView.findViewById<ExpandGridView>(R.id.gv_wallet_server)!!

    //轮播图
    private val mWalletBannerView: View = mView.findViewById<View>(R.id.layout_banner)!!
    private val mIvWalletBanner: ImageView = mView.findViewById<ImageView>(R.id.iv_banner)!!

    /**
     * The grid stays without an adapter until addCreditPayData attaches this one, so notifying it
     * earlier refreshes nothing on screen.
     */
    private val mWalletServerAdapter = WalletServerAdapter(mContext, productFactory)
    /**
     * Null until showSupportWalletUI runs; openWithdraw reads it for the lock check.
     */
    private var mUserDataNew: UserDataNew? = null

    /**
     * Each view registered here has a matching branch in onClick; the banner gets its own lambda
     * in initBanner instead.
     */
    init {
        mIvWalletQuestion.setOnClickListener(this)
        mTvBalanceWithdrawals.setOnClickListener(this)
        mIvCheckingQuestion.setOnClickListener(this)
        mItemMyBankCard.setOnClickListener(this)
        mItemWalletPayment.setOnClickListener(this)
        mItemWalletCoupon.setOnClickListener(this)
        mIvLocked.setOnClickListener(this)
        initBanner()
    }

    fun setCreditPayOnClickListener(listener: WalletServerAdapter.OnClickCreditPayListener) {
        mWalletServerAdapter.mCreditPayClickListener = listener
    }

    fun updateWalletToolsRedPoint() {
        mWalletServerAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the balances, then picks one of two layouts from canUseCbgWallet: the full money
     * panel, or a formatted not-supported tip with the help icon.
     */
    fun showSupportWalletUI(userData: UserDataNew) {
        this.mUserDataNew = userData
        mTvWalletBalance.setPriceFen(userData.balance)
        mTvWalletFree.setPriceFen(userData.freeBalance)
        mTvWalletChecking.setPriceFen(userData.checkingBalance)
        // Withdrawal is tappable only for a free balance above zero; zero or negative disables it.
        mTvBalanceWithdrawals.isEnabled = userData.freeBalance > 0
        mIvLocked.visibility = if (userData.isWalletLocked) View.VISIBLE else View.GONE

        mItemWalletPayment.visibility = View.VISIBLE

        if (productFactory.config.canUseCbgWallet.isTrue()) {
            mWalletMoneyUIView.visibility = View.VISIBLE
            mTvFreeBalanceNotSupportTip.visibility = View.GONE
            mIvWalletQuestion.visibility = View.GONE
            // TextUtils.isEmpty is true for null as well as "", so the checking-tip icon appears
            // only when a tip text exists.
            if (!TextUtils.isEmpty(productFactory.config.walletCheckingTip.value())) {
                mIvCheckingQuestion.visibility = View.VISIBLE
            } else {
                mIvCheckingQuestion.visibility = View.GONE
            }
        } else {
            mWalletMoneyUIView.visibility = View.GONE
            mTvFreeBalanceNotSupportTip.visibility = View.VISIBLE
            mTvFreeBalanceNotSupportTip.text = String.format(
                "%s钱包可以展示考察期售出资金啦！通过考察期后，" +
                        "将自动为您提现至网易支付余额！", productFactory.gameDisplayName
            )
            mIvWalletQuestion.visibility = View.VISIBLE
            mIvCheckingQuestion.visibility = View.GONE
        }

        showCouponView(userData)

        if (userData.isWalletLocked) {
            // The flag is set before the dialog opens, so the automatic lock prompt appears only
            // while it is unset; the lock icon can still reopen it any time.
            if (!DefaultSetting.getInstance().hasShowWalletLocked.isTrue()) {
                DefaultSetting.getInstance().hasShowWalletLocked.setTrue()
                showWalletLockedDialog(mContext, productFactory)
            }
        }
    }

    /** The credit-pay entrance is limited for the user: its items leave the wallet tools. */
    fun removeCreditPayData() {
        // Builds a new list without the items whose type is exactly "creditPay"; other items keep
        // their order.
        mWalletServerAdapter.setDatas(mWalletServerAdapter.datas.filter { it.type != "creditPay" })
    }

    /**
     * Rebuilds the tools list from scratch: native items first, then the wallet service ads from
     * the session strategy, and attaches the adapter.
     */
    fun addCreditPayData() {
        val list = createNativeDataItem()
        val list1 = productFactory.sessionStrategy.getWalletServiceAdvertise()
        // A null or empty ad list leaves only the native items.
        if (list1 != null && list1.isNotEmpty()) {
            list.addAll(list1)
        }
        mWalletServerAdapter.setDatas(list)
        mGvWalletServer.adapter = mWalletServerAdapter

        //曝光埋点
        list1?.forEach {
            PageTracker.getInstance().trackEvent(ExposureUtil.createAdExposureAction(it))
        }
    }

    /**
     * Yields one or two items: the payment entry always comes first, and the time-card entry
     * follows only when isSupportTimeCard is on.
     */
    private fun createNativeDataItem(): ArrayList<Advertise> {
        val list = ArrayList<Advertise>()

        var advertise = Advertise()
        advertise.title = "网易支付"
        advertise.type = "epay"
        list.add(advertise)

        val isTimePresentExchangeOpen = productFactory.config.isSupportTimeCard.value()
        if (isTimePresentExchangeOpen) {
            advertise = Advertise()
            advertise.title = "买点卡"
            advertise.type = "timeCard"
            list.add(advertise)
        }

        return list
    }

    /**
     * When coupons are off, the whole coupon row is hidden and the counts are ignored.
     */
    private fun showCouponView(userData: UserDataNew) {
        val isOpenMyCoupon = productFactory.config.supportDiscountCoupon.isTrue()//已开启我的卡券
        if (isOpenMyCoupon) {
            mItemWalletCoupon.visibility = View.VISIBLE
            // Any coupon about to expire, even one, shows the past-due flag.
            if (userData.willExpireCouponNum > 0) {
                //显示过期标识
                mTvPastDueFlag.visibility = View.VISIBLE
            } else {
                mTvPastDueFlag.visibility = View.GONE
            }

            // The label carries the count only when it is positive, e.g. couponTotalNum 3 gives
            // "券包(3张)"; zero gives the bare label.
            if (userData.couponTotalNum > 0) {
                mTvCouponMsg.text = "券包(" + userData.couponTotalNum + "张)"
            } else {
                mTvCouponMsg.text = "券包"
            }
        } else {
            mItemWalletCoupon.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_wallet_question -> openQuestionDlg(v)
            R.id.tv_balance_withdrawals -> openWithdraw()
            R.id.iv_checked_question -> showCheckedQuestionDlg()
            R.id.item_my_bank_card -> openMyBankCard()
            R.id.item_wallet_payments -> openWalletPayments()
            R.id.item_wallet_my_coupon -> openMyCoupon()
            R.id.iv_locked -> showWalletLockedDialog(mContext, productFactory)
        }
    }

    private fun openMyCoupon() {
        PageTracker.getInstance()
            .trackViewEvent(mItemWalletCoupon, ClickEvent.walletCoupons)
        mContext.startActivity(Intent(mContext, MyCouponActivity::class.java))

    }

    /**
     * Inflated without a parent and handed to TipPopupHelper anchored on the tapped icon; the help
     * link reads walletHelpUrl at tap time, not at inflation.
     */
    private fun openQuestionDlg(view: View) {
        val view1 = LayoutInflater.from(mContext).inflate(
            R.layout.layout_cbg_wallet_tips,
            null
        )
        view1.findViewById<TextView>(R.id.tv_tips)!!.text = productFactory.config.walletHelpTip.value()
        view1.findViewById<View>(R.id.tv_help)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val url = productFactory.config.walletHelpUrl.value()
                XRouter.build(mContext, "webview")
                    .withParam("url", url)
                    .withParam("title", "帮助中心")
                    .go()
            }
        })
        TipPopupHelper.showViewTip(view, view1)
    }

    private fun openWalletPayments() {
        productFactory.sessionStrategy.openWalletPayments(mContext, mItemWalletPayment)
    }

    private fun openMyBankCard() {
        productFactory.sessionStrategy.openMyBankCard(mContext)
    }

    /**
     * With no wallet data yet, the !! throws and the catch swallows it, so the withdraw flow opens
     * without a lock check; a locked wallet shows the lock dialog and returns instead.
     */
    private fun openWithdraw() {
        try {
            if (mUserDataNew?.isWalletLocked!!) {
                showWalletLockedDialog(mContext, productFactory)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        productFactory.sessionStrategy.openWithdraw(mContext, mTvBalanceWithdrawals)
    }

    private fun showCheckedQuestionDlg() {
        // The right-arrow style goes with a drop-down shifted 135 dp to the left of the checking
        // icon, converted to pixels for the current density.
        val popup = SampleTipPopup(mContext, productFactory.config.walletCheckingTip.value())
        popup.useRightArrowStyle()
        popup.showAsDropDown(
            mIvCheckingQuestion, -DimenUtils.dpToPx(
                mContext,
                135f
            ).toInt(), 0
        )
        // The default game and the other games report different click events for the same icon.
        if (productFactory.gameName == ProductFactory.getDefaultGameName()) {
            PageTracker.getInstance().trackViewEvent(mIvCheckingQuestion, ClickEvent.walletCheckingQuestionMain)
        } else {
            PageTracker.getInstance().trackViewEvent(mIvCheckingQuestion, ClickEvent.walletCheckingQuestion)
        }

    }

    companion object {
        /**
         * Static so code without a helper instance can show the same lock dialog; the phone text
         * comes from walletLockPhone.
         */
        fun showWalletLockedDialog(mContext: Context, productFactory: ProductFactory) {
            val view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_wallet_lock,
                null
            )
            val call_mobile = view.findViewById<TextView>(R.id.tv_call_mobile)!!
            call_mobile.text = String.format(
                "%s(点击拨打)",
                productFactory.config.walletLockPhone.value()
            )
            val tp = call_mobile.paint
            // Assigning flags replaces all paint flags, which clears anti-aliasing; the next line
            // turns it back on.
            tp.flags = Paint.UNDERLINE_TEXT_FLAG
            tp.isAntiAlias = true
            val dialog =
                DialogUtils.createBuilder(mContext).setView(view).setPositiveTextColor(
                    R.color.colorPrimary
                )
                    .setPositiveButton(
                        "我知道了", null
                    ).create()
            // The dialog is created and shown first so the phone listener below can capture it and
            // dismiss it before opening the phone value through CbgUtil.openUri.
            dialog.show()
            call_mobile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                    CbgUtil.openUri(mContext, productFactory.config.walletLockPhone.value())
                }
            })
        }
    }

    //轮播图
    private fun initBanner() {
        // A null ad hides the whole banner layout; otherwise the icon loads rounded and a tap
        // launches the ad through the session strategy.
        val b = productFactory.sessionStrategy.getWalletBottomAdvertise()
        if (b != null) {
            mWalletBannerView.visibility = View.VISIBLE
            ImageLoader2.getInstance().loadRounded(mIvWalletBanner, b.icon)
            mIvWalletBanner.setOnClickListener {
                productFactory.sessionStrategy.launchAdvertise(mContext, b)
            }

            // The image is wrapped for exposure tracking, and the check is delayed so it runs
            // after the view is laid out.
            val view = ExposureUtil.wrapExposureView(
                mIvWalletBanner,
                ExposureUtil.createAdExposureAction(b)
            )
            ExposureUtil.delayCheckExposure(view)
        } else {
            mWalletBannerView.visibility = View.GONE
        }
    }
}
