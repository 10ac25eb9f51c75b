/*
 * Describes an order that can be paid from a different account, with the candidate accounts, order
 * details and login URL. getSelectedAccount picks the account to show: the first listed account
 * for gate orders, otherwise one built from the order's own account fields.
 */
package com.netease.epay.sdk.pay.model;

import android.text.TextUtils;

import java.util.List;

public class SwitchAccountOrderDetail {
    public boolean isSupportSwitchPay;
    public String orderAccountId;
    public String maskedOrderAccountId;

    public List<RelatedAccount> payAccounts;
    public OrderDto orderDto;
    public String switchPayNote;

    public String loginUrl;

    public static class OrderDto {
        public String orderId;
        public String payAccountId;
        public String payAccountShowName;
        public String orderAmount;
        public String goodsName;
        public String payeeNameNote;
        public boolean isGateOrder;
    }

    public RelatedAccount getSelectedAccount() {
        if(orderDto == null)
            return null;

        // For a gate order with no listed accounts, this falls through to the final branch and
        // returns null.
        if(orderDto.isGateOrder && payAccounts != null && payAccounts.size() > 0)
            return payAccounts.get(0);
        else if(!orderDto.isGateOrder) {
            // The built account takes its login URL from the outer object, not from any listed
            // account.
            RelatedAccount selectedAccount = new RelatedAccount();
            selectedAccount.payAccountId= orderDto.payAccountId;
            selectedAccount.maskedPayAccountId = orderDto.payAccountShowName;
            selectedAccount.loginUrl = loginUrl;
            return selectedAccount;
        }
        else
            return null;
    }


    public static class RelatedAccount {
        public String payAccountId;
        public String primaryAccountId;
        public String maskedPayAccountId;
        public boolean canDelete;
        public String loginUrl;
        String status;

        public boolean isValid(){
            // TextUtils.equals accepts a null status and then returns false.
            return TextUtils.equals(status, "valid");
        }
    }
}
