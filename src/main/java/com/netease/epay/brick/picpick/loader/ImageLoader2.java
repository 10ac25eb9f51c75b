/*
 * Loads thumbnails into ImageViews asynchronously. display first checks the shared BitmapCache
 * under a key built from path and size. On a miss it shows a placeholder and submits a pooled
 * LoadTask whose DecodeRunnable runs on the shared thread pool and posts to the handler.
 * onImageDecoded applies a LoadResult: it caches the bitmap, removes and recycles the pending
 * task, and sets the image on that task's view. setHandler must come before display, because it
 * obtains the pool and new decoders capture the current handler.
 */
package com.netease.epay.brick.picpick.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.netease.epay.brick.picpick.BitmapCache;
import com.netease.epay.brick.picpick.ImageItem;
import com.netease.epay.brick.picpick.R;
import com.netease.epay.brick.picpick.model.LoadResult;
import com.netease.epay.brick.picpick.util.BitmapLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class ImageLoader2
{
    private ThreadPoolManager threadPool;
    /**
     * Maps each item to its in-flight task; a later request for the same item overwrites the
     * entry, so only the newest target gets the result.
     */
    private HashMap<ImageItem, LoadTask> pendingTasks = new HashMap<>(64);
    Handler handler = null;
    /**
     * Finished tasks, and cancelled ones whose decoder had not started, are recycled here to avoid
     * allocating one per request.
     */
    Queue<LoadTask> taskPool = new LinkedList<>(); // 任务对象池

    private static class LoadTask
    {
        DecodeRunnable decoder;
        ImageView target;

        public LoadTask(DecodeRunnable decoder, ImageView target)
        {
            this.decoder = decoder;
            this.target = target;
        }
    }

    private LoadTask obtainTask(ImageItem item, ImageView target)
    {
        // A pooled task keeps the handler its decoder was created with; only its item and target
        // are replaced.
        LoadTask task = taskPool.poll();
        if(null == task)
        {
            DecodeRunnable decoder = new DecodeRunnable(handler, item);
            task = new LoadTask(decoder, target);
        }
        else
        {
            task.target = target;
            task.decoder.setItem(item);
        }

        return task;
    }

    private void submitTask(ImageView imageView, ImageItem item)
    {
        LoadTask task = obtainTask(item, imageView);
        pendingTasks.put(item, task);
        threadPool.execute(task.decoder);
    }

    /**
     * Shuts down the shared pool and clears the process-wide bitmap cache, which affects every
     * other user of either.
     */
    public void release()
    {
        if (this.threadPool != null)
        {
            this.threadPool.shutdown();
        }
        BitmapCache.getInstance().clear();
        pendingTasks.clear();
        taskPool.clear();
    }

    public void setHandler(Handler handler)
    {
        if (this.threadPool == null)
        {
            this.threadPool = ThreadPoolManager.getInstance();
        }

        this.handler = handler;
    }

    public void display(ImageView imageView, ImageItem item)
    {
        if (item == null)
        {
            return;
        }

        String path = item.getPath();
        if (path == null)
        {
            return;
        }

        String key = BitmapLoader.buildKey(path, item.getSize());
        Bitmap bitmap = BitmapCache.getInstance().get(key);

        // A recycled cached bitmap is treated as a miss and decoded again.
        if (bitmap == null || bitmap.isRecycled())
        {
            imageView.setImageResource(R.drawable.epaypp_image_default_bg);
            submitTask(imageView, item);
        }
        else
        {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void onImageDecoded(LoadResult result)
    {
        String key = BitmapLoader.buildKey(result.image.getPath(), result.image.getSize());
        BitmapCache.getInstance().put(key, result.bitmap);

        // Null when the item was cancelled or its task was replaced; the bitmap is still cached
        // above.
        LoadTask task = pendingTasks.remove(result.image);
        if(null != task)
        {

            if (task != null && task.target != null)
            {
                taskPool.add(task);

                if (result.bitmap == null || result.bitmap.isRecycled())
                {
                    task.target.setImageResource(R.drawable.epaypp_image_default_bg);
                }
                else
                {
                    task.target.setImageBitmap(result.bitmap);
                }
            }
        }
    }

    public void cancel(ImageItem item)
    {
        if(null == item)
        {
            return;
        }

        // A decoder that has already started cannot be removed; its result still arrives and is
        // cached, and its task stays out of the pool so no new item is set under it.
        LoadTask task = pendingTasks.remove(item);
        if(null != task && threadPool.removeTask(task.decoder))
        {
            taskPool.add(task);
        }
    }

}
