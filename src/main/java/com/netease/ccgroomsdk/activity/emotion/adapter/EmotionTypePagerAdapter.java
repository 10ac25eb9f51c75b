/*
 * Pages through two fixed emotion sets, one fragment each: the system list on page 0 and the
 * getXiyouEmotions list on page 1. createPage copies the set and inserts blank emotions so that
 * the last of every 21 cells stays free for the delete key. Every page, whether new or restored,
 * goes through instantiatePage, which turns on the delete key and applies the current listeners.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds the pages.
 */
package com.netease.ccgroomsdk.activity.emotion.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionSelectListener;
import com.netease.ccgroomsdk.activity.emotion.fragment.EmotionTypePagerFragment;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;
import com.netease.ccgroomsdk.activity.emotion.model.EmotionManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionTypePagerAdapter extends FragmentStatePagerAdapter {

    private EmotionSelectListener itemListener;
    private EmotionDeleteListener deleteListener;

    public EmotionTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public EmotionTypePagerFragment createPage(int position) {
        List<Emotion> emotions = new ArrayList<>();
        // Any position other than 0 or 1 yields an empty list.
        if (position == 0) {
            emotions.addAll(EmotionManager.getInstance().getSystemEmotions());
        } else if (position == 1) {
            emotions.addAll(EmotionManager.getInstance().getXiyouEmotions());
        }
        // empty placeholder in the last cell of every 21-cell page
        for (int i = 20; i <= emotions.size(); i += 21) {
            // The loop bound is re-read after each insert. So 45 emotions get blanks at 20 and 41
            // and become 47; exactly 20 get one appended at index 20; 19 get none.
            emotions.add(i, new Emotion());
        }
        // instantiatePage sets the delete key and listeners, on new and restored pages alike.
        return EmotionTypePagerFragment.newInstance(emotions);
    }

    public EmotionTypePagerFragment instantiatePage(ViewGroup container, int position) {
        EmotionTypePagerFragment fragment = (EmotionTypePagerFragment) super.instantiateItem(container, position);
        fragment.setShowDelete(true);
        fragment.setSelectListener(itemListener);
        fragment.setDeleteListener(deleteListener);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return createPage(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void setItemListener(EmotionSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDeleteListener(EmotionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged drops and rebuilds all of them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

}
