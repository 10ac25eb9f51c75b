/*
 * Holds one integer broadcast type code in a public mutable field.
 */
package com.netease.cc.common.broadcast;

/**
 * 广播类型定义
 */

public class BroadcastType {
    public int type;    // 广播类型int定义
}
