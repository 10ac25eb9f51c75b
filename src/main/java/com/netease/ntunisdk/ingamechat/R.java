package com.netease.ntunisdk.ingamechat;

public final class R {
    private R() {}
}
