/*
 * Provides list rows for image folders. Each row shows the folder name, its image count and its
 * first image as a 50 dp thumbnail, with a highlighted background when the folder is selected.
 * Rows are recycled through a holder stored in the view tag. setFolders only swaps the list
 * reference and does not call notifyDataSetChanged itself.
 */
package com.netease.epay.brick.picpick.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.brick.picpick.ImageFolder;
import com.netease.epay.brick.picpick.ImageItem;
import com.netease.epay.brick.picpick.PPImageView;
import com.netease.epay.brick.picpick.R;
import com.netease.epay.brick.picpick.util.SdkUtils2;

import java.util.List;

public class FolderAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<ImageFolder> folders;
    private int thumbnailSize;

    public FolderAdapter(Context context, List<ImageFolder> folders)
    {
        inflater = LayoutInflater.from(context);
        this.folders = folders;
        // Converted once from dp to pixels and reused for every row's thumbnail.
        this.thumbnailSize = SdkUtils2.dpToPx(context, 50);
    }

    public void setFolders(List<ImageFolder> folders)
    {
        this.folders = folders;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows.
        return (folders == null) ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return (folders == null) ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        FolderViewHolder holder = null;

        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.epaypp_image_picker_folder_item, null, false);
            // cache view fields into the holder
            holder = new FolderViewHolder();
            {
                holder.thumbnail = (PPImageView) rowView.findViewById(R.id.folder_image);
                holder.nameView = (TextView) rowView.findViewById(R.id.folder_name);
                holder.countView = (TextView) rowView.findViewById(R.id.folder_count);
            }
            // associate the holder with the view for later reuse
            rowView.setTag(holder);
        }
        else
        {
            // A recycled row was built by the branch above and already carries its holder, because
            // this adapter has one view type.
            holder = (FolderViewHolder) rowView.getTag();
        }

        ImageFolder folder = folders.get(position);
        if (folder != null)
        {
            List<ImageItem> items = folder.getImages();

            holder.nameView.setText(folder.getName());
            // Uses full-width parentheses; a folder with 12 images shows "（12）".
            holder.countView.setText(String.format("（%1$d）", items.size()));

            // An empty folder hides the recycled thumbnail, so it never shows another folder's
            // image.
            if (items.size() > 0)
            {
                ImageItem image = items.get(0);
                holder.thumbnail.setVisibility(View.VISIBLE);
                // The folder's first image serves as its cover.
                holder.thumbnail.display(ImageItem.forThumbnail(image), thumbnailSize);
            }
            else
            {
                holder.thumbnail.setVisibility(View.INVISIBLE);
            }

            // 选中背景
            rowView.setBackgroundResource(folder.isSelected() ? R.color.epaypp_select_dc_color : android.R.color.white);

        }
        return rowView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    private static class FolderViewHolder
    {
        PPImageView thumbnail; // 图片预览
        TextView nameView; // 文件夹名称
        TextView countView; // 该文件夹内图片数量
    }
}
