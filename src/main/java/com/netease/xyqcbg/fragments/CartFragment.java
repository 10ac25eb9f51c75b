package com.netease.xyqcbg.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The XYQ shopping cart: the cart's orders (user_info.py?act=shopcart) in an order list, under
 * the cart title. As a home tab it leaves room for the status bar ("extra_show_status_bar");
 * elsewhere it opens as a page of its own. The order list loads while it is the shown page: as a
 * home tab, when the cart tab is shown (its visibility is handed on to the list).
 */
public class CartFragment extends XyqBaseFragment {
    private static final String CART_CGI = "user_info.py?act=shopcart";

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    /** Opens the cart as a page of its own. */
    public static void open(Context context) {
        ContainerActivity.showFragment(context, CartFragment.class, null);
    }

    public static void show(Activity activity) {
        open(activity);
    }

    public static void launch(Activity activity) {
        open(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xyq_fragment_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean showStatusBar = getArguments() != null && getArguments().getBoolean("extra_show_status_bar", false);
        view.findViewById(R.id.view_cart_status_bar).setVisibility(showStatusBar ? View.VISIBLE : View.GONE);
        // The order list is added once; after a re-creation the fragment manager restores it.
        if (getChildFragmentManager().findFragmentById(R.id.layout_cart_orders) == null) {
            Fragment orders = OrderFragment.newInstance(CART_CGI, getString(R.string.xyq_cart), ScanAction.ADD_TO_CART);
            orders.setUserVisibleHint(getUserVisibleHint());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_cart_orders, orders)
                    .commit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment orders = isAdded() ? getChildFragmentManager().findFragmentById(R.id.layout_cart_orders) : null;
        if (orders != null) {
            orders.setUserVisibleHint(isVisibleToUser);
        }
    }
}
