package com.netease.cbgbase.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each in the order they were added. A page's
 * title is what its fragment gives as a {@link TitleProvider}, read when the fragment is added and
 * again on {@link #refreshFragments()}.
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {

    /** A page fragment that names its tab. */
    public interface TitleProvider {
        CharSequence getTitle();
    }

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    /** The pages learn that they are shown through setUserVisibleHint, as the tab fragments expect. */
    public ListFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        titles.add(titleOf(fragment));
    }

    public void setFragments(List<? extends Fragment> list) {
        clear();
        for (Fragment fragment : list) {
            addFragment(fragment);
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void clear() {
        fragments.clear();
        titles.clear();
    }

    /** Reads the pages' titles again, e.g. after a page's content changed its title. */
    public void refreshFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            titles.set(i, titleOf(fragments.get(i)));
        }
    }

    private static CharSequence titleOf(Fragment fragment) {
        return fragment instanceof TitleProvider ? ((TitleProvider) fragment).getTitle() : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
