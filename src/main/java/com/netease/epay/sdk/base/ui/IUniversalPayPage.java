package com.netease.epay.sdk.base.ui;

/**
 * 通用付页面
 */
public interface IUniversalPayPage {
}
