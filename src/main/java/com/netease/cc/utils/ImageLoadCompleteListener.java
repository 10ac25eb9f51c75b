package com.netease.cc.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-loader listener for callers that only care about the loaded bitmap.
 */
public abstract class ImageLoadCompleteListener extends SimpleImageLoadingListener {

    @Override
    public abstract void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
