/*
 * Pairs a list-row type code with optional live data. The one-argument constructor leaves the live
 * item null, for rows that show no video.
 */
package com.netease.ccgroomsdk.activity.myfavorite;

import com.netease.ccgroomsdk.controller.myfavorite.model.LiveItemModel;

public class FavoriteItem {

    private int itemType;
    private LiveItemModel liveItem;

    public FavoriteItem(int itemType) {
        this.itemType = itemType;
    }

    public FavoriteItem(int itemType, LiveItemModel liveItem) {
        this.itemType = itemType;
        this.liveItem = liveItem;
    }

    public int getItemType() {
        return itemType;
    }

    public LiveItemModel getLiveItem() {
        return liveItem;
    }
}
