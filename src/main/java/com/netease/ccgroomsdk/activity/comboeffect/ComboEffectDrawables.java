/*
 * Maps a combo tier and a single decimal digit to the drawables used to draw the combo count, plus
 * one background per tier. getDrawable selects a colour set by tier (1 blue, 2 red, 3 yellow),
 * then a private per-colour method selects the icon for the digit. Every drawable is fetched
 * through ResourceUtils on each call, with no caching here. A tier outside 1 to 3 or a digit
 * outside 0 to 9 yields null, so callers must check the result. Only one digit is handled per
 * call, so a count such as 25 needs two calls, one for 2 and one for 5.
 */
package com.netease.ccgroomsdk.activity.comboeffect;

import android.graphics.drawable.Drawable;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;

/**
 * 连击效果上的图片
 */
public class ComboEffectDrawables {
    /**
     * Tier is checked before the digit. For example, getDrawable(7, 2) returns the red icon for 7,
     * while getDrawable(7, 4) returns null without looking at the digit.
     * ComboTierUtil.getTierLevel produces exactly the tiers 1 to 3 handled here.
     */
    public static Drawable getDrawable(int digit, int tier) {
        switch (tier) {
            case 1:
                return getBlueIcon(digit);
            case 2:
                return getRedIcon(digit);
            case 3:
                return getYellowIcon(digit);
            // Unknown tiers fall through to null rather than to a default colour.
            default:
                return null;
        }
    }

    /**
     * Uses the same tier numbering as getDrawable. Any tier other than 1, 2 or 3 returns null, so
     * the caller shows no background.
     */
    public static Drawable getComboBackground(int tier) {
        switch (tier) {
            case 1:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room_combo_blue);
            case 2:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room_combo_2);
            case 3:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room_combo_3);
            default:
                return null;
        }
    }

    /**
     * Accepts only 0 to 9. Negative or multi-digit values such as 10 return null instead of an
     * icon.
     */
    private static Drawable getBlueIcon(int digit) {
        switch (digit) {
            case 0:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_0);
            case 1:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_1);
            case 2:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_2);
            case 3:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_3);
            case 4:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_4);
            case 5:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_5);
            case 6:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_6);
            case 7:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_7);
            case 8:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_8);
            case 9:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_blue_9);
            // Out-of-range digits give null, as in the other two colour methods.
            default:
                return null;
        }
    }

    /**
     * Red set used for tier 2, with the same 0 to 9 range and null for anything else.
     */
    private static Drawable getRedIcon(int digit) {
        switch (digit) {
            case 0:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num0);
            case 1:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num1);
            case 2:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num2);
            case 3:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num3);
            case 4:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num4);
            case 5:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num5);
            case 6:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num6);
            case 7:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num7);
            case 8:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num8);
            case 9:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_red_num9);
            default:
                return null;
        }
    }

    /**
     * Yellow set used for tier 3, with the same 0 to 9 range and null for anything else.
     */
    private static Drawable getYellowIcon(int digit) {
        switch (digit) {
            case 0:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num0);
            case 1:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num1);
            case 2:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num2);
            case 3:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num3);
            case 4:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num4);
            case 5:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num5);
            case 6:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num6);
            case 7:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num7);
            case 8:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num8);
            case 9:
                return ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_room_combo_yellow_num9);
            default:
                return null;
        }
    }
}
