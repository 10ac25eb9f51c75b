package com.netease.epay.sdk.base.ui;

/** A page of the cashier that shows as its bottom dialog (the order, the pay method and the pay button). */
public interface IPayDialogFragment {
}
