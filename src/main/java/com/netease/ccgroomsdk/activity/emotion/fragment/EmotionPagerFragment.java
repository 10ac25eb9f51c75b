/*
 * One page of the emoji picker: up to 21 emotions laid out in a 7-column EmotionGridView built in
 * code. Clicks become callbacks. An emotion cell becomes a SpannableString carrying the emotion
 * image and goes to the select listener. When showDelete is on, the last cell goes to the delete
 * listener instead. The list and the delete flag survive recreation through the saved-instance
 * Bundle. The two listeners are not saved, so the owner must set them again.
 */
package com.netease.ccgroomsdk.activity.emotion.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.emotion.adapter.EmotionGridAdapter;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionSelectListener;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;
import com.netease.ccgroomsdk.activity.emotion.model.EmotionManager;
import com.netease.ccgroomsdk.activity.emotion.view.EmotionGridView;

import java.util.ArrayList;
import java.util.List;

public class EmotionPagerFragment extends Fragment {
    private EmotionSelectListener selectListener;
    private EmotionDeleteListener deleteListener;
    /**
     * The fragment's own copy of its emotions; it is filled only through setEmotions, so callers
     * never share this list.
     */
    private final List<Emotion> emotions = new ArrayList<>();
    private boolean showDelete = false;

    /**
     * The list goes straight into the field rather than into the arguments Bundle, so
     * onSaveInstanceState is what carries it across recreation. A null list leaves the page empty.
     */
    public static EmotionPagerFragment newInstance(List<Emotion> emotions) {
        EmotionPagerFragment efm = new EmotionPagerFragment();
        efm.setEmotions(emotions);
        return efm;
    }

    private void setEmotions(List<Emotion> emotions) {
        if (emotions != null) {
            this.emotions.clear();
            this.emotions.addAll(emotions);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the fragment manager restores is built by the default constructor, so it takes
        // its emotions and delete key back from the saved state.
        if (savedInstanceState != null) {
            setEmotions((ArrayList<Emotion>) savedInstanceState.getSerializable("emotion_list"));
            showDelete = savedInstanceState.getBoolean("show_delete");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The one-argument constructor is the one that registers the long-press preview and touch
        // handling on the grid.
        final EmotionGridView gridView = new EmotionGridView(
                getActivity());
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Seven columns of three rows give the 21 cells that the delete check in the click handler
        // assumes.
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        // An empty StateListDrawable as selector means no pressed or focused highlight is drawn
        // over a cell.
        gridView.setSelector(new StateListDrawable());
        // bindGrid reads emotions and showDelete when the posted task runs, not at the moment the
        // view is created.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                bindGrid(gridView);
            }
        });
        return gridView;
    }

    private void bindGrid(EmotionGridView gridView) {
        EmotionGridAdapter adapter = new EmotionGridAdapter(
                this, emotions, gridView);
        adapter.setShowDelete(showDelete);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The drawable lookup below needs the activity, so a click that arrives after the
                // fragment is detached is dropped.
                if ((getActivity() == null)) {
                    return;
                }
                // 每页21格,显示删除键时最后一格为删除
                if ((position + 1) % 21 == 0 && EmotionPagerFragment.this.showDelete) {
                    if (EmotionPagerFragment.this.deleteListener != null) {
                        EmotionPagerFragment.this.deleteListener.onDelete();
                    }
                } else {
                    Emotion e = (Emotion) parent.getAdapter().getItem(
                            position);
                    // A cell whose emotion has no tag has nothing to insert, so tapping it does
                    // nothing.
                    if (e.tag == null) {
                        return;
                    }
                    // The span covers the whole tag, for example 0 to 4 for a four-character tag.
                    // The inserted text therefore still holds the tag while it shows the image.
                    SpannableString s = new SpannableString(e.tag);
                    Drawable d = EmotionManager.getInstance().getDrawable3(getActivity(), e, false);
                    // The drawable is sized as a square of the room emotion item dimension in
                    // pixels.
                    d.setBounds(0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_emotion_item_size), ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_emotion_item_size));
                    s.setSpan(new ImageSpan(
                            d, ImageSpan.ALIGN_BOTTOM), 0, e.tag.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    // Both listeners are plain fields that are not saved, so on a restored page
                    // clicks reach no one until the owner sets them again.
                    if (EmotionPagerFragment.this.selectListener != null) {
                        EmotionPagerFragment.this.selectListener.onSelect(s, e.type);
                    }
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList so that a Serializable value goes into the Bundle.
        // Its keys must match the ones read in onCreate.
        outState.putSerializable("emotion_list", new ArrayList<>(emotions));
        outState.putBoolean("show_delete", showDelete);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setSelectListener(EmotionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public EmotionDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(EmotionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
