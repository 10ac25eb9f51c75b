/*
 * List adapter for the coupon rows of UnionDiscountFragment. Each row shows a coupon name and a
 * chosen or not-chosen icon taken from its isMark flag. A row click always tells the fragment, and
 * tells the item listener unless that row is the marked one. markedPosition holds the index given
 * to setData, or -1 for none. notifyNothingSelected clears it, unmarks that coupon and reports -1
 * to the listener.
 */
package com.netease.epay.sdk.pay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base_pay.model.InstallmentInfo;
import com.netease.epay.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

public class UnionDiscountAdapter extends BaseAdapter {
    /**
     * Null until setData, and getCount returns 0 until then.
     */
    private List<InstallmentInfo.CouponInfo> data = null;
    /**
     * Only setData and notifyNothingSelected change it; a row click leaves it as it is.
     */
    int markedPosition = -1;  // 被选中的position

    private OnItemClickListener itemClickListener;
    private UnionDiscountFragment fragment;

    public UnionDiscountAdapter(UnionDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        final UnionDiscountAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.epaysdk_union_discount_item,
                    null);

            viewHolder = new UnionDiscountAdapter.ViewHolder();

            viewHolder.llContent = (LinearLayout) view.findViewById(R.id.llContent);
            viewHolder.tvDiscountName = (TextView) view.findViewById(R.id.tvDiscountName);
            viewHolder.ivChoose = (ImageView) view.findViewById(R.id.ivChoose);
            viewHolder.divider = view.findViewById(R.id.divider);

            view.setTag(viewHolder);
        } else {
            viewHolder = (UnionDiscountAdapter.ViewHolder) view.getTag();
        }

        InstallmentInfo.CouponInfo item = data.get(position);
        // 不一定一开始就有选择
        viewHolder.ivChoose.setBackgroundResource(item.isMark ? R.drawable.epaysdk_icon_choose : R.drawable.epaysdk_icon_not_choose);
        viewHolder.tvDiscountName.setText(item.discountName);

        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every click, even on the marked row. For example, with markedPosition 2,
                // clicking row 2 only updates the fragment's header, while clicking row 0 also
                // calls onItemClick(0).
                fragment.onDiscountSelected();
                // 点击已选中的那一项时不回调
                if (markedPosition != position){
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
                // The list is refreshed even when no callback fired.
                notifyDataSetChanged();
            }
        });

        // 最后一项没有下划线
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * This does nothing when no row is marked. Otherwise markedPosition must still be a valid
     * index into data.
     */
    public void notifyNothingSelected() {
        // 有一个位置已被选择
        if (markedPosition != -1) {
            // 取消之前选择的位置的标记
            InstallmentInfo.CouponInfo couponInfo = data.get(markedPosition);
            couponInfo.isMark = false;
            markedPosition = -1;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(-1);
            }
        }
    }

    public void setData(List<InstallmentInfo.CouponInfo> data, int selectedDiscountPos) {
        // A null list becomes an empty one. selectedDiscountPos is stored without checking it
        // against the list size.
        this.data = data != null ? data : new ArrayList<InstallmentInfo.CouponInfo>();
        this.markedPosition = selectedDiscountPos;
    }

    @Override
    public InstallmentInfo.CouponInfo getItem(int i) {
        // Returns null when i is past the end of the list or the data is unset.
        return data != null && data.size() > i ? data.get(i) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position in the coupon list.
        return i;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener l) {
        this.itemClickListener = l;
    }

    private static class ViewHolder {
        public LinearLayout llContent;
        public ImageView ivChoose;
        public TextView tvDiscountName;
        public View divider;
    }
}
