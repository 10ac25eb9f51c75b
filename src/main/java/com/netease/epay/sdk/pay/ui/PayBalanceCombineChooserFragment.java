/*
 * A dialog that lets the user pick how to pay the rest of a balance-plus-card payment: the balance
 * or one card. onCreateView takes the remaining amount from PayData.combineGetPayAmount, builds
 * the adapter from PayData statics and fits the list height. Tapping a usable row writes
 * PayData.combineQuickPayId, which is the card's id or null for the balance. Every close path,
 * whether a row tap, the close icon or back, ends in handleBackPressed. That method dismisses the
 * dialog and asks PayCombineHelper to refresh the combine page.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.PayCombineHelper;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.listener.BackPressedListener;

/**
 * 余额+银行卡保底下的支付方式列表（支持 单个银行卡、使用余额支付）
 */
public class PayBalanceCombineChooserFragment extends SdkFragment implements BackPressedListener, AdapterView.OnItemClickListener {
    private TextView tvPageTitleSub;

    private ListView lvPayments;

    private PayBalanceCombineChooserAdapter adapter;

    public static void showPayBalanceCombineFragment(FragmentActivity fragmentActivity) {
        LogicUtil.showFragmentKeepAll(new PayBalanceCombineChooserFragment(),"PayBalanceCombineChooserFragment", fragmentActivity);

    }

    @Override
    public boolean handleBackPressed() {
        dismissAllowingStateLoss();
        // Runs after the dismiss on every close, so the combine page is refreshed whether or not
        // the choice changed.
        PayCombineHelper.updatePayBalanceCombineFragment(getActivity(), null);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.epaysdk_frag_pay_balance_combine_chooser, null);
        contentView.findViewById(R.id.iv_frag_close_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        GetPayAmount.Amount getPayAmount = PayData.combineGetPayAmount;

        String amount;
        // Shows the balance amount only when wallet balance is the current chooser, no card is set
        // for the combination and balance info exists; every other case shows the quick pay
        // amount.
        if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo && TextUtils.isEmpty(PayData.combineQuickPayId) && PayData.combineBalanceInfo != null) {
            amount = getPayAmount.displayBalanceAmount;
        } else {
            amount = getPayAmount.displayQuickPayAmount;
        }

        tvPageTitleSub = contentView.findViewById(R.id.tv_page_title_sub);
        tvPageTitleSub.setText("请再选择一个方式支付剩余￥" + amount);
        lvPayments = contentView.findViewById(R.id.lv_payments_list);
        lvPayments.setOnItemClickListener(this);
        lvPayments.setHeaderDividersEnabled(false);
        adapter = new PayBalanceCombineChooserAdapter(getActivity());
        lvPayments.setAdapter(adapter);
        UiUtil.updateHeightExactly(lvPayments);
        // Runs after updateHeightExactly, so the capped height set here is the one that remains.
        adjustListViewHeightBasedOnChildren(lvPayments);
        return contentView;
    }

    // Fits the list height to its items, capped at 70% of the screen height
    private void adjustListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, which gives each freshly built row its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int maxHeight = (int) (screenHeight * 0.7);
        // Example: 3 rows of 150px with a 2px divider on a 2000px screen give 450 + 4 = 454, under
        // the 1400 cap. 12 rows give 1800 + 22 = 1822, which is clamped to 1400, and the list
        // scrolls.
        params.height = Math.min(totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)), maxHeight);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IPayChooser payChooser = adapter.getItem(position);
        // Rows that can't be used are ignored, and the dialog stays open.
        if (!payChooser.isUsable()) {
            return;
        }
        if (payChooser instanceof Card) {
            // A card choice stores its quick pay id, and choosing the balance clears it, matching
            // how the adapter decides which row is selected.
            PayData.combineQuickPayId = ((Card) payChooser).getBankQuickPayId();
        } else if (payChooser instanceof BalanceInfo) {
            PayData.combineQuickPayId = null;
        }
        handleBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog gets a fixed width of 300dp and a height that wraps its content.
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_container_white));
    }
}
