package com.netease.cc.gif;

import android.graphics.Movie;

import java.io.File;
import java.io.IOException;

/**
 * An animated gif read from a file, e.g. a gift animation from the image disk cache.
 */
public class GifDrawable extends AnimatedGifDrawable {

    public GifDrawable(File file) throws IOException {
        super(Movie.decodeFile(file.getAbsolutePath()), file.getPath());
    }
}
