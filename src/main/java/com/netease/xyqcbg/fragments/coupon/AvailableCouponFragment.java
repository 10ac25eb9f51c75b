package com.netease.xyqcbg.fragments.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.listener.OnSelectListener;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.adapter.CouponAdapter;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.net.ApiRequest2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupons an equip's buyer can use (the coupon rows of the equip detail page, shown in a
 * BottomFragmentDialog). The arguments name the equip (KEY_EID, KEY_SERVER_ID, KEY_ORDERSN) and the
 * coupon type (KEY_COUPON_TYPE: 0 discount, 1 pay coupon); a picked coupon goes to the select
 * listeners.
 */
public class AvailableCouponFragment extends Fragment {
    public static final String KEY_COUPON_TYPE = "KEY_COUPON_TYPE";
    public static final String KEY_EID = "KEY_EID";
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_ORDERSN = "KEY_ORDERSN";
    public static final String KEY_CAN_USE_COUPON = "KEY_CAN_USE_COUPON";
    public static final String KEY_HIDE_USE_BTN = "key_hide_use_coupon_btn";
    public static final String KEY_WITHOUT_AMOUNT_LIMIT = "key_coupon_without_amount_limit";

    /** A picked coupon, its row, and whether it can be used on this equip. */
    public interface OnCouponSelectListener {
        void onCouponSelect(Coupon coupon, int position, boolean isCouponUsable);
    }

    private OnSelectListener<Coupon> onSelectListener;
    private OnCouponSelectListener onCouponSelectListener;
    private CouponAdapter adapter;

    public static AvailableCouponFragment newInstance(Bundle args) {
        AvailableCouponFragment fragment = new AvailableCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectListener(OnSelectListener<Coupon> listener) {
        onSelectListener = listener;
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        onCouponSelectListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_available_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final boolean canUseCoupon = args.getBoolean(KEY_CAN_USE_COUPON, true);
        adapter = new CouponAdapter(requireContext());
        // Without the use button the list only shows the coupons (and why one cannot be used).
        adapter.setSelectable(canUseCoupon && !args.getBoolean(KEY_HIDE_USE_BTN, false));
        adapter.setShowReason(true);
        adapter.setCompact(true);
        adapter.setListener(new OnSelectListener<Coupon>() {
            @Override
            public void onSelect(Coupon coupon, int position) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(coupon, position);
                }
                if (onCouponSelectListener != null) {
                    onCouponSelectListener.onCouponSelect(coupon, position,
                            canUseCoupon && TextUtils.isEmpty(coupon.not_avail_reason));
                }
            }
        });
        ((ListView) view.findViewById(R.id.lv_coupon)).setAdapter(adapter);
        ((TextView) view.findViewById(R.id.tv_coupon_title)).setText(args.getInt(KEY_COUPON_TYPE) == 0 ? "可用优惠" : "可用优惠券");
        loadCoupons((TextView) view.findViewById(R.id.tv_empty), args);
    }

    private void loadCoupons(final TextView emptyView, Bundle args) {
        Map<String, String> params = new HashMap<>();
        params.put("eid", args.getString(KEY_EID, ""));
        params.put("serverid", String.valueOf(args.getInt(KEY_SERVER_ID)));
        params.put("game_ordersn", args.getString(KEY_ORDERSN, ""));
        params.put("coupon_type", String.valueOf(args.getInt(KEY_COUPON_TYPE)));
        if (args.getBoolean(KEY_WITHOUT_AMOUNT_LIMIT, false)) {
            params.put("without_amount_limit", "1");
        }
        ProductFactory.getCurrentProduct().getHttpClient().request("app-api/coupon.py?act=get_equip_avail_coupons", params,
                new ApiRequest2(requireContext(), true) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        if (!isAdded()) {
                            return;
                        }
                        List<Coupon> coupons = JsonUtil2.fromJsonList(response.optString("coupon_list"), Coupon[].class);
                        adapter.setDatas(coupons);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(coupons == null || coupons.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
