/*
 * Shows a full-screen retention dialog with offers parsed from a JSON string and two bottom
 * buttons. newInstance stores the caller's Callback in a static field and the JSON in the
 * arguments. onCreateView parses the JSON into RetentionInfo items and adds one row per item to
 * ll_content. A tap on a row or on either button records an event, may notify the callback, then
 * calls onDialogBackPressed. That method dismisses the dialog, finishes the host activity and
 * clears the static callback. Because the callback is static, only the caller of the latest
 * newInstance is notified.
 */
package com.netease.epay.sdk.base_card.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base_card.model.QueryRetentionInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardRetainDialogFragment extends SdkFragment implements IFullScreenDialogFragment, View.OnClickListener {
    /**
     * Static, so it is kept outside the Bundle. newInstance sets it and onDialogBackPressed clears
     * it, which is why every use checks for null.
     */
    private static Callback callback;
    private static final String KEY_RETENTION_INFOS = "retentionInfos";

    /**
     * Null when the argument is missing or empty, in which case initRetentionInfo adds no rows.
     */
    private ArrayList<QueryRetentionInfos.RetentionInfo> retentionInfos;

    public static CardRetainDialogFragment newInstance(Callback callback, String retentionInfos) {
        CardRetainDialogFragment.callback = callback;
        CardRetainDialogFragment fragment = new CardRetainDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_RETENTION_INFOS, retentionInfos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String retentionInfosTmp = bundle.getString(KEY_RETENTION_INFOS);
            if (!TextUtils.isEmpty(retentionInfosTmp)) {
                // Parsing happens on every onCreateView, so a recreated view rebuilds its rows
                // from the arguments.
                retentionInfos = LogicUtil.json2Array(retentionInfosTmp, QueryRetentionInfos.RetentionInfo.class);
            }
        }

        // Inflated with no parent, then wrapped in MockDialogFragmentLayout, which becomes the
        // fragment's view.
        View view = inflater.inflate(R.layout.epaysdk_frag_card_retain, null);
        initBottomView(view);
        initRetentionInfo(view);
        return new MockDialogFragmentLayout(getContext(), view);
    }

    private void initBottomView(View view) {
        Button btn;
        // Right button: filled with the primary color, with 8dp corners. Its click is handled by
        // the else branch of onClick (continue).
        btn = view.findViewById(R.id.btn_right);
        btn.setOnClickListener(this);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.epaysdk_v3_Btn_Primary));
        drawable.setCornerRadius(UiUtil.dp2px(getContext(), 8));
        btn.setBackground(drawable);

        // Left button: a 1px border on a transparent fill, with the same 8dp radius. Its click is
        // handled as exit.
        btn = view.findViewById(R.id.btn_left);
        btn.setOnClickListener(this);
        drawable = new GradientDrawable();
        drawable.setStroke(1, getResources().getColor(R.color.epaysdk_v3_Border));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setCornerRadius(UiUtil.dp2px(getContext(), 8));
        btn.setBackground(drawable);

    }

    private void initRetentionInfo(View view) {
        // With no items, the content area shows only what the layout defines.
        if (retentionInfos == null || retentionInfos.isEmpty()) {
            return;
        }

        LinearLayout llContent = view.findViewById(R.id.ll_content);
        for (QueryRetentionInfos.RetentionInfo info : retentionInfos) {
            addRetentionInfoView(llContent, info);
        }
    }

    private void addRetentionInfoView(LinearLayout llContent, QueryRetentionInfos.RetentionInfo info) {
        View view;
        TextView tvTitle, tvAction;
        // Any way other than USE_COUPON, including null, uses the plain title/action row.
        if (!"USE_COUPON".equals(info.way)) {
            // ADD_CARD、QUERY_CARD
            view = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_item_card_retain, null);
            tvTitle = view.findViewById(R.id.tv_item_card_retain_title);
            tvAction = view.findViewById(R.id.tv_item_card_retain_action);

            tvTitle.setText(info.getTitle());
            tvAction.setText(info.getWayContent());
        } else {
            // USE_COUPON
            view = LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_item_card_retain_discount, null);
            TextView tvTag = view.findViewById(R.id.tv_item_card_retain_tag);
            View hasAmount = view.findViewById(R.id.rl_item_card_retain_discount_has_amount);
            View noAmount = view.findViewById(R.id.rl_item_card_retain_discount_no_amount);

            // An empty coupon description selects the no-amount block, which shows only the title.
            // Otherwise the amount block shows the sized description and the title.
            if (TextUtils.isEmpty(info.getCouponDesc())) {
                // 无金额数据
                hasAmount.setVisibility(View.GONE);
                noAmount.setVisibility(View.VISIBLE);
                tvTitle = view.findViewById(R.id.tv_item_card_retain_discount_content);
                tvTitle.setText(info.getTitle());
            } else {
                // 有金额数据
                hasAmount.setVisibility(View.VISIBLE);
                noAmount.setVisibility(View.GONE);
                TextView tvAmount = view.findViewById(R.id.tv_item_card_retain_discount_amount);
                tvTitle = view.findViewById(R.id.tv_item_card_retain_content);

                SpannableString text = new SpannableString(info.getCouponDesc());
                // Only a description that starts with ¥ gets two text sizes: the first two
                // characters at 15dp and the rest at 22dp. For example, "¥10" shows "¥1" at 15dp
                // and "0" at 22dp.
                if (info.getCouponDesc().startsWith("¥")) {
                    text.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    text.setSpan(new AbsoluteSizeSpan(22, true), 2, info.getCouponDesc().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvAmount.setText(text);
                tvTitle.setText(info.getTitle());
            }

            // The tag text is read from the content field directly and is set in both amount
            // cases.
            tvTag.setText(info.content);

        }

        // item点击事件
        view.setOnClickListener(v -> {
            // Maps each way to a callback method: ADD_CARD to onOneKeyBind, USE_COUPON to
            // onAddCard, QUERY_CARD to onQueryCard. Other ways, or a missing callback, send
            // neither an event nor a callback.
            if (callback != null) {
                if ("ADD_CARD".equals(info.way)) {
                    // 一键绑卡
                    trackData("cancelPop", "cardNoForget", "click", null);
                    callback.onOneKeyBind();
                } else if ("USE_COUPON".equals(info.way)) {
                    // 使用优惠
                    trackData("cancelPop", "cardCouponUse", "click", null);
                    callback.onAddCard();
                } else if ("QUERY_CARD".equals(info.way)) {
                    // 查询已绑卡
                    trackData("cancelPop", "cardNoSelect", "click", null);
                    callback.onQueryCard();
                }
            }
            // Runs whether or not a callback is set, so every row tap closes the dialog and
            // finishes the activity.
            onDialogBackPressed();
        });

        llContent.addView(view);
    }

    @Override
    public void onClick(View v) {
        // The left button means exit, and onExit runs before its tracking. The only other
        // registered button is the right one, which means continue and only records an event.
        if (v.getId() == R.id.btn_left) {
            if (callback != null) {
                callback.onExit();
            }
            trackData("cancelPop", "quitButton", "click", null);
        } else {
            trackData("cancelPop", "continueButton", "click", null);
        }
        // Both buttons end here, so even continue finishes the host activity.
        onDialogBackPressed();
    }

    @Override
    public boolean onDialogBackPressed() {
        // Order: dismiss, finish the activity, then clear the static callback. getActivity() is
        // dereferenced, so the fragment must still be attached. Returning true reports that the
        // back press was handled.
        dismissAllowingStateLoss();
        getActivity().finish();
        callback = null;
        return true;
    }

    /**
     * Adds the same three keys as CardBankWebFragment.trackData but sends under the "addCard"
     * event. Same-named caller entries are overwritten.
     */
    public void trackData(String page, String button, String action, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("bizNo", BaseData.getBus().orderId);
        params.put("isRealName", String.valueOf(BaseData.isRealName()));
        params.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "addCard", page, button, action, params);
    }

    /**
     * Each method matches one dialog action, following the row-click and onClick mappings above.
     */
    public interface Callback {
        void onOneKeyBind();

        void onQueryCard();

        void onAddCard();

        void onExit();
    }
}
