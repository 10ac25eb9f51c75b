package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.CompactVideoItem;

/**
 * Row of headline card_type 5 in the headline list: video card whose text may be empty (shared as video with a fixed text) (CompactVideoItem).
 */
public class CardType5Delegate extends CompactVideoItem {
}
