/*
 * Confirms a fair-show action by listing fee items and their total in a non-cancelable dialog with
 * confirm and cancel buttons. setPoundageInfo may be called before the dialog is created: it
 * stores its arguments and returns, and onCreate replays them once the fee container exists,
 * turning a JSONException into a toast and a dismissal. Once the view is ready, each call rebuilds
 * the rows from the base price or bargain reply price plus every fee item, then adds a total row.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FairShowConfirmDialog extends CustomDialog {
    private LinearLayout poundageContainer;
    /**
     * priceInfo, poundageItems and hasBargain hold the last setPoundageInfo arguments so onCreate
     * can replay them.
     */
    private JSONObject priceInfo;
    private JSONArray poundageItems;
    /**
     * Set in onCreate once the container is found; until then setPoundageInfo only stores its
     * input.
     */
    private boolean viewReady;
    private boolean hasBargain;

    public FairShowConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context, new Builder(context)
                .setCancelableFlag(false)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.dialog_fair_show_confirm, null))
                .setPositiveButtonText("确定", listener)
                .setNegativeButtonText("取消", null));
        customView = builder.getCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5551)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5551);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // In the app's dark mode the dialog body gets a dark background colour.
        if (CbgSkinUtil.instance.isAppDarkMode(getContext())) {
            findViewById(R.id.fair_layout).setBackgroundColor(Color.parseColor("#1D1C27"));
        }
        poundageContainer = (LinearLayout) findViewById(R.id.layout_poundage_items);
        // Set before the replay so that setPoundageInfo builds rows instead of returning early.
        viewReady = true;
        if (priceInfo != null) {
            try {
                setPoundageInfo(priceInfo, poundageItems, hasBargain);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(getContext(), "数据解析错误");
                dismiss();
            }
        }
    }

    public FairShowConfirmDialog setPoundageInfo(JSONObject priceInfo, JSONArray poundageItems, boolean hasBargain) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class, JSONArray.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{priceInfo, poundageItems, hasBargain}, cs, this, thunder, false, 5552)) {
                return (FairShowConfirmDialog) ThunderUtil.drop(new Object[]{priceInfo, poundageItems, hasBargain}, cs, this, thunder, false, 5552);
            }
        }
        this.priceInfo = priceInfo;
        this.poundageItems = poundageItems;
        this.hasBargain = hasBargain;
        if (!viewReady) {
            return this;
        }
        // Old rows are cleared so a repeated call does not add a second set.
        poundageContainer.removeAllViews();
        // Example: price 10000, bargain_status 3, bargain_resp_price 8000 and items
        // [["A",300],["B",200]] give a total of 8000 + 300 + 200 = 8500; any other status keeps
        // 10000 as the base.
        int total = priceInfo.optInt("price", 0);
        if (priceInfo.optInt("bargain_status") == 3 || priceInfo.optInt("bargain_status") == 1) {
            total = priceInfo.optInt("bargain_resp_price", 0);
        }

        // each item is [name, price]
        for (int i = 0; i < poundageItems.length(); i++) {
            // getJSONArray and getString throw JSONException on a malformed item, which reaches
            // the caller; optInt(1) gives 0 for a missing or non-numeric price.
            JSONArray item = poundageItems.getJSONArray(i);
            total += item.optInt(1);
            poundageContainer.addView(createPoundageRow(item.getString(0), item.optInt(1)));
        }
        poundageContainer.addView(createPoundageRow("总计", total));
        return this;
    }

    /**
     * Inflates one name and price row against the container without attaching it; the caller adds
     * it, and the price is shown with a yen sign after StringUtils.formatCents.
     */
    private View createPoundageRow(String name, int price) {
        if (thunder != null) {
            Class[] cs = {String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{name, price}, cs, this, thunder, false, 5553)) {
                return (View) ThunderUtil.drop(new Object[]{name, price}, cs, this, thunder, false, 5553);
            }
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fair_show_confirm_poundage, poundageContainer, false);
        ((TextView) itemView.findViewById(R.id.tv_item_name)).setText(name + ":");
        ((TextView) itemView.findViewById(R.id.tv_item_price)).setText(String.format("¥%s", StringUtils.formatCents(price)));
        return itemView;
    }

    public static Thunder thunder;
}
