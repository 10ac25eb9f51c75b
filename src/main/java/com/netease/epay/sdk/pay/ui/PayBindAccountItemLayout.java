/*
 * Renders one bindable account as a selectable card: a title and, once the account's homeData is
 * loaded, a list of its pay methods fed by PayBindChooserAdapter. setSelect changes the background
 * and the account's selected flag. Selecting an account with no homeData fetches its pay methods
 * and calls bind again to show them. While the account is not expanded, a more row leaves only the
 * first method visible until it is tapped.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.model.BindAccount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.GetAccountPayMethodBiz;

public class PayBindAccountItemLayout extends FrameLayout {

    /**
     * Set by bind and read by setSelect; while it is null, setSelect only changes the background.
     */
    private BindAccount bindAccount;
    private TextView tvAccountTitle;
    private ImageView ivAccountExpand;
    private View llRootView;
    private View llContainer;
    private View rlMore;
    private ListView lvPaymethods;

    public PayBindAccountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_pay_bind_account_item, this);
        findViews();
    }

    private void findViews() {
        llRootView = UiUtil.findById(this, R.id.ll_rootView);
        tvAccountTitle = (TextView) UiUtil.findById(this, R.id.tv_account_title);
        ivAccountExpand = (ImageView) UiUtil.findById(this, R.id.iv_account_expand);
        llContainer = UiUtil.findById(this, R.id.ll_paymethods_container);
        lvPaymethods = (ListView) UiUtil.findById(this, R.id.lv_paymethods);
        rlMore = UiUtil.findById(this, R.id.rl_paymethods_more);
    }


    public void bind(final BindAccount bindAccount) {
        // A null account leaves the view as it was.
        if (bindAccount == null) {
            return;
        }
        this.bindAccount = bindAccount;

        tvAccountTitle.setText("账号：" + bindAccount.toBindAccountName);

        // Only a true selection is applied here; an unselected account keeps whatever background
        // the view already has.
        if (bindAccount.selected) {
            setSelect(true);
        }

        if (this.bindAccount.homeData != null) {
            ivAccountExpand.setVisibility(GONE);
            llContainer.setVisibility(VISIBLE);

            // The adapter constructor may set expandPayMethod to true when the account has fewer
            // than two methods, so it must run before the expandPayMethod check below.
            final PayBindChooserAdapter payBindChooserAdapter = new PayBindChooserAdapter(getContext(), this.bindAccount);
            lvPaymethods.setAdapter(payBindChooserAdapter);

            // Eats every touch on the list and turns a tap into a row click, so tapping a method
            // selects the account rather than a list item.
            lvPaymethods.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 避免点击整个item触发listview点击事件
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    return true;
                }
            });
            UiUtil.updateHeight(lvPaymethods);

            if (this.bindAccount.expandPayMethod) {
                rlMore.setVisibility(GONE);
            } else {
                rlMore.setVisibility(VISIBLE);
                rlMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands in place: the flag makes the adapter's getCount return every
                        // method, notifyDataSetChanged redraws the list, and the height is
                        // recomputed for the new row count.
                        rlMore.setVisibility(GONE);
                        PayBindAccountItemLayout.this.bindAccount.expandPayMethod = true;
                        payBindChooserAdapter.notifyDataSetChanged();
                        UiUtil.updateHeight(lvPaymethods);
                    }
                });
            }

        } else {// 未查询过该账号
            ivAccountExpand.setVisibility(VISIBLE);
            llContainer.setVisibility(GONE);
        }

    }


    public void setSelect(boolean select) {
        if (select) {
            // Only a selected, unloaded account triggers a request; after it succeeds, bind runs
            // again with homeData set, so its setSelect(true) call does not request a second time.
            if (bindAccount != null && bindAccount.homeData == null) {
                requestAccountPayMethod();
            }

            llRootView.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_container_white_selected));
        } else {
            // 需要动态创建 不然所有的会被一起设置
            llRootView.setBackground(getResources().getDrawable(R.drawable.epaysdk_bg_container_bind_cell));
        }
        if (bindAccount != null) {
            bindAccount.selected = select;
        }
    }

    private void requestAccountPayMethod() {
        // getContext must be a FragmentActivity for this cast; if no success arrives, the account
        // stays without homeData and the item stays collapsed.
        new GetAccountPayMethodBiz().execute((FragmentActivity) getContext(), bindAccount, new NetCallback<HomeData>() {
            @Override
            public void success(FragmentActivity activity, HomeData homeData) {
                bindAccount.homeData = homeData;
                bind(bindAccount);
            }
        });
    }

}
