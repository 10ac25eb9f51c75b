// Stand-in for the UnionPay mobile payment control's entry (com.unionpay.UPPayAssistEx, the UPPay
// SDK), which no Maven registry serves. The UnionPay payment service is not rebuilt: the payment
// page (com.unionpay.uppay.PayActivity) answers every order as not paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** The request code the payment page answers under, in the caller's onActivityResult. */
    public static final int REQUEST_CODE = 10;
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Opens the payment page for the order (mode "00" the live service); its answer comes as "pay_result". */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return startSEPay(context, spId, sysProvider, orderInfo, mode, null);
    }

    /** As startPay, paying with the phone maker's secure-element wallet seType. */
    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        intent.putExtra(PayActivity.EXTRA_SE_TYPE, seType);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
