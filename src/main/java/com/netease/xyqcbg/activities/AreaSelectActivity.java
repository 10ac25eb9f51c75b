package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.models.Server;
import com.netease.cbg.models.ServerArea;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.ServerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a game server: first the area, then a server of it. The choice goes back as the result
 * ("selected_servers": the server as JSON). With "key_can_finish" false (no server chosen yet)
 * back does not leave before a server is chosen. With "key_update_current_server" the choice is
 * saved as XYQ's current server; with "key_switch_game" the game switch waiting for it goes on.
 */
public class AreaSelectActivity extends AppCompatActivity {
    private ListView listView;
    private TextView titleView;
    private TextView emptyView;
    private ServerArea currentArea;
    private boolean canFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_area_select);
        canFinish = getIntent().getBooleanExtra("key_can_finish", true);
        titleView = (TextView) findViewById(R.id.tv_area_select_title);
        listView = (ListView) findViewById(R.id.lv_area_select);
        emptyView = (TextView) findViewById(R.id.tv_area_select_empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentArea == null) {
                    showServers(ServerManager.getInstance().getServerAreas().get(position));
                } else {
                    selectServer(currentArea.servers.get(position));
                }
            }
        });
        showAreas();
    }

    private void showAreas() {
        currentArea = null;
        titleView.setText(R.string.xyq_select_area);
        List<String> names = new ArrayList<>();
        for (ServerArea area : ServerManager.getInstance().getServerAreas()) {
            names.add(area.area_name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showServers(ServerArea area) {
        currentArea = area;
        titleView.setText(area.area_name);
        List<String> names = new ArrayList<>();
        if (area.servers != null) {
            for (Server server : area.servers) {
                names.add(server.server_name);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void selectServer(Server server) {
        server.area_name = currentArea.area_name;
        server.areaid = currentArea.areaid;
        Intent data = new Intent();
        data.putExtra("selected_servers", JsonUtil2.toJson2(server));
        data.putExtra("key_open_server_type", getIntent().getIntExtra("key_open_server_type", -1));
        setResult(RESULT_OK, data);
        // Opened to set the game's server (home screen, game switch): the choice becomes the
        // current server, and a game switch waiting on "key_select_server" goes on.
        if (getIntent().getBooleanExtra("key_update_current_server", false)) {
            GameContext.obtain("xyq").getGameData().saveSelectedServer(server);
        }
        if (getIntent().getBooleanExtra("key_switch_game", false)) {
            BikeHelper.INSTANCE.post("key_select_server", "xyq");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (currentArea != null) {
            showAreas();
        } else if (canFinish) {
            super.onBackPressed();
        }
    }
}
