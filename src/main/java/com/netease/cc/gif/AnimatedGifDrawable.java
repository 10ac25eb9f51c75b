package com.netease.cc.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource (an animated emotion) frame by frame while it is drawn.
 */
public class AnimatedGifDrawable extends Drawable implements Animatable {
    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private long startTime = -1L;
    private boolean running = true;

    public AnimatedGifDrawable(Resources res, int resId) throws IOException {
        InputStream in = res.openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            in.close();
        }
        if (movie == null) {
            throw new IOException("not a gif: " + resId);
        }
    }

    /** A drawable playing an already decoded gif; source names it in the error when it is not a gif. */
    protected AnimatedGifDrawable(Movie movie, String source) throws IOException {
        if (movie == null) {
            throw new IOException("not a gif: " + source);
        }
        this.movie = movie;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - startTime) % duration));
        int w = Math.max(1, movie.width());
        int h = Math.max(1, movie.height());
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / (float) w, getBounds().height() / (float) h);
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
