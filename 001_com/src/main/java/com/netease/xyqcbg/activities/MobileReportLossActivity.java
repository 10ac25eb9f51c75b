package com.netease.xyqcbg.activities;

import com.netease.xyqcbg.model.MobileServer;

/** A trade phone reported lost: the number and the time left until the loss report ends. */
public class MobileReportLossActivity extends MobileServerActivity {

    @Override
    protected String describe(MobileServer server) {
        return "藏宝阁手机 " + server.cbg_mobile + " 已挂失\n剩余时间：" + server.lost_left_time;
    }
}
