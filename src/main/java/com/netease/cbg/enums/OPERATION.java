package com.netease.cbg.enums;

/**
 * A user operation that may need the equip's game to be the current one; tip completes the
 * switch prompt "需切换至<game>才能<tip>".
 */
public enum OPERATION {
    ADD_CART("加入购物车"),
    ADD_COLLECT("收藏"),
    CANCEL_COLLECT("取消收藏"),
    ADD_ORDER("下单"),
    PAY("支付"),
    BARGAIN("还价"),
    CHECK_BARGAIN_MSG("查看还价消息"),
    CONTACT_CUSTOME_SERVICE("联系客服"),
    ON_SALE("上架"),
    OFF_SALE("下架"),
    DUE_OFF_SALE("处理到期下架"),
    MODIFY_PRICE("修改价格"),
    TAKE_BACK("取回"),
    SHARE_TO_FRIEND("分享给好友"),
    SHOW_CART("查看购物车"),
    SHOW_MESSAGE("查看消息");

    public final String tip;

    OPERATION(String tip) {
        this.tip = tip;
    }
}
