package com.netease.ccgroomsdk.controller.fans.event;

/**
 * 关注列表更新完成
 */
public class FansListEvent {
}
