/*
 * Lets the user pick one or more game servers as a filter condition, and holds the picks in
 * mServerItemList. It exposes that list three ways: as a comma-joined id argument, as a display
 * string, and as a full JSON snapshot. Picking is done by launching AreaServerSelectActivity
 * through the host activity, which hands the result back to onActivityResult. setArgs,
 * setLocalArgs and resetArgs also replace the list, and each path that changes it ends with
 * updateValueDesc and then notifyValueChanged. Every method except the constructor first checks
 * the static thunder field: when it is set and ThunderUtil.canDrop agrees, the call goes to
 * ThunderUtil.drop or dropVoid and the normal body is skipped.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotec.qpm.library.log.QpmLogger;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.ServerRepository;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.models.ServerArea;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own activity-result callback: performSelect passes this object to the host's
 * startActivityForResult, so the chosen servers come back through onActivityResult.
 */
public class ConditionSelectServer extends BaseConfigCondition<ConditionSelectServer.Config> implements CbgBaseActivity0.ActivityRequestResultCallback {
    /**
     * Checked at the top of each method except the constructor; while it is null, every method
     * runs its own body. Each anonymous listener below has a separate field of the same name.
     */
    public static Thunder thunder;
    /**
     * The current selection, in display order, and the only state that getArgs, getValueDesc and
     * getLocalArgs read. Every change to it is followed by updateValueDesc and notifyValueChanged,
     * so the view and listeners stay in step.
     */
    private List<Server> mServerItemList = new ArrayList<Server>();
    /**
     * Supplies the game name sent to the picker, the ServerRepository that setArgs uses to resolve
     * ids, and the isStzbGame switch in getValueDesc.
     */
    private GameContext productFactory;

    /**
     * Set only when the construction context implements ActivityRequestResultHost; while it is
     * null, performSelect shows a toast instead of opening the picker.
     */
    private CbgBaseActivity0.ActivityRequestResultHost mStartActivityForResultHelper;
    private TextView mTxtTitle;
    private TextView mTxtValueDesc;
    private ViewGroup mLayoutShortMode;
    /**
     * Kept alongside the superclass copy so performSelect can read platform_type when the
     * container is an IConditionContainerExtra.
     */
    private IConditionContainer mConditionContainer;

    /**
     * Shown only in bar mode; a click on it always opens the picker.
     */
    private View mConditionBar;
    /**
     * Option chip whose click either clears the selection or opens the picker, depending on
     * whether getArgs has content.
     */
    private TextView mTvOption;

    public ConditionSelectServer(ConditionFactory factory, Context context, JSONObject args, GameContext productFactory) {
        super(factory, context, args);
        if (context instanceof CbgBaseActivity0.ActivityRequestResultHost) {
            mStartActivityForResultHelper = (CbgBaseActivity0.ActivityRequestResultHost) context;
        }
        this.productFactory = productFactory;
    }

    /**
     * Parses the raw config JSON straight into Config with JsonUtil2, so the JSON field names must
     * match Config's fields, such as multiple_select and show_on_top_level.
     */
    @Override
    protected Config createConfig(String data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 3101)) {
                return (Config) ThunderUtil.drop(new Object[]{data}, argTypes, this, thunder, false, 3101);
            }
        }
        return JsonUtil2.fromJson2(data, Config.class);
    }

    /**
     * Inflates the layout, caches its views, fills the title and value text, and then wires the
     * listeners. isShortMode decides whether the short layout or the condition bar is visible.
     */
    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 3102)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 3102);
            }
        }
        View contentView = LayoutInflater.from(mContext).inflate(com.netease.cbg.R.layout.condition_select_server, null);
        mLayoutShortMode = contentView.findViewById(com.netease.cbg.R.id.layout_short_mode);
        mTxtTitle = contentView.findViewById(com.netease.cbg.R.id.txt_title);
        mTxtValueDesc = contentView.findViewById(com.netease.cbg.R.id.txt_value_desc);
        mConditionBar = contentView.findViewById(com.netease.cbg.R.id.layout_condition_bar);
        mTvOption = contentView.findViewById(com.netease.cbg.R.id.tv_option);

        mTxtTitle.setText(mConfig.label);
        updateValueDesc(mTxtValueDesc);

        View view = contentView;
        // The layout is inflated without a parent, so its XML layout params are not applied; these
        // params give full width and content height instead.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        initEvents();
        if (isShortMode()) {
            mLayoutShortMode.setVisibility(View.VISIBLE);
            mConditionBar.setVisibility(View.GONE);
        } else {
            mLayoutShortMode.setVisibility(View.GONE);
            mConditionBar.setVisibility(View.VISIBLE);
        }
        mTvOption.setText(getLabel());
        return contentView;
    }

    /**
     * Attaches both click handlers; it needs the views cached by onCreateView, so it must run
     * after the findViewById calls.
     */
    private void initEvents() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3103)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3103);
                return;
            }
        }
        mConditionBar.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 3096)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 3096);
                        return;
                    }
                }
                performSelect(v.getContext());
            }
        });
        mTvOption.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 3097)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 3097);
                        return;
                    }
                }
                // getArgs returns null for an empty selection, so a click with servers selected
                // clears them, and a click with none opens the picker.
                if (getArgs() != null && getArgs().length() > 0) {
                    resetArgs();
                } else {
                    performSelect(v.getContext());
                }
            }
        });
    }

    /**
     * Builds the picker intent from the current state: the game name, the config flags, and the
     * current selection serialized into a JSON array string so the picker can show it. A null
     * context returns without doing anything.
     */
    public void performSelect(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, this, thunder, false, 3104)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, this, thunder, false, 3104);
                return;
            }
        }
        if (context == null) {
            return;
        }
        if (mStartActivityForResultHelper == null) {
            ToastUtils.showToast(mContext, "无法启动区服选择");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("product", productFactory.getGameName());
        JSONArray jsonArray = new JSONArray();
        // A server whose JSON fails to parse back into a JSONObject is printed and skipped; the
        // remaining servers are still sent.
        for (Server serverItem : mServerItemList) {
            try {
                jsonArray.put(new JSONObject(JsonUtil2.toJson2(serverItem)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bundle.putBoolean("is_from_filter", true);
        bundle.putString("selected_servers", jsonArray.toString());

        Intent intent = new Intent(mContext, AreaServerSelectActivity.class);
        intent.putExtras(bundle);

        // platform_type is forwarded only when the container exposes condition values that contain
        // it. A non-integer value throws JSONException, which is printed, and the extra is left
        // out.
        if (mConditionContainer != null && mConditionContainer instanceof IConditionContainerExtra) {
            JSONObject conditionValues = ((IConditionContainerExtra) mConditionContainer).getConditionValues();
            if (conditionValues != null && conditionValues.has("platform_type")) {
                try {
                    intent.putExtra("key_platform_type", conditionValues.getInt("platform_type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        intent.putExtra("key_hide_no_limit", true);
        // 2: multiple selection, 1: single selection
        intent.putExtra("server_select_type", mConfig.multiple_select ? 2 : 1);
        if (!TextUtils.isEmpty(mConfig.select_server_header_tip)) {
            intent.putExtra("key_select_server_header_tip", mConfig.select_server_header_tip);
        }
        if (!TextUtils.isEmpty(mConfig.select_server_header_tip_action)) {
            intent.putExtra("select_server_header_tip_action", mConfig.select_server_header_tip_action);
        }

        // The result returns to onActivityResult because this object is passed as the callback.
        mStartActivityForResultHelper.startActivityForResult(this, intent);
    }

    /**
     * Passes the container to the superclass and also keeps it locally, where performSelect reads
     * it.
     */
    @Override
    public void setConditionContainer(IConditionContainer mConditionContainer) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{IConditionContainer.class};
            if (ThunderUtil.canDrop(new Object[]{mConditionContainer}, argTypes, this, thunder, false, 3105)) {
                ThunderUtil.dropVoid(new Object[]{mConditionContainer}, argTypes, this, thunder, false, 3105);
                return;
            }
        }
        super.setConditionContainer(mConditionContainer);
        this.mConditionContainer = mConditionContainer;
    }

    /**
     * Empties the selection, then refreshes the text and notifies listeners; the option chip calls
     * this when a selection exists.
     */
    @Override
    public void resetArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3106)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3106);
                return;
            }
        }
        mServerItemList.clear();
        updateValueDesc();
        notifyValueChanged();
    }

    /**
     * Rebuilds the selection from a comma-separated id string stored under the inherited key,
     * resolving each id through the game's ServerRepository. A null args or an empty value leaves
     * the current selection untouched. Example: "12,7,12" yields servers 12 and 7 in that order,
     * with the second 12 logged and dropped; ids the repository cannot resolve are skipped.
     */
    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argTypes, this, thunder, false, 3107)) {
                ThunderUtil.dropVoid(new Object[]{args}, argTypes, this, thunder, false, 3107);
                return;
            }
        }
        if (args == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(args.optString(key))) {
                mServerItemList.clear();
                String[] arrayServer = args.optString(key).split(",");
                if (CollectionUtils.isEmpty(mServerItemList)) {
                    ServerRepository repository = productFactory.getDataConfig();
                    for (String serverStr : arrayServer) {
                        // Integer.parseInt throws on a non-numeric entry such as " 7". The catch
                        // below then ends the loop, keeping only the servers added so far and
                        // skipping the update and notify calls.
                        Server serverItem = repository.getServer(Integer.parseInt(serverStr));
                        if (serverItem == null) {
                            continue;
                        }
                        // The duplicate check relies on Server's equals; a repeated server is
                        // logged with its id and name and is not added twice.
                        if (mServerItemList.contains(serverItem)) {
                            QpmLogger.log("ConditionSelectServer", "serverid 重复：" + serverItem.serverid + "," + serverItem.server_name);
                        } else {
                            mServerItemList.add(serverItem);
                        }
                    }
                }
                updateValueDesc();
                notifyValueChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps getValueDesc in a list with at most one entry; an empty selection gives an empty list,
     * not a list holding an empty string.
     */
    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3108)) {
                return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3108);
            }
        }
        List<String> list = new ArrayList<String>(1);
        String value = getValueDesc();
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
        return list;
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns an object that maps mConfig.key
     * to the server ids joined by commas; for example, servers 12 and 7 give {key: "12,7"}. This
     * is the form setArgs parses back.
     */
    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3109)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3109);
            }
        }
        if (CollectionUtils.isEmpty(mServerItemList)) {
            return null;
        }
        JSONObject j = new JSONObject();
        try {
            String serverStr = StringUtils.joinFiltered(mServerItemList, ",", new StringUtils.Filter2<Server>() {
                public static Thunder thunder;

                @Override
                public String filter(Server o) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{Server.class};
                        if (ThunderUtil.canDrop(new Object[]{o}, argTypes, this, thunder, false, 3098)) {
                            return (String) ThunderUtil.drop(new Object[]{o}, argTypes, this, thunder, false, 3098);
                        }
                    }
                    return "" + o.serverid;
                }
            });
            j.put(mConfig.key, serverStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Builds the user-facing text for the selection. It is empty when nothing is selected;
     * otherwise it is the names joined by commas, prefixed with the label and a colon in short
     * mode.
     */
    @Override
    public String getValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3110)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3110);
            }
        }

        if (CollectionUtils.isEmpty(mServerItemList)) {
            return "";
        }
        String serverStr;
        // Servers whose area is among those returned by getCompleteAreas collapse into that area's
        // name, shown once; all other servers show as area name plus server name. Example: servers
        // a1 and a2 of area 1 (returned) and b1 of area 2 (not returned) give "Area1,Area2 b1".
        if (productFactory.isStzbGame()) {
            // areas listed here are shown by area name instead of per-server names
            List<Integer> areaIDs = CollectionUtils.transform(productFactory.getDataConfig().getCompleteAreas(mServerItemList), new CollectionUtils.Transformer<ServerArea, Integer>() {
                public static Thunder thunder;

                @Override
                public Integer transfer(ServerArea value) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{ServerArea.class};
                        if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 3099)) {
                            return (Integer) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 3099);
                        }
                    }
                    return value.areaid;
                }
            });
            List<Integer> keys = new ArrayList<>();
            List<String> strListTmp = new ArrayList<String>();
            for (Server serverItem : mServerItemList) {
                // keys records only the collapsed areas, so each server of an area that was not
                // returned gets its own entry.
                if (keys.contains(serverItem.areaid)) {
                    continue;
                }
                if (areaIDs.contains(serverItem.areaid)) {
                    strListTmp.add(serverItem.area_name);
                    keys.add(serverItem.areaid);
                } else {
                    strListTmp.add(String.format("%s %s", serverItem.area_name, serverItem.server_name));
                }
            }
            serverStr = StringUtils.join(strListTmp, ",");
        } else {
            // Other games list server names only, in selection order.
            serverStr = StringUtils.joinFiltered(mServerItemList, ",", new StringUtils.Filter2<Server>() {
                public static Thunder thunder;

                @Override
                public String filter(Server o) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{Server.class};
                        if (ThunderUtil.canDrop(new Object[]{o}, argTypes, this, thunder, false, 3100)) {
                            return (String) ThunderUtil.drop(new Object[]{o}, argTypes, this, thunder, false, 3100);
                        }
                    }
                    return "" + o.server_name;
                }
            });
        }

        // In short mode the text stands alone, so the label is added in front; for example, label
        // "Server" with servers a and b gives "Server:a,b".
        if (isShortMode()) {
            return String.format("%s:%s", mConfig.label, serverStr);
        } else {
            return serverStr;
        }
    }

    /**
     * An empty description shows the fixed placeholder text in textColor3; otherwise the
     * description is shown in colorPrimary. There is no null check, so the view passed in must
     * already exist.
     */
    private void updateValueDesc(TextView valueView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TextView.class};
            if (ThunderUtil.canDrop(new Object[]{valueView}, argTypes, this, thunder, false, 3111)) {
                ThunderUtil.dropVoid(new Object[]{valueView}, argTypes, this, thunder, false, 3111);
                return;
            }
        }
        String value = getValueDesc();
        if (TextUtils.isEmpty(value)) {
            valueView.setText("不限");
            valueView.setTextColor(mContext.getResources().getColor(R.color.textColor3));
        } else {
            valueView.setText(value);
            valueView.setTextColor(mContext.getResources().getColor(com.netease.cbg.R.color.colorPrimary));
        }
    }

    /**
     * Refreshes only when checkViewCreated reports that the view exists, so setArgs or
     * setLocalArgs may run before onCreateView. In short mode the option chip shows the label plus
     * only the first server's name and is marked selected; with no selection it falls back to the
     * plain label.
     */
    private void updateValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3112)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3112);
                return;
            }
        }
        if (checkViewCreated()) {
            updateValueDesc(mTxtValueDesc);
            if (isShortMode()) {
                if (CollectionUtils.isEmpty(mServerItemList)) {
                    mTvOption.setText(getLabel());
                    mTvOption.setSelected(false);
                } else {
                    mTvOption.setText(String.format("%s:%s", getLabel(), mServerItemList.get(0).server_name));
                    mTvOption.setSelected(true);
                }
            }
        }
    }

    /**
     * Short mode is the opposite of show_on_top_level. Both the description prefix and which
     * layout is visible depend on it.
     */
    protected boolean isShortMode() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3113)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3113);
            }
        }
        return !mConfig.show_on_top_level;
    }

    /**
     * Acts only on RESULT_OK; any other code leaves the selection unchanged. The picker's
     * selected_servers JSON array replaces the current list, and a null or empty result clears it.
     * A null intent or missing extras throws, and the catch prints it before any change.
     */
    @Override
    public void onActivityResult(Intent data, int resultCode) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{data, new Integer(resultCode)}, argTypes, this, thunder, false, 3114)) {
                ThunderUtil.dropVoid(new Object[]{data, new Integer(resultCode)}, argTypes, this, thunder, false, 3114);
                return;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                List<Server> serverList = JsonUtil2.fromJsonList(data.getExtras().getString("selected_servers"), Server[].class);
                if (serverList != null && serverList.size() > 0) {
                    mServerItemList.clear();
                    mServerItemList.addAll(serverList);
                } else {
                    mServerItemList.clear();
                }
                // Dependent conditions are told the configured depend_on_values before this
                // condition announces its own value change.
                if (mConfig.depend_on_values != null) {
                    notifyDependOnValueChanged(Utils.mapToJson(mConfig.depend_on_values));
                }
                updateValueDesc();
                notifyValueChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike getArgs, stores the full Server objects as JSON under mConfig.key, so setLocalArgs
     * can restore names and areas without a repository lookup. It returns an empty object rather
     * than null when nothing is selected.
     */
    @Override
    public JSONObject getLocalArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3115)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3115);
            }
        }
        JSONObject args = new JSONObject();
        if (!mServerItemList.isEmpty()) {
            try {
                args.put(mConfig.key, JsonUtil2.toJson2(mServerItemList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return args;
    }

    /**
     * Ignores input that lacks mConfig.key. Otherwise it clears the list first, so a value that
     * fails to parse leaves the selection empty and skips the update and notify calls.
     */
    @Override
    public void setLocalArgs(JSONObject dataJson) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{dataJson}, argTypes, this, thunder, false, 3116)) {
                ThunderUtil.dropVoid(new Object[]{dataJson}, argTypes, this, thunder, false, 3116);
                return;
            }
        }
        if (dataJson != null && dataJson.has(mConfig.key)) {
            try {
                mServerItemList.clear();
                List<Server> serverItemList = JsonUtil2.fromJsonList(dataJson.getString(mConfig.key), Server[].class);
                if (serverItemList != null) {
                    mServerItemList.addAll(serverItemList);
                }
                updateValueDesc();
                notifyValueChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports mConfig.key as the single argument key when it is set, matching what getArgs writes;
     * otherwise it defers to the superclass.
     */
    @Override
    public List<String> getArgKeys() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3117)) {
                return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3117);
            }
        }
        if (!TextUtils.isEmpty(mConfig.key)) {
            return Arrays.asList(mConfig.key);
        }
        return super.getArgKeys();
    }

    /**
     * Filled from the condition's JSON config by createConfig; the label read by onCreateView and
     * getValueDesc comes from BaseConfig.
     */
    protected static class Config extends BaseConfig {
        String tip;
        /**
         * Argument name used by getArgs, getLocalArgs, setLocalArgs and getArgKeys.
         */
        String key;

        /**
         * 是否可以选择多个服务器
         */
        boolean multiple_select;

        /**
         * Passed to the picker only when it is non-empty, as is the action below.
         */
        String select_server_header_tip;

        String select_server_header_tip_action;

        /**
         * When false, the condition runs in short mode.
         */
        boolean show_on_top_level;

        /**
         * Converted to JSON and sent through notifyDependOnValueChanged after each accepted picker
         * result.
         */
        Map<String, Object> depend_on_values;
    }
}
