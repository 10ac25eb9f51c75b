/*
 * Lists the source image id and file path of every row in the media store's external image
 * thumbnails table, highest image id first, as ImageInfo objects. The activity given to the
 * constructor supplies the content resolver, and each loadImages call runs a fresh query and
 * closes its cursor after reading.
 */
package com.netease.epay.brick.picpick;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MediaImageQuery
{
    public static class ImageInfo
    {
        public int imageId;
        public String path;

        public ImageInfo(int _id, String _data)
        {
            this.imageId = _id;
            this.path = _data;
        }
    }

    Activity activity;

    public MediaImageQuery(Activity activity)
    {
        super();
        this.activity = activity;
    }

    public ArrayList<ImageInfo> loadImages()
    {
        // The projection order fixes the column indices read in the loop: 0 is the image id and 1
        // is the thumbnail file path.
        String[] THUMB_PROJECTION = { MediaStore.Images.Thumbnails.IMAGE_ID,  MediaStore.Images.Thumbnails.DATA };

        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                THUMB_PROJECTION, null, null,
                MediaStore.Images.Thumbnails.IMAGE_ID +" DESC");
        // A null cursor yields an empty list, so callers never receive null.
        if (cursor == null)
        {
            return new ArrayList<ImageInfo>();
        }

        // The count is used only to presize the list.
        int counts = cursor.getCount();
        ArrayList<ImageInfo> arr = new ArrayList<ImageInfo>(counts);

        while (cursor.moveToNext())
        {
            int _id = cursor.getInt(0);
            String icon = cursor.getString(1);
            arr.add(new ImageInfo(_id, icon));
        }

        cursor.close();

        return arr;
    }
}
