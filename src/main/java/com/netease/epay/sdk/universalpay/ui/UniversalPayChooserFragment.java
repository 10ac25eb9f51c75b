/*
 * Shows the universal-pay method picker as a dialog: getInstance stores the caller's list in a
 * static field, and onCreateView sorts it into three groups, binds each group to its own ListView
 * and hides any list whose group is empty. Usable FirstCardPay entries go to the card list, other
 * usable entries go to the recommended list, and unusable entries go to a list with no click
 * handling. A click on a usable row is handed to the hosting UniversalPayActivity, which either
 * switches and pays or starts the chosen pay, and the dialog then dismisses itself.
 */
package com.netease.epay.sdk.universalpay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base_pay.biz.OtherTrackEventBiz;
import com.netease.epay.sdk.universalpay.R;
import com.netease.epay.sdk.universalpay.pay.FirstCardPay;
import com.netease.epay.sdk.universalpay.pay.IPay;
import com.netease.epay.sdk.universalpay.pay.SplitPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能付的支付方式选择弹窗
 */
public class UniversalPayChooserFragment extends SdkFragment {

    /**
     * Each group stays null until its first entry arrives, so null, not an empty list, is what
     * hides its ListView.
     */
    private List<IPay> recommendPayList;
    private List<IPay> specificCardPayList;
    private List<IPay> unUsablePayList;
    /**
     * Static so that the list handed to getInstance reaches the instance created right after it; a
     * null value leaves all three groups empty.
     */
    private static List<IPay> allPayList;
    /**
     * The shared list as it was when this instance was created.
     */
    private final List<IPay> ownPayList = allPayList;
    private ListView lvPayments;
    private ListView lvSpecificCardPayments;
    private ListView lvUnUsablePayments;
    private boolean hasListViewTitle = false;//列表添加标题头后，点击位置需减一


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialogConfig();
        View view = inflater.inflate(R.layout.epaysdk_frag_universal_pay_selector, null);
        initTitleBar(view.findViewById(R.id.ftb));
        // Grouping must run before the two init calls, which decide each list's visibility from
        // whether its group is null.
        initPayListData();
        initRecommendPay(inflater, view);
        initOtherPay(view);
        // Runs last because it checks each ListView's visibility, which the two calls above have
        // just set.
        addPaymentsHeader(inflater);
        // Reports the switch-screen event each time this view is created.
        new OtherTrackEventBiz("ENTER_PAYTYPE_SWITCH").execute(getActivity(), null);
        return view;
    }

    private void addPaymentsHeader(LayoutInflater inflater) {
        // Set for every list, visible or not; hidden lists get no header but also never receive
        // clicks.
        hasListViewTitle = true;
        if (lvPayments.getVisibility() == View.VISIBLE) {
            View listViewTitle = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            listViewTitle.setMinimumHeight(UiUtil.dp2px(getContext(), 45));
            ((TextView) (listViewTitle.findViewById(R.id.epay_pay_method_title))).setText("支付方式");
            // The header takes adapter position 0 and is passed as not selectable, so the click
            // listeners shift positions back by one to index the group list.
            lvPayments.addHeaderView(listViewTitle, null, false);
            // Runs after addHeaderView, so the list it measures already holds the header.
            UiUtil.updateHeightExactly(lvPayments);
        }
        if (lvSpecificCardPayments.getVisibility() == View.VISIBLE) {
            View listViewTitle = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            listViewTitle.setMinimumHeight(UiUtil.dp2px(getContext(), 45));
            ((TextView) (listViewTitle.findViewById(R.id.epay_pay_method_title))).setText("添加以下银行卡支付");
            lvSpecificCardPayments.addHeaderView(listViewTitle, null, false);
            UiUtil.updateHeightExactly(lvSpecificCardPayments);
        }
        if (lvUnUsablePayments.getVisibility() == View.VISIBLE) {
            View listViewTitle = inflater.inflate(R.layout.epaysdk_layout_epay_title, null);
            listViewTitle.setMinimumHeight(UiUtil.dp2px(getContext(), 45));
            ((TextView) (listViewTitle.findViewById(R.id.epay_pay_method_title))).setText("以下支付方式暂不可用");
            lvUnUsablePayments.addHeaderView(listViewTitle, null, false);
            UiUtil.updateHeightExactly(lvUnUsablePayments);
        }
    }

    private void initTitleBar(FragmentTitleBar titleBar) {
        titleBar.setCloseListener(v -> onDialogBackPressed());
    }

    /**
     * 获取实例,外部传入支付列表
     *
     * @param allPayList 支付方式集合
     * @return instance
     */
    public static UniversalPayChooserFragment getInstance(List<IPay> allPayList) {
        // A later call replaces the list for any instance still on screen; onDestroy of an
        // instance created with the current list sets it to null.
        UniversalPayChooserFragment.allPayList = allPayList;
        return new UniversalPayChooserFragment();
    }


    /**
     * Only the card list gets a click listener, so tapping a row in the unusable list does
     * nothing.
     */
    private void initOtherPay(View v) {
        lvSpecificCardPayments = v.findViewById(R.id.lv_payments_specific_card_list);
        if (specificCardPayList == null) {
            lvSpecificCardPayments.setVisibility(View.GONE);
        } else {
            lvSpecificCardPayments.setVisibility(View.VISIBLE);
            UniversalPayChooserAdapter adapter = new UniversalPayChooserAdapter(getActivity(), specificCardPayList);
            lvSpecificCardPayments.setAdapter(adapter);
            lvSpecificCardPayments.setOnItemClickListener((parent, view, position, id) -> {
                if (hasListViewTitle) {
                    // With the header in place, tapping the first card row arrives as position 1
                    // and becomes index 0 of specificCardPayList.
                    position -= 1;
                }
                // The adapter wraps the same list, so the shifted index points at the entry that
                // onPayItemSelected will read.
                if (!adapter.getItem(position).isUsable()) {
                    return;
                }
                onPayItemSelected(specificCardPayList, position);
            });
        }
        lvUnUsablePayments = v.findViewById(R.id.lv_payments_unusable_list);
        if (unUsablePayList == null) {
            lvUnUsablePayments.setVisibility(View.GONE);
        } else {
            lvUnUsablePayments.setVisibility(View.VISIBLE);
            UniversalPayChooserAdapter adapter = new UniversalPayChooserAdapter(getActivity(), unUsablePayList);
            lvUnUsablePayments.setAdapter(adapter);
        }
    }

    /**
     * Walks the static list once and keeps its order within each group; a pay whose method is
     * unusable goes to unUsablePayList even if it is a FirstCardPay.
     */
    private void initPayListData() {
        if (allPayList == null) return;
        for (IPay pay : allPayList) {
            if (pay.getPayMethod().isUsable()) {
                if (pay instanceof FirstCardPay) {
                    if (specificCardPayList == null) {
                        specificCardPayList = new ArrayList<>();
                    }
                    specificCardPayList.add(pay);
                } else {
                    if (recommendPayList == null) {
                        recommendPayList = new ArrayList<>();
                    }
                    recommendPayList.add(pay);
                }
            } else {
                if (unUsablePayList == null) {
                    unUsablePayList = new ArrayList<>();
                }
                unUsablePayList.add(pay);
            }
        }
    }

    private void initRecommendPay(LayoutInflater inflater, View v) {
        lvPayments = v.findViewById(R.id.lv_payments_list);
        if (recommendPayList == null) {
            lvPayments.setVisibility(View.GONE);
        } else {
            lvPayments.setVisibility(View.VISIBLE);
            UniversalPayChooserAdapter adapter = new UniversalPayChooserAdapter(getActivity(), recommendPayList);
            lvPayments.setOnItemClickListener((parent, view, position, id) -> {
                if (hasListViewTitle) {
                    position -= 1;
                }
                if (!adapter.getItem(position).isUsable()) {
                    return;
                }
                onPayItemSelected(recommendPayList, position);
            });
            lvPayments.setAdapter(adapter);
        }
    }

    /**
     * Does nothing when the host is another activity or when the index falls outside the list, for
     * example -1.
     */
    private void onPayItemSelected(List<IPay> payList, int position) {
        if (!(getActivity() instanceof UniversalPayActivity) || position < 0 || position >= payList.size()) {
            return;
        }

        IPay pay = payList.get(position);
        // Only a selectable pay in the first four positions switches in place; a selectable pay at
        // index 4, or any non-selectable pay, goes to startIPay instead.
        if (pay.selectable() && position < 4) {
            if (pay instanceof SplitPay) {
                ((UniversalPayActivity) getActivity()).switchAndPay(pay);
                dismissAllowingStateLoss();
            } else {
                // Other pays fetch their amount first, and the switch and dismiss happen only
                // inside the callback, so the dialog stays open until it fires.
                pay.getAmount(getActivity(), amount -> {
                    ((UniversalPayActivity) getActivity()).switchAndPay(pay);
                    dismissAllowingStateLoss();
                });
            }
        } else {
            ((UniversalPayActivity) getActivity()).startIPay(pay);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onDialogBackPressed() {
        // Dismisses before the base class handles the back press; state loss is allowed so this
        // also works after onSaveInstanceState.
        dismissAllowingStateLoss();
        return super.onDialogBackPressed();
    }

    @Override
    public void updateViews(View v) {
        super.updateViews(v);
        v.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_pay_dialog));
        v.setContentDescription("epaysdk_alert_bg|GradientDrawable");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared list is kept across a configuration change and when a newer getInstance
        // call has replaced it.
        if ((getActivity() == null || !getActivity().isChangingConfigurations())
                && allPayList == ownPayList) {
            // ownPayList was captured from this field when the instance was built, so the identity
            // check is how a replaced list is told apart.
            allPayList = null;
        }
    }
}
