/*
 * Wraps the profile that UserInfoController posts after accepting a user-info reply for its own
 * uid.
 */
package com.netease.ccgroomsdk.controller.uinfo.event;

import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

/**
 * UserDetailInfo 通知
 *
 *
 */

public class UserDetailInfoEvent {
    public UserDetailInfo userInfo;

    public UserDetailInfoEvent(UserDetailInfo userInfo) {
        this.userInfo = userInfo;
    }
}
