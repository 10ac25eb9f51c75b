package com.netease.cc.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that animates a GIF resource; other resources are shown as usual.
 */
public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            AnimatedGifDrawable gif = new AnimatedGifDrawable(getResources(), resId);
            setImageDrawable(gif);
            gif.start();
        } catch (java.io.IOException | android.content.res.Resources.NotFoundException e) {
            super.setImageResource(resId);
        }
    }
}
