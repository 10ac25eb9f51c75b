/*
 * Pairs an image item with the bitmap decoded for it; the consumer checks the bitmap for null or
 * recycling.
 */
package com.netease.epay.brick.picpick.model;

import android.graphics.Bitmap;

import com.netease.epay.brick.picpick.ImageItem;

/**
 * 由解码完成模块传回的结果，至此完成异步加载任务
 */

public class LoadResult
{
    public ImageItem image;
    public Bitmap bitmap;

    public LoadResult(ImageItem image, Bitmap bitmap)
    {
        this.image = image;
        this.bitmap = bitmap;
    }
}
