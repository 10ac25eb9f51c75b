// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.hybrid.handler;

/** The page command CreditPay registers for this handler. */
public class CreditPayRepayHandler extends CreditPayCommandHandler {
}
