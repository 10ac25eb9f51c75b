/*
 * Grid adapter for images with an optional camera cell at position 0. While showCamera is true,
 * position 0 is the camera view and position p shows image p-1. getItem returns null for the
 * camera cell and for out-of-range positions. Each image cell is itself a PPImageView, bound at a
 * square size derived from the screen width.
 */
package com.netease.epay.brick.picpick.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.epay.brick.picpick.ImageItem;
import com.netease.epay.brick.picpick.PPImageView;
import com.netease.epay.brick.picpick.R;
import com.netease.epay.brick.picpick.util.SdkUtils2;

import java.util.List;

public class ImageAdapter extends BaseAdapter
{

    private List<ImageItem> images;
    /**
     * Controls whether position 0 is the camera cell and whether image indices are shifted by one.
     */
    private boolean showCamera = true;

    private LayoutInflater inflater;

    private int imageSize; // 小图尺寸
    private int itemSize; // item尺寸

    public ImageAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        // Four cells per row after 20 dp of margin; a 1080 px screen at density 3 gives (1080 -
        // 60) / 4 = 255 px.
        itemSize = (SdkUtils2.getScreenWidth(context) - SdkUtils2.dpToPx(context, 20)) / 4;
        this.imageSize = itemSize;
    }

    private View getImageView(int position, View convertView, ViewGroup parent)
    {
        PPImageView thumbnail;

        View rowView = convertView;

        if (rowView == null)
        {
            rowView = thumbnail = (PPImageView) inflater.inflate(R.layout.epaypp_image_picker_image_item, null, false);
        }
        else
        {
            thumbnail = (PPImageView) rowView;
        }

        // With the camera cell shown, position 5 maps to image 4.
        int imageIndex = showCamera ? position - 1 : position;
        bindImage(thumbnail, images.get(imageIndex));

        return rowView;
    }

    private View getCameraView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.epaypp_image_picker_camera_item, null, false);
        }

        return rowView;
    }

    /**
     * Overridable hook that binds one item to its cell at the computed size.
     */
    protected void bindImage(PPImageView view, ImageItem item)
    {
        view.display(item, imageSize);
    }

    public void setImages(List<ImageItem> images)
    {
        this.images = images;
    }

    @Override
    public int getCount()
    {
        if (images == null)
        {
            return 0;
        }

        // Adds one slot for the camera cell.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (showCamera)
        {
            // Only positions 1 to size map to images; position 0 is the camera cell.
            if (images != null && position > 0 && position <= images.size())
            {
                return images.get(position - 1);
            }
        }
        else
        {
            if (images != null && position >= 0 && position <= images.size() - 1)
            {
                return images.get(position);
            }
        }

        return null;

    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is the camera cell and type 1 an image; both stay below getViewTypeCount, so a
        // camera view is never recycled into an image slot.
        if (position == 0 && showCamera)
        {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int itemType = getItemViewType(position);
        if (itemType != 0)
        {
            return getImageView(position, convertView, parent);
        }

        return getCameraView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount()
    {
        return showCamera ? 2 : 1;
    }

}
