/*
 * Shows a seller income card on an equipment detail page. create inflates the card, and
 * onBindEquipData passes the product JSON to bindFairShowInfo. bindFairShowInfo hides the card
 * when the seller income key is absent; otherwise it turns the fee list, the income and the lock
 * time into FairShowItem rows. fillTable then sets an adapter on the AdaptTableLayout that builds
 * one text row per item, with a help icon that opens a ToastDialog. Every method first checks a
 * static thunder field; when it is set and ThunderUtil.canDrop agrees, the call goes to
 * ThunderUtil.drop and the body below is skipped.
 */
package com.netease.xyqcbg.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.equipdetail.delegate.BaseCardViewDelegate;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.xyqcbg.widget.AdaptTableLayout;

import com.netease.xyqcbg.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbg.exception.CrashLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 卖家成交收入明细
public class EquipDetailFairShowHolder extends BaseCardViewDelegate {
    /**
     * Shared by all instances and by the static helpers; while it is null, every method here runs
     * its own body. The anonymous adapter and listener each declare their own field of the same
     * name, which shadows this one.
     */
    public static Thunder thunder;
    /**
     * Kept so that buildItems can read the capital lock tip from its config.
     */
    private ProductFactory presenter;
    private AdaptTableLayout infoTable;

    public EquipDetailFairShowHolder(View view, ProductFactory presenter) {
        super(view, presenter);
        this.presenter = presenter;
        // Looked up once here; bindFairShowInfo sets a new adapter on it at each bind.
        infoTable = view.findViewById(R.id.table_fair_show_info);
    }

    /**
     * Builds the card without attaching it. rootView is cast to ViewGroup, so it must be one; it
     * only lends layout parameters to the inflated root.
     */
    public static EquipDetailFairShowHolder create(View rootView, ProductFactory presenter) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{rootView, presenter}, argTypes, null, thunder, true, 22930)) {
                return (EquipDetailFairShowHolder) ThunderUtil.drop(new Object[]{rootView, presenter}, argTypes, null, thunder, true, 22930);
            }
        }
        ThunderUtil.canTrace(22930);
        View itemView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.activity_equip_detail_layout_fairshow, (ViewGroup) rootView, false);
        return new EquipDetailFairShowHolder(itemView, presenter);
    }

    @Override
    public void onBindEquipData(@NonNull JSONObject productInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{productInfo}, argTypes, this, thunder, false, 22929)) {
                ThunderUtil.dropVoid(new Object[]{productInfo}, argTypes, this, thunder, false, 22929);
                return;
            }
        }
        ThunderUtil.canTrace(22929);
        // Base binding runs before the card rows. A JSONException from the rows is only logged, so
        // a malformed fee list leaves the card visible with its table not refreshed.
        super.onBindEquipData(productInfo);
        try {
            bindFairShowInfo(productInfo);
        } catch (JSONException e) {
            CrashLogger.logException(e);
        }
    }

    public void bindFairShowInfo(JSONObject product) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{product}, argTypes, this, thunder, false, 22931)) {
                ThunderUtil.dropVoid(new Object[]{product}, argTypes, this, thunder, false, 22931);
                return;
            }
        }
        ThunderUtil.canTrace(22931);
        // Presence alone decides visibility. A value of zero still shows the card, but buildItems
        // then adds no income row, so the table may end up empty.
        if (!product.has("suc_seller_income_fen")) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);
        List<FairShowItem> items = buildItems(presenter, product);
        fillTable(infoTable, items, R.layout.layout_item_fairshow_info, ResourceUtil.getDimensionPixelSize(R.dimen.content_area_padding));
    }

    /**
     * Rows come in a fixed order: fee entries, then income, then lock time. Each section is
     * skipped when its key is missing or empty.
     */
    private static List<FairShowItem> buildItems(ProductFactory presenter, JSONObject product) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProductFactory.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{presenter, product}, argTypes, null, thunder, true, 22932)) {
                return (List<FairShowItem>) ThunderUtil.drop(new Object[]{presenter, product}, argTypes, null, thunder, true, 22932);
            }
        }
        ThunderUtil.canTrace(22932);
        List<FairShowItem> items = new ArrayList<>();

        // 卖家交易手续费
        if (product.has("suc_seller_poundage_list")) {
            // optJSONArray gives null when the value is not an array; parseItems passes that null
            // back, and it is skipped here.
            List<FairShowItem> poundageItems = parseItems(product.optJSONArray("suc_seller_poundage_list"));
            if (poundageItems != null) {
                items.addAll(poundageItems);
            }
        }

        // 卖家实际到账
        if (product.optInt("suc_seller_income_fen") > 0) {
            FairShowItem income = new FairShowItem();
            income.text = String.format("实得货款：¥%s", MoneyUtil.fenToYuan(product.optInt("suc_seller_income_fen")));
            if (product.optBoolean("is_alipay_trade")) {
                // The suffix is appended only for trades flagged by is_alipay_trade.
                income.text += "（不含买家额外支付的其余信息费）";
            }
            items.add(income);
        }

        // 卖家资金解冻
        if (!TextUtils.isEmpty(product.optString("capital_lock_remain_time"))) {
            FairShowItem item = new FairShowItem();
            item.text = String.format("货款考察期：%s", product.optString("capital_lock_remain_time"));
            // Only this row turns on the help icon. Its tip comes from the presenter config and is
            // shown in a ToastDialog on click.
            item.showHelp = true;
            item.helpTip = presenter.getConfig().getCapitalLockTip();
            items.add(item);
        }

        return items;
    }

    /**
     * Each element must be a JSON object; otherwise getJSONObject throws and the whole list is
     * lost. Example: {name:"A", value:150, desc:"B"} gives "A : ¥" followed by
     * MoneyUtil.fenToYuan(150) and "（B）"; an empty desc drops the bracket.
     */
    public static List<FairShowItem> parseItems(JSONArray array) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{array}, argTypes, null, thunder, true, 22933)) {
                return (List<FairShowItem>) ThunderUtil.drop(new Object[]{array}, argTypes, null, thunder, true, 22933);
            }
        }
        ThunderUtil.canTrace(22933);
        // Null in gives null out, so callers must check the result before adding it.
        if (array == null) return null;

        List<FairShowItem> data = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            FairShowItem item = new FairShowItem();
            item.name = json.optString("name");
            // optLong returns 0 for a missing value, so such an entry still shows, with a zero
            // amount.
            item.value = json.optLong("value");
            item.desc = json.optString("desc");
            if (!TextUtils.isEmpty(item.desc)) {
                item.text = String.format("%s : ¥%s（%s）", item.name, MoneyUtil.fenToYuan(item.value), item.desc);
            } else {
                item.text = String.format("%s : ¥%s", item.name, MoneyUtil.fenToYuan(item.value));
            }
            if (json.has("remark")) {
                item.remark = json.optString("remark");
            }
            data.add(item);
        }
        return data;
    }


    /**
     * Replaces any adapter set earlier. The items list is captured by the adapter, not copied.
     */
    public static void fillTable(final AdaptTableLayout table, final List<FairShowItem> items,
                                 final int layoutRes, final int spacing) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AdaptTableLayout.class, List.class, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{table, items, layoutRes, spacing}, argTypes, null, thunder, true, 22934)) {
                ThunderUtil.dropVoid(new Object[]{table, items, layoutRes, spacing}, argTypes, null, thunder, true, 22934);
                return;
            }
        }
        ThunderUtil.canTrace(22934);
        table.setAdapter(new AdaptTableLayout.Adapter() {
            public static Thunder thunder;

            @Override
            public int getCount() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22928)) {
                    return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 22928)).intValue();
                }
                ThunderUtil.canTrace(22928);
                return items.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Integer.TYPE, ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(position), parent}, argTypes, this, thunder, false, 22927)) {
                        return (View) ThunderUtil.drop(new Object[]{Integer.valueOf(position), parent}, argTypes, this, thunder, false, 22927);
                    }
                }
                ThunderUtil.canTrace(22927);
                // A fresh row is inflated on every call, with no recycling. Because the parent is
                // null, the layout attributes of the row's XML root are not applied.
                View itemView = LayoutInflater.from(table.getContext()).inflate(layoutRes, null);
                TextView msgView = itemView.findViewById(R.id.tv_msg);
                ImageView helpView = itemView.findViewById(R.id.iv_help);
                // The icon is tagged under the tree_click_event_log_action key with
                // TrackEvent.FAIR_SHOW_HELP.
                helpView.setTag(R.id.tree_click_event_log_action, TrackEvent.FAIR_SHOW_HELP);

                // Declared final so that the click listener can read its helpTip.
                final FairShowItem item = items.get(position);
                msgView.setText(item.text);
                // Items from parseItems and the income row keep showHelp false, so their icon
                // stays hidden and its listener cannot be clicked.
                helpView.setVisibility(item.showHelp ? View.VISIBLE : View.GONE);
                helpView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 22926)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 22926);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(22926);
                        new ToastDialog(table.getContext()).setMessage(item.helpTip).show();
                    }
                });

                return itemView;
            }

            @Override
            public int getSpacing() {
                return spacing;
            }

            @Override
            public int getColumn() {
                // Reports one column.
                return 1;
            }
        });
    }

    /**
     * Row model. text is what the table shows; name, value, desc and remark are filled only by
     * parseItems, and showHelp and helpTip only by the lock time row.
     */
    public static class FairShowItem {
        public String text;
        public String name;
        public long value;
        public String desc;
        public String remark;
        public boolean showHelp;
        public String helpTip;
    }
}
