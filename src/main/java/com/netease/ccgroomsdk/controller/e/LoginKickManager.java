/*
 * Keeps process-wide static state about a login kick and turns a kick code into a user-facing
 * message. reset clears all three flags together, and notifyLoginCallback reports the stored
 * kickCode through the SDK manager's login callback.
 */
package com.netease.ccgroomsdk.controller.e;

import android.app.Activity;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;

public class LoginKickManager {

    public static boolean loginKicked = false;
    public static int kickCode = 0;
    public static boolean kickDialogShown = false;

    public static void reset(){
        loginKicked = false;
        kickCode = 0;
        kickDialogShown = false;
    }

    /** 被踢，通知业务层活动 */
    public static void notifyLoginCallback(Activity activity){
        // Does nothing when either the SDK manager or its login callback is absent.
        if(CCGRoomSDKMgr.getInstance() != null && CCGRoomSDKMgr.getInstance().mCCLoginCallback != null){
            CCGRoomSDKMgr.getInstance().mCCLoginCallback.onLoginCallBack(activity, true, -2, getKickMessage(kickCode));
        }
    }

    /** 默认的被踢文案 */
    public static String getKickMessage(int code){
        int res = R.string.ccgroomsdk__txt_account_force_logout_by_pc;
        // Code 1542 selects the alternative string resource; any other code, including the initial
        // 0, yields the default message.
        if(code == 1542){
            res = R.string.ccgroomsdk__txt_account_login_other_mobile;
        }
        return ResourceUtils.getString(res, new Object[0]);
    }
}
