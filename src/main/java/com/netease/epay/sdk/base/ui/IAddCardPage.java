package com.netease.epay.sdk.base.ui;

/**
 *  绑定银行卡页面
 */
public interface IAddCardPage {
}
