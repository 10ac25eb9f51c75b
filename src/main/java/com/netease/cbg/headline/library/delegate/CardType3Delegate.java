package com.netease.cbg.headline.library.delegate;

import com.netease.cbg.headline.library.items.ContentImagesItem;

/**
 * Row of headline card_type 3 in the headline list: title, description and up to three images (ContentImagesItem).
 */
public class CardType3Delegate extends ContentImagesItem {
}
