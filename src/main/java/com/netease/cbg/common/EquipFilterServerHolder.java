/*
 * Drives the server section of an equipment filter panel: an all-servers button, a current-server
 * button, a grid of server-type options and, when cross-buy is enabled, a purchasable-servers
 * option. Button clicks either change the selection directly or launch AreaServerSelectActivity,
 * whose result comes back through onServerSelected. applySavedFilter and restoreServerSelection
 * rebuild the UI from stored JSON. The selection lives partly in shared fields (selectedServers,
 * crossBuyServers, serverDesc, selectIntent) and partly in the selected state of the views
 * themselves, and buildQueryJson and saveFilterSettings read both to produce request JSON and
 * saved JSON. Most methods first offer the call to the static thunder hook and skip their own body
 * when the hook takes it.
 */
package com.netease.cbg.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.netease.cbg.R;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.databinding.ConItemBtnFilterRangeInputGridCheckBinding;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.widget.FlowLayout;

import com.netease.cbg.exception.CrashLogger;
import com.netease.cbgbase.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.netease.cbg.helper.ServerFilterHelper;


import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbg.config.ServerTypeConfig;

/**
 * Handles clicks only for the two server buttons; option cells use method references to
 * onOptionClick and openCanBuyServerSelect instead.
 */
public class EquipFilterServerHolder extends AbsViewHolder implements View.OnClickListener {
    /**
     * Static hook shared by every instance. When it is non-null and ThunderUtil.canDrop accepts a
     * call, the method returns ThunderUtil.drop's result, or calls dropVoid, instead of running
     * its own body. Otherwise ThunderUtil.canTrace is called and the normal body runs.
     */
    public static Thunder thunder;
    private final ProductFactory role;
    /**
     * Is 0 when the four-argument constructor is used. A value of 1 gives narrower cells in
     * computeItemWidth and makes resetForDisplayType clear the selection.
     */
    private final int displayType;
    /**
     * Reassigned, not only mutated, whenever parseServerList results arrive, so code should read
     * the field each time rather than keep a reference to the old list.
     */
    private List<Server> selectedServers = new ArrayList<>();
    /**
     * Filled only from the purchasable-servers picker or from a saved cross_buy_serverid;
     * buildCrossBuyJson sends just the first entry's serverid.
     */
    private final List<Server> crossBuyServers = new ArrayList<>();
    /**
     * launchServerSelect uses the callback route only when this is set and the context is an
     * ActivityRequestResultHost; otherwise it falls back to a plain request-code launch.
     */
    public CbgBaseActivity0.ActivityRequestResultCallback resultCallback;
    public Button appointServerButton;
    /**
     * Stays null when cross-buy is disabled, so every use checks it for null first.
     */
    public ConItemBtnFilterRangeInputGridCheckBinding customOptionBinding;
    public Button allServerButton;
    /**
     * Display text for the current multi-server or cross-buy choice. resetServerSelection sets it
     * to the empty string, and getFilterSummary, restoreServerSelection and selectAllServers
     * branch on whether it is empty.
     */
    private String serverDesc;
    private final View areaServerLayout;
    /**
     * When true, getFilterSummary returns prefixed labels, buildQueryJson adds no default server
     * id, and applySavedFilter rebuilds the server list from the serverid string it is given.
     */
    private boolean limitToSpecified;
    /**
     * The last picker result intent. saveFilterSettings reads area_id, area_name, server_id and
     * server_name from it when the current-server button is selected. resetServerSelection and
     * selectAllServers set it back to null.
     */
    private Intent selectIntent;
    private final FlowLayout serverTimeTypeLayout;
    /**
     * Both flags are computed once in the constructor, so later changes to the role's config do
     * not reach this holder.
     */
    private final boolean enableCrossBuy;
    private final boolean showServerSelect;

    /**
     * One server-type choice. Its selected state is kept on its TextView, not in a field, so it
     * reads as unselected until addOptionView assigns optionView.
     */
    static class FilterOption {
        public static Thunder thunder;
        public String label;
        /**
         * Written as server_type by buildServerTypeJson. A value of 4 also switches the
         * classic-server flag on in onOptionClick and applySavedFilter.
         */
        public int serverType;
        public TextView optionView;

        public FilterOption(String label, int serverType) {
            this.label = label;
            this.serverType = serverType;
        }

        public boolean isSelected() {
            // Uses FilterOption's own static thunder field, which is separate from the outer
            // class's thunder.
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13768)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13768);
            }
            ThunderUtil.canTrace(13768);
            if (optionView != null) {
                return optionView.isSelected();
            }
            return false;
        }

        public void setSelected(boolean selected) {
            if (thunder != null) {
                Class[] paramTypes = {boolean.class};
                if (ThunderUtil.canDrop(new Object[]{selected}, paramTypes, this, thunder, false, 13767)) {
                    ThunderUtil.dropVoid(new Object[]{selected}, paramTypes, this, thunder, false, 13767);
                    return;
                }
            }
            ThunderUtil.canTrace(13767);
            if (optionView != null) {
                optionView.setSelected(selected);
            }
        }
    }

    /**
     * Holds only the options of the last block in buildFilterOptions that applied. Its order sets
     * the first-match result in buildServerTypeJson, getFilterSummary and buildSelectionLabel.
     */
    private final List<FilterOption> filterOptions = new ArrayList<>();

    public EquipFilterServerHolder(Context context, ProductFactory role, ViewGroup parent, boolean parentAttach) {
        // Passes displayType 0, which computeItemWidth treats like any value other than 1.
        this(context, role, parent, 0, parentAttach);
    }

    public EquipFilterServerHolder(Context context, ProductFactory role, ViewGroup parent, int displayType, boolean parentAttach) {
        // The order of steps matters: the buttons are looked up before their widths are set, type
        // options are added before the custom option so the purchasable-servers cell comes last in
        // the flow layout, and restoreServerSelection runs last because it writes to the button
        // fields assigned here.
        super(LayoutInflater.from(context).inflate(R.layout.filter_server_layout, parent, parentAttach));
        this.role = role;
        this.displayType = displayType;
        this.enableCrossBuy = ServerFilterHelper.isCrossBuyEnabled(role);
        this.showServerSelect = role.getConfig().multiServerSelect.isOpen();

        this.areaServerLayout = findViewById(R.id.layout_area_server);
        this.allServerButton = findViewById(R.id.btn_all_server);
        this.appointServerButton = findViewById(R.id.btn_appoint_server);
        this.serverTimeTypeLayout = findViewById(R.id.fl_server_time_type);
        // 设置按钮宽度
        ViewGroup.LayoutParams layoutParams = allServerButton.getLayoutParams();
        // Both buttons get the same computed width as the option cells, so two fit side by side in
        // one row.
        layoutParams.width = computeItemWidth();
        allServerButton.setLayoutParams(layoutParams);
        layoutParams = appointServerButton.getLayoutParams();
        layoutParams.width = computeItemWidth();
        appointServerButton.setLayoutParams(layoutParams);
        buildFilterOptions();
        addCustomOption();
        this.appointServerButton.setOnClickListener(this);
        this.allServerButton.setOnClickListener(this);
        restoreServerSelection();
    }

    public void setLimitToSpecified(boolean limitToSpecified) {
        this.limitToSpecified = limitToSpecified;
    }

    /**
     * Splits the screen width, less a horizontal margin, into two columns with integer division.
     * With a screen 1080 px wide and dp2px(31) giving 93, the width is (1080 - 93) / 2 = 493; with
     * displayType 1 and dp2px(51) giving 153, it is (1080 - 153) / 2 = 463.
     */
    private int computeItemWidth() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13769)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13769);
        }
        ThunderUtil.canTrace(13769);
        if (displayType == 1) {
            return (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(17 * 3)) / 2;
        }
        return (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(31)) / 2;
    }

    private void addCustomOption() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13771)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13771);
            return;
        }
        ThunderUtil.canTrace(13771);
        // Without cross-buy there is no custom cell, and customOptionBinding stays null.
        if (!enableCrossBuy) {
            return;
        }
        ConItemBtnFilterRangeInputGridCheckBinding binding = ConItemBtnFilterRangeInputGridCheckBinding.inflate(LayoutInflater.from(mContext), serverTimeTypeLayout, false);
        View optionView = binding.getRoot();
        ViewGroup.LayoutParams layoutParams = optionView.getLayoutParams();
        layoutParams.width = computeItemWidth();
        optionView.setLayoutParams(layoutParams);

        binding.tvOption.setText("可买服务器 >");
        // A click opens the picker rather than toggling the cell; the cell becomes selected only
        // when a result arrives, through setCustomOption.
        optionView.setOnClickListener(this::openCanBuyServerSelect);
        customOptionBinding = binding;
        serverTimeTypeLayout.addView(optionView);
    }

    private void buildFilterOptions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13770)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13770);
            return;
        }
        ThunderUtil.canTrace(13770);
        // Each of the three blocks clears filterOptions first. If more than one applies, the list
        // keeps only the last block's options; the server-type config, when non-empty, wins over
        // both role checks.
        if (role.hasMigrationServers()) {
            filterOptions.clear();
            FilterOption near_transfer_server_type_1 = new FilterOption("4年以上可移民服", 3);
            FilterOption near_transfer_server_type_2 = new FilterOption("1.5年至4年可移民服", 2);
            FilterOption near_transfer_server_type_3 = new FilterOption("不可移民服", 1);

            filterOptions.add(near_transfer_server_type_1);
            filterOptions.add(near_transfer_server_type_2);
            filterOptions.add(near_transfer_server_type_3);

            for (FilterOption option : filterOptions) {
                addOptionView(option);
            }
        }

        if (role.hasClassicServers()) {
            filterOptions.clear();
            FilterOption server_type_4years = new FilterOption("1.5年以上可移民", 3);
            FilterOption server_type_1_5years = new FilterOption("1.5年以下不可移民", 2);
            FilterOption server_type_1year_over = new FilterOption("1年以上服务器", 1);
            FilterOption server_type_1year_lower = new FilterOption("1年以下服务器", 0);
            // The insertion order (types 1, 0, 3, 2) differs from the declaration order and sets
            // the grid order and the order in which options are searched.
            filterOptions.add(server_type_1year_over);
            filterOptions.add(server_type_1year_lower);
            filterOptions.add(server_type_4years);
            filterOptions.add(server_type_1_5years);

            for (FilterOption option : filterOptions) {
                addOptionView(option);
            }
        }

        // Option names and types come from the role's filter config, so server_type values here
        // are whatever that config supplies.
        List<ServerTypeConfig.Option> keyValues = role.getConfig().getFilterConfig().getServerTypeOptions();
        if (!CollectionUtils.isEmpty(keyValues)) {
            filterOptions.clear();
            for (ServerTypeConfig.Option keyValue : keyValues) {
                FilterOption option = new FilterOption(keyValue.getName(), keyValue.getType());
                filterOptions.add(option);
                addOptionView(option);
            }
        }
    }

    /**
     * Launches the picker with request code 100, the code that onServerSelected checks to route
     * the result into crossBuyServers. The current crossBuyServers go in as the selected_servers
     * extra, along with a title and header tip.
     */
    private void openCanBuyServerSelect(View view) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 13800)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 13800);
                return;
            }
        }
        ThunderUtil.canTrace(13800);
        launchServerSelect(crossBuyServers, false, 100, true, "可买服务器", mContext.getString(R.string.can_buy_server_select_head_tip));
    }

    /**
     * Makes the type options behave like a radio group that can be emptied: the clicked option
     * toggles and every other option is deselected.
     */
    private void onOptionClick(View view) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 13799)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 13799);
                return;
            }
        }
        ThunderUtil.canTrace(13799);
        for (FilterOption option : filterOptions) {
            if (view == option.optionView) {

                // The classic-server flag and the key_refresh_filter post (1 for type 4, 2
                // otherwise) run on every click, including a click that deselects the option.
                if (option.serverType == 4) {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                    BikeHelper.Companion.post("key_refresh_filter", 1);
                } else {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                    BikeHelper.Companion.post("key_refresh_filter", 2);
                }
                // Clicking an already selected option deselects it, which leaves no server type
                // selected.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    // Selecting a type clears every server and cross-buy choice, so buildQueryJson
                    // and saveFilterSettings see only the type.
                    resetServerSelection();
                }
            } else {
                option.setSelected(false);
            }
        }
    }

    /**
     * Clears server, cross-buy and picker state and resets both buttons and the custom cell to
     * unselected with their default labels. It does not touch the type options; callers that need
     * those cleared call clearOptionSelection separately.
     */
    private void resetServerSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13787)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13787);
            return;
        }
        ThunderUtil.canTrace(13787);
        serverDesc = "";
        selectedServers.clear();
        crossBuyServers.clear();
        selectIntent = null;
        allServerButton.setSelected(false);
        appointServerButton.setSelected(false);
        updateAllServerButton(getAllServerText());
        // A current server id of 0 gets the bare label with no name. The same test in onClick
        // makes the button open the picker instead of selecting directly.
        if (role.getCurrentServerInfo().getServerId() == 0) {
            appointServerButton.setText("本服");
        } else {
            appointServerButton.setText(String.format("本服：%s", role.getCurrentServerInfo().getServerName()));
        }
        setCustomOption("可买服务器 >", false);
    }

    /**
     * When selected is true, the call goes through selectOptionView, so the type options and both
     * buttons are deselected before the cell is marked. When false, only the cell is deselected.
     */
    private void setCustomOption(String text, boolean selected) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{text, selected}, paramTypes, this, thunder, false, 13772)) {
                ThunderUtil.dropVoid(new Object[]{text, selected}, paramTypes, this, thunder, false, 13772);
                return;
            }
        }
        ThunderUtil.canTrace(13772);
        if (customOptionBinding != null) {
            customOptionBinding.tvOption.setText(text);
            if (selected) {
                selectOptionView(customOptionBinding.getRoot());
            } else {
                customOptionBinding.getRoot().setSelected(false);
            }
        }
    }

    /**
     * Deselects only the type options; the buttons and the custom cell keep their state.
     */
    private void clearOptionSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13792)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13792);
            return;
        }
        ThunderUtil.canTrace(13792);
        for (FilterOption option : filterOptions) {
            option.setSelected(false);
        }
    }

    /**
     * Joins server names with commas; for servers named A and B the result is "A,B". An empty or
     * null list gives an empty string.
     */
    private String joinServerNames(List<Server> servers) {
        if (thunder != null) {
            Class[] paramTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{servers}, paramTypes, this, thunder, false, 13776)) {
                return (String) ThunderUtil.drop(new Object[]{servers}, paramTypes, this, thunder, false, 13776);
            }
        }
        ThunderUtil.canTrace(13776);
        StringBuilder serverDesc = new StringBuilder();
        if (!CollectionUtils.isEmpty(servers)) {
            for (Server server : servers) {
                serverDesc.append(server.server_name);
                serverDesc.append(",");
            }
            // Removes the trailing comma. This is only reached for a non-empty list, since
            // deleteCharAt(-1) on an empty builder would throw.
            serverDesc.deleteCharAt(serverDesc.length() - 1);
        }
        return serverDesc.toString();
    }

    /**
     * Inflates a grid cell, sizes the cell root, but binds the inner tv_option TextView as
     * optionView and as the click target. Selection state therefore lives on the TextView, and
     * onOptionClick can match the clicked view against option.optionView by identity.
     */
    private void addOptionView(FilterOption option) {
        if (thunder != null) {
            Class[] paramTypes = {FilterOption.class};
            if (ThunderUtil.canDrop(new Object[]{option}, paramTypes, this, thunder, false, 13773)) {
                ThunderUtil.dropVoid(new Object[]{option}, paramTypes, this, thunder, false, 13773);
                return;
            }
        }
        ThunderUtil.canTrace(13773);
        View optionView = LayoutInflater.from(mContext).inflate(R.layout.con_item_btn_filter_range_input_grid_check, serverTimeTypeLayout, false);
        ViewGroup.LayoutParams layoutParams = optionView.getLayoutParams();
        layoutParams.width = computeItemWidth();
        optionView.setLayoutParams(layoutParams);
        TextView optionText = optionView.findViewById(R.id.tv_option);
        optionText.setText(option.label);
        option.optionView = optionText;
        optionText.setOnClickListener(this::onOptionClick);
        serverTimeTypeLayout.addView(optionView);
    }

    /**
     * Produces {"cross_buy_serverid": "<id>"} from the first cross-buy server only, with the id as
     * a string; it returns an empty object when there is none.
     */
    public JSONObject buildCrossBuyJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13780)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13780);
        }
        ThunderUtil.canTrace(13780);
        JSONObject json = new JSONObject();
        if (!CollectionUtils.isEmpty(crossBuyServers)) {
            try {
                json.put("cross_buy_serverid", String.valueOf(crossBuyServers.get(0).serverid));
            } catch (JSONException e) {
                CrashLogger.logException(e);
            }
        }
        return json;
    }

    /**
     * Produces the saved form of a multi-server choice: server_info holds the Gson list, serverid
     * holds the joined ids, and server_list_str holds serverDesc. For ids 12 and 34, serverid is
     * "12,34". It returns an empty object when neither showServerSelect nor classic servers apply,
     * or when no servers are selected.
     */
    public JSONObject buildServerInfoJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13777)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13777);
        }
        ThunderUtil.canTrace(13777);
        JSONObject serverInfoJson = new JSONObject();
        if (showServerSelect || role.hasClassicServers()) {
            if (CollectionUtils.isEmpty(selectedServers)) {
                return serverInfoJson;
            }

            StringBuilder serverIdBuilder = new StringBuilder();
            for (Server server : selectedServers) {
                serverIdBuilder.append(server.serverid);
                serverIdBuilder.append(",");
            }
            serverIdBuilder.deleteCharAt(serverIdBuilder.length() - 1);
            try {
                serverInfoJson.put("server_info", GsonProvider.getGson().toJson(selectedServers));
                serverInfoJson.put("serverid", serverIdBuilder.toString());
                serverInfoJson.put("server_list_str", serverDesc);
            } catch (JSONException e) {
                CrashLogger.logException(e);
            }
        }
        return serverInfoJson;
    }

    /**
     * Produces only the serverid string, and only under showServerSelect. The classic-servers
     * condition used by buildServerInfoJson does not apply here.
     */
    public JSONObject buildServerIdJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13778)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13778);
        }
        ThunderUtil.canTrace(13778);
        JSONObject json = new JSONObject();
        if (showServerSelect) {
            if (CollectionUtils.isEmpty(selectedServers)) {
                return json;
            }
            StringBuilder serverIds = new StringBuilder();
            for (Server server : selectedServers) {
                serverIds.append(server.serverid);
                serverIds.append(",");
            }
            serverIds.deleteCharAt(serverIds.length() - 1);
            try {
                json.put("serverid", serverIds.toString());
            } catch (JSONException e) {
                CrashLogger.logException(e);
            }
        }
        return json;
    }

    public JSONObject buildServerTypeJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13779)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13779);
        }
        ThunderUtil.canTrace(13779);
        JSONObject json = new JSONObject();
        // Takes the first selected option in list order. The break sits inside the try, so if put
        // throws, the search goes on to the next selected option.
        for (FilterOption option : filterOptions) {
            if (option.isSelected()) {
                try {
                    json.put("server_type", option.serverType);
                    break;
                } catch (JSONException e) {
                    CrashLogger.logException(e);
                }
            }
        }
        return json;
    }

    /**
     * Always returns a non-null list: null or empty input, or a Gson result of null, gives a new
     * empty list.
     */
    private ArrayList<Server> parseServerList(String serverListStr) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{serverListStr}, paramTypes, this, thunder, false, 13788)) {
                return (ArrayList<Server>) ThunderUtil.drop(new Object[]{serverListStr}, paramTypes, this, thunder, false, 13788);
            }
        }
        ThunderUtil.canTrace(13788);
        if (serverListStr == null || "".equals(serverListStr)) {
            return new ArrayList<>();
        }
        ArrayList<Server> servers = GsonProvider.getGson().fromJson(serverListStr, new TypeToken<ArrayList<Server>>() {
                }.getType()
        );

        if (servers == null) {
            return new ArrayList<>();
        }
        return servers;
    }

    /**
     * Picks the summary text in this order: the limited-mode label, the selected type's label,
     * serverDesc, the generic servers label when the scope is all servers, and finally the current
     * server's name.
     */
    public String getFilterSummary() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13783)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13783);
        }
        ThunderUtil.canTrace(13783);
        if (limitToSpecified) {
            return buildSelectionLabel();
        }
        for (FilterOption option : filterOptions) {
            if (option.isSelected()) {
                return option.label;
            }
        }

        if (!TextUtils.isEmpty(serverDesc)) {
            return serverDesc;
        }
        if (role.getServerScope().state.isAllServers()) {
            return "服务器";
        }

        return role.getCurrentServerInfo().getServerName();
    }

    /**
     * Returns the selected type's label if any. Otherwise it returns serverDesc with a
     * purchasable-servers prefix when cross-buy servers exist, or a specified-servers prefix when
     * selected servers exist. It returns an empty string when serverDesc is empty.
     */
    private String buildSelectionLabel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13784)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13784);
        }
        ThunderUtil.canTrace(13784);
        for (FilterOption option : filterOptions) {
            if (option.isSelected()) {
                return option.label;
            }
        }
        StringBuilder selectionLabel = new StringBuilder();
        if (!TextUtils.isEmpty(serverDesc)) {
            if (!CollectionUtils.isEmpty(crossBuyServers)) {
                selectionLabel.append("可买服务器:");
            } else if (!CollectionUtils.isEmpty(selectedServers)) {
                selectionLabel.append("指定服务器:");
            }
            selectionLabel.append(serverDesc);
        }
        return selectionLabel.toString();
    }

    /**
     * Opens the normal picker without a title or header tip and without the cross-buy marker.
     */
    private void openServerSelect(List<Server> servers, boolean multipleSelect, int requestCode) {
        if (thunder != null) {
            Class[] paramTypes = {List.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{servers, multipleSelect, requestCode}, paramTypes, this, thunder, false, 13796)) {
                ThunderUtil.dropVoid(new Object[]{servers, multipleSelect, requestCode}, paramTypes, this, thunder, false, 13796);
                return;
            }
        }
        ThunderUtil.canTrace(13796);
        launchServerSelect(servers, multipleSelect, requestCode, false, null, null);
    }

    /**
     * Either route passes the product identifier, the current servers as JSON, select type 2 for
     * multiple or 1 for single, a false save-server flag, the hide-no-limit flag, and the
     * cross-buy marker. The callback route needs a host context and resultCallback; the fallback
     * passes requestCode through startForResult.
     */
    private void launchServerSelect(List<Server> servers, boolean multipleSelect, int requestCode, boolean isCanBuyServerSelect, String title, String headTip) {
        if (thunder != null) {
            Class[] paramTypes = {List.class, boolean.class, int.class, boolean.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{servers, multipleSelect, requestCode, isCanBuyServerSelect, title, headTip}, paramTypes, this, thunder, false, 13797)) {
                ThunderUtil.dropVoid(new Object[]{servers, multipleSelect, requestCode, isCanBuyServerSelect, title, headTip}, paramTypes, this, thunder, false, 13797);
                return;
            }
        }
        ThunderUtil.canTrace(13797);
        Bundle extraData = new Bundle();
        extraData.putBoolean("key_hide_no_limit", true);
        extraData.putBoolean("is_can_buy_server_select", isCanBuyServerSelect);
        if (mContext instanceof CbgBaseActivity0.ActivityRequestResultHost && resultCallback != null) {
            Intent intent = new Intent(mContext, AreaServerSelectActivity.class);
            intent.putExtra("product", role.getIdentifier());
            intent.putExtra("selected_servers", GsonProvider.getGson().toJson(servers));
            intent.putExtra("server_select_type", multipleSelect ? 2 : 1);
            intent.putExtra("key_should_save_server", false);
            intent.putExtra("key_select_server_title", title);
            intent.putExtra("key_select_server_header_tip", headTip);
            intent.putExtras(extraData);
            ((CbgBaseActivity0.ActivityRequestResultHost) mContext).startActivityForResult(resultCallback, intent);
        } else {
            extraData.putString("key_select_server_title", title);
            extraData.putString("key_select_server_header_tip", headTip);
            // The fallback casts mContext to Activity, so in this route the holder must be built
            // with an Activity context.
            AreaServerSelectActivity.Companion.startForResult((Activity) mContext, role.getIdentifier(), GsonProvider.getGson().toJson(servers), multipleSelect ? 2 : 1, false, extraData, requestCode);
        }
    }

    /**
     * Returns the all-servers label. updateAllServerButton compares against this exact text to
     * decide whether to show the specified-servers prompt.
     */
    private String getAllServerText() {
        return "全服";
    }

    /**
     * When servers can be picked, the button shows a prompt with an arrow. The all-servers text
     * becomes the specified-servers prompt for roles with migration or classic servers or a
     * specified label; any other text becomes text plus " >", so "A,B" shows as "A,B >". Without
     * server picking, it shows the plain all-servers label.
     */
    private void updateAllServerButton(String desc) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, paramTypes, this, thunder, false, 13791)) {
                ThunderUtil.dropVoid(new Object[]{desc}, paramTypes, this, thunder, false, 13791);
                return;
            }
        }
        ThunderUtil.canTrace(13791);
        if (showServerSelect || role.hasClassicServers()) {
            if ((role.hasMigrationServers() || role.hasClassicServers() || role.usesSpecifiedServerLabel()) && TextUtils.equals(desc, getAllServerText())) {
                allServerButton.setText("指定服务器 >");
            } else {
                allServerButton.setText(String.format("%s >", desc));
            }
        } else {
            allServerButton.setText(getAllServerText());
        }
        // Posted so the ellipsis check runs after the new text has been laid out and measured.
        allServerButton.post(this::ellipsizeButtonText);
    }

    // Shortens the middle of the text so that its last character stays visible
    private void ellipsizeButtonText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13798)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13798);
            return;
        }
        ThunderUtil.canTrace(13798);
        // Nothing to do before the first layout, or when the last line was not ellipsized.
        if (allServerButton.getLayout() == null) {
            return;
        }
        if (allServerButton.getLayout().getEllipsisCount(allServerButton.getLineCount() - 1) == 0) {
            return;
        }

        String text = allServerButton.getText().toString();
        String endWords = text.substring(text.length() - 1, text.length());
        // The space available is the inner width times the line count, so a two-line button gets
        // twice the inner width.
        int maxWidth = (allServerButton.getMeasuredWidth() - (allServerButton.getPaddingStart() + allServerButton.getPaddingEnd())) * allServerButton.getLineCount();
        // Trims the text from the end until text + "..." + last character fits. The first pass
        // measures the full text, which still contains that last character. For "Alpha,Beta,Gamma
        // >", the result ends in "... >" and the arrow stays visible.
        while (allServerButton.getPaint().measureText(text + "..." + endWords) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        allServerButton.setText(String.format("%s...%s", text, endWords));
    }

    /**
     * Marks the all-servers button selected and shows serverDesc on it if set, otherwise the
     * all-servers label. It also refreshes the current-server label. When the role has classic
     * servers and a current server exists, it sets the classic flag from that server and posts a
     * refresh.
     */
    private void selectAllServers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13790)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13790);
            return;
        }
        ThunderUtil.canTrace(13790);
        this.allServerButton.setSelected(true);
        this.appointServerButton.setSelected(false);
        if (!TextUtils.isEmpty(serverDesc)) {
            updateAllServerButton(serverDesc);
        } else {
            updateAllServerButton(getAllServerText());
        }
        if (role.getCurrentServerInfo().getServerId() == 0) {
            appointServerButton.setText("本服");
        } else {
            if (role.hasClassicServers()) {
                if (role.getCurrentServerInfo().isClassicServer()) {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                    BikeHelper.Companion.post("key_refresh_filter", 1);
                } else {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                    BikeHelper.Companion.post("key_refresh_filter", 2);
                }
            }
            appointServerButton.setText(String.format("本服：%s", role.getCurrentServerInfo().getServerName()));
        }
        selectIntent = null;
    }

    /**
     * Clears all other choices before marking v, so only one of the options, the buttons and the
     * custom cell is selected afterwards.
     */
    private void selectOptionView(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 13793)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 13793);
                return;
            }
        }
        ThunderUtil.canTrace(13793);
        clearOptionSelection();
        appointServerButton.setSelected(false);
        allServerButton.setSelected(false);
        if (customOptionBinding != null) {
            customOptionBinding.getRoot().setSelected(false);
        }
        v.setSelected(true);
    }

    /**
     * Sets the classic flag from the selected servers and posts a refresh: 1 if any selected
     * server is classic, 2 if none is, including when the list is empty. It does nothing for roles
     * without classic servers.
     */
    private void updateClassicServerFilter() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13786)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13786);
            return;
        }
        ThunderUtil.canTrace(13786);
        if (role.hasClassicServers()) {
            boolean hasClassicServer = false;
            for (Server server : selectedServers) {
                if (server.is_classic_server) {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                    BikeHelper.Companion.post("key_refresh_filter", 1);
                    hasClassicServer = true;
                    break;
                }
            }
            if (!hasClassicServer) {
                ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                BikeHelper.Companion.post("key_refresh_filter", 2);
            }
        }
    }

    /**
     * Rebuilds the button state from the saved server filter. It hides the whole area when the
     * area-server filter is disabled, and it returns early if the layout has no area-server view.
     */
    private void restoreServerSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13789)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13789);
            return;
        }
        ThunderUtil.canTrace(13789);
        if (areaServerLayout == null) {
            return;
        }
        if (!role.getConfig().areaServerFilter.isEnabled()) {
            areaServerLayout.setVisibility(View.GONE);
            return;
        }

        boolean isClassicServerSelected = false;
        if (showServerSelect) {
            try {
                JSONObject serverInfo = ServerFilterHelper.INSTANCE.getSavedServerFilter(role);
                // Needs more than one key. A saved object with only a server_type or only a
                // cross_buy_serverid key therefore counts as no saved servers.
                if (serverInfo.length() > 1) {
                    String serverInfoStr = serverInfo.optString("server_info");
                    String serverListStr = serverInfo.optString("server_list_str");
                    if (TextUtils.isEmpty(serverInfoStr) || TextUtils.isEmpty(serverListStr)) {
                        selectedServers.clear();
                        serverDesc = "";
                    } else {
                        selectedServers = parseServerList(serverInfoStr);
                        serverDesc = serverListStr;
                        // The first parsed server alone decides the classic flag. If the list is
                        // empty, get(0) throws and the catch below handles it.
                        isClassicServerSelected = selectedServers.get(0).is_classic_server;
                    }
                } else {
                    selectedServers.clear();
                    serverDesc = "";
                }

            } catch (Exception e) {
                CrashLogger.logException(e);
            }
        }
        areaServerLayout.setVisibility(View.VISIBLE);
        // With no current server, the all-servers path runs. Otherwise there are three cases:
        // all-servers scope with no saved servers, saved servers shown on the all-servers button,
        // or the current server selected. The last two also set the classic flag and mark the
        // filter changed.
        if (role.getCurrentServerInfo().getServerId() == 0) {
            selectAllServers();
        } else {
            updateAllServerButton(getAllServerText());
            if (role.getServerScope().state.isAllServers() && TextUtils.isEmpty(serverDesc)) {
                appointServerButton.setSelected(false);
                allServerButton.setSelected(true);
            } else if (!TextUtils.isEmpty(serverDesc)) {
                appointServerButton.setSelected(false);
                updateAllServerButton(serverDesc);
                allServerButton.setSelected(true);
                if (isClassicServerSelected) {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                    ServerFilterHelper.INSTANCE.setFilterChanged(true);
                } else {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                    ServerFilterHelper.INSTANCE.setFilterChanged(true);
                }
            } else {
                appointServerButton.setSelected(true);
                allServerButton.setSelected(false);
                if (role.getCurrentServerInfo().isClassicServer()) {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                    ServerFilterHelper.INSTANCE.setFilterChanged(true);
                } else {
                    ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                    ServerFilterHelper.INSTANCE.setFilterChanged(true);
                }
            }
            this.appointServerButton.setText("本服：" + role.getCurrentServerInfo().getServerName());
        }
    }

    /**
     * Builds the query parameters by precedence: a selected server type, otherwise a cross-buy
     * server, otherwise the selected server ids. Only one kind is ever returned.
     */
    public JSONObject buildQueryJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13781)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 13781);
        }
        ThunderUtil.canTrace(13781);
        JSONObject json = buildServerTypeJson();
        if (json.length() > 0) {
            return json;
        }

        json = buildCrossBuyJson();
        if (json.length() > 0) {
            return json;
        }

        json = buildServerIdJson();
        // Falls back to the role's default server id, as a number, when nothing is selected, the
        // holder is not in limited mode and the scope is not all servers. An id of 0 or less adds
        // nothing.
        if (!limitToSpecified && json.length() == 0 && !role.getServerScope().state.isAllServers()) {
            int serverId = role.getDefaultServer().getServerId();
            if (serverId > 0) {
                try {
                    json.put("serverid", serverId);
                } catch (JSONException e) {
                    CrashLogger.logException(e);
                }
            }
        }
        return json;
    }

    /**
     * Only displayType 1 clears the server state and type options here; 0 and every other value
     * keep the current selection.
     */
    public void resetForDisplayType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13774)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13774);
            return;
        }
        ThunderUtil.canTrace(13774);
        if (displayType == 0) {
            return;
        }
        if (displayType == 1) {
            resetServerSelection();
            clearOptionSelection();
        }
    }

    @SuppressLint("CatchBlockNoDeal")
    public void saveFilterSettings() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13782)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13782);
            return;
        }
        ThunderUtil.canTrace(13782);
        // The pending filters are saved before the list is cleared; clearing first would save an
        // empty set.
        ServerFilterHelper.INSTANCE.savePendingFilters(role, ServerFilterHelper.INSTANCE.getPendingFilters());
        ServerFilterHelper.INSTANCE.getPendingFilters().clear();
        // With the area-server filter disabled, only the server info JSON is saved and the scope
        // is not changed.
        if (!role.getConfig().areaServerFilter.isEnabled()) {
            ServerFilterHelper.INSTANCE.saveServerFilter(role, buildServerInfoJson());
            return;
        }
        // Branch precedence matches buildQueryJson: a type selection, then the selected custom
        // cell, then the current-server button, then the all-servers or empty state. Each branch
        // sets the role's server scope to match.
        JSONObject json = buildServerTypeJson();
        if (json.length() > 0) {
            role.getServerScope().useAllServers();
            ServerFilterHelper.INSTANCE.saveServerFilter(role, json);
        } else if (customOptionBinding != null && customOptionBinding.getRoot().isSelected()) {
            role.getServerScope().useCrossBuy();
            JSONObject jsonObject = buildCrossBuyJson();
            try {
                // Adds the display text to the cross-buy JSON so applySavedFilter can show it
                // later; a failure to add it is ignored and the JSON is saved without it.
                jsonObject.put("server_list_str", serverDesc);
            } catch (Exception ignore) {
            }
            ServerFilterHelper.INSTANCE.saveServerFilter(role, jsonObject);
        } else if (appointServerButton.isSelected()) {
            // selectIntent is set only after a picker result. Without one, just the scope changes,
            // and any -1 defaults from missing extras are stored as they are.
            if (selectIntent != null) {
                Server server = new Server();
                server.areaid = selectIntent.getIntExtra("area_id", -1);
                server.area_name = selectIntent.getStringExtra("area_name");
                server.serverid = selectIntent.getIntExtra("server_id", -1);
                server.server_name = selectIntent.getStringExtra("server_name");
                ServerFilterHelper.INSTANCE.saveSelectedServer(server, role);
            }
            role.getServerScope().useCurrentServer();
        } else {
            // An empty server list clears the scope even if the all-servers button is selected.
            if (CollectionUtils.isEmpty(selectedServers)) {
                role.getServerScope().clearScope();
            } else if (allServerButton.isSelected()) {
                role.getServerScope().useAllServers();
            } else {
                role.getServerScope().useCurrentServer();
            }
            ServerFilterHelper.INSTANCE.saveServerFilter(role, buildServerInfoJson());
        }
    }

    /**
     * Applies previously saved settings to the UI. A cross_buy_serverid in savedSettings is tried
     * first, then server_type, then the server id string, with restoreServerSelection as the
     * fallback. jsonObject is the stored server filter and supplies a saved display text.
     */
    public void applySavedFilter(JSONObject savedSettings) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{savedSettings}, paramTypes, this, thunder, false, 13775)) {
                ThunderUtil.dropVoid(new Object[]{savedSettings}, paramTypes, this, thunder, false, 13775);
                return;
            }
        }
        ThunderUtil.canTrace(13775);
        JSONObject jsonObject = ServerFilterHelper.INSTANCE.getSavedServerFilter(role);
        if (savedSettings != null && savedSettings.has("cross_buy_serverid")) {
            resetServerSelection();
            Server server = role.getServerRepository().findServerById(savedSettings.optInt("cross_buy_serverid"));
            // In limited mode, the server's own name becomes the label. Otherwise the stored
            // server_list_str is used, falling back to the server name. An unknown id, or no
            // stored filter outside limited mode, falls through with the selection already reset.
            if (limitToSpecified && server != null) {
                serverDesc = server.server_name;
                crossBuyServers.clear();
                crossBuyServers.add(server);
                setCustomOption(serverDesc + "可买", true);
                return;
            }
            if (jsonObject.length() > 0 && server != null) {
                serverDesc = jsonObject.optString("server_list_str", server.server_name);
                crossBuyServers.clear();
                crossBuyServers.add(server);
                setCustomOption(serverDesc + "可买", true);
                return;
            }
        }
        if (savedSettings != null && savedSettings.has("server_type")) {
            for (FilterOption option : filterOptions) {
                // Selects the option whose type matches and deselects the rest. The reset for the
                // match runs before later options are visited, but resetServerSelection never
                // touches options, so their states still end correct.
                if (option.serverType != savedSettings.optInt("server_type")) {
                    option.setSelected(false);
                } else {
                    option.setSelected(true);
                    resetServerSelection();
                    if (option.serverType != 4 && role.hasClassicServers()) {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                        ServerFilterHelper.INSTANCE.setFilterChanged(true);
                    } else if ((option.serverType == 4) && role.hasClassicServers()) {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                        ServerFilterHelper.INSTANCE.setFilterChanged(true);
                    }
                }
            }
        } else if (savedSettings == null || jsonObject.length() <= 0) {
            for (FilterOption option : filterOptions) {
                option.setSelected(false);
            }

            // Only limited mode with a serverid string rebuilds servers from the settings; every
            // other case restores from the stored filter instead.
            if (!limitToSpecified || savedSettings == null || !savedSettings.has("serverid")) {
                restoreServerSelection();
                return;
            }
            resetServerSelection();
            selectedServers.clear();
            Set<String> serverIds =
                    new HashSet<>(Arrays.asList(savedSettings.optString("serverid").split(",")));
            for (String serverId : serverIds) {
                Server server = role.getServerRepository().findServerById(Integer.parseInt(serverId));
                if (server != null) {
                    selectedServers.add(server);
                }
            }
            if (!CollectionUtils.isEmpty(selectedServers)) {
                serverDesc = joinServerNames(selectedServers);
                appointServerButton.setSelected(false);
                updateAllServerButton(serverDesc);
                allServerButton.setSelected(true);
            }
        }
    }

    /**
     * Routes a picker result. Request code 100 fills crossBuyServers and the custom cell. A
     * multi-select result under server picking fills selectedServers. Anything else is a single
     * server or the no-limit entry. A null result is ignored, and every non-null result first
     * clears all existing choices.
     */
    public void onServerSelected(int requestCode, Intent data) {
        if (thunder != null) {
            Class[] paramTypes = {int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, data}, paramTypes, this, thunder, false, 13785)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, data}, paramTypes, this, thunder, false, 13785);
                return;
            }
        }
        ThunderUtil.canTrace(13785);
        if (data == null) {
            return;
        }
        clearOptionSelection();
        resetServerSelection();
        selectIntent = data;
        this.appointServerButton.setSelected(true);
        this.allServerButton.setSelected(false);
        int serverSelectType = data.getIntExtra("server_select_type", 1);
        if (requestCode == 100) {
            serverDesc = data.getStringExtra("select_server_desc");
            crossBuyServers.clear();
            crossBuyServers.addAll(parseServerList(data.getStringExtra("selected_servers")));
            setCustomOption(serverDesc + "可买", true);
        } else if (serverSelectType == 2 && (showServerSelect || role.hasClassicServers())) {
            serverDesc = data.getStringExtra("select_server_desc");
            selectedServers = parseServerList(data.getStringExtra("selected_servers"));
            // When cross-buy is disabled, a first entry with area id 0 discards the whole list,
            // leaving an empty selection on the all-servers button.
            if (!enableCrossBuy && !CollectionUtils.isEmpty(selectedServers) && selectedServers.get(0).areaid == 0) {
                selectedServers.clear();
            }
            selectAllServers();
            updateClassicServerFilter();
        } else {
            serverDesc = "";
            selectedServers.clear();
            String server_name = data.getStringExtra("server_name");
            // The no-limit entry is treated as all servers. Any other name selects the
            // current-server button, relabelled with that name, and its area name decides the
            // classic flag.
            if (!TextUtils.equals(server_name, "不限")) {
                if (role.hasClassicServers()) {
                    if (data.getStringExtra("area_name").equals("怀旧服")) {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                        BikeHelper.Companion.post("key_refresh_filter", 1);
                    } else {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                        BikeHelper.Companion.post("key_refresh_filter", 2);
                    }
                }
                allServerButton.setSelected(false);
                appointServerButton.setSelected(true);
                updateAllServerButton(getAllServerText());
                appointServerButton.setText("本服：" + server_name);
            } else {
                selectAllServers();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 13795)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 13795);
                return;
            }
        }
        ThunderUtil.canTrace(13795);
        // Clears the type options for both buttons before acting, since a button choice and a type
        // choice are exclusive.
        int viewId = v.getId();
        clearOptionSelection();
        if (viewId == R.id.btn_all_server) {
            if (showServerSelect || role.hasClassicServers()) {
                // With server picking, the all-servers button opens a multi-select picker seeded
                // with selectedServers under request code 257; otherwise it selects all servers at
                // once.
                openServerSelect(selectedServers, true, 257);
            } else {
                selectAllServers();
            }
        } else if (viewId == R.id.btn_appoint_server) {
            if (role.getCurrentServerInfo().getServerId() == 0) {
                // Without a current server, the button opens a single-select picker over the
                // current server info's servers instead of selecting directly.
                openServerSelect(role.getCurrentServerInfo().getServers(), false, 257);
            } else {
                if (role.hasClassicServers()) {
                    if (role.getCurrentServerInfo().isClassicServer()) {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(true);
                        BikeHelper.Companion.post("key_refresh_filter", 1);
                    } else {
                        ServerFilterHelper.INSTANCE.setClassicServerSelected(false);
                        BikeHelper.Companion.post("key_refresh_filter", 2);
                    }
                }
                resetServerSelection();
                selectOptionView(appointServerButton);
                // Under server picking, also drops any earlier multi-server choice so the
                // all-servers button goes back to its default label.
                if (showServerSelect) {
                    serverDesc = "";
                    selectedServers.clear();
                    updateAllServerButton(getAllServerText());
                }
            }
        }
    }

    /**
     * Only hides the button and leaves its selected state unchanged, so saveFilterSettings still
     * reads whatever state it had.
     */
    public void hideAppointButton() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 13794)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 13794);
            return;
        }
        ThunderUtil.canTrace(13794);
        appointServerButton.setVisibility(View.GONE);
    }
}
