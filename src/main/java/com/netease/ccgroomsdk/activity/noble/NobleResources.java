/*
 * Maps noble level codes to a medal drawable and to a border drawable resource id. Both switch
 * tables let codes 1 and 100 share an entry, likewise 2 and 200, and 300 and 400. Any other code
 * yields no resource.
 */
package com.netease.ccgroomsdk.activity.noble;

import android.graphics.drawable.Drawable;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;

public class NobleResources {
    /**贵族勋章*/
    public static Drawable getMedalDrawable(int level) {
        int resId = 0;
        switch (level) {
            case 1:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_100;
                break;
            case 2:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_200;
                break;
            case 25:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_25;
                break;
            case 50:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_50;
                break;
            case 100:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_100;
                break;
            case 200:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_200;
                break;
            case 300:
            case 400:
                resId = R.drawable.ccgroomsdk__icon_noble_medal_300;
                break;
        }
        // Unlisted levels leave resId at 0 and return null, so callers get null for a missing
        // medal.
        return resId != 0 ? ResourceUtils.getDrawable(resId) : null;
    }

    /**贵族头像框*/
    public static int getNobleBorderRes(int level) {
        int resId = 0;
        switch (level) {
            case 1:
            case 100:
                resId = R.drawable.ccgroomsdk__icon_game_room_noble_border_duke;
                break;
            case 2:
            case 200:
                resId = R.drawable.ccgroomsdk__icon_game_room_noble_border_king;
                break;
            case 25:
                resId = R.drawable.ccgroomsdk__icon_game_room_noble_border_knigt;
                break;
            case 50:
                resId = R.drawable.ccgroomsdk__icon_game_room_noble_border_earl;
                break;
            case 300:
            case 400:
                resId = R.drawable.ccgroomsdk__icon_game_room_noble_border_superme;
                break;
        }
        // Unlisted levels return 0 rather than null, so callers need to check for 0 before using
        // it as a resource id.
        return resId;
    }
}
