/*
 * Sets up GodlikeShareTarget for scene 1, using the Godlike app id, the friend label and an icon
 * chosen by simple. Scene 1 is the only scene whose web messages carry a description, and its
 * history key becomes "godlike:1".
 */
package com.netease.ps.unisharer;

import android.content.Context;

public class GodlikeFriendShareTarget extends GodlikeShareTarget {
    public GodlikeFriendShareTarget(Context context) {
        this(context, false);
    }

    public GodlikeFriendShareTarget(Context context, boolean simple) {
        super(context, ShareUtils.getGodlikeAppId(context));
        type = 1;
        label = context.getResources().getString(R.string.ntes_ps_unisharer__share_with__godlike_friend);
        if (simple) {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_godlike_friend_special;
        } else {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_godlike_friend_normal;
        }
    }
}
