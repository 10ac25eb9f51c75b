/*
 * Mutable carrier for everything a share may send, filled through public fields or chainable
 * setters that return this.
 */
package com.netease.ps.unisharer;

import android.graphics.Bitmap;
import android.os.Bundle;

public class ShareData {

    /**
     * Read by IntentShareProvider.buildIntent: 0 sends text, 1 sends body, and 4 sends body with
     * image attached as a stream.
     */
    public int type = 0;

    public String title;

    public String text;

    public Bitmap thumbnail;

    public String source;

    public Bitmap image;

    public String url;

    public String imagePath;

    public String note = "";

    /**
     * Non-null from the start, so getExtras can be used without a null check.
     */
    public Bundle extras = new Bundle();

    public String body;

    /** The topic (hashtag) the share is posted under. */
    public String topic;

    /** The picture of the share by its url (the bitmap is in image). */
    public String imageUrl;

    public String description;

    public String summary;

    /** The title and subtitle printed on a share poster. */
    public String posterTitle;

    public String posterSubtitle;

    /**
     * Sets only body while type stays 0. Type 0 sends text, so body reaches intent shares only
     * after type is set to 1 or 4.
     */
    public ShareData(String body) {
        this.body = body;
    }

    public Bundle getExtras() {
        return extras;
    }

    public ShareData setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareData setText(String text) {
        this.text = text;
        return this;
    }

    public ShareData setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public ShareData setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores into image, the field that the image-type share and the stream fallback read.
     */
    public ShareData setBitmap(Bitmap bitmap) {
        this.image = bitmap;
        return this;
    }

    public ShareData setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
        return this;
    }

    public ShareData setPosterSubtitle(String posterSubtitle) {
        this.posterSubtitle = posterSubtitle;
        return this;
    }
}
