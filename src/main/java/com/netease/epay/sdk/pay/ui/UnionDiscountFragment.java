/*
 * Full-screen coupon picker for installment pay. A "no discount" header row sits above the coupon
 * list from UnionDiscountAdapter. Both read the shared PayData.installmentInfo.couponInfos, whose
 * isMark flags hold the choice. Picking a coupon marks only that index, closes the picker and,
 * inside PayingActivity, calls showCurrentPayFragment. Picking the header makes the adapter report
 * -1 when a coupon was marked, which unmarks every coupon the same way. The header icon and its
 * selected state show whether no coupon is marked.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.IFullScreenFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;
import com.netease.epay.sdk.pay.R;

public class UnionDiscountFragment extends SdkFragment implements IFullScreenFragment {

    /**
     * The index of the first marked coupon when the view is built, or -1; it is also handed to the
     * adapter as its marked position.
     */
    private int selectedDiscountPos;
    private ImageView ivChoose;

    private View noDiscountLayout;// 不使用活动是单独写上去的
    private UnionDiscountAdapter adapter;

    private void initDiscountLayout(LayoutInflater inflater) {
        // The header reuses the coupon row layout, and only its icon is changed here.
        noDiscountLayout = inflater.inflate(R.layout.epaysdk_union_discount_item, null);
        ivChoose = (ImageView) noDiscountLayout.findViewById(R.id.ivChoose);

        // This must run before onCreateView passes selectedDiscountPos to the adapter.
        selectedDiscountPos = lookForSelectedDiscountIndex();
        // 初始状态没有选择时用这个图标
        ivChoose.setImageResource(selectedDiscountPos == -1 ? R.drawable.epaysdk_icon_choose : R.drawable.epaysdk_icon_not_choose);
        // The selected state mirrors the icon, so the header click can skip repeat taps.
        ivChoose.setSelected(selectedDiscountPos == -1);

        noDiscountLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no coupon was marked, the adapter fires no callback, so the picker stays open
                // with the header chosen.
                if (!ivChoose.isSelected()) {
                    ivChoose.setImageResource(R.drawable.epaysdk_icon_choose);
                    ivChoose.setSelected(true);
                    adapter.notifyNothingSelected();
                }
            }
        });
    }

    /**
     * Returns the first marked index, e.g. flags [false, true, true] give 1. No mark or missing
     * data gives -1.
     */
    private int lookForSelectedDiscountIndex() {
        int optimalIndex = -1;
        if (PayData.installmentInfo != null && PayData.installmentInfo.couponInfos != null) {
            for (int index = 0; index < PayData.installmentInfo.couponInfos.size(); index++) {
                InstallmentInfo.CouponInfo couponInfo = PayData.installmentInfo.couponInfos.get(index);
                if (couponInfo.isMark) {
                    optimalIndex = index;
                    break;
                }
            }
        }
        return optimalIndex;
    }

    // 点击其他优惠活动，不用使用优惠了
    public void onDiscountSelected() {
        // Called by the adapter on every row click, so the header shows as not chosen.
        ivChoose.setImageResource(R.drawable.epaysdk_icon_not_choose);
        ivChoose.setSelected(false);
    }

    /**
     * Marks exactly the given index and clears the rest. For example, position 1 of 3 gives
     * [false, true, false], and -1 clears them all.
     */
    public void setDiscountData(int position) {
        if (PayData.installmentInfo != null && PayData.installmentInfo.couponInfos != null) {
            for (int index = 0; index < PayData.installmentInfo.couponInfos.size(); index++) {
                InstallmentInfo.CouponInfo couponInfo = PayData.installmentInfo.couponInfos.get(index);
                couponInfo.isMark = index == position ? true : false;
            }
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epaysdk_frag_union_discount, null);

        initDiscountLayout(inflater);
        FragmentTitleBar mAdTitle = rootView.findViewById(R.id.ftb);
        ListView lvDiscountType = (ListView) rootView.findViewById(R.id.lvDiscount);
        adapter = new UnionDiscountAdapter(this);
        // PayData.installmentInfo must be non-null here. Its coupon list may be null, which
        // setData turns into an empty list.
        adapter.setData(PayData.installmentInfo.couponInfos, selectedDiscountPos);
        adapter.setOnItemClickListener(new UnionDiscountAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                setDiscountData(position);
                // The picker is dismissed before the current pay fragment is shown again.
                dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).showCurrentPayFragment();
                }
            }
        });

        // The header is added before setAdapter and is selectable. Coupon rows use their own click
        // listeners with adapter positions, so the header's offset does not shift the coupon
        // indices.
        lvDiscountType.addHeaderView(noDiscountLayout, null, true);
        lvDiscountType.setAdapter(adapter);

        mAdTitle.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (getActivity() instanceof PayingActivity) {
                    ((PayingActivity) getActivity()).showCurrentPayFragment();
                }
            }
        });

        // 列表布局完成后再刷新一次视图尺寸
        lvDiscountType.post(new Runnable() {
            @Override
            public void run() {
                updateViews(getView());
            }
        });
        // The content is wrapped in MockDialogFragmentLayout rather than returned directly.
        return new MockDialogFragmentLayout(getActivity(), rootView);
    }
}
