// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import com.netease.epay.sdk.base.ui.SdkActivity;

/** The base of the credit-pay screens: an SDK screen that sets itself up in onCreateSdkActivity. */
public abstract class CreditPayBaseActivity extends SdkActivity {
}
