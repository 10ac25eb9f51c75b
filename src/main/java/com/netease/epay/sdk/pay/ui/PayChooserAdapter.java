/*
 * Builds the list of payment options for a chooser list and binds each one to a
 * PayChooseItemLayout row. The constructor fills datas through prepareData, which reads the static
 * PayData and BaseData state. When PayData.payMethods is set, its entries decide which sections
 * appear and in what order through addOrderedPayMethod; otherwise a fixed default order is used.
 * Each add method filters by showUnusablePayMethod, which is false here, so this class lists
 * usable options and a subclass returning true gets unusable ones. refreshData rebuilds datas
 * after that shared state changes, and getView reads it row by row.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.IPayChooserExpand;
import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.biz.PayChooserImpl;
import com.netease.epay.sdk.base_pay.listener.PayChooserLinkListener;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.FirstBindCardInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.NewBindCardInfo;
import com.netease.epay.sdk.base_pay.model.SpecificCardInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountInfo;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.base_pay.view.PayChooseItemLayout;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.listener.PayChooserLinkTextClickListener;

import java.util.ArrayList;
import java.util.List;

public class PayChooserAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order; getCount, getItem and getView all index into it.
     */
    protected ArrayList<IPayChooser> datas;

    public PayChooserAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        // Filled at construction, so PayData and BaseData must already hold their values when the
        // adapter is created; later changes need refreshData.
        prepareData();
    }

    private void addAvailableCardInfo() {
        // Adds cards only in usable mode, and only cards whose isUsable is true; with
        // showUnusablePayMethod true nothing is added here. addUnAvailableCardInfo walks the same
        // BaseData.cardInfos list for the other mode, so the cards split by isUsable between the
        // two.
        ArrayList<Card> cardInfos = BaseData.cardInfos;
        if (cardInfos == null || cardInfos.size() <= 0) {
            return;
        }
        for (int k = 0; k < BaseData.cardInfos.size(); k++) {
            IPayChooser card = BaseData.cardInfos.get(k);
            if (!showUnusablePayMethod() && card.isUsable()) {
                datas.add(card);
            }
        }
    }

    private void addBalanceInfo() {
        // Nothing is listed when display is false; otherwise the balance lands in the usable or
        // the unusable list, whichever matches its isUsable state to the mode.
        if (PayData.balanceInfo != null && PayData.balanceInfo.display) {
            if (!showUnusablePayMethod() && PayData.balanceInfo.isUsable()) {
                datas.add(PayData.balanceInfo);
            }
            if (showUnusablePayMethod() && !PayData.balanceInfo.isUsable()) {
                datas.add(PayData.balanceInfo);
            }
        }
    }

    private void addEBankInfo() {
        if (PayData.ebankInfo != null && PayData.ebankInfo.isDisplay) {
            HomeData.EbankInfo.EbankListItem ebankListItem = new HomeData.EbankInfo.EbankListItem();
            ebankListItem.setUseable(PayData.ebankInfo.isUseable, PayData.ebankInfo.note);
            if (PayData.ebankInfo.ebanks != null && PayData.ebankInfo.ebanks.size() > 0) {
                // Scans from the start and stops at the first unusable bank, so
                // lastUseableEbankIndex ends at the last bank of the leading usable run, or stays
                // -1 when the first bank is unusable. Example: banks A and B usable, C unusable, D
                // usable give 1. Usable mode then lists A and B (only if ebankListUrl is set) plus
                // the bank-list row. Unusable mode lists subList(2, 4), which is C and D.
                int lastUseableEbankIndex = -1;
                for (int i = 0; i < PayData.ebankInfo.ebanks.size(); i++) {
                    HomeData.EbankInfo.Ebank ebank = PayData.ebankInfo.ebanks.get(i);
                    if (!ebank.isUsable()) {
                        break;
                    } else {
                        lastUseableEbankIndex = i;
                    }
                }

                if (showUnusablePayMethod()) {
                    if (lastUseableEbankIndex + 1 < PayData.ebankInfo.ebanks.size()) {
                        datas.addAll(PayData.ebankInfo.ebanks.subList(lastUseableEbankIndex + 1, PayData.ebankInfo.ebanks.size()));
                    }
                } else {
                    if (lastUseableEbankIndex != -1) {
                        if (!TextUtils.isEmpty(PayData.ebankInfo.ebankListUrl)) {
                            datas.addAll(PayData.ebankInfo.ebanks.subList(0, lastUseableEbankIndex + 1));
                        }
                    }
                    // The bank-list row is added in usable mode whatever the scan found, even when
                    // lastUseableEbankIndex is -1. Its enabled state comes from
                    // ebankInfo.isUseable and note, not from the banks.
                    datas.add(ebankListItem);
                }

            } else {
                // With no bank entries, the bank-list row appears only when ebankListUrl is set
                // and the adapter is in usable mode.
                if (!TextUtils.isEmpty(PayData.ebankInfo.ebankListUrl)) {
                    if (!showUnusablePayMethod()) {
                        datas.add(ebankListItem);
                    }
                }
            }
        }
    }

    private void addFirstCardInfo() {
        List<FirstBindCardInfo> firstBindCardInfos = PayData.firstBindCardInfos;
        if (firstBindCardInfos == null || firstBindCardInfos.size() <= 0) {
            return;
        }
        for (int k = 0; k < PayData.firstBindCardInfos.size(); k++) {
            IPayChooser firstCard = PayData.firstBindCardInfos.get(k);
            // Each first-bind card goes to the list whose mode matches its own isUsable state.
            if (!showUnusablePayMethod() && firstCard.isUsable()) {
                datas.add(firstCard);
            }
            if (showUnusablePayMethod() && !firstCard.isUsable()) {
                datas.add(firstCard);
            }
        }
    }

    private void addLargeAmountPayInfo() {
        if (PayData.largeAmountPayInfo == null) {
            return;
        }

        if (!showUnusablePayMethod() && PayData.largeAmountPayInfo.isUsable()) {
            datas.add(PayData.largeAmountPayInfo);
        }
        if (showUnusablePayMethod() && !PayData.largeAmountPayInfo.isUsable()) {
            datas.add(PayData.largeAmountPayInfo);
        }
    }

    private void addNewCardInfo() {
        // Without PayData.newBindCardInfo, a default entry is built so the usable list still gets
        // a new-card row; the unusable list gets nothing.
        if (PayData.newBindCardInfo == null) {
            if (showUnusablePayMethod()) {
                return;
            }

            NewBindCardInfo bindCardInfo = new NewBindCardInfo();
            bindCardInfo.msg = null;
            bindCardInfo.useable = "USEABLE";
            datas.add(bindCardInfo);

        } else {
            if (!showUnusablePayMethod() && PayData.newBindCardInfo.isUsable()) {
                datas.add(PayData.newBindCardInfo);
            }
            if (showUnusablePayMethod() && !PayData.newBindCardInfo.isUsable()) {
                datas.add(PayData.newBindCardInfo);
            }
        }
    }

    private void addOrderedPayMethod(String payMethod) {
        // Maps one entry of PayData.payMethods to its section. Unknown names add nothing, and a
        // name listed twice adds its section twice. RECOMMEND_BIND_CARD has no branch here and is
        // only checked by addSpecificCardInfo.
        if ("WALLET_BALANCE".equals(payMethod)) {
            addWalletBalanceInfo();
        } else if ("FREE_PWD_PAY".equals(payMethod)) {
            addPasswdFreePayInfo();
        } else if ("BALANCE".equals(payMethod)) {
            addBalanceInfo();
        } else if ("AVAILABLE_CARD".equals(payMethod)) {
            addAvailableCardInfo();
        } else if ("UN_AVAILABLE_CARD".equals(payMethod)) {
            addUnAvailableCardInfo();
        } else if ("F_V_AMOUNT_DRAWN".equals(payMethod)) {
            addPromoteLimitInfo();
        } else if ("FIRST_CARD".equals(payMethod)) {
            addFirstCardInfo();
        } else if ("NEW_CARD".equals(payMethod)) {
            addNewCardInfo();
        } else if ("E_BANK".equals(payMethod)) {
            addEBankInfo();
        }
        // 大额转账收银台
        else if ("NORMAL_BANK_TRANSFER".equals(payMethod)) {
            addLargeAmountPayInfo();
        }
    }

    private void addPasswdFreePayInfo() {
        if (PayData.passwdFreePayInfo == null) {
            return;
        }

        if (!showUnusablePayMethod() && PayData.passwdFreePayInfo.isUsable()) {
            datas.add(PayData.passwdFreePayInfo);
        }
        if (showUnusablePayMethod() && !PayData.passwdFreePayInfo.isUsable()) {
            datas.add(PayData.passwdFreePayInfo);
        }
    }

    private void addPromoteLimitInfo() {
        // Shown only in usable mode, and only when the DTO is present, has a non-null code and is
        // usable.
        if (showUnusablePayMethod()) {
            return;
        }

        if (PayData.promoteLimitDto != null && PayData.promoteLimitDto.code != null && PayData.promoteLimitDto.isUsable()) {
            datas.add(PayData.promoteLimitDto);
        }
    }

    private void addSwitchAccountInfo(boolean hasProtected) {
        if (showUnusablePayMethod()) {
            return;
        }
        SwitchAccountPermit switchAccountPermit = PayData.switchAccountPermit;
        boolean showSwitchAccount = switchAccountPermit != null && switchAccountPermit.switchable &&
                ((hasProtected || PayData.nowPayChooser instanceof PayChooserImpl)
                        && !DependencyGovernConfig.query().ursLoginProtectedOpen());
        if (showSwitchAccount) {
            SwitchAccountInfo accountInfo = new SwitchAccountInfo();
            datas.add(accountInfo);
        }
    }

    private void addUnAvailableCardInfo() {
        ArrayList<Card> cardInfos = BaseData.cardInfos;
        if (cardInfos == null || cardInfos.size() <= 0) {
            return;
        }
        for (int k = 0; k < BaseData.cardInfos.size(); k++) {
            IPayChooser card = BaseData.cardInfos.get(k);
            if (showUnusablePayMethod() && !card.isUsable()) {
                datas.add(card);
            }
        }
    }

    private void addWalletBalanceInfo() {
        if (PayData.walletBalanceInfo == null) {
            return;
        }

        if (!showUnusablePayMethod() && PayData.walletBalanceInfo.isUsable()) {
            datas.add(PayData.walletBalanceInfo);
        }
        if (showUnusablePayMethod() && !PayData.walletBalanceInfo.isUsable()) {
            datas.add(PayData.walletBalanceInfo);
        }
    }

    private static boolean isNewOpenPasswordFreeInfo() {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        // True only when the pay controller is registered, its open-password-free button is not
        // selected and PayData.openPasswordFreeInfo is set; a missing controller gives false.
        return controller != null && !controller.selectedOpenPasswordFreeButton && PayData.openPasswordFreeInfo != null;
    }

    private boolean shouldHideCouponInfo(IPayChooser payChooser) {
        // Hides the coupon when its text is empty, or when the coupon is tied to the password-free
        // payment limit while isNewOpenPasswordFreeInfo holds.
        return TextUtils.isEmpty(payChooser.getCouponInfo())
                || (payChooser.passwordFreePaymentLimitCoupon() && isNewOpenPasswordFreeInfo());
    }

    private void showHkeUnuseableTip(PayChooseItemLayout layout, IPayChooser payChooser) {
        // Has no effect unless a certificate provider is set. It then acts only on balance rows
        // whose useable value is NEED_INSTALL_CERTIFICATE, dropping the link and showing the
        // protected description from the config in its place.
        if (TextUtils.isEmpty(BaseData.certificateProvider)) {
            return;
        }
        if (payChooser instanceof BalanceInfo &&
                TextUtils.equals("NEED_INSTALL_CERTIFICATE", ((BalanceInfo) payChooser).useable)) {
            layout.hideLink();
            layout.setMessage(DependencyGovernConfig.query().hkeVerifyProtectedDesc());
        }
    }

    protected void addSpecificCardInfo() {
        // Adds nothing unless PayData.payMethods exists and lists RECOMMEND_BIND_CARD; each card
        // then goes to the list whose mode matches its isUsable state.
        if (PayData.payMethods == null) {
            return;
        }
        if (!PayData.payMethods.contains("RECOMMEND_BIND_CARD")) {
            return;
        }
        List<SpecificCardInfo> specificCardInfos = PayData.specificCardInfos;
        if (specificCardInfos == null || specificCardInfos.size() <= 0) {
            return;
        }
        for (int k = 0; k < PayData.specificCardInfos.size(); k++) {
            IPayChooser firstCard = PayData.specificCardInfos.get(k);
            if (!showUnusablePayMethod() && firstCard.isUsable()) {
                datas.add(firstCard);
            }
            if (showUnusablePayMethod() && !firstCard.isUsable()) {
                datas.add(firstCard);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused as a PayChooseItemLayout; every row this adapter returns is one,
        // so recycled views from this list cast cleanly.
        PayChooseItemLayout view = convertView == null ? new PayChooseItemLayout(context, null) : (PayChooseItemLayout) convertView;
        if (datas.get(position) == null) {
            return view;
        }
        IPayChooser payChooser = datas.get(position);
        view.setTitle(payChooser.getTitle());
        view.setEnabled(payChooser.isUsable());
        setHeadResource(view, payChooser);
        // Stays false for types outside the branches below, whose message visibility is then left
        // as the row had it. It also decides later whether the coupon replaces the message.
        boolean showMessage = false;
        if (payChooser instanceof IPayChooserExpand) {
            showMessage = ((IPayChooserExpand) payChooser).showDesc();
            view.setMessageVisibility(showMessage);
        } else if (payChooser instanceof HomeData.PromoteLimitDto
                || payChooser instanceof NewBindCardInfo
                || payChooser instanceof HomeData.PasswdFreePayInfo) {
            showMessage = !TextUtils.isEmpty(payChooser.getDesp());
            view.setMessageVisibility(showMessage);
        } else if (payChooser instanceof BalanceInfo) {
            // A usable balance shows its description only when it can be combined with another
            // payment; an unusable balance shows it whenever it is non-empty.
            if (payChooser.isUsable()) {
                // 余额可用，是否显示desp看是否否和余额
                showMessage = ((BalanceInfo) payChooser).balanceCombinePay && !TextUtils.isEmpty(payChooser.getDesp());
            } else {
                showMessage = !TextUtils.isEmpty(payChooser.getDesp());
            }
            view.setMessageVisibility(showMessage);
        } else if (payChooser instanceof HomeData.WalletBalanceInfo) {
            if (payChooser.isUsable()) {
                // 余额可用，是否显示desp看是否否和余额
                showMessage = ((HomeData.WalletBalanceInfo) payChooser).balanceCombinePay && !TextUtils.isEmpty(payChooser.getDesp());
            } else {
                showMessage = !TextUtils.isEmpty(payChooser.getDesp());
            }
            view.setMessageVisibility(showMessage);
        }
        // The text is set on every row, even when the message area stays hidden.
        view.setMessage(payChooser.getDesp());
        if (TextUtils.isEmpty(payChooser.getLabel())) {
            view.hideLabel();
        } else {
            view.showLabel(payChooser.getLabel());
        }

        // A link appears only when the item gives a non-zero link text resource. The certificate
        // tip may then remove it again, so it must run after showLink.
        if (payChooser instanceof PayChooserLinkListener && ((PayChooserLinkListener) payChooser).getLinkTextRes() != 0) {
            view.showLink(((PayChooserLinkListener) payChooser).getLinkTextRes(), new PayChooserLinkTextClickListener(payChooser));
            if (DependencyGovernConfig.query().hkeVerifyProtectedOpen()) {
                showHkeUnuseableTip(view, payChooser);
            }
        } else {
            view.hideLink();
        }

        // Rows are recycled, so selection is reset to false here. Promote-limit and switch-account
        // rows keep whatever state the view already had.
        if (payChooser instanceof HomeData.PromoteLimitDto || payChooser instanceof SwitchAccountInfo) {
        } else {
            view.setSelected(false);
        }

        if (payChooser instanceof BalanceInfo
                || payChooser instanceof Card
                || payChooser instanceof HomeData.PasswdFreePayInfo
                || payChooser instanceof HomeData.WalletBalanceInfo
        ) {
            // Only these four kinds take their selection from isPaySelected; the next-step tip
            // shows for balances that allow combined payment.
            view.setSelected(isPaySelected(payChooser));

            // 余额/银行卡/混合支付均可选择
            if (payChooser instanceof BalanceInfo) {
                view.setNextTipVisibility(((BalanceInfo) payChooser).balanceCombinePay);
            } else if (payChooser instanceof HomeData.WalletBalanceInfo) {
                view.setNextTipVisibility(((HomeData.WalletBalanceInfo) payChooser).balanceCombinePay);
                // Only the wallet balance carries extra pay-method tips.
                view.setPaymethodTips(((HomeData.WalletBalanceInfo) payChooser).tips);
            }
        }

        // Coupon and message share the row. When a message is shown or the coupon is hidden, the
        // coupon goes. Otherwise the coupon shows and both message and link are hidden, overriding
        // what was set above. The flag tells the row whether this adapter is the combined-balance
        // subclass.
        if (showMessage || shouldHideCouponInfo(payChooser)) {
            view.hideCouponInfo();
        } else {
            view.showCouponInfo(payChooser.getCouponInfo(), this instanceof PayBalanceCombineChooserAdapter);
            view.setMessageVisibility(false);
            view.hideLink();
        }
        return view;
    }

    protected void prepareData() {
        // A non-null payMethods list fully replaces the default order below. When that list is
        // empty, datas stays empty.
        if (preparePayMethodData()) {
            return;
        }
        // Default order, used only when PayData.payMethods is null.
        addPasswdFreePayInfo();
        addWalletBalanceInfo();
        addBalanceInfo();
        addAvailableCardInfo();
        addPromoteLimitInfo();
        addFirstCardInfo();
        addLargeAmountPayInfo();
        addEBankInfo();
        addNewCardInfo();
        addUnAvailableCardInfo();
    }

    protected boolean preparePayMethodData() {
        if (PayData.payMethods == null) {
            return false;
        }
        for (int i = 0; i < PayData.payMethods.size(); i++) {
            addOrderedPayMethod(PayData.payMethods.get(i));
        }
        return true;
    }

    public void refreshData() {
        // Clears first because each add method appends to datas; without it every entry would
        // appear twice.
        datas.clear();
        prepareData();
    }

    @Override
    public IPayChooser getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever refreshData reorders the list.
        return position;
    }

    protected boolean isPaySelected(IPayChooser payChooser) {
        // Compares references, so an equal but distinct object does not count as selected.
        return PayData.nowPayChooser == payChooser;
    }

    protected void setHeadResource(PayChooseItemLayout layout, IPayChooser payChooser) {
        layout.setImageResource(payChooser.getIconUrl(), payChooser.getIconDefaultRes());
    }

    protected boolean showUnusablePayMethod() {
        // Mode switch for the whole adapter. False lists usable options; a subclass returning true
        // turns each add method into its unusable-list variant, and sections such as the promote
        // limit and the bank-list row drop out.
        return false;
    }
}
