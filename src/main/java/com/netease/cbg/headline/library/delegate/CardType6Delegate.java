package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.SingleBigImageItem;

/**
 * Row of headline card_type 6 in the headline list: one large image (SingleBigImageItem).
 */
public class CardType6Delegate extends SingleBigImageItem {
}
