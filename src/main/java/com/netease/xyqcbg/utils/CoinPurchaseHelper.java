/*
 * Runs a shortcut flow for buying coin in set amounts. It tracks how much more the user may store,
 * offers amount choices sized to that limit, creates orders for a chosen amount, and then lets the
 * user pay or cancel them. refreshAvailableStorage pulls the remaining allowance and hands it to a
 * StorageNumCallback, and buildCoinOptions turns an allowance into the option list.
 * showAmountDialog and addMoneyOrder turn a typed or picked amount into server-created orders,
 * which are shown in a reused CoinOrderDialog. The orders and lastResponse fields carry the
 * current batch between the order request, the dialog's confirm and cancel listeners and
 * cancelOrders; clearOrders empties them.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.XyqFormatUtil;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbg.activities.OrderConfirmActivity;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.common.KeyboardUtil;
import com.netease.xyqcbg.dialog.CoinOrderDialog;
import com.netease.xyqcbg.dialog.CustomInputDialog;
import com.netease.xyqcbg.model.CoinOption;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinPurchaseHelper {
    /**
     * When set, each method below first asks ThunderUtil.canDrop with its own id; if that accepts,
     * ThunderUtil.drop or dropVoid handles the call and the rest of the body is skipped.
     */
    public static Thunder thunder;
    /**
     * Optional; when null, the refreshed allowance is only kept in availableStorageNum.
     */
    StorageNumCallback storageNumListener;
    private Activity activity;
    private GameContext requestHelper;
    private CoinOrderDialog purchaseDialog;
    private JSONObject lastResponse;
    /**
     * Batch from the latest successful addMoneyOrder; both dialog listeners read this field at
     * click time, so they act on the newest batch.
     */
    private List<Order> orders;

    /**
     * Keeps this starting value until the first refreshAvailableStorage reply replaces it.
     */
    private int availableStorageNum = 12000;  // 限制可储存的银两数量
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public static Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] clsArr = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 5296)) {
                    ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 5296);
                    return;
                }
            }
            // Cancelling in the dialog cancels the whole current batch on the server, not only the
            // dialog.
            cancelOrders(orders);
        }
    };
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        public static Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] clsArr = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 5297)) {
                    ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 5297);
                    return;
                }
            }
            purchaseDialog.dismiss();
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            // The cast needs orders to be an ArrayList at runtime; key_pay_loc tells
            // OrderConfirmActivity to treat the batch as merge_pay.
            intent.putParcelableArrayListExtra("key_order_list", (ArrayList) orders);
            intent.putExtra("key_pay_loc", "merge_pay");
            activity.startActivity(intent);
            // The click is tracked with text of the form coin_tool|suffix, where the suffix is
            // built by formatTraceOrderEidOrSn from the batch.
            PageTracker.getInstance().trackEvent(ClickEvent.payButton.copy().setText(String.format("coin_tool|%s", XyqFormatUtil.INSTANCE.formatTraceOrderEidOrSn(orders))));
        }
    };
    /**
     * Kept as a field so the confirm listener created in showAmountDialog can read this dialog's
     * input box.
     */
    private CustomInputDialog amountInputDialog = null;

    public CoinPurchaseHelper(Activity activity, GameContext gameContext) {
        this.activity = activity;
        this.requestHelper = gameContext;
    }

    public void refreshAvailableStorage() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5302)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5302);
                return;
            }
        }
        Bundle queryBundle = new Bundle();
        queryBundle.putString("storage_type", "3");
        requestHelper.getApiClient().request("user_trade.py?act=get_available_storage_num", CbgHttpUtil.instance.bundleToBodyMap(queryBundle), new ProgressNetCallback(activity, true) {
            public static Thunder thunder;
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArr, this, thunder, false, 5294)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArr, this, thunder, false, 5294);
                        return;
                    }
                }
                // The reply is divided by 10000 with integer division; for example, available_num
                // 12345678 gives 1234, and a missing key reads as 0.
                availableStorageNum = jsonObject.optInt("available_num") / 10000;
                // Negative replies are clamped to 0, which buildCoinOptions turns into an empty
                // list because it is below 200.
                if (availableStorageNum < 0) {
                    availableStorageNum = 0;
                }
                if (storageNumListener != null) {
                    storageNumListener.onStorageNumChanged(availableStorageNum);
                }
            }
        });
    }

    public void addMoneyOrder(long money) {
        if (thunder != null) {
            Class[] clsArr = {Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(money)}, clsArr, this, thunder, false, 5303)) {
                ThunderUtil.dropVoid(new Object[]{new Long(money)}, clsArr, this, thunder, false, 5303);
                return;
            }
        }
        final Bundle queryBundle = new Bundle();
        // The amount is sent as received; showAmountDialog has already multiplied the typed number
        // by 10000, the reverse of the division in refreshAvailableStorage.
        queryBundle.putLong("amount", money);
        queryBundle.putString("view_loc", ScanAction.VIEW_LOC.getValue());
        requestHelper.getApiClient().request("app-api/user_trade.py?act=auto_add_money_order", CbgHttpUtil.instance.bundleToBodyMap(queryBundle), new ProgressNetCallback(activity, true) {
            public static Thunder thunder;
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArr, this, thunder, false, 5295)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArr, this, thunder, false, 5295);
                        return;
                    }
                }
                // The whole reply is kept and also handed to the dialog, which renders it together
                // with the requested amount.
                lastResponse = jsonObject;
                try {
                    orders = Order.parseList(jsonObject.getJSONArray("orders"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing or empty orders array shows an error message and leaves the dialog
                // closed.
                if (orders == null || orders.size() == 0) {
                    DialogUtils.showMessage(mContext, "异常错误");
                } else {
                    // The dialog and its two listeners are created on the first batch only and
                    // reused for later ones.
                    if (purchaseDialog == null) {
                        purchaseDialog = new CoinOrderDialog(activity);
                        purchaseDialog.setConfirmListener(confirmClickListener);
                        purchaseDialog.setCancelListener(cancelClickListener);
                    }
                    // Other order views are told to refresh, and after the dialog is shown the
                    // allowance is fetched again.
                    RefreshHelper.sendOrderChanged(activity, null);
                    purchaseDialog.setData(jsonObject, money);
                    purchaseDialog.show();
                    KeyboardUtil.hideKeyboard(activity);
                    refreshAvailableStorage();
                }
            }
        }.setCancelable(false));
    }

    /**
     * Leaves orders and lastResponse null until the next successful addMoneyOrder.
     */
    public void clearOrders() {
        lastResponse = null;
        orders = null;
    }

    /**
     * The parameter shadows the field; the cancel listener passes the field's current value.
     */
    private void cancelOrders(List<Order> orders) {
        if (thunder != null) {
            Class[] clsArr = {List.class};
            if (ThunderUtil.canDrop(new Object[]{orders}, clsArr, this, thunder, false, 5304)) {
                ThunderUtil.dropVoid(new Object[]{orders}, clsArr, this, thunder, false, 5304);
                return;
            }
        }
        // Each order contributes its orderid_to_epay, and joinFiltered joins them with commas; for
        // example, ids A and B become A,B.
        String eids = StringUtils.joinFiltered(orders, ",", new StringUtils.Filter2() {
            @Override
            public String filter(Object obj) {
                return toEpayId((Order) obj);
            }

            public String toEpayId(Order order) {
                return order.orderid_to_epay;
            }
        });
        Bundle queryBundle = new Bundle();
        queryBundle.putString("orderid_to_epay", eids);
        requestHelper.getApiClient().request("user_trade.py?act=cancel_order", CbgHttpUtil.instance.bundleToBodyMap(queryBundle), new ProgressNetCallback(activity, true) {
            public static Thunder thunder;
            @Override
            protected void onFinish() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5299)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5299);
                        return;
                    }
                }
                // Dismisses the dialog after the base class's own finishing step has run.
                super.onFinish();
                purchaseDialog.dismiss();
            }
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArr, this, thunder, false, 5298)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArr, this, thunder, false, 5298);
                        return;
                    }
                }
                // On success the batch is forgotten, the allowance is fetched again and other
                // order views are told to refresh.
                purchaseDialog.dismiss();
                clearOrders();
                refreshAvailableStorage();
                RefreshHelper.sendOrderChanged(activity, null);
            }
        }.setCancelable(false));
    }

    /**
     * The activity argument only hosts the dialog; the toast and keyboard handling below use the
     * helper's own activity field, which may be a different instance.
     */
    public void showAmountDialog(Activity activity, final int buyal) {
        if (thunder != null) {
            Class[] clsArr = {Activity.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{activity, new Integer(buyal)}, clsArr, this, thunder, false, 5305)) {
                ThunderUtil.dropVoid(new Object[]{activity, new Integer(buyal)}, clsArr, this, thunder, false, 5305);
                return;
            }
        }
        amountInputDialog = new CustomInputDialog(activity, new DialogInterface.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] clsArr = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArr, this, thunder, false, 5300)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArr, this, thunder, false, 5300);
                        return;
                    }
                }
                try {
                    // Any parse failure, such as empty text, letters or a value beyond int range,
                    // lands in the catch and shows a toast instead of creating orders.
                    String amountStr = amountInputDialog.getAmountInput().getText().toString().trim();
                    int intValue = Integer.parseInt(amountStr);
                    // The typed number is multiplied by 10000 as a long, so 30 becomes 300000 and
                    // large inputs don't overflow int.
                    addMoneyOrder(intValue * 10000L);
                } catch (Exception e) {
                    ToastUtils.showToast(CoinPurchaseHelper.this.activity, "输入格式错误");
                }
            }
        });
        // buyal is the cap handed to the dialog; how the cap is enforced is left to
        // CustomInputDialog.
        amountInputDialog.setMaxAmount(buyal);
        amountInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static Thunder thunder;
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (thunder != null) {
                    Class[] clsArr = {DialogInterface.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog}, clsArr, this, thunder, false, 5301)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, clsArr, this, thunder, false, 5301);
                        return;
                    }
                }
                // Skipped when the activity is gone or finishing; otherwise the keyboard is hidden
                // from the focused view and the window is set to keep it hidden.
                if (CoinPurchaseHelper.this.activity != null && !CoinPurchaseHelper.this.activity.isFinishing()) {
                    InputMethodManager imm = (InputMethodManager) CoinPurchaseHelper.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (CoinPurchaseHelper.this.activity.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(CoinPurchaseHelper.this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    CoinPurchaseHelper.this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
        amountInputDialog.show();
    }

    public void setStorageNumListener(StorageNumCallback listener) {
        storageNumListener = listener;
    }

    /**
     * Receives the allowance after each refresh, already divided by 10000 and clamped to at least
     * 0.
     */
    public interface StorageNumCallback {
        void onStorageNumChanged(int i);
    }

    /**
     * Builds shortcut options from the configured coinsHelperShortcutLimits list, and the checks
     * treat its last entry as the largest. Each option pairs an amount with an icon; the max
     * option carries the full allowance and the custom option carries 0.
     */
    public List<CoinOption> buildCoinOptions(int availableStorageNum) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(availableStorageNum)}, clsArr, this, thunder, false, 5306)) {
                return (List) ThunderUtil.drop(new Object[]{new Integer(availableStorageNum)}, clsArr, this, thunder, false, 5306);
            }
        }
        int[] coinIcons = {
            R.drawable.selector_ic_coin_200,
            R.drawable.selector_ic_coin_500,
            R.drawable.selector_ic_coin_1000,
            R.drawable.selector_ic_coin_1500,
            R.drawable.selector_ic_coin_3000,
            R.drawable.selector_ic_coin_6000};

        List<Integer> priceList = requestHelper.getConfig().coinsHelperShortcutLimits.getList();
        int luckyMoney;
        if (priceList != null && priceList.size() > 0) {
            // The first configured entry is the threshold at or below which only max and custom
            // are offered; 500 is used when the list is missing or empty.
            luckyMoney = priceList.get(0);
        } else {
            luckyMoney = 500;
        }
        List<CoinOption> datas = new ArrayList<>();
        // Below 200 no option is offered at all.
        if (availableStorageNum < 200) {
            return datas;
        }
        if (availableStorageNum >= 200 && availableStorageNum <= luckyMoney) {
            CoinOption maxCoinOption = new CoinOption(availableStorageNum, R.drawable.selector_ic_coin_max);
            CoinOption customCoinOption = new CoinOption(0, R.drawable.selector_ic_coin_custom);
            datas.add(maxCoinOption);
            datas.add(customCoinOption);
        } else if (availableStorageNum > luckyMoney) {
            // Reached only above the threshold; with no configured list this again yields just max
            // plus custom.
            int coinOptionSize = priceList == null ? 0 : priceList.size();
            if (coinOptionSize == 0) {
                CoinOption maxCoinOption = new CoinOption(availableStorageNum, R.drawable.selector_ic_coin_max);
                CoinOption customCoinOption = new CoinOption(0, R.drawable.selector_ic_coin_custom);
                datas.add(maxCoinOption);
                datas.add(customCoinOption);
            } else if (availableStorageNum >= priceList.get(coinOptionSize - 1)) {
                // equal to the last price: that price is shown as the max option instead
                int loopLen = coinOptionSize;
                if (availableStorageNum <= priceList.get(coinOptionSize - 1)) {
                    loopLen = coinOptionSize - 1;
                }
                // With limits 200,500,1000,1500,3000,6000 and an allowance of 6000, the first five
                // are listed and 6000 appears as max; at 7000 all six are listed, then max 7000
                // and custom. Indexes 0 to 4 take the matching coinIcons entry, and index 5 or
                // beyond uses the 6000 icon.
                for (int index = 0; index < loopLen; index++) {
                    int coinValue = priceList.get(index);
                    if (index < coinIcons.length - 1) {
                        datas.add(new CoinOption(coinValue, coinIcons[index]));
                    } else {
                        datas.add(new CoinOption(coinValue, R.drawable.selector_ic_coin_6000));
                    }
                }
                CoinOption maxCoinOption = new CoinOption(availableStorageNum, R.drawable.selector_ic_coin_max);
                CoinOption customCoinOption = new CoinOption(0, R.drawable.selector_ic_coin_custom);
                datas.add(maxCoinOption);
                datas.add(customCoinOption);
            } else {
                // Finds the first limit at or above the allowance; here the allowance is below the
                // last limit, so the search always finds one.
                int limitIndex = -1;
                for (int index = 0; index < coinOptionSize; index++) {
                    int coinValue = priceList.get(index);
                    if (availableStorageNum <= coinValue) {
                        limitIndex = index;
                        break;
                    }
                }
                if (limitIndex != -1) {
                    // With limits 200,500,1000,... and an allowance of 800, limitIndex is 2, so
                    // 200 and 500 are listed and 1000 is replaced by max 800, then custom follows;
                    // an allowance of exactly 1000 gives the same shape with max 1000.
                    for (int index = 0; index <= limitIndex; index++) {
                        int coinValue = priceList.get(index);
                        if (coinValue < availableStorageNum) {
                            if (index < coinIcons.length - 1) {
                                datas.add(new CoinOption(coinValue, coinIcons[index]));
                            } else {
                                datas.add(new CoinOption(coinValue, R.drawable.selector_ic_coin_6000));
                            }
                        } else {
                            datas.add(new CoinOption(availableStorageNum, R.drawable.selector_ic_coin_max));
                        }
                    }
                    datas.add(new CoinOption(0, R.drawable.selector_ic_coin_custom));
                }
            }
        }
        return datas;
    }
}
