/*
 * Callback that receives a single GiftModel.
 */
package com.netease.ccgroomsdk.activity.gift.listener;

import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

public interface GiftModelListener {

    void onGift(GiftModel giftModel);

}
