package com.netease.ccgroomsdk.controller.uinfo.event;

/**
 * 用户信息（自己）同步完毕通知
 *
 */

public class UserInfoSyncEvent {
}
