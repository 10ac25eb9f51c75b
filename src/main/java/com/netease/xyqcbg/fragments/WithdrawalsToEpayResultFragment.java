/*
 * Shows a result page whose confirm button opens a withdrawal web page and then closes the hosting
 * activity. The page lays out its view in onCreateView, then wires the button in onViewCreated
 * after the base class has stored the root view. The address is read from the current product
 * config under "epay_drawcash_url" each time the button is tapped. Each method here, and the click
 * listener, first consults its own static thunder through ThunderUtil before running its body.
 */
package com.netease.xyqcbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.epay.sdk.core.EpayHelper;

/**
 * Des: 跳易付宝
 */
public class WithdrawalsToEpayResultFragment extends XyqBaseFragment {
    /**
     * Null means every method runs its own body; when set, ThunderUtil.canDrop is asked with the
     * call's arguments and a true answer makes the method return what ThunderUtil.drop or dropVoid
     * gives instead.
     */
    public static Thunder thunder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 7224)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, paramTypes, this, thunder, false, 7224);
                return;
            }
        }
        // The base call must come first: it stores the root view and registers the user-data
        // listener before the button lookup below.
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            // A separate static hook for the anonymous listener, independent of the fragment's own
            // thunder field.
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 7223)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 7223);
                        return;
                    }
                }
                // The URL is looked up at tap time, so a config change made while the page is open
                // is picked up.
                EpayHelper.openUrl(getContext(), ProductFactory.getInstance().getConfig().getString("epay_drawcash_url"));
                // Finishing after the open removes this result page, so going back does not return
                // to it.
                getActivity().finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder, false, 7225)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, paramTypes, this, thunder, false, 7225);
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.xyq_fragment_withdrawals_to_epay, container, false);
    }
}
