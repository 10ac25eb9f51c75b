package com.netease.cc.utils;

/**
 * The name some files use for EventBusUtil.
 */
public class EventBusRegisterUtil extends EventBusUtil {
}
