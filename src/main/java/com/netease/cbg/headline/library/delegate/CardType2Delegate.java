package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.OneImageItem;

/**
 * Row of headline card_type 2 in the headline list: title, description and one image (OneImageItem).
 */
public class CardType2Delegate extends OneImageItem {
}
