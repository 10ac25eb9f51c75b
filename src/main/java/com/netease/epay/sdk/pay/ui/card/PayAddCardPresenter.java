/*
 * Presenter for the pay add-card screen that adds three things to the base add-card presenter. It
 * fetches a marketing banner when the view is prepared. It adds the pay controller's bankStyleId
 * to the card-list request. It supplies the pay bank list fragment. The banner path runs
 * preInitView, then queryAdvInfos, then the get_market_position.htm request, then setAdvViews,
 * which writes into the host's header view.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_card.presenter.AddCardPresenter;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;
import com.netease.epay.sdk.base_pay.model.MarketData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

public class PayAddCardPresenter extends AddCardPresenter {


    private void queryAdvInfos() {
        // Pre-authorization payments skip the request, and setAdvViews(null, null) hides the
        // banner block.
        if ("preAuth".equals(BaseData.payType)) {
            setAdvViews(null, null);
            return;
        }
        JSONObject requestParams = new JsonBuilder().build();
        LogicUtil.jsonPut(requestParams, "position", "0");
        // Asks for market position "0"; an unhandled failure hides the banner just as an empty
        // title would.
        HttpClient.startRequest("get_market_position.htm", requestParams, false, actv, new NetCallback<MarketData>() {
            @Override
            public void success(FragmentActivity context, MarketData response) {
                setAdvViews(response.title, response.desc);
            }

            @Override
            public void onUnhandledFail(FragmentActivity context, NewBaseResponse resp) {
                setAdvViews(null, null);
            }

        }, false);
    }

    /**
     * Does nothing when the host has no header. An empty title hides the whole block. A title with
     * an empty message shows the text without the more icon and attaches no new click listener. A
     * non-empty message shows the icon and opens a dialog titled 活动详情 with that message on click.
     */
    private void setAdvViews(String advTitle, final String advMsg) {
        View header = host.getHeaderView();
        if (header == null) {
            return;
        }
        RelativeLayout llAdvertisement = header.findViewById(R.id.llAdvertisement);
        if (TextUtils.isEmpty(advTitle)) {
            llAdvertisement.setVisibility(View.GONE);
        } else {
            llAdvertisement.setVisibility(View.VISIBLE);
            TextView tvDesc = llAdvertisement.findViewById(R.id.tvDesc);
            tvDesc.setText(advTitle);
            View vMore = llAdvertisement.findViewById(R.id.iv_more);
            if (TextUtils.isEmpty(advMsg)) {
                vMore.setVisibility(View.GONE);
            } else {
                vMore.setVisibility(View.VISIBLE);
                llAdvertisement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogicUtil.showFragmentInActivity(new TitleMessageFragment.Builder()
                                .setTitle("活动详情")
                                .setMsg(advMsg)
                                .build(), actv);
                    }
                });
            }
        }
    }

    @Override
    protected JSONObject getJsonForCard() {
        JSONObject requestParams = new JsonBuilder()
                .addBizType()
                .build();

        // bankStyleId is sent only when the pay controller exists and its value is non-empty;
        // otherwise the request carries only the biz type.
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null) {
            if (!TextUtils.isEmpty(payController.bankStyleId)) {
                LogicUtil.jsonPut(requestParams, "bankStyleId", payController.bankStyleId);
            }
        }

        return requestParams;
    }

    @Override
    protected void preInitView() {
        super.preInitView();
        // The banner query starts only after the base preparation has run.
        queryAdvInfos();
    }

    @NonNull
    @Override
    protected CardBankListFragment getCardBankListFragment(String filterCardType) {
        return PayCardBankListFragment.getInstance(filterCardType);
    }

    public PayAddCardPresenter(AddCardFragment host) {
        super(host);
    }
}
