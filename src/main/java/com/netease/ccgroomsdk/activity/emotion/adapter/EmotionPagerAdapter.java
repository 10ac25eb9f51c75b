package com.netease.ccgroomsdk.activity.emotion.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionSelectListener;
import com.netease.ccgroomsdk.activity.emotion.fragment.EmotionPagerFragment;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;

import java.util.List;

/**
 * Splits emotions into pages of 21. pageCount must agree with emotions.size(), or subList throws.
 */
public class EmotionPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount;
    private List<Emotion> emotions;
    private boolean deleteEnabled = false;
    private EmotionSelectListener itemListener;
    private EmotionDeleteListener deleteListener;

    public EmotionPagerAdapter(FragmentManager fm, int pageCount,
                               List<Emotion> emotions) {
        super(fm);
        this.pageCount = pageCount;
        this.emotions = emotions;
    }

    @Override
    public Fragment getItem(int position) {
        EmotionPagerFragment fragment = null;
        // 21 emotions per page
        if (position == pageCount - 1) {
            // The last page takes whatever remains, so it can hold fewer than 21 items.
            fragment = EmotionPagerFragment.newInstance(emotions.subList(position * 21, emotions.size()));
        } else {
            fragment = EmotionPagerFragment.newInstance(emotions.subList(position * 21, (position + 1) * 21));
        }
        // The delete key is set only when a fragment is created (a restored page keeps its own);
        // instantiateItem sets the listeners. Returning POSITION_NONE below forces recreation on
        // notifyDataSetChanged, so changed settings reach every page.
        fragment.setShowDelete(deleteEnabled);
        return fragment;
    }

    /**
     * Every page passes through here, both new ones from getItem and those the fragment manager
     * restored, so the listeners are set here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmotionPagerFragment fragment = (EmotionPagerFragment) super.instantiateItem(container, position);
        fragment.setSelectListener(itemListener);
        fragment.setDeleteListener(deleteListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setItemListener(EmotionSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDeleteListener(EmotionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
