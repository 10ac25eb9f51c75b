/*
 * Callback given the index and model of the gift the user selected.
 */
package com.netease.ccgroomsdk.activity.gift.listener;

import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

/**
 * 选中礼物回调/selected notice
 */
public interface GiftSelectListener {

    void onGiftSelected(int index, GiftModel giftModel);
}
