package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.av;
import com.netease.xyqcbg.kylin.Thunder;
import com.netease.xyqcbg.kylin.ThunderProxy;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.viewholders.n;

public class RecommendRefuseActivity extends d implements AdapterView.OnItemClickListener {
    public static Thunder thunder;
    private FlowListView flowListView;
    private String equipTag;
    private Equip equip;
    private LinearLayout equipLayout;
    private com.netease.xyqcbg.p.d recommendPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null && ThunderProxy.canDrop(new Object[]{savedInstanceState}, this, thunder, false, 981)) {
            ThunderProxy.dropVoid(new Object[]{savedInstanceState}, this, thunder, false, 981);
        } else {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_recommend_refuse);
            equipTag = getIntent().getStringExtra("equip_item_tag");
            equip = (Equip) JsonUtils.parseList(equipTag.toString(), Equip[].class).get(0);

            b();
            g();
            f();
        }
    }

    private void f() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 982)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 982);
        } else {
            recommendPresenter = new com.netease.xyqcbg.p.d(this);

            Bundle bundle = new Bundle();
            bundle.putString("equips", String.format("[[%s,\"%s\"]]", equip.serverid, equip.game_ordersn));
            bundle.putString("serverid", equip.serverid + "");
            bundle.putString("cross_server", "1");
            bundle.putString("count", "8");
            bundle.putString("client_type", "android");
            bundle.putString("view_loc", com.netease.xyqcbg.m.a.c_2.x.b());

            com.netease.xyqcbg.i.c_2 request = com.netease.xyqcbg.i.c_2.a("recommend.py", bundle);
            request.a(true);
            recommendPresenter.a(request);
            flowListView.setConfig(recommendPresenter);
            flowListView.startLoad();
        }
    }

    private void g() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 983)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 983);
        } else {
            equipLayout = (LinearLayout) findViewById(R.id.ll_equip_layout);
            flowListView = (FlowListView) findViewById(R.id.flow_listview);
            flowListView.setColorSchemeResources(R.color.colorPrimary);
            flowListView.setOnItemClickListener(this);
            h();
        }
    }

    private void h() {
        if (thunder != null && ThunderProxy.canDrop(new Object[0], this, thunder, false, 984)) {
            ThunderProxy.dropVoid(new Object[0], this, thunder, false, 984);
        } else {
            View equipView = getLayoutInflater().inflate(R.layout.list_item_equip_new, equipLayout, false);

            n vh = n.a(equipView);
            vh.k(false);
            vh.h(true);
            vh.a(equip);

            equipView.setOnClickListener(itemClickListener);
            equipView.setTag(R.layout.equip_list_item, equip);

            equipLayout.addView(equipView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null && ThunderProxy.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, this, thunder, false, 985)) {
            ThunderProxy.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, thunder, false, 985);
        } else {
            com.netease.a.a.a_2.a().a(parent, view, position);

            Equip e = (Equip) flowListView.getItem(position);
            av.a(d(), e, null);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null && ThunderProxy.canDrop(new Object[]{v}, this, thunder, false, 980)) {
                ThunderProxy.dropVoid(new Object[]{v}, this, thunder, false, 980);
            } else {
                com.netease.a.a.a_2.a().a(v);
                Equip equip = (Equip) v.getTag(R.layout.equip_list_item);
                Intent intent = new Intent(d(), EquipDetailActivity.class);
                intent.putExtra("key_param_serverid", equip.serverid);
                intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
                startActivity(intent);
            }
        }
    };
}
