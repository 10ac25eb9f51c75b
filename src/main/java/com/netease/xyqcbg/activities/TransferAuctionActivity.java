/*
 * Relists an item as an auction. It reads item details from intent extras built by either static
 * factory, shows them next to a rolling seller-message view, and on a button press validates a
 * start price and posts it to the server. If the server replies that an auction fee is owed, a
 * lazily created, reused fee dialog appears; its pay button launches a payment activity. A
 * successful payment result marks payment done and finishes the screen with RESULT_OK. The dialog
 * also receives the host's resume and pause calls.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.analytics.tracker.ClickTracker;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.common.RollMessageLoader;
import com.netease.xyqcbg.common.PayIntentFactory;
import com.netease.xyqcbg.dialogs.AuctionFeeDialog;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.xyqcbg.widget.RollMessageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转拍卖
 */
public class TransferAuctionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the return from the payment screen.
     */
    private static final int REQ_CODE_PAY_AUCTION_FEE = 1;

    private ImageView iconView;
    private TextView equipNameText;
    private TextView subTitleText;
    private TextView serverNameText;
    private PriceTextView priceText;
    private TextView equipStatusText;
    private TextView equipDescText;
    private View transferButton;
    private TextView collectNumText;
    private TextView auctionTimeText;

    /**
     * Read from the extras and sent as "equipid" with the auction request.
     */
    private int equipId;
    private int serverId;
    private EditText priceInput;
    private RollMessageView rollMessageView;

    /**
     * Null until the first need_pay_auction_fee response; later fee errors rebind and reuse the
     * same dialog.
     */
    private AuctionFeeDialog feeDialog;

    /**
     * Set only when the payment activity returns RESULT_OK; once true, fee errors take the default
     * error handling instead of reopening the dialog.
     */
    private boolean payCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_auction);
        setupBaseViews();
        initViews();
        bindEquipInfo();
    }

    private void initViews() {
        iconView = (ImageView) findView(R.id.imageview_icon);
        equipNameText = (TextView) findView(R.id.txt_equip_name);
        subTitleText = (TextView) findView(R.id.txt_sub_title);
        serverNameText = (TextView) findView(R.id.txt_server_name);
        priceText = (PriceTextView) findView(R.id.txt_price_desc);
        equipStatusText = (TextView) findView(R.id.txt_equip_status);
        equipDescText = (TextView) findView(R.id.tv_equip_desc);
        transferButton = findView(R.id.btn_transfer_auction);
        collectNumText = (TextView) findView(R.id.tv_collect_num);
        auctionTimeText = (TextView) findView(R.id.tv_tips_auction_time_length);
        priceInput = (EditText) findView(R.id.put_on_sale_price);
        rollMessageView = (RollMessageView) findView(R.id.auction_message);
        // Only the transfer button uses this activity as its click listener, so onClick handles
        // that single id.
        setClickListener(this, transferButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rolling message view's work when the screen is destroyed.
        rollMessageView.destroy();
    }

    /**
     * Keys must match those read in bindEquipInfo. Missing JSON fields become empty strings or 0
     * through the opt* calls.
     */
    public static Bundle createArgsFromJson(JSONObject equipInfo) {
        Bundle args = new Bundle();
        args.putString("key_icon_url", equipInfo.optString("icon"));
        args.putString("key_server_name", equipInfo.optString("server_name"));
        args.putString("key_equip_name", equipInfo.optString("equip_name"));
        args.putString("key_sub_title", equipInfo.optString("subtitle"));
        args.putInt("key_collect_num", equipInfo.optInt("collect_num"));
        args.putInt("key_equip_id", equipInfo.optInt("equipid"));
        args.putInt("key_price", equipInfo.optInt("price", 0));
        args.putString("key_equip_desc", equipInfo.optString("desc_sumup"));
        return args;
    }

    /**
     * Unlike the JSON variant, this puts no collect count, so bindEquipInfo falls back to 0. The
     * cast to int drops any fractional part of the price.
     */
    public static Bundle createArgs(Equip equip) {
        Bundle args = new Bundle();
        args.putString("key_icon_url", equip.icon);
        args.putString("key_server_name", equip.server_name);
        args.putString("key_equip_name", equip.equip_name);
        args.putString("key_sub_title", equip.subtitle);
        args.putInt("key_equip_id", equip.equipid);
        args.putInt("key_price", (int) equip.price);
        args.putString("key_equip_desc", equip.desc_sumup);
        return args;
    }


    private void bindEquipInfo() {
        // Expects extras produced by createArgs or createArgsFromJson.
        Bundle args = getIntent().getExtras();
        String equipName = args.getString("key_equip_name");
        String subTitle = args.getString("key_sub_title");
        String serverName = args.getString("key_server_name");
        String iconUrl = args.getString("key_icon_url");
        String equipDescSnapshot = args.getString("key_equip_desc");
        int price = args.getInt("key_price");
        int collectNum = args.getInt("key_collect_num", 0);
        equipId = args.getInt("key_equip_id");
        serverId = args.getInt("key_server_id");
        ImageLoader.getInstance().load(iconView, iconUrl);
        equipNameText.setText(equipName);
        subTitleText.setText(subTitle);
        serverNameText.setText(serverName);
        // The stored price goes to setPriceFen, while the start price the user types is taken in
        // yuan.
        priceText.setPriceFen(price);
        // Negative counts are clamped, so -3 shows as "0人收藏".
        collectNumText.setText(String.format("%d人收藏", Math.max(0, collectNum)));
        equipDescText.setText(equipDescSnapshot);
        // The auction-duration tip comes from the default game config, not from the item.
        auctionTimeText.setText(GameContext.getDefault().getConfig().getString("tips_auction_time_length"));
        // The loader polls the seller roll endpoint, and loadData starts it.
        rollMessageView.setMessageLoader(new RollMessageLoader("auction.py?act=get_seller_roll_playing"));
        rollMessageView.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded only once the fee dialog exists.
        if (feeDialog != null) {
            feeDialog.onHostResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (feeDialog != null) {
            feeDialog.onHostPause();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().trackClick(v);
        switch (v.getId()) {
            case R.id.btn_transfer_auction:
                submitAuction();
                break;
        }
    }

    private void submitAuction() {
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            showToast("请输入起拍价格");
            return;
        }
        final Double priceYuan;
        try {
            // Input that does not parse, such as "abc", shows the error toast and sends nothing.
            priceYuan = Double.parseDouble(priceInput.getText().toString());
        } catch (NumberFormatException e) {
            showToast("价格输入错误，请重新输入");
            return;
        }
        // Zero and negative prices are rejected before any request.
        if (priceYuan <= 0.0) {
            showToast("价格输入错误，请重新输入");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("equipid", equipId);
        // Sent as text with two decimals: 12.5 becomes "12.50".
        args.putString("price_yuan", String.format("%.2f", priceYuan));
        HttpRequester.request(getActivityContext(), "auction.py?act=check_and_start_auction", args, new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                // Success returns RESULT_OK to the caller and closes the screen.
                showToast("商品已成功上架拍卖");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onErrorResponse(final JSONObject data) {
                String errorType = data.optString("error_type");
                if(payCompleted) {
                    super.onErrorResponse(data);
                } else if (!TextUtils.isEmpty(errorType) && errorType.equals("need_pay_auction_fee")) {
                    if (feeDialog == null) {
                        feeDialog = new AuctionFeeDialog(TransferAuctionActivity.this);
                    }
                    // Fee details are rebound from the latest response each time the dialog is
                    // shown.
                    feeDialog.bindFeeInfo(data);
                    // The click handler captures this response's data, so the dialog pays with the
                    // pay_info from the most recent fee error. If pay_info is missing, a toast is
                    // shown instead of opening payment.
                    feeDialog.setOnPayClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.getInstance().trackClick(v);
                            try {
                                Intent intent = PayIntentFactory.createPayIntent(getActivityContext(), data.getJSONObject("pay_info"));
                                // The result comes back in onActivityResult under
                                // REQ_CODE_PAY_AUCTION_FEE.
                                startActivityForResult(intent, REQ_CODE_PAY_AUCTION_FEE);
                            } catch (JSONException e) {
                                showToast("获取支付信息错误");
                            }
                        }
                    });
                    feeDialog.show();
                } else {
                    super.onErrorResponse(data);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves the screen open so the user can submit again. After
        // a successful payment the screen closes with RESULT_OK without resending the auction
        // request here.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_PAY_AUCTION_FEE) {
            payCompleted = true;
            setResult(RESULT_OK);
            finish();
        }
    }

}
