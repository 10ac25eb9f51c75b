/*
 * One emotion category inside the picker. Its emotions are split into pages of 21, each shown by
 * an EmotionPagerAdapter through the child fragment manager, with a CirclePageIndicator below. The
 * emotions arrive through the arguments Bundle, so a restored instance reloads them. The inner
 * pager's view id is kept in saved state. The scroll and query methods let the outer tab pager and
 * the tab binder drive and inspect the inner pager. Each returns a neutral value when no view
 * exists yet.
 */
package com.netease.ccgroomsdk.activity.emotion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.widget.CirclePageIndicator;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.emotion.adapter.EmotionPagerAdapter;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.listener.EmotionSelectListener;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;

import java.util.ArrayList;
import java.util.List;

public class EmotionTypePagerFragment extends Fragment {
    private EmotionSelectListener selectListener;
    private EmotionDeleteListener deleteListener;
    private ViewPager viewPager;
    private final List<Emotion> emotions = new ArrayList<>();
    private boolean showDelete = false;

    // 每个ViewPager分配不同的id
    private static int nextViewId = 1000;
    private int viewPagerId = 0;

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList or null. A null list
     * leaves the category empty.
     */
    public static EmotionTypePagerFragment newInstance(List<Emotion> emotions) {
        EmotionTypePagerFragment efm = new EmotionTypePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("emotion_list", (ArrayList<Emotion>) emotions);
        efm.setArguments(bundle);
        return efm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved id is read before onCreateView runs, so a recreated view reuses it instead of
        // drawing a new one from the counter.
        if (savedInstanceState != null) {
            viewPagerId = savedInstanceState.getInt("view_pager_id", 0);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<Emotion> list = (ArrayList<Emotion>) bundle.getSerializable("emotion_list");
            // A missing or empty list leaves emotions empty, which makes pageCount 0 in
            // onCreateView.
            if (list != null && list.size() > 0) {
                emotions.addAll(list);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.ccgroomsdk__fragment_emotion_type, container, false);
        viewPager = containerView.findViewById(R.id.vp_smileyItem);
        CirclePageIndicator indicator = containerView.findViewById(R.id.indicator_smiley);
        indicator.setSpacing(3);
        indicator.setIndicatorClickable(true);

        // 每页21个表情
        int count = emotions.size();
        int pageCount = 0;
        // This is a ceiling division. With 45 emotions, 45 % 21 is 3, so the result is 2 + 1 = 3
        // pages. With 42 emotions it is exactly 2, and with 0 it is 0.
        if (count % 21 == 0) {
            pageCount = count / 21;
        } else {
            pageCount = count / 21 + 1;
        }

        // showDelete is passed to the adapter only here. Listeners set after the view exists (a
        // restored page gets them only then) reach the adapter through their setters.
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(getChildFragmentManager(), pageCount, emotions);
        adapter.setDeleteEnabled(showDelete);
        adapter.setDeleteListener(deleteListener);
        adapter.setItemListener(selectListener);
        viewPager.setAdapter(adapter);
        // Each inner pager gets a distinct id so that nested pagers do not share a view id. The
        // counter only grows and is shared by all instances. An instance keeps its id across view recreation.
        if (viewPagerId == 0) {
            viewPagerId = nextViewId;
            nextViewId++;
        }
        viewPager.setId(viewPagerId);

        indicator.setViewPager(viewPager);

        return containerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved here; the emotions come back from the arguments Bundle.
        outState.putInt("view_pager_id", viewPagerId);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Before onCreateView has run, this and the other view accessors below do nothing or return 0.
     */
    public void scrollToFirst() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    public void scrollToLast() {
        if (viewPager != null) {
            // This jumps without animation to index count − 1 of the inner adapter, so with 3
            // pages it lands on page 2.
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, false);
        }
    }

    /**
     * This is the inner page index that EmotionTabViewPager compares with 0 and with count − 1 to
     * decide whether a swipe should change tabs.
     */
    public int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * The height is in pixels. EmotionTabViewPager ignores touches below it, such as those on the
     * indicator row.
     */
    public float getPageHeight() {
        if (viewPager != null) {
            return viewPager.getHeight();
        }
        return 0;
    }

    public int getPageCount() {
        if (viewPager != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    public void setSelectListener(EmotionSelectListener selectListener) {
        // The field keeps the listener for a later onCreateView, and an existing adapter is
        // updated at once.
        this.selectListener = selectListener;
        if (viewPager != null) {
            ((EmotionPagerAdapter) viewPager.getAdapter()).setItemListener(selectListener);
        }
    }

    public void setDeleteListener(EmotionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        if (viewPager != null) {
            ((EmotionPagerAdapter) viewPager.getAdapter()).setDeleteListener(deleteListener);
        }
    }

}
