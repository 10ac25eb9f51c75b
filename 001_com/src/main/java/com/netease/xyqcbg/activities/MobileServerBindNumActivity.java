package com.netease.xyqcbg.activities;

import com.netease.xyqcbg.model.MobileServer;

/**
 * A trade phone still to bind: with "urs_bind_key" the account's own (URS) number is the one to
 * bind, else another number is.
 */
public class MobileServerBindNumActivity extends MobileServerActivity {

    @Override
    protected String describe(MobileServer server) {
        if (getIntent().getBooleanExtra("urs_bind_key", false) && server.has_urs_mobile) {
            return "尚未绑定藏宝阁手机，可绑定账号手机：" + server.urs_mobile;
        }
        return "尚未绑定藏宝阁手机，请绑定一个手机号";
    }
}
