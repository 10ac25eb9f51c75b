/*
 * Shows the seller's settlement summary for a sold item as a one-column table of text rows. bind
 * hides the whole item unless the JSON has suc_seller_income_fen; otherwise buildInfoItems turns
 * the JSON into InfoItem rows, the fee rows from suc_seller_poundage_list first, then the income
 * row, then the capital-lock row, and showInfoList installs an AdaptTableLayout adapter over that
 * list. Only the capital-lock row carries help text, shown in a ToastDialog when its help icon is
 * tapped. A JSONException from a malformed fee entry propagates out of bind.
 */
package com.netease.xyqcbg.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.xyqcbg.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FairShowInfoViewHolder extends CommonHolder {

    private AdaptTableLayout tableLayout;
    /**
     * Supplies the config text used as help for the capital-lock row.
     */
    private GameContext accountManager;

    public static Thunder thunder;

    public FairShowInfoViewHolder(View itemView, GameContext accountManager) {
        super(itemView);
        this.accountManager = accountManager;
        tableLayout = itemView.findViewById(R.id.table_fair_show_info);
    }

    public void bind(JSONObject jsonData) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            Object[] parameters = new Object[]{jsonData};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6063)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6063);
                return;
            }
        }
        // Presence of the key alone decides visibility: a key holding 0 keeps the item visible,
        // but buildInfoItems then adds no income row.
        if (!jsonData.has("suc_seller_income_fen")) {
            mView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly, since an earlier bind with other data may have hidden
        // the view.
        mView.setVisibility(View.VISIBLE);
        List<InfoItem> items = buildInfoItems(jsonData);
        showInfoList(items);
    }

    private List<InfoItem> buildInfoItems(JSONObject jsonData) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            Object[] parameters = new Object[]{jsonData};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6064)) {
                return (List<InfoItem>) ThunderUtil.drop(parameters, parameterTypes, this, thunder, false, 6064);
            }
        }
        List<InfoItem> list = new ArrayList<>();
        // The key may exist with a non-array value; optJSONArray then gives null, and
        // such a value is skipped, so no fee rows are added for it.
        JSONArray poundageList = jsonData.optJSONArray("suc_seller_poundage_list");
        if (poundageList != null) {
            list.addAll(parsePoundageList(poundageList));
        }
        // Only a positive amount gets a row: 12345 is passed to StringUtils.formatCents and its
        // result placed after the yuan sign, while 0, a negative value or a non-numeric value
        // (optInt gives 0) adds nothing.
        if (jsonData.optInt("suc_seller_income_fen") > 0) {
            InfoItem item = new InfoItem();
            item.text = String.format("实得货款：¥%s", StringUtils.formatCents(jsonData.optInt("suc_seller_income_fen")));
            list.add(item);
        }
        // An empty or missing capital_lock_remain_time skips the row; when present, the row turns
        // on its help icon with the detailNotice config value as help text.
        if (!TextUtils.isEmpty(jsonData.optString("capital_lock_remain_time"))) {
            InfoItem item = new InfoItem();
            item.text = String.format("货款考察期：%s", jsonData.optString("capital_lock_remain_time"));
            item.showHelp = true;
            item.helpText = accountManager.getConfig().detailNotice.getValue();
            list.add(item);
        }
        return list;
    }

    /**
     * Builds one row per array element as "name : ¥amount". getJSONObject, getString and getInt
     * throw JSONException for a non-object element or a missing or mistyped name or value, which
     * aborts the whole bind; an empty array gives an empty list.
     */
    private List<InfoItem> parsePoundageList(JSONArray jsonArray) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONArray.class};
            Object[] parameters = new Object[]{jsonArray};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6065)) {
                return (List<InfoItem>) ThunderUtil.drop(parameters, parameterTypes, this, thunder, false, 6065);
            }
        }
        if (jsonArray == null) {
            return null;
        }
        List<InfoItem> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            InfoItem item = new InfoItem();
            item.text = String.format("%s : ¥%s", jsonObject.getString("name"), StringUtils.formatCents(jsonObject.getInt("value")));
            list.add(item);
        }
        return list;
    }

    private void showInfoList(final List<InfoItem> items) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{List.class};
            Object[] parameters = new Object[]{items};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6066)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6066);
                return;
            }
        }
        // Row spacing comes from the content_area_padding dimension and is captured by the
        // adapter.
        int dp15 = ResourceUtil.getDimen(R.dimen.content_area_padding);
        // Each call installs a new adapter over the given list, so the table shows the items of
        // the most recent bind.
        tableLayout.setAdapter(new AdaptTableLayout.Adapter() {
            public static Thunder thunder;

            @Override
            public View getView(int index, ViewGroup parent) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class, ViewGroup.class};
                    Object[] parameters = new Object[]{index, parent};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6061)) {
                        return (View) ThunderUtil.drop(parameters, parameterTypes, this, thunder, false, 6061);
                    }
                }
                // Each row is inflated fresh without a parent; index is read straight from items,
                // so it must lie within items.size().
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_fairshow_info, null);
                TextView tvInfo = view.findViewById(R.id.tv_msg);
                final ImageView ivHelp = view.findViewById(R.id.iv_help);
                ivHelp.setTag(R.id.tree_click_event_log_action, ClickEvent.dreamTimeRightWidget);
                final InfoItem item = items.get(index);
                tvInfo.setText(item.text);
                // The help icon is hidden for every row except the capital-lock one, the only item
                // with showHelp set.
                ivHelp.setVisibility(item.showHelp ? View.VISIBLE : View.GONE);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{View.class};
                            Object[] parameters = new Object[]{v};
                            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6060)) {
                                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6060);
                                return;
                            }
                        }
                        // item is captured per row, so each icon shows its own helpText.
                        new ToastDialog(mContext).setMessage(item.helpText).show();
                    }
                });
                return view;
            }

            @Override
            public int getColumn() {
                // A single column, so each InfoItem takes a full-width row.
                return 1;
            }

            @Override
            public int getCount() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6062)) {
                    return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6062);
                }
                return items.size();
            }

            @Override
            public int getSpacing() {
                return dp15;
            }
        });
    }

    /**
     * One table row: its display text, whether a help icon is shown, and the text that icon opens.
     */
    public static class InfoItem {
        public String text;
        public boolean showHelp;
        public String helpText;
    }
}
