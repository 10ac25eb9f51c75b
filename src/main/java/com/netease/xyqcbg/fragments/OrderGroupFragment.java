/*
 * Hosts four OrderFragment tabs in a ViewPager linked to a TabLayout, each tab listing orders of
 * one status. newInstance stores the request path, title and scan action in the arguments,
 * onCreate reads them back, and onViewCreated builds the tabs from those values.
 */
package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * 同一个cgi的订单列表按照订单状态分组.
 */
public class OrderGroupFragment extends XyqBaseFragment implements
        ListFragmentAdapter.TitleProvider {

    /**
     * Static hook shared by all instances; while it is null the methods below run their normal
     * bodies.
     */
    public static Thunder thunder;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String cgi;
    private String title;
    private ScanAction scanAction;

    public static OrderGroupFragment newInstance(String cgi, String title,
                                                 ScanAction scanAction) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class, String.class,
                    ScanAction.class};
            // When thunder is set and canDrop accepts the arguments with this id, ThunderUtil
            // builds the result and the body below is skipped; the other methods guard the same
            // way.
            if (ThunderUtil.canDrop(new Object[]{cgi, title, scanAction},
                    clsArray, null, thunder, true, 7188)) {
                return (OrderGroupFragment) ThunderUtil.drop(new Object[]{cgi,
                                title, scanAction},
                        clsArray, null, thunder, true, 7188);
            }
        }
        OrderGroupFragment orderGroupFragment = new OrderGroupFragment();
        Bundle args = new Bundle();
        args.putString("key_cgi", cgi);
        args.putString("key_title", title);
        args.putParcelable("key_scan_action", scanAction);
        // Set directly as well as in the arguments so getTitle works before onCreate runs.
        orderGroupFragment.cgi = cgi;
        orderGroupFragment.title = title;
        orderGroupFragment.setArguments(args);
        return orderGroupFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState},
                    clsArray, this, thunder, false, 7187)) {
                ThunderUtil.dropVoid(
                        new Object[]{savedInstanceState}, clsArray, this,
                        thunder, false, 7187);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Requires arguments, which newInstance always sets.
        cgi = getArguments().getString("key_cgi");
        title = getArguments().getString("key_title");
        scanAction = getArguments().getParcelable(
                "key_scan_action");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{LayoutInflater.class,
                    ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container,
                            savedInstanceState}, clsArray, this, thunder,
                    false, 7189)) {
                return (View) ThunderUtil.drop(new Object[]{inflater,
                                container, savedInstanceState},
                        clsArray, this, thunder, false, 7189);
            }
        }
        return inflater.inflate(R.layout.fragment_order_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState},
                    clsArray, this, thunder, false, 7190)) {
                ThunderUtil.dropVoid(
                        new Object[]{view, savedInstanceState}, clsArray,
                        this, thunder, false, 7190);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        tabLayout = $(R.id.tab_layout);
        viewPager = $(R.id.viewpager);
        // The child fragment manager is used because the tab fragments belong to this fragment
        // rather than to the activity.
        ListFragmentAdapter adapter = new ListFragmentAdapter(
                getChildFragmentManager());
        // Tabs in order: every order from cgi as given, cgi with status=1, a separate
        // delivering_orders path that ignores cgi, and cgi with statuses 3, 4, 5 and 7 together.
        // All use the three-argument newInstance, so orderFrom is 0 and a row tap opens the order
        // detail.
        adapter.addFragment(OrderFragment.newInstance(cgi, "全部", scanAction));
        adapter.addFragment(OrderFragment.newInstance(StringUtils.appendQuery(cgi, "status=1"), "待付款", scanAction));
        adapter.addFragment(OrderFragment.newInstance("user_info.py?act=delivering_orders", "待取货", scanAction));
        // Yields the query text status=3,4,5,7.
        String statusValue = String.format("status=%s,%s,%s,%s",
                Integer.valueOf(3), Integer.valueOf(4),
                Integer.valueOf(5), Integer.valueOf(7));
        adapter.addFragment(OrderFragment.newInstance(StringUtils.appendQuery(cgi, statusValue), "已取消", scanAction));
        viewPager.setAdapter(adapter);
        // With four tabs a limit of 3 keeps every tab alive once created, so switching tabs does
        // not recreate a list; each tab still loads only when it becomes visible, through
        // OrderFragment.loadIfNeeded.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
