package com.netease.cbgbase.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments; a fragment that is a TitleProvider names its tab.
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {

    /** A page that gives its own tab title. */
    public interface TitleProvider {
        CharSequence getTitle();
    }

    private final List<Fragment> fragments = new ArrayList<>();

    public ListFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void setFragments(List<? extends Fragment> newFragments) {
        fragments.clear();
        fragments.addAll(newFragments);
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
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
        Fragment fragment = fragments.get(position);
        return fragment instanceof TitleProvider ? ((TitleProvider) fragment).getTitle() : null;
    }
}
