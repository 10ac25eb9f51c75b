package com.netease.epay.sdk.base.ui;

/**
 *  cashier页面
 */
public interface IPayPage {
}
