package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.TextOnlyItem;

/**
 * Row of headline card_type 1 in the headline list: text only: title and description (TextOnlyItem).
 */
public class CardType1Delegate extends TextOnlyItem {
}
