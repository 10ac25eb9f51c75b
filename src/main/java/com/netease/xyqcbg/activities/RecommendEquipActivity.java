/*
 * Shows recommended equipment as one pager page per type, with tabs only when there is more than
 * one type. The intent carries key_param_type, the type to open, and key_param_type_list, a JSON
 * array whose entries are [type id, tab title] arrays. onCreate checks both and finds the matching
 * entry, then opens the pager on that index. A failed check shows a numbered error toast and
 * leaves the screen without pages. The adapter builds each page and title from the same typeList.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragments.RecommendEquipFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendEquipActivity extends BaseActivity {
    public static Thunder thunder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * -1 means the extra was missing. onCreate rejects any value of 0 or below.
     */
    private int equipType = -1;
    /**
     * Parsed in onCreate before the adapter exists. The adapter then reads it for the page count,
     * the fragments and the titles.
     */
    private JSONArray typeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 1117)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 1117);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_equip);
        // setupToolbar assigns mMenuHelper, so it must run before the two hide calls below.
        setupToolbar();
        mMenuHelper.hideSearchMenu();
        mMenuHelper.hideFilterMenu();

        equipType = getIntent().getIntExtra("key_param_type", -1);
        if (equipType <= 0) {
            showToast("推荐类型错误1");
            return;
        }
        int typeIndex = -1;
        try {
            typeList = new JSONArray(getIntent().getStringExtra("key_param_type_list"));
        } catch (JSONException e) {
            showToast("推荐类型错误2");
            return;
        }
        try {
            // Example: type 7 with list [[3,"A"],[7,"B"]] gives index 1.
            typeIndex = findTypeIndex();
        } catch (JSONException e) {
            // a malformed entry leaves the index at -1
        }
        if (typeIndex < 0) {
            showToast("推荐类型错误3");
            return;
        }

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A single type needs no tab strip, so it is hidden.
        if (typeList.length() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new RecommendEquipPagerAdapter
                (getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(typeIndex);
        // Keeps up to four pages on each side of the current one alive, so nearby fragments are
        // not recreated when switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Linear scan that returns the first entry whose element 0 equals equipType, so with duplicate
     * ids the earlier entry wins. It returns -1 when none match. An entry that is not an array, or
     * lacks an integer at 0, throws and ends the scan.
     */
    private int findTypeIndex() throws JSONException {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1118)) {
                return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1118);
            }
        }
        for (int i = 0; i < typeList.length(); i++) {
            if (typeList.getJSONArray(i).getInt(0) == equipType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void setupToolbar() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1119)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1119);
                return;
            }
        }
        super.setupToolbar();
        // Runs after the base toolbar setup. onCreate then uses this EquipListActivity.MenuHelper
        // to hide the search and filter menus.
        mMenuHelper = new EquipListActivity.MenuHelper(this);
    }

    /**
     * Page i maps to typeList entry i. Its fragment gets the type id from element 0, and its tab
     * shows element 1.
     */
    private class RecommendEquipPagerAdapter extends FragmentStatePagerAdapter {
        public static Thunder thunder;

        public RecommendEquipPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 1114)) {
                    return (Fragment) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 1114);
                }
            }
            try {
                return RecommendEquipFragment.newInstance(typeList.getJSONArray(position).getInt(0));
            } catch (JSONException e) {
                // A malformed entry gives an empty page for this position.
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1115)) {
                    return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1115);
                }
            }
            return typeList.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 1116)) {
                    return (CharSequence) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 1116);
                }
            }
            try {
                // An entry that is not an array, or has no element 1, gives an empty tab label.
                return typeList.getJSONArray(position).getString(1);
            } catch (JSONException e) {
                return "";
            }
        }
    }
}
