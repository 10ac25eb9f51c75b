/*
 * Shows the prepaid card screen, where the user chooses whether to spend card balance on this
 * payment. The card list comes from PayData.prepayInfo through PrePayCardAdapter. When the prepay
 * info is usable, tapping the choose row flips the static PrepayInfo.selected flag.
 * updateDiscountView then redraws the check icon and the discount text and refreshes the list,
 * which changes which card rows are enabled. Going back dismisses the screen and notifies
 * PayingActivity. A scroll listener shows a divider under the title once the first row is pushed
 * up past a threshold.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.PrepayInfo;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.R;

public class PrePayFragment extends SdkFragment {
    private ListView listView;
    private FragmentTitleBar titleBar;
    private TextView discountText;
    private View divider;
    /**
     * The initial 20 is replaced in onCreateView by 8 dp converted to pixels.
     */
    private int scrollThreshold = 20;
    private View flagView;
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DATrackUtil.trackEvent("enter", "pay", "payEpayCard", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_prepay, null);
        listView = view.findViewById(R.id.lv_prepay);
        titleBar = view.findViewById(R.id.ftb);
        flagView = view.findViewById(R.id.v_prepay_flag);
        discountText = view.findViewById(R.id.tv_prepay_discount);
        divider = view.findViewById(R.id.v_divier);

        scrollThreshold = UiUtil.dp2px(getActivity(), 8);
        // The icon starts as "not chosen"; updateDiscountView below sets it from the flag.
        flagView.setBackgroundResource(R.drawable.epaysdk_icon_not_choose);
        // The click listener is attached only when prepay info exists and is usable; otherwise the
        // choose row does nothing.
        if (PayData.prepayInfo != null && PayData.prepayInfo.isUseable) {
            view.findViewById(R.id.ll_prepay_choose).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is static, so it outlives this fragment and is read by the adapter
                    // and by later instances.
                    PrepayInfo.selected = !PrepayInfo.selected;
                    updateDiscountView(PayData.prepayInfo);
                    DATrackUtil.trackEvent(PrepayInfo.selected? "useCardClicked" : "notUseCardClicked", "pay", "payEpayCard", null);
                }
            });
        }

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is dismissed first, and only then is the hosting PayingActivity
                // told about the back action.
                PrePayFragment.this.dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).onPrepayBack();
                }
                DATrackUtil.trackEvent("backButtonClicked", "pay", "payEpayCard", null);
            }
        });

        // The adapter has to exist before updateDiscountView runs, because that method calls
        // notifyDataSetChanged on it.
        adapter = new PrePayCardAdapter(getActivity(), PayData.prepayInfo.precardList);
        listView.setAdapter(adapter);
        updateDiscountView(PayData.prepayInfo);
        listView.setOnScrollListener(scrollListener);
        return view;
    }

    private void updateDiscountView(PrepayInfo info) {
        // A null info leaves the icon, text and list untouched.
        if (info == null) {
            return;
        }
        flagView.setBackgroundResource(PrepayInfo.selected ? R.drawable.epaysdk_icon_choose : R.drawable.epaysdk_icon_not_choose);
        if (PrepayInfo.selected) {
            // The discount line shows the deduction amount only while selected and "0.00"
            // otherwise, both through the same format string.
            discountText.setText(getString(R.string.epaysdk_momey_discount, info.deductionAmount));
        } else {
            discountText.setText(getString(R.string.epaysdk_momey_discount, "0.00"));
        }
        // This refresh makes each card row re-read PrepayInfo.selected and update its enabled
        // state.
        adapter.notifyDataSetChanged();
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Visibility is updated only while row 0 is on screen. For example, with a threshold
            // of 24 px, a top of -30 shows the divider and a top of -10 hides it. Once row 0
            // scrolls out, the last state is kept.
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView != null) {
                    setDividerVisible(firstVisibleItemView.getTop() <= -scrollThreshold);
                }
            }

        }
    };

    /**
     * The current visibility is checked first, so repeated scroll callbacks do not set the same
     * value again.
     */
    private void setDividerVisible(boolean visible) {
        if (visible) {
            if (divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }
    }
}
