/*
 * Runs the wallet screen, which shows the balance, a coupon badge and recent trade records, and
 * links to withdrawal, Epay, coupons and help. onCreate binds the views, registers the activity as
 * a MessageManager user-data listener, then fires two independent requests whose callbacks fill
 * the balance and the record list. onResume asks MessageManager to refresh user data, and
 * onUserDataUpdate redraws the coupon badge whenever an update arrives; the listener is removed
 * again in onDestroy. Most taps go through the single onClick switch on view id, while record rows
 * use a separate listener that reads the JSON record stored in the row's tag. Returning from the
 * withdrawal screen reloads the balance.
 */
package com.netease.cbg.activities;

import com.netease.xyqcbg.activities.WithdrawalsToEpayActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.common.AppType;
import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.dialog.PopupHelper;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.util.CallUtil;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.PriceFormatter;
import com.netease.xyqcbg.widget.HorizontalItem;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.widget.PriceTextView;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbg.module.wallet.WalletPaymentsActivity;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.MyCouponActivity;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends CbgBaseActivity implements View.OnClickListener, OnUserDataUpdateListener {
    /**
     * Request code for the withdrawal screen, passed to startActivityForResult and checked in
     * onActivityResult; that method's parameter has the same name, so the field must be qualified
     * there.
     */
    private static int requestCode = 1;
    private HorizontalItem epayItem;
    private ViewGroup recordContainer;
    private View emptyRecordView;
    private View tradeRecordLayout;
    private PriceTextView balanceView;
    private HorizontalItem couponItem;
    private HorizontalItem withdrawItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setupToolbar();
        setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        epayItem = findViewById(R.id.item_epay);
        recordContainer = findViewById(R.id.layout_record_con);
        emptyRecordView = findViewById(R.id.layout_empty_record);
        tradeRecordLayout = findViewById(R.id.layout_trade_record);
        withdrawItem = findViewById(R.id.item_money_withdraw);
        balanceView = findViewById(R.id.price_text_view);
        couponItem = findViewById(R.id.item_coupon);

        // Draws the badge from MessageManager's current counts right away, so it is filled in
        // before any user-data update arrives.
        updateCouponItem();
        // Paired with removeUserDataListener in onDestroy, so MessageManager does not keep calling
        // back into a destroyed activity.
        MessageManager.getInstance().addUserDataListener(this);

        bindClickListeners();
        // Must run after bindClickListeners only for readability; it hides the trade record item
        // and question icon even though listeners were bound to them.
        initWalletViews();

        // The balance and record requests are not chained, so their callbacks may arrive in either
        // order and each touches only its own views.
        loadWalletInfo();
        loadTradeRecords();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatusBar(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so coupon counts changed on other screens, such as after
        // using a coupon, reach onUserDataUpdate when the user returns.
        MessageManager.getInstance().refreshUserData((Activity) this);
    }

    /**
     * Picks one of three badge states. Expiring coupons win: with 2 expiring and 5 available the
     * badge reads "即将过期" on a red pill. With 0 expiring and 3 available it reads "3张可用" in plain
     * text. With none of either the badge is hidden. The whole row is hidden when the
     * discount-coupon config is off.
     */
    private void updateCouponItem() {
        if (mProductFactory.getConfig().supportDiscountCoupon.isEnabled()) {
            couponItem.setVisibility(View.VISIBLE);
            if (MessageManager.getInstance().getExpiringCouponCount() > 0) {
                couponItem.getThirdTextView().setText("即将过期");
                couponItem.getThirdTextView().setVisibility(View.VISIBLE);
                couponItem.getThirdTextView().setTextColor(ResourceUtil.getColor(R.color.white));
                couponItem.getThirdTextView().setPadding(ResourceUtil.getDimen(R.dimen.padding_L), 0, ResourceUtil.getDimen(R.dimen.padding_L), 0);
                couponItem.getThirdTextView().setBackgroundResource(R.drawable.shape_color_solid_red);
            } else if (MessageManager.getInstance().getAvailableCouponCount() > 0) {
                couponItem.getThirdTextView().setText(MessageManager.getInstance().getAvailableCouponCount() + "张可用");
                couponItem.getThirdTextView().setVisibility(View.VISIBLE);
                couponItem.getThirdTextView().setTextColor(ResourceUtil.getColor(R.color.textColor2));
                couponItem.getThirdTextView().setBackgroundColor(Color.TRANSPARENT);
            } else {
                couponItem.getThirdTextView().setText("");
                couponItem.getThirdTextView().setVisibility(View.GONE);
            }
        } else {
            couponItem.setVisibility(View.GONE);
        }
    }

    private void initWalletViews() {
        tradeRecordLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.item_wallet_trade_record).setVisibility(View.GONE);
        findViewById(R.id.layout_wallet_tips).setVisibility(View.GONE);
        findViewById(R.id.iv_question).setVisibility(View.GONE);
        findViewById(R.id.tv_epay_wallet_tips).setVisibility(View.INVISIBLE);

        // The prepare-tips panel is made visible only when the configured text is non-empty;
        // otherwise it keeps whatever visibility the layout gives it.
        String prepareTips = mProductFactory.getConfig().walletPrepareTips.value();
        if (!TextUtils.isEmpty(prepareTips)) {
            findViewById(R.id.layout_wallet_prepare_tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_wallet_prepare_tips)).setText(prepareTips);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeUserDataListener(this);
    }

    private void bindClickListeners() {
        findViewById(R.id.item_my_card).setOnClickListener(this);
        findViewById(R.id.item_wallet_trade_record).setOnClickListener(this);
        findViewById(R.id.iv_question).setOnClickListener(this);
        findViewById(R.id.iv_locked).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        withdrawItem.setOnClickListener(this);
        couponItem.setOnClickListener(this);
    }

    private void loadWalletInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("app_type", AppType.getInstance().getAppType());
        params.put("type", "3");
        params.put("deviceId", CbgUtil.getDeviceId2(this));

        // The callback is built with a loading text, and only success is handled here; a response
        // without balance_data throws JSONException, which becomes a format-error toast.
        JsonResponseCallback walletInfoCallback = new JsonResponseCallback(this, "加载中...") {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    showBalance(response.getJSONObject("balance_data"));
                } catch (JSONException e) {
                    ToastUtil.show(WalletActivity.this, "数据格式错误");
                }
            }
        };

        // The balance goes through the API client, while trade records use the HTTP client with a
        // script path.
        mProductFactory.getApiClient().request("wallet/get_info", params, walletInfoCallback);
    }

    private void loadTradeRecords() {
        JsonResponseCallback tradeRecordCallback = new JsonResponseCallback(this, "加载中...") {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A missing records array or a bad field in any record lands in the catch
                    // below; rows already added before the failure stay on screen.
                    JSONArray jsonArray = response.getJSONArray("records");
                    showTradeRecords(jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(WalletActivity.this, "获取最近交易记录错误");
                }
            }
        };
        mProductFactory.getHttpClient().sendRequest("user_info.py?act=get_user_trade_record", null, tradeRecordCallback);
    }

    private void showTradeRecords(JSONArray jsonArray) throws JSONException {
        tradeRecordLayout.setVisibility(View.VISIBLE);
        // Clears earlier rows so a repeated load does not duplicate them.
        recordContainer.removeAllViews();
        // An empty array swaps the list for the empty-record view. A non-empty array whose records
        // are all skipped shows an empty list with no placeholder.
        if (jsonArray.length() == 0) {
            recordContainer.setVisibility(View.GONE);
            emptyRecordView.setVisibility(View.VISIBLE);
        } else {
            emptyRecordView.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                // Buy records nest the equip data, sell records carry it directly
                JSONObject equipRaw;
                // Only buy and sell records get rows; any other trade_type is skipped, and
                // getString throws if trade_type is absent.
                if ("buy".equals(record.getString("trade_type"))) {
                    equipRaw = record.optJSONObject("equip");
                } else if ("sell".equals(record.getString("trade_type"))) {
                    equipRaw = record;
                } else {
                    continue;
                }

                Equip equip = Equip.parse(equipRaw);
                View itemView = getLayoutInflater().inflate(R.layout.list_item_equip_trade, recordContainer, false);
                ((TextView) itemView.findViewById(R.id.equip_name)).setText(equip.format_equip_name);
                ((TextView) itemView.findViewById(R.id.uni_desc)).setText(equip.level_desc);
                ((TextView) itemView.findViewById(R.id.equip_desc)).setText(equip.desc_sumup_short);
                // The row's image is always hidden, so only text fields are shown.
                itemView.findViewById(R.id.equip_img).setVisibility(View.GONE);
                TextView priceView = ((TextView) itemView.findViewById(R.id.equip_price));
                priceView.setText(record.getString("price_desc"));
                // Sell rows also show the transfer-money description and draw the price in green.
                if ("sell".equals(record.getString("trade_type"))) {
                    TextView tradeTip = ((TextView) itemView.findViewById(R.id.equip_trade_tip));
                    tradeTip.setText(record.getString("transfer_money_desc"));
                    tradeTip.setVisibility(View.VISIBLE);
                    priceView.setTextColor(Color.parseColor("#00B266"));
                }
                // The whole record is kept as the tag so tradeRecordClickListener can rebuild an
                // Order or Equip from it on tap.
                itemView.setTag(record);
                itemView.setOnClickListener(tradeRecordClickListener);
                recordContainer.addView(itemView);
            }
        }
    }

    private void showBalance(JSONObject balanceData) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null. The balance then
        // shows as 0 fen, and the error text is read with getString, which throws if balance_error
        // is absent.
        if (balanceData.isNull("balance")) {
            ToastUtil.show(this, "暂时无法显示余额:" + balanceData.getString("balance_error"));
            balanceView.setPriceFen(0L);
        } else {
            // PriceFormatter.parse turns the string into the amount passed to setPriceFen.
            balanceView.setPriceFen(PriceFormatter.parse(balanceData.getString("balance")));
        }

        // The Epay row becomes visible and clickable only after showBalance gets this far, so a
        // failed or malformed balance load leaves it hidden.
        epayItem.setVisibility(View.VISIBLE);
        epayItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_wallet_trade_record:
                startActivity(new Intent(this, WalletPaymentsActivity.class));
                break;
            case R.id.iv_question: {
                // A new popup view is inflated on each tap, with no parent, and its help link
                // opens the configured help-center URL in a web view.
                View popupView = LayoutInflater.from(WalletActivity.this)
                        .inflate(R.layout.layout_cbg_wallet_tips, null);
                ((TextView) popupView.findViewById(R.id.tv_tips)).setText(mProductFactory.getConfig().walletHelpTip.getValue());
                popupView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = mProductFactory.getConfig().helpCenterUrl.getValue();
                        WebViewUtil.INSTANCE.openUrl(getContext(), url, "帮助中心");
                    }
                });
                PopupHelper.show(view, popupView);
            }
            break;
            case R.id.item_epay:
                PayLauncher.openDefaultUrl(getContext());
                break;
            case R.id.iv_locked:
                showLockDialog();
                break;
            case R.id.iv_arrow: {
                View layoutView = findViewById(R.id.layout_wallet_balance_detail);
                // Flips the detail panel and picks the arrow from the new state: a visible panel
                // becomes hidden and the icon turns to the down arrow.
                layoutView.setVisibility(layoutView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ((ImageView) view).setImageResource(layoutView.getVisibility() == View.VISIBLE
                        ? R.drawable.icon_wallet_up_white : R.drawable.icon_wallet_down_white);
            }
            break;
            case R.id.item_my_card:
                PayLauncher.openDefaultUrl(this);
                break;
            case R.id.item_money_withdraw:
                // A locked wallet shows the lock dialog instead of opening withdrawal, so
                // withdrawal is only started with this request code when unlocked.
                if (MessageManager.getInstance().isWalletLocked()) {
                    showLockDialog();
                } else {
                    startActivityForResult(new Intent(this, WithdrawalsToEpayActivity.class), requestCode);
                }
                break;
            case R.id.item_coupon:
                startActivity(new Intent(getContext(), MyCouponActivity.class));
                break;
            default:
                break;
        }
    }

    private void showLockDialog() {
        // The dialog shows the configured service number with a tap-to-call hint and a single
        // acknowledge button.
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_wallet_lock, null);
        final TextView callMobile = contentView.findViewById(R.id.tv_call_mobile);
        callMobile.setText(String.format("%s(点击拨打)", mProductFactory.getConfig().gameServiceMobile.getValue()));
        final Dialog dialog = DialogUtil.builder(getContext())
                .setView(contentView)
                .setPositiveTextColor(R.color.colorPrimary)
                .setPositiveButton("我知道了", null)
                .create();
        dialog.show();
        // The listener is attached after show and captures the dialog, so tapping the number
        // dismisses it first and then dials the same configured number.
        callMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CallUtil.dial(getContext(), mProductFactory.getConfig().gameServiceMobile.getValue());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is the withdrawal screen's. It closes itself without a result once it has
        // handed over to Epay, so any return from it reloads the balance.
        if (requestCode == WalletActivity.requestCode) {
            loadWalletInfo();
        }
    }

    /**
     * Initialised as a field, so it exists before onCreate runs and before showTradeRecords
     * attaches it to rows. Buy records open order details with an Order parsed from the record;
     * sell records open item details with an Equip parsed from it. Rows exist only for these two
     * types, so no other branch is needed.
     */
    private View.OnClickListener tradeRecordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject record = (JSONObject) v.getTag();
            try {
                if ("buy".equals(record.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, OrderDetailActivity.class);
                    Order order = Order.parse(record);
                    intent.putExtra("extra_order_info", order);
                    startActivity(intent);
                } else if ("sell".equals(record.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, EquipInfoActivity.class);
                    intent.putExtra("equip_info", (Serializable) Equip.parse(record));
                    startActivity(intent);
                }
            } catch (JSONException e) {
                ToastUtil.show(WalletActivity.this, "数据格式错误");
            }
        }
    };

    @Override
    public void onUserDataUpdate(WalletInfo userData2) {
        updateCouponItem();
    }
}
