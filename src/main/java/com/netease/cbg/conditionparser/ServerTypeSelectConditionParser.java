/*
 * Drives a server-type search condition in one of two modes. In multi-choice mode it defers to the
 * superclass and a list-selection screen. In single mode it shows a SingleSelectDialog and, when
 * the chosen value is "0", works from the product's shared server selection. mServerId caches that
 * server's id: it is seeded from the shared selection at construction, refreshed by handleServer
 * when the dialog is confirmed, set from the result of the area-selection screen in
 * onActivityResult, and finally written to the query by setQueryParam. The row view shows either
 * the all-server label or the parser's text, depending on the same "0"-value and id test.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.cbg.activities.ListSelectConditionActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.dialog.SingleSelectDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.ConditionViewHolder;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;

import java.util.List;
import java.util.Map;

public class ServerTypeSelectConditionParser extends SelectConditionParser {
    /**
     * Checked at the start of each method below: when it is set and ThunderUtil.canDrop accepts
     * the call, ThunderUtil.drop or dropVoid handles it and the rest of the method is skipped.
     */
    public static Thunder thunder;
    /**
     * Server id held by this parser; zero or below means no specific server, which makes the row
     * show the all-server label and keeps the id out of the query.
     */
    private int mServerId;

    public ServerTypeSelectConditionParser(Condition condition) {
        super(condition);
        // Seeded from the shared selection so the row text is right before the dialog is ever
        // opened.
        mServerId = ProductFactory.getInstance().getServerSelection().getServerId();
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        if (thunder != null) {
            Class[] cs = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, cs, this, thunder, false, 2262)) {
                ThunderUtil.dropVoid(new Object[]{activity}, cs, this, thunder, false, 2262);
                return;
            }
        }
        // Multi-choice hands the whole condition to ListSelectConditionActivity; its result comes
        // back through onActivityResult, which passes multi-choice results to the superclass.
        if (isMultiChoice()) {
            super.onClick(activity);
            Intent intent = new Intent(activity.getActivity(), ListSelectConditionActivity.class);
            intent.putExtra("EXTRA_CONDITION", mCondition);
            activity.startActivityForResult(mCondition, intent);
        } else {
            final SingleSelectDialog dialog = new SingleSelectDialog(activity.getActivity());
            dialog.setParser(this);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] cs = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunder, false, 2261)) {
                            ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunder, false, 2261);
                            return;
                        }
                    }
                    // Order matters: handleServer may open area selection or adopt the shared
                    // server id before the dialog closes and the refresh redraws the row with the
                    // new value.
                    handleServer(activity);
                    dialog.dismiss();
                    activity.refresh();
                }
            });
            // Native-server value with no known server id: item index 1 is preselected before
            // showing.
            if (isNativeServer() && mServerId <= 0) {
                dialog.getParser().toggleSelected(1, true);
            }
            dialog.show();
        }
    }

    @Override
    public View getConditionView(Context context, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 2263)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 2263);
            }
        }
        ConditionViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_condition, parent, false);
            viewHolder = new ConditionViewHolder(convertView);
            convertView.setTag(R.layout.list_item_condition, viewHolder);
        } else {
            viewHolder = (ConditionViewHolder) convertView.getTag(R.layout.list_item_condition);
        }
        final ConditionViewHolder finalViewHolder = viewHolder;
        finalViewHolder.nameView.setText(mCondition.name);
        // Same test as in onClick, so the label and the dialog's preselection agree; otherwise the
        // condition parser's own text is shown.
        if (isNativeServer() && mServerId <= 0) {
            finalViewHolder.valueView.setText("全服");
        } else
            //取得当前的服务器名
            finalViewHolder.valueView.setText(mCondition.getParser().getShowText());
        return convertView;
    }

    private void handleServer(IConditionActivity activity) {
        if (thunder != null) {
            Class[] cs = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, cs, this, thunder, false, 2264)) {
                ThunderUtil.dropVoid(new Object[]{activity}, cs, this, thunder, false, 2264);
                return;
            }
        }
        // Only the native-server value consults the shared selection: with no server chosen (id <=
        // 0) and area selection enabled it opens AreaSelectActivity, whose result lands in
        // onActivityResult; with a server chosen it adopts that id. If area selection is disabled,
        // mServerId is left as it was.
        if (isNativeServer()) {
            int serverId = ProductFactory.getInstance().getServerSelection().getServerId();
            if (serverId <= 0) {
                if (ProductFactory.getInstance().getSettings().isAreaSelectEnabled) {
                    // 跳去小区选择界面
                    Intent intent = new Intent(activity.getActivity(), AreaSelectActivity.class);
                    intent.putExtra("product", ProductFactory.getInstance().getProduct());
                    intent.putExtra("selected_servers",
                            ProductFactory.getInstance().getServerSelection().getSelectedServers());
                    activity.startActivityForResult(mCondition, intent);
                    activity.getActivity()
                            .overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            } else {
                mServerId = serverId;
            }
        } else {
            // Any non-native value clears the id so setQueryParam adds no server id.
            mServerId = -1;
        }
    }

    @Override
    public void onActivityResult(Intent data) {
        if (thunder != null) {
            Class[] cs = {Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, cs, this, thunder, false, 2265)) {
                ThunderUtil.dropVoid(new Object[]{data}, cs, this, thunder, false, 2265);
                return;
            }
        }
        if (isMultiChoice()) {
            super.onActivityResult(data);
            return;
        }
        // Missing extras fall back to -1 for ids. The selection of the product named in the result
        // is updated and saved, and mServerId follows the returned server id, so a result without
        // server_id leaves the parser with no server.
        String product = data.getStringExtra("product");
        mServerId = data.getIntExtra("server_id", -1);
        ProductFactory.forProduct(product)
                .getServerSelection()
                .setAreaId(data.getIntExtra("area_id", -1))
                .setAreaName(data.getStringExtra("area_name"))
                .setServerId(mServerId)
                .setServerName(data.getStringExtra("server_name"))
                .save();
    }


    @Override
    public void setQueryParam(Map<String, String> paramPool) {
        if (thunder != null) {
            Class[] cs = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{paramPool}, cs, this, thunder, false, 2266)) {
                ThunderUtil.dropVoid(new Object[]{paramPool}, cs, this, thunder, false, 2266);
                return;
            }
        }
        // An empty condition value adds nothing, not even the multi-logic parameter.
        if (TextUtils.isEmpty(mCondition.getValue())) return;

        if (isMultiChoice()) {
            if (!TextUtils.isEmpty(mCondition.getKeyword()) && !TextUtils.isEmpty(mCondition.getValue())) {
                List<String> valueList = parserValueList(mCondition.getValue());
                paramPool.put(mCondition.getKeyword(), StringUtil.join(valueList, ","));
            }
        } else {
            // The id is sent only for the native-server value with a positive id; e.g. value "0"
            // with mServerId 12 puts "12" under the keyword, while any other value sends nothing
            // here.
            if (isNativeServer() && mServerId > 0) {
                paramPool.put(mCondition.getKeyword(), String.valueOf(mServerId));
            }
        }

        if (isMultiLogicSelector()) {
            paramPool.put(multiLogicKey, multiLogic);
        }
    }

    /**
     * 本服value为0
     */
    private boolean isNativeServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2267)) {
            return (Boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2267);
        }
        // True only when parseValue returns exactly the string "0".
        return mCondition.parseValue().equals("0");
    }
}
