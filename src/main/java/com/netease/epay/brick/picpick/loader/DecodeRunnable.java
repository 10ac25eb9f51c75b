/*
 * Decodes one image item into a bitmap sized to the item's size, for use on a worker thread. It
 * posts message 102 carrying a LoadResult to the handler. setItem lets the same runnable be reused
 * for another request.
 */
package com.netease.epay.brick.picpick.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.epay.brick.picpick.ImageItem;
import com.netease.epay.brick.picpick.model.LoadResult;
import com.netease.epay.brick.picpick.util.BitmapLoader;

import java.io.File;

/**
 * 图片解码任务
 */

public class DecodeRunnable implements Runnable
{
    private Handler handler;
    private ImageItem item;

    public DecodeRunnable(Handler handler, ImageItem item)
    {
        this.handler = handler;
        this.item = item;
    }

    public void setItem(ImageItem item)
    {
        this.item = item;
    }

    @Override
    public void run()
    {
        // 102: 解码完成消息
        Message msg = handler.obtainMessage(102);

        // With no item, the message is still sent, with a null obj.
        if(null != item)
        {
            int size = item.getSize();
            String imgSourcePath = item.getThumbnailPath();

            // Falls back to the full image path when the thumbnail path is empty or the file does
            // not exist.
            if (TextUtils.isEmpty(imgSourcePath) || !new File(imgSourcePath).exists())
            {
                imgSourcePath = item.getPath();
            }

            // 图片解码，生成合适尺寸的小图
            Bitmap smallThumb = BitmapLoader.decodeSampledBitmap(imgSourcePath, size, size);
            LoadResult result = new LoadResult(item, smallThumb);
            msg.obj = result;
        }

        handler.sendMessage(msg);
    }
}
