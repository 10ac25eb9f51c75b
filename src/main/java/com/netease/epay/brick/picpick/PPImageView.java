package com.netease.epay.brick.picpick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.epay.brick.picpick.loader.ImageLoader2;
import com.netease.epay.brick.picpick.model.LoadResult;

/** A picker cell: shows a picture's thumbnail, decoded off the main thread by the shared loader. */
public class PPImageView extends ImageView {
    private static ImageLoader2 loader;
    private ImageItem item;

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static synchronized ImageLoader2 loader() {
        if (loader == null) {
            final ImageLoader2 l = new ImageLoader2();
            // the decoders post 102 with their LoadResult (no obj when they had no item)
            l.setHandler(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 102 && msg.obj instanceof LoadResult) {
                        l.onImageDecoded((LoadResult) msg.obj);
                    }
                }
            });
            loader = l;
        }
        return loader;
    }

    /** Shows the item's thumbnail at size x size; a cell reused for another item drops its old decode. */
    public void display(ImageItem item, int size) {
        if (this.item != null && this.item != item) {
            loader().cancel(this.item);
        }
        this.item = item;
        if (item != null) {
            item.setSize(size);
        }
        loader().display(this, item);
    }
}
