// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import com.netease.epay.sdk.ResponseParser;

/** The credit-pay answers are read by the SDK's common rules (success, risk block, later result, failure). */
public class CreditPayParseCallback extends ResponseParser {
}
