/*
 * Runs a home section that recommends up to four equips and offers a "more" link to the full list.
 * initViewHolder subscribes to login_state_changed, wires the more button and list row clicks, and
 * then loads, and every later login event loads again. loadGuessYouLike hides the whole view
 * unless isFakeRoleCurrent reports true and the game config enables the feature. Otherwise it
 * requests guess_your_like.py for five items, shows at most four, and uses a fifth only as the
 * signal to show the more button. listView, moreButton and adapter are set during init or in the
 * request callback and are read by the click handlers; each method first offers the call to a
 * static Thunder field through ThunderUtil.canDrop.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessYouLikeHolder extends BaseBeanViewHolder {

    /**
     * Log tag passed to LogHelper when a login_state_changed event arrives.
     */
    public static final String TAG = "i";
    public static Thunder thunder;

    private ListView listView;
    private View moreButton;
    /**
     * Null until the first non-empty result; it is replaced on each such load together with the
     * list's adapter, so item clicks read the equips currently shown.
     */
    private EquipListAdapter adapter;

    private GuessYouLikeHolder(View itemView) {
        // The one-argument form passes a null GameContext to the base constructor.
        this(itemView, null);
    }

    private GuessYouLikeHolder(View itemView, GameContext gameContext) {
        super(itemView, gameContext);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3950)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3950);
            return;
        }
        // Registered before the first load, so any later login change triggers a new request and a
        // re-render through onLoginStateChanged.
        registerEvent("login_state_changed", this::onLoginStateChanged);

        listView = (ListView) findViewById(R.id.lv_guess_you_like);
        moreButton = findViewById(R.id.tv_guess_you_like_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder clickThunder;

            @Override
            public void onClick(View v) {
                if (clickThunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, clickThunder, false, 3947)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, clickThunder, false, 3947);
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_scan_action", ScanAction.GUESS_YOU_LIKE);
                bundle.putBoolean("key_show_header_order", true);

                Bundle queryParams = new Bundle();
                // Server ids of -1 and 0 are left out of the query params, so in those cases the
                // full list opens without a serverid.
                if (homeData.getServerSelection().getServerId() != -1 && homeData.getServerSelection().getServerId() != 0) {
                    queryParams.putInt("serverid", homeData.getServerSelection().getServerId());
                }
                bundle.putParcelable("key_query_params", queryParams);
                // The product is put into the path, e.g. product "abc" gives
                // "guess_your_like.py?product=abc"; the list opens with the GUESS_YOU_LIKE scan
                // action and the header order shown.
                EquipListActivity.startActivity(mContext, String.format("guess_your_like.py?product=%s", homeData.getProduct()), "猜你喜欢", bundle);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static Thunder itemClickThunder;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickThunder != null) {
                    Class[] paramTypes = {AdapterView.class, View.class, int.class, long.class};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, paramTypes, this, itemClickThunder, false, 3948)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, paramTypes, this, itemClickThunder, false, 3948);
                        return;
                    }
                }
                // position indexes the adapter directly; no header views are added to listView in
                // this code.
                Equip equip = (Equip) adapter.getItem(position);
                Intent intent = new Intent(mContext, EquipInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("equip_info", equip);
                intent.putExtras(bundle);
                // The cast chooses the Parcelable overload of putExtra for the scan action.
                intent.putExtra("key_scan_action", (Parcelable) ScanAction.GUESS_YOU_LIKE);
                intent.putExtra("key_scan_action_tag", equip.tag);
                intent.putExtra("storage_type", equip.storage_type);
                intent.putExtra("product", homeData.getProduct());
                mContext.startActivity(intent);
            }
        });

        loadGuessYouLike();
    }

    private void onLoginStateChanged(String event) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{event}, paramTypes, this, thunder, false, 3953)) {
                ThunderUtil.dropVoid(new Object[]{event}, paramTypes, this, thunder, false, 3953);
                return;
            }
        }
        LogHelper.log(TAG, "receive login_state_changed event");
        loadGuessYouLike();
    }

    private void loadGuessYouLike() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3951)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3951);
            return;
        }
        // Checked first: without a current fake role, the section is hidden and no request is
        // sent.
        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            setVisibility(View.GONE, mView);
            return;
        }
        // 配置未开启时不显示猜你喜欢
        if (!homeData.getConfig().isGuessYouLike) {
            setVisibility(View.GONE, mView);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("channel", "ANDNETEASE");
        param.put("page", "1");
        // Unlike the more button, the request sends the server id as a string even when it is -1
        // or 0.
        param.put("serverid", "" + homeData.getServerSelection().getServerId());
        // Five are requested but at most four are shown. Example: 5 results show the more button
        // and are cut to the first 4; 3 results hide the more button and all 3 are shown.
        param.put("count", "5");
        param.put("product", homeData.getProduct());
        homeData.getApiClient().request("guess_your_like.py", param, new ProgressNetCallback(mContext) {
            public static Thunder successThunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (successThunder != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, paramTypes, this, successThunder, false, 3949)) {
                        ThunderUtil.dropVoid(new Object[]{result}, paramTypes, this, successThunder, false, 3949);
                        return;
                    }
                }
                try {
                    List<Equip> gLikeList = Equip.parseListFromRequest(result);
                    // A null list hides the more button here and then hides the whole section
                    // below.
                    if (gLikeList != null && gLikeList.size() > 4) {
                        moreButton.setVisibility(View.VISIBLE);
                        gLikeList = gLikeList.subList(0, 4);
                    } else {
                        moreButton.setVisibility(View.GONE);
                    }
                    // On a null or empty list the whole section is hidden.
                    if (gLikeList != null && gLikeList.size() > 0) {
                        // A fresh adapter is built for each successful load, not refilled, and it
                        // is assigned before the list can deliver item clicks for these rows.
                        adapter = new EquipListAdapter(getContext());
                        adapter.setDatas(gLikeList);
                        listView.setAdapter(adapter);
                        // Both the inner ll_con_guess_like container and the holder's root view
                        // must be made visible, because earlier loads or checks may have hidden
                        // the root.
                        findViewById(R.id.ll_con_guess_like).setVisibility(View.VISIBLE);
                        setVisibility(View.VISIBLE, mView);
                    } else {
                        setVisibility(View.GONE, mView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static GuessYouLikeHolder create(ViewGroup vg) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{vg}, paramTypes, null, thunder, true, 3952)) {
                return (GuessYouLikeHolder) ThunderUtil.drop(new Object[]{vg}, paramTypes, null, thunder, true, 3952);
            }
        }

        View itemView = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.fragment_game_guess_you_like_layout, vg, false);
        return new GuessYouLikeHolder(itemView);
    }
}
