/*
 * Shows a card of up to four recommended equips for the logged-in user, fetched from
 * guess_your_like.py through the factory's API. create inflates the layout, and initViewHolder
 * wires the "more" view and the list item clicks before it calls loadData. onViewCreate subscribes
 * to login_state_changed so that each login change runs loadData again. loadData hides the card
 * when the user is logged out or the product config turns the feature off; otherwise its success
 * handler fills the list through a new EquipListAdapter, which the item click listener later reads
 * by position. Each method first offers its call to ThunderUtil through the static thunder field
 * and returns early when ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.common.Logger;
import com.netease.xyqcbg.net.ApiRequest2;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameGuessYouLikeViewHolder extends ProductFactoryAbsViewHolder {
    public static final String TAG = "GameGuessYouLikeViewHolder";
    /**
     * Read at the start of each method below. When it is non-null and ThunderUtil.canDrop returns
     * true, the method passes its arguments to ThunderUtil.drop or dropVoid and skips its own
     * body.
     */
    public static Thunder thunder;

    /**
     * Assigned only after a load that returns at least one equip, so it always holds the rows last
     * shown, and the item click listener indexes into it.
     */
    private EquipListAdapter adapter;
    private ListView listView;
    /**
     * Visible only when the server returned more than four equips.
     */
    private View moreView;

    /**
     * create uses this constructor, which passes null as the factory to the superclass
     * constructor.
     */
    private GameGuessYouLikeViewHolder(View itemView) {
        this(itemView, null);
    }

    private GameGuessYouLikeViewHolder(View itemView, ProductFactory factory) {
        super(itemView, factory);
    }

    public static GameGuessYouLikeViewHolder create(ViewGroup parent) {
        Thunder patch = thunder;
        if (patch != null) {
            Class[] cs = {ViewGroup.class};
            // Because this is a static method, it passes null as the receiver and true where the
            // instance methods pass this and false.
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, null, patch, true, 20415)) {
                return (GameGuessYouLikeViewHolder) ThunderUtil.drop(new Object[]{parent}, cs, null, thunder, true, 20415);
            }
        }
        ThunderUtil.canTrace(20415);
        // Inflating with attachToRoot false uses the parent only for layout params and leaves
        // adding the view to the holder's owner.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_game_guess_you_like_layout, parent, false);
        return new GameGuessYouLikeViewHolder(view);
    }

    @Override
    protected void initViewHolder() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20412)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20412);
            return;
        }
        ThunderUtil.canTrace(20412);
        // initViewHolder ends with loadData, so both listeners are in place before the first
        // response can fill the list.
        listView = (ListView) findViewById(R.id.lv_guess_you_like);
        moreView = findViewById(R.id.tv_guess_you_like_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                Thunder patch = thunder;
                if (patch != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, patch, false, 20409)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 20409);
                        return;
                    }
                }
                ThunderUtil.canTrace(20409);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_scan_action", ScanAction.GUESS_YOU_LIKE);
                bundle.putBoolean("key_show_header_order", true);
                Bundle queryParamsGuessYouLike = new Bundle();
                // serverid is added only when the selected id is neither -1 nor 0, so those two
                // values open the list with no server filter. For example, id 12 adds serverid=12.
                if (factory.getServerSelection().getServerId() != -1 &&
                        factory.getServerSelection().getServerId() != 0) {
                    queryParamsGuessYouLike.putInt("serverid", factory.getServerSelection().getServerId());
                }
                bundle.putParcelable("key_query_params", queryParamsGuessYouLike);
                // Opens the full list at the same endpoint, with the product filled into the
                // query, so product p gives guess_your_like.py?product=p.
                EquipListActivity.startActivity(mContext, String.format("guess_your_like.py?product=%s", factory.getProduct()), "\u731c\u4f60\u559c\u6b22", bundle);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (thunder != null) {
                    Class[] cs = {AdapterView.class, View.class, int.class, long.class};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, cs, this, thunder, false, 20410)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, cs, this, thunder, false, 20410);
                        return;
                    }
                }
                ThunderUtil.canTrace(20410);
                // position indexes the adapter built in onSuccess; the list has no rows before
                // setAdapter runs there, so adapter is set whenever a row can be clicked.
                Equip equip = (Equip) adapter.getItem(position);
                Intent intent = new Intent(mContext, EquipInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("equip_info", equip);
                intent.putExtras(bundle);
                intent.putExtra("key_scan_action", (android.os.Parcelable) ScanAction.GUESS_YOU_LIKE);
                intent.putExtra("key_scan_action_tag", equip.tag);
                intent.putExtra("storage_type", equip.storage_type);
                intent.putExtra("product", factory.getProduct());
                mContext.startActivity(intent);
            }
        });
        loadData();
    }

    @Override
    public void onViewCreate() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20413)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20413);
            return;
        }
        ThunderUtil.canTrace(20413);
        super.onViewCreate();
        // Each login_state_changed event reloads, so the card appears after a login and is hidden
        // again after a logout.
        register("login_state_changed", (String s) -> onLoginStateChanged(s));

    }

    private void loadData() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20414)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20414);
            return;
        }
        ThunderUtil.canTrace(20414);

        // Checked before any request, so no network call is made for a logged-out user or a
        // product without the feature.
        if (!AppConfig2.getInstance().isLogin()) {
            setVisibility(View.GONE, mView);
            return;
        }

        if (!factory.getConfig().isGuessYouLike) {
            setVisibility(View.GONE, mView);
            return;
        }
        // The request asks for page 1 with count 5, one more than the four rows shown, so a fifth
        // result is what switches moreView on.
        Map<String, String> map = new HashMap<>();
        map.put("channel", "ANDNETEASE");
        map.put("page", "1");
        // Unlike the "more" click, this sends serverid even when the id is -1 or 0.
        map.put("serverid", factory.getServerSelection().getServerId() + "");
        map.put("count", "5");
        map.put("product", factory.getProduct());
        factory.getApi().request("guess_your_like.py", map, new ApiRequest2(mContext) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject json) {
                Thunder patch = thunder;
                if (patch != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, cs, this, patch, false, 20411)) {
                        ThunderUtil.dropVoid(new Object[]{json}, cs, this, thunder, false, 20411);
                        return;
                    }
                }
                ThunderUtil.canTrace(20411);
                try {
                    List<Equip> equips = Equip.parseListFromRequest(json);
                    // With five results, moreView shows and the list is cut to the first four;
                    // with three, moreView hides and all three are shown.
                    if (equips != null && equips.size() > 4) {
                        moreView.setVisibility(View.VISIBLE);
                        equips = equips.subList(0, 4);
                    } else {
                        moreView.setVisibility(View.GONE);
                    }
                    // On an empty or null list the whole card is hidden.
                    if (equips != null && equips.size() > 0) {
                        // A fresh adapter is built on each load and replaces the previous one on
                        // the list.
                        adapter = new EquipListAdapter(getContext());
                        adapter.setDatas(equips);
                        listView.setAdapter(adapter);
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

    private void onLoginStateChanged(String arg) {
        Thunder patch = thunder;
        if (patch != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{arg}, cs, this, patch, false, 20416)) {
                ThunderUtil.dropVoid(new Object[]{arg}, cs, this, thunder, false, 20416);
                return;
            }
        }
        ThunderUtil.canTrace(20416);
        Logger.debug(TAG, "receive login_state_changed event");
        loadData();
    }
}
