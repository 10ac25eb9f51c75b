package com.netease.cbg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbg.fragments.OrderSubFragment;
import com.netease.cbgbase.adapter.ListFragmentAdapter;

/**
 * The order page ("我的订单"): the user's orders of the page's game in tabs by state - all, unpaid
 * (with batch pay), awaiting pickup and cancelled - each an OrderSubFragment. Opened from the me
 * page's orders entry and the cart's pay reminder (key_show_in_home false: a page of its own), or
 * as the third home tab (ProductContainerFragment). key_title names the page.
 */
public class OrderContainerFragment extends CbgBaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_group, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString("key_title");
        if (getActivity() != null) {
            getActivity().setTitle(title != null ? title : "我的订单");
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);
        ListFragmentAdapter adapter = new ListFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(tab(OrderSubFragment.newInstance("", false, false), "全部", args));
        adapter.addFragment(tab(OrderSubFragment.newInstance("1", false, true), "待付款", args));
        adapter.addFragment(tab(OrderSubFragment.newInstance("", true, false), "待取货", args));
        adapter.addFragment(tab(OrderSubFragment.newInstance("3,4,5,7", false, false), "已取消", args));
        viewPager.setAdapter(adapter);
        // all four lists stay alive, so switching tabs keeps what they loaded
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** The tab keeps the page's game ("product") and gets its name. */
    private static Fragment tab(Fragment fragment, String title, Bundle pageArgs) {
        Bundle args = fragment.getArguments();
        args.putString("key_title", title);
        if (pageArgs.containsKey("product")) {
            args.putString("product", pageArgs.getString("product"));
        }
        return fragment;
    }
}
