package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.VideoItem;

/**
 * Row of headline card_type 4 in the headline list: video with its description (shared as video with the card text) (VideoItem).
 */
public class CardType4Delegate extends VideoItem {
}
