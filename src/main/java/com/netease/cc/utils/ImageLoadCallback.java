package com.netease.cc.utils;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-loader listener whose callbacks do nothing until a caller overrides the ones it needs.
 */
public class ImageLoadCallback extends SimpleImageLoadingListener {
}
