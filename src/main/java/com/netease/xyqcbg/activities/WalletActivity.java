/*
 * Shows the wallet balance fetched from the wallet.py get_info endpoint and wires up the rows
 * below it. onCreate binds the views and the card row, then loadBalance sends the request. Its
 * success callback passes the balance_data object to showBalance, which fills the balance text and
 * picks which pair of rows is visible and clickable. onClick routes taps on the card, epay and
 * epay-withdraw rows to their screens. onActivityResult reloads the balance when a child returns
 * RESULT_OK for request code 1.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.util.CbgUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends XyqBaseActivity implements View.OnClickListener {
    /**
     * Same interception hook as in the other screens. When it is set and canDrop accepts the
     * arguments and method id, the method body is skipped.
     */
    public static Thunder thunder;
    private TextView balanceText;
    private View myCardLayout;
    private View withdrawLayout;
    private View withdrawHistoryLayout;
    private View epayLayout;
    private View epayWithdrawLayout;

    /**
     * Request code that makes onActivityResult reload the balance. A screen started with another
     * code, such as the 3 used by cardClickListener, triggers no reload.
     */
    private static int refreshRequestCode = 1;

    /**
     * Opens the card detail screen for a card row. The row's tag has to hold the card info as a
     * String, which is passed on as "card_info".
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 1317)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 1317);
                    return;
                }
            }
            Intent intent = new Intent(WalletActivity.this, WalletCardDetailActivity.class);
            intent.putExtra("card_info", (String) v.getTag());
            startActivityForResult(intent, 3);
        }
    };

    /**
     * Chooses a detail screen from the row's JSONObject tag. A trade_type of "buy" opens
     * OrderDetailActivity and "sell" opens EquipDetailActivity; any other value does nothing. A
     * missing trade_type raises JSONException, which ends in the format-error toast.
     */
    private View.OnClickListener orderClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 1318)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 1318);
                    return;
                }
            }
            JSONObject orderInfo = (JSONObject) v.getTag();
            try {
                if ("buy".equals(orderInfo.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, OrderDetailActivity.class);
                    startActivity(intent);
                } else if ("sell".equals(orderInfo.getString("trade_type"))) {
                    Intent intent = new Intent(WalletActivity.this, EquipDetailActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                showToast("数据格式错误");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 1319)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 1319);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setupToolbar();
        mMenuHelper.clearMenu();

        balanceText = (TextView) findViewById(R.id.txt_balance);


        myCardLayout = findViewById(R.id.layout_my_card);
        withdrawLayout = findViewById(R.id.layout_withdraw);
        withdrawHistoryLayout = findViewById(R.id.layout_withdraw_history);
        epayLayout = findViewById(R.id.layout_epay);
        epayWithdrawLayout = findViewById(R.id.layout_epay_withdraw);

        // Only the card row gets its listener here. The withdraw and epay rows get theirs in
        // showBalance, once it is known which pair is shown.
        myCardLayout.setOnClickListener(this);
        findViewById(R.id.layout_xyq_wallet).setVisibility(View.VISIBLE);
        loadBalance();
    }

    /**
     * Requests wallet info with type 3 and the device id from CbgUtil.getDeviceId2. On success,
     * balance_data goes to showBalance with isBindNeteasePay false, so the epay pair is the one
     * shown. A missing balance_data, or a JSONException thrown out of showBalance, ends in the
     * format-error toast.
     */
    private void loadBalance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1320)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1320);
            return;
        }
        Bundle params = new Bundle();
        params.putInt("type", 3);
        params.putString("deviceId", CbgUtil.getDeviceId2(this));
        com.netease.xyqcbg.net.HttpRequester.request(getContext(), "wallet.py?act=get_info", params, new com.netease.xyqcbg.net.JsonResponseCallback() {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, parameterTypes, this, thunder, false, 1316)) {
                        ThunderUtil.dropVoid(new Object[]{result}, parameterTypes, this, thunder, false, 1316);
                        return;
                    }
                }
                try {
                    showBalance(result.getJSONObject("balance_data"), false);
                } catch (JSONException e) {
                    showToast("数据格式错误");
                }
            }
        });
    }

    /**
     * Shows the balance with a ¥ prefix, so "12.50" becomes "¥12.50". When balance is absent or
     * JSON null, it shows a placeholder text plus a toast carrying balance_error. If balance_error
     * is missing as well, getString throws and the exception reaches the caller.
     */
    private void showBalance(JSONObject balanceData, boolean isBindNeteasePay) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{balanceData, new Boolean(isBindNeteasePay)}, parameterTypes, this, thunder, false, 1321)) {
                ThunderUtil.dropVoid(new Object[]{balanceData, new Boolean(isBindNeteasePay)}, parameterTypes, this, thunder, false, 1321);
                return;
            }
        }
        String balance;
        if (!balanceData.isNull("balance")) {
            balance = balanceData.getString("balance");
            balanceText.setText("¥" + balance);
        } else {
            showToast("暂时无法显示网易支付余额:" + balanceData.getString("balance_error"));
            balanceText.setText("未知");
        }
        // The chosen pair of rows is made visible and clickable and the other pair is hidden.
        // Listeners are set only on the visible pair.
        if (isBindNeteasePay) {
            withdrawLayout.setVisibility(View.VISIBLE);
            withdrawHistoryLayout.setVisibility(View.VISIBLE);
            withdrawLayout.setOnClickListener(this);
            withdrawHistoryLayout.setOnClickListener(this);
            epayLayout.setVisibility(View.GONE);
            epayWithdrawLayout.setVisibility(View.GONE);
        } else {
            withdrawLayout.setVisibility(View.GONE);
            withdrawHistoryLayout.setVisibility(View.GONE);
            epayLayout.setVisibility(View.VISIBLE);
            epayLayout.setOnClickListener(this);
            epayWithdrawLayout.setVisibility(View.VISIBLE);
            epayWithdrawLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 1322)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 1322);
                return;
            }
        }
        // Dispatches by view id. Only the views given this listener in onCreate and showBalance
        // can reach here.
        if (v.getId() == R.id.layout_my_card) {
            startActivity(new Intent(this, WalletUserCardsActivity.class));
        } else if (v.getId() == R.id.layout_withdraw || v.getId() == R.id.layout_withdraw_history) {
            // Withdraw entries have no action here
        } else if (v.getId() == R.id.layout_epay) {
            startActivity(new Intent(this, EpayActivity.class));
        } else if (v.getId() == R.id.layout_epay_withdraw) {
            // The withdraw URL comes from the product config key epay_drawcash_url and is handed
            // to EpayActivity as key_param_url. With no config, a toast is shown and nothing
            // opens. mProductFactory is dereferenced directly, so it must be non-null here.
            ProductConfig config = mProductFactory.getConfig();
            if (config == null) {
                showToast("读取配置错误");
            } else {
                Intent intent = new Intent(this, EpayActivity.class);
                intent.putExtra("key_param_url", config.getString("epay_drawcash_url"));
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 1323)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 1323);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is reloaded only after a child screen started with refreshRequestCode
        // reports RESULT_OK.
        if (requestCode == refreshRequestCode && resultCode == RESULT_OK) {
            loadBalance();
        }
    }


}
