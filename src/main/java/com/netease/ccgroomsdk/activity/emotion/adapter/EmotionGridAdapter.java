/*
 * Shows one page of emotions as a fixed 21-cell grid, with each cell's image and click handling
 * built in getView. Cells past the given list stay invisible, except the last cell, which shows a
 * delete key once setShowDelete(true) is called. Taps go to the listener set by
 * setItemClickListener, and long presses go to the grid's own long-click listener. Holding the
 * delete key runs a background thread that keeps posting the fragment's delete callback to the UI
 * thread until the finger lifts.
 */
package com.netease.ccgroomsdk.activity.emotion.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.emotion.fragment.EmotionPagerFragment;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;
import com.netease.ccgroomsdk.activity.emotion.model.EmotionManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionGridAdapter extends BaseAdapter {

    private EmotionPagerFragment fragment;
    private GridView gridView;

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Holds a copy of the list given to the constructor; a null or empty list leaves it empty.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();
    private boolean showDelete = false;

    public EmotionGridAdapter(EmotionPagerFragment fragment, List<Emotion> emtions, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
        if (null != emtions && !emtions.isEmpty()) {
            this.emotions.addAll(emtions);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Positions past the list return a new blank Emotion instead of throwing, so getItem does not
     * fail for any of the 21 cells.
     */
    public Emotion getEmotion(int position) {
        if (position < emotions.size()) {
            return emotions.get(position);
        }
        return new Emotion();
    }

    @Override
    public Object getItem(int position) {
        return getEmotion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if (null == convertView) {
            imageView = new ImageView(fragment.getActivity());
            // Sizes each new cell to a seventh of the grid width and a third of its height, minus
            // 10 px each, matching 7 columns by 3 rows; a 700-pixel-wide grid gives cells 90 px
            // wide. Recycled views keep the size they were created with.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(gridView.getWidth() / 7 - 10, gridView.getHeight() / 3 - 10);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundResource(R.drawable.ccgroomsdk__selector_bg_room_emotion_item);
        } else {
            imageView = (ImageView) convertView;
        }
        final ImageView itemView = imageView;

        // A recycled view may still carry the delete key's touch listener, so that listener is
        // cleared before the cell is rebound.
        imageView.setOnTouchListener(null);
        if (position < emotions.size() || position == getCount() - 1) {
            imageView.setVisibility(View.VISIBLE);
            // The delete key takes precedence: with 21 emotions and showDelete set, cell 20 shows
            // the key instead of its emotion.
            if (position == getCount() - 1 && showDelete) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.ccgroomsdk__icon_label_delete);
                // The tag identifies the cell's content: the delete drawable id here, and the
                // emotion's pngResId below.
                imageView.setTag(R.drawable.ccgroomsdk__icon_label_delete);
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the click and long-click
                        // listeners set below never fire for the delete key. Each press interrupts
                        // any earlier thread, which ends it at its next sleep, and starts a fresh
                        // one. Lifting or cancelling clears the flag, so the running thread stops
                        // after its current sleep.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (repeatThread != null) {
                                    repeatThread.interrupt();
                                }
                                repeating = true;
                                repeatThread = new RepeatDeleteThread();
                                repeatThread.start();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                repeating = false;
                                break;
                        }
                        return true;
                    }
                });
            } else if (position < emotions.size()) {
                Emotion emotion = emotions.get(position);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                Drawable drawable = EmotionManager.getInstance().getDrawable3(gridView.getContext(), emotion, false);
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable)drawable).setTargetDensity(gridView.getContext().getResources().getDisplayMetrics());
                }
                imageView.setImageDrawable(drawable);
                imageView.setTag(emotion.pngResId);
            }
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        final int clickPosition = position;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(gridView, itemView, clickPosition, 0);
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AdapterView.OnItemLongClickListener listener = gridView.getOnItemLongClickListener();
                if (listener != null) {
                    listener.onItemLongClick(gridView, itemView, clickPosition, 0);
                }
                // Returning false leaves the long press unhandled, so releasing it can still
                // deliver the click.
                return false;
            }
        });
        return imageView;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    private boolean repeating;
    private RepeatDeleteThread repeatThread;


    /**
     * Deletes at once, then waits 500 ms after each of the first two deletes and 100 ms after
     * later ones, so holding the key gives deletes at 0, 500, 1000, 1100, 1200 ms and so on. An
     * interrupt thrown from sleep ends the loop through the catch.
     */
    private class RepeatDeleteThread extends Thread {
        @Override
        public void run() {
            try {
                int count = 0;
                while (repeating) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.getDeleteListener().onDelete();
                        }
                    });
                    if (++count > 2) {
                        Thread.sleep(100);
                    } else {
                        Thread.sleep(500);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public int getCount() {
        // Always 21 cells, matching the 7-by-3 layout, whatever the size of the list.
        return 21;
    }
}
