/*
 * Lists equipment for sale on the app-wide current server, filtered by the kind, equipment types
 * and fair-show flag taken from the arguments. a builds the list once inside a FrameLayout. k
 * updates the server name when the server has changed, adds the refresh button again and refreshes
 * the adapter data shortly afterwards.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.api.BuyEquipAdapter;
import com.netease.cbg.common.BaseFragment;
import com.netease.cbg.common.EquipListView;
import com.netease.xyqcbg.R;

import java.util.Timer;
import java.util.TimerTask;

public class BuyEquipListFragment extends BaseFragment {

    EquipListView equipList = null;
    private FrameLayout container = null;
    private Boolean isFairShow = false;
    private int kindId = -1;
    private String equipTypes = null;
    // 切换fragment时记录下上次的serverId，决定是否显示新的服务器名字
    private int lastServerId = -1;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        Bundle args = c();
        setTitleText(args.getString("kind_name"));
        isFairShow = args.getBoolean("is_fair_show");
        equipTypes = args.getString("equip_types");
        kindId = args.getInt("kindid", -1);

        this.container = new FrameLayout(activity);

        BuyEquipAdapter adapter = new BuyEquipAdapter(isFairShow, CbgApp.serverId, kindId, equipTypes);
        // The cache key joins these values, with no separator between serverId and isFairShow.
        // Example: server 12, true, kind 5 and types "1,2" give "12true_5_1,2".
        String storeKey = CbgApp.serverId + "" + isFairShow + "_" + kindId + "_" + equipTypes;
        equipList = new EquipListView(activity, adapter, true, storeKey);
        equipList.setKeepClickedStyle(true);
        Intent equipInfoIntent = new Intent(activity, EquipInfoActivity.class);
        // Only the list whose title matches the "total" string passes a back title to the detail
        // screen.
        if (e().getString(R.string.fragment_buy_equip_list_total).equals(getTitleText())) {
            equipInfoIntent.putExtra("back_title", e().getString(R.string.fragment_buy_equip_list_back));
        }
        equipList.setIntent(equipInfoIntent);
        equipList.load();
        this.container.addView(equipList);

        return this.container;
    }

    @Override
    public void k() {
        super.k();
        // lastServerId starts at -1, so the first call always sets the server name.
        if (lastServerId != CbgApp.serverId) {
            lastServerId = CbgApp.serverId;
            setServerName(CbgApp.serverName);
        }

        addRightButton(e().getString(R.string.fragment_buy_equip_list_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                equipList.refresh();
            }
        });

        // The one-shot timer waits 400 ms and cancels itself so its thread ends. It then posts
        // refreshData to the UI thread, where any exception is ignored.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            equipList.getAdapter().refreshData();
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                });
            }
        }, 400);
    }
}
