package com.netease.cbg.helper;

import android.widget.ImageView;

/**
 * The title decoration pictures of the older home pages: TitleDecorateHelper's pair of images,
 * shown with show().
 */
public class DecorateHelper extends TitleDecorateHelper {

    public DecorateHelper(ImageView left, ImageView right) {
        super(left, right);
    }

    public void show() {
        refresh();
    }
}
