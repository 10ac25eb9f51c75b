/*
 * Binds a list of GiftModel to grid cells and tracks one selected position. bindItem stamps each
 * cell's view with its position as a tag, then loads the static picture asynchronously through a
 * disk-cache lookup on the given scheduler. For the selected cell it also loads the gif, and
 * showGifIfSelected plays it only if the tag still equals selectedPosition when the file arrives.
 * selectPosition restyles just the old and new visible holders in place rather than rebinding.
 * handleAttached clears a selected look left on a cell that was not rebound after the selection
 * moved.
 */
package com.netease.ccgroomsdk.activity.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.gif.GifDrawable;
import com.netease.cc.gif.GifImageView;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.action.ImageUtils;
import com.netease.cc.utils.rx.LoadController;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.effect.GiftUtils;
import com.netease.ccgroomsdk.activity.gift.listener.GiftSelectListener;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView gift adapter
 */
public class GiftRecyclerAdapter extends RecyclerView.Adapter {
    private final static String TAG = "GiftRecyclerAdapter";

    private Context context = null;
    private SchedulerProvider lifecycle;

    private GiftSelectListener clickListener;
    /**
     * Created not cancelled; stopLoading flips it to cancelled and calls cancel.
     */
    private LoadController loadController = LoadController.create(false);

    /**
     * Index into gifts, or -1 after setSelectedGift finds no match; getSelectedGift returns null
     * for any out-of-range value.
     */
    private int selectedPosition = 0;
    /**
     * Style 2 dims limited gifts in updateAlpha; style 3 uses smaller name and price text in
     * bindItem.
     */
    private int displayStyle = 1;

    /**
     * Returned for every position, and createHolder inflates the same layout whatever type it
     * gets.
     */
    private int itemViewType = 1;

    private List<GiftModel> gifts = new ArrayList<GiftModel>();

    /**
     * When true, the selected cell shows selectedTagView in place of its normal tag icon.
     */
    private boolean showSelectedState = false;

    public GiftRecyclerAdapter(Context context, int type, int style, int selectedPos, List<GiftModel> gifts, @NonNull SchedulerProvider lifecycle) {
        this.itemViewType = type;
        this.displayStyle = style;
        this.selectedPosition = selectedPos;
        this.context = context;
        this.lifecycle = lifecycle;
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
        loadController.setCancelled(false);
    }

    public void stopLoading() {
        loadController.setCancelled(true);
        loadController.cancel();
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh after replacing the
     * list.
     */
    public void setGifts(List<GiftModel> gifts) {
        this.gifts.clear();
        if (null != gifts) {
            this.gifts.addAll(gifts);
        }
    }

    public void setSelectedPosition(int selectedPos) {
        this.selectedPosition = selectedPos;
    }

    /**
     * Updates only the holders the RecyclerView currently has for the old and new positions. A
     * cell with no holder keeps its look until it is rebound or passes through handleAttached.
     * Reselecting the current position, or passing a null view, does nothing.
     */
    public void selectPosition(int pos, RecyclerView recyclerView) {
        if (pos == selectedPosition || recyclerView == null) {
            return;
        }

        final int oldPos = selectedPosition;
        selectedPosition = pos;

        GiftViewHolder holder = findHolder(recyclerView, oldPos);
        if (holder != null) {
            holder.itemView.setSelected(false);
            if (oldPos >= 0 && oldPos < gifts.size()) {
                GiftModel gift = gifts.get(oldPos);
                // Called with selected false, which hides the gif view and makes the static
                // picture visible again.
                loadPicture(holder, gift.picUrl, gift.gifUrl, false);
                updateAlpha(holder, gift);

                if (showSelectedState) {
                    updateTag(holder, gift);
                }
            } else {
                Log.w(TAG, String.format("setSelectedPosition oldPos:%s, count:%s", oldPos, gifts.size()));
            }
        }

        holder = findHolder(recyclerView, pos);
        if (holder != null) {
            // Refreshes the tag that showGifIfSelected compares with selectedPosition, so the gif
            // load started next is allowed to show.
            holder.itemView.setTag(selectedPosition);
            holder.itemView.setSelected(true);
            if (selectedPosition >= 0 && selectedPosition < gifts.size()) {
                GiftModel gift = gifts.get(selectedPosition);
                loadPicture(holder, gift.picUrl, gift.gifUrl, true);
                updateAlpha(holder, gift);

                if (showSelectedState) {
                    holder.selectedTagView.setVisibility(View.VISIBLE);
                    holder.tagView.setVisibility(View.GONE);
                }
            } else {
                Log.w(TAG, String.format("setSelectedPosition selectedPos:%s, count:%s", selectedPosition, gifts.size()));
            }
        }
    }

    /**
     * Chooses the first gift with the same saleId. A null argument, an empty list or no match
     * leaves selectedPosition at -1. It does not redraw cells.
     */
    public void setSelectedGift(GiftModel giftInfo) {
        selectedPosition = -1;
        if (gifts.isEmpty()) {
            return;
        }

        for (int index = 0; index < gifts.size(); index++) {
            if (null != giftInfo && null != gifts.get(index) && gifts.get(index).saleId == giftInfo.saleId) {
                selectedPosition = index;
                return;
            }
        }
    }

    public GiftModel getSelectedGift() {
        return (selectedPosition >= 0 && selectedPosition < gifts.size()) ?
                gifts.get(selectedPosition) : null;
    }

    public void setListener(GiftSelectListener listener) {
        this.clickListener = listener;
    }

    public void setShowSelectedState(boolean showSelectedState) {
        this.showSelectedState = showSelectedState;
    }

    public GiftModel getGift(int pos) {
        return (pos >= 0 && pos < getItemCount()) ? gifts.get(pos) : null;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GiftViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        handleAttached((GiftViewHolder) holder);
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        GifImageView gifView;
        TextView nameView;
        ImageView tagView;
        TextView priceView;
        ImageView selectedTagView;
        View redPointView;

        public GiftViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.tv_gift_name);
            tagView = view.findViewById(R.id.iv_gift_tag);
            priceView = view.findViewById(R.id.tv_gift_price);
            picView = view.findViewById(R.id.img_gift_pic);
            gifView = view.findViewById(R.id.gif_gift_pic);
            selectedTagView = view.findViewById(R.id.iv_gift_selected_tag);
            redPointView = view.findViewById(R.id.iv_gift_red_point);
        }
    }

    @SuppressLint("InflateParams")
    public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the parent's layout params are not applied at inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__grid_item_gift, null);
        return new GiftViewHolder(view);
    }

    /**
     * A cell can reattach without being rebound and still carry the selected flag from before the
     * selection moved. Example: cell 3 is selected and scrolled into the cache, then
     * selectPosition(10) cannot find its holder; when cell 3 reattaches, this resets it to
     * unselected.
     */
    public void handleAttached(GiftViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.isSelected() && selectedPosition != holder.getAdapterPosition()) {
            final GiftModel gift = getGift(holder.getAdapterPosition());
            if (gift != null) {
                holder.itemView.setSelected(false);
                updateTag(holder, gift);
                updateAlpha(holder, gift);
                loadPicture(holder, gift.picUrl, gift.gifUrl, false);

                Log.i(TAG, "onViewAttachedToWindow oldPos:" + holder.getAdapterPosition() + ",  selectedPos:" + selectedPosition);
            }
        }
    }

    /**
     * A null picUrl returns before any view is touched. The picture is made visible at once, and
     * the async result decides the source and whether the gif loads.
     */
    private void loadPicture(final GiftViewHolder holder, final String picUrl, final String gifUrl, final boolean selected) {
        if (holder == null || picUrl == null) {
            return;
        }

        holder.picView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.getDiskCacheFileAsync(picUrl, lifecycle).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                showFile((File) o);
            }

            public void showFile(File file) {
                if (file.exists()) {
                    String path = file.getPath();
                    // picView's tag remembers the cached file path already shown, so a rebind with
                    // the same file skips reloading it.
                    if (!path.equals(holder.picView.getTag())) {
                        holder.picView.setTag(path);
                        ImageLoaderUtils.displayImage2("file://" + path, holder.picView);
                    }
                } else {
                    // The picture is not on disk, so it loads from the URL. The tag is cleared so
                    // a later cached result is not skipped.
                    holder.picView.setTag(null);
                    ImageLoaderUtils.displayImage2(picUrl, holder.picView);
                }

                if (selected && gifUrl != null && !gifUrl.isEmpty()) {
                    loadGifImage(holder, gifUrl);
                } else {
                    holder.gifView.setVisibility(View.GONE);
                }
            }

            // When the cache lookup fails, the picture is fetched from the URL with the default
            // image shown while loading, on failure or when no bitmap arrives. The gif stays
            // hidden.
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                holder.gifView.setVisibility(View.GONE);
                holder.picView.setTag(null);
                ImageLoaderUtils.displayImageWithListener(picUrl, holder.picView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ((ImageView) view).setImageResource(R.drawable.ccgroomsdk__img_gift_default);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ((ImageView) view).setImageResource(R.drawable.ccgroomsdk__img_gift_default);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        } else {
                            ((ImageView) view).setImageResource(R.drawable.ccgroomsdk__img_gift_default);
                        }
                    }
                });
            }
        });
    }

    private void updateAlpha(final GiftViewHolder holder, GiftModel gift) {
        if (holder == null || gift == null) {
            return;
        }

        // Dimmed to 0.3 only in style 2 and only when the gift is limited for the current live
        // game type.
        if (displayStyle == 2 && gift.isLimit(RoomVideoController.getInstance().getLiveGameType())) {
            holder.picView.setAlpha(0.3f);
            holder.gifView.setAlpha(0.3f);
        } else {
            holder.picView.setAlpha(1.0f);
            holder.gifView.setAlpha(1.0f);
        }
    }

    /**
     * If the gif file is not on disk yet, it is downloaded into gifView through the image loader.
     * On completion this method runs again with the loaded URI, so the next lookup can find the
     * cached file and pass it on.
     */
    private void loadGifImage(final GiftViewHolder holder, final String gifUrl) {
        if (holder == null || TextUtils.isEmpty(gifUrl)) {
            return;
        }

        ImageLoaderUtils.getDiskCacheFileAsync(gifUrl, lifecycle).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                showFile((File) o);
            }

            public void showFile(File file) {
                if (file.exists()) {
                    showGifIfSelected(holder, file);
                } else {
                    ImageLoaderUtils.displayImageWithListener(gifUrl, holder.gifView, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadGifImage(holder, imageUri);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                ImageLoaderUtils.displayImageWithListener(gifUrl, holder.gifView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadGifImage(holder, imageUri);
                    }
                });
            }
        });
    }

    /**
     * Hides the gif first, so a stale or failed result leaves only the static picture. It plays
     * only when the cell's tag still equals selectedPosition and the file's type is gif. The
     * picture becomes INVISIBLE rather than GONE, so the cell keeps its layout.
     */
    private void showGifIfSelected(GiftViewHolder holder, File file) {
        holder.gifView.setVisibility(View.GONE);
        String type = ImageUtils.getImageTypeFromFile(file);
        Object tag = holder.itemView.getTag();
        if (((tag != null && (int) tag == selectedPosition)) && type != null && type.equals("gif")) {
            try {
                //select item gif animation
                GifDrawable giftDraw = new GifDrawable(file);
                holder.gifView.setImageDrawable(giftDraw);
                holder.gifView.setVisibility(View.VISIBLE);
                holder.picView.setVisibility(View.INVISIBLE);
            } catch (IOException e) {
                // On a decode error the gif stays hidden and the static picture stays visible.
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns null when no holder is laid out for pos; a failure, such as a holder of another
     * class, is logged and also gives null.
     */
    private GiftViewHolder findHolder(RecyclerView recyclerView, int pos) {
        GiftViewHolder holder = null;
        try {
            holder = (GiftViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
        } catch (Exception e) {
            Log.e(TAG, "findViewHolder " + pos + " error: " + e);
        }
        return holder;
    }

    public void bindItem(GiftViewHolder holder, final int position) {
        // This tag is what showGifIfSelected checks before playing a gif that loads later.
        holder.itemView.setTag(position);

        final GiftModel gift = gifts.get(position);
        loadPicture(holder, gift.picUrl, gift.gifUrl, position == selectedPosition);
        updateAlpha(holder, gift);
        holder.itemView.setSelected(position == selectedPosition);

        holder.priceView.setText(GiftUtils.getPriceText(gift));
        holder.nameView.setText(gift.name);
        // Style 3 gives 10 for both texts; every other style gives 13 for the name and 12 for the
        // price.
        holder.nameView.setTextSize(displayStyle == 3 ? 10 : 13);
        holder.priceView.setTextSize(displayStyle == 3 ? 10 : 12);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and gift captured at bind time; the adapter itself does not
                // change the selection on click.
                v.requestFocus();
                if (clickListener != null) {
                    clickListener.onGiftSelected(position, gift);
                }
            }
        });

        if (position == selectedPosition && showSelectedState) {
            holder.selectedTagView.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
        } else {
            updateTag(holder, gift);
        }
    }

    /**
     * Always hides the selected marker. Tags 2, 3 and 4 each show their icon, while tag 1 and any
     * other value hide it.
     */
    private void updateTag(GiftViewHolder holder, GiftModel gift) {
        holder.selectedTagView.setVisibility(View.GONE);
        switch (gift.tag) {
            case 1:
                holder.tagView.setVisibility(View.GONE);
                break;
            case 2:
                holder.tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_activity);
                holder.tagView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_lucky);
                holder.tagView.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_star);
                holder.tagView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tagView.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch, so a noble gift shows the noble icon whatever its tag value is.
        if (gift.isNobleGift()) {
            holder.tagView.setBackgroundResource(R.drawable.ccgroomsdk__icon_gift_tag_noble);
            holder.tagView.setVisibility(View.VISIBLE);
        }
    }
}
