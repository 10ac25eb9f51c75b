/*
 * Two callbacks that each receive text, one for a positive and one for a negative action.
 */
package com.netease.ccgroomsdk.activity.gift.listener;

public interface TextActionListener {
    void onPositive(String text);

    void onNegative(String text);
}
