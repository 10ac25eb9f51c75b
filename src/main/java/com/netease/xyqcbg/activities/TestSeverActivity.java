/*
 * Lets the user choose which test server address the app uses, either for the current product or,
 * when the intent flag key_is_change_center is set, for the center settings. onCreate reads the
 * stored address pair into the input box and the adapter's selection, then fetches a container
 * list. updateServerList keeps the containers whose labels.product matches and puts the configured
 * test environments ahead of them, and filterServers narrows that list as the user types. Tapping
 * a row, confirming the typed address or pressing the reset menu item all end in switchServer,
 * which writes both addresses to the chosen settings and closes the screen. isChangeCenter is read
 * once in onCreate and then decides which settings every later method reads or writes and which
 * product label is matched.
 */
package com.netease.xyqcbg.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.TestEnvHelper;
import com.netease.cbg.settings.CenterSettings;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbgbase.common.SimpleTextWatcher;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.net.HttpClient;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.TestServerAdapter;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks and long clicks on its own server list; every path that changes an address goes
 * through switchServer.
 */
public class TestSeverActivity extends XyqBaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Each method of this class checks this field first: when it is set and ThunderUtil.canDrop
     * accepts the call, the arguments go to ThunderUtil and the method's own body is skipped; when
     * it is null the body always runs.
     */
    public static Thunder thunder;
    private ListView listView;
    private EditText inputEditText;
    private TestServerAdapter serverAdapter;
    /**
     * The unfiltered entries from the most recent response, with the configured test environments
     * first; updateServerList rebuilds it and filterServers only reads it.
     */
    private List<JSONObject> serverList = new ArrayList<>();
    private ProductFactory serverConfig;
    /**
     * True when the screen changes the center server rather than the product's test server; set
     * once from the intent extra in onCreate.
     */
    private boolean isChangeCenter;

    @Override
    protected boolean shouldCheckLoginLimit() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5572)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5572);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_test_server);
        setupToolbar();
        setTitle("选择测试环境");

        // Captured once, so switchServer and fillTestServers later use this same product's
        // settings and hosts.
        serverConfig = ProductFactory.getCurrent();

        isChangeCenter = getIntent().getBooleanExtra("key_is_change_center", false);
        listView = findViewById(R.id.lv_test_server);
        inputEditText = findViewById(R.id.edit_text_input);
        String http = "";
        String https = "";
        if (isChangeCenter) {
            http = CenterSettings.getInstance().centerHttpServer.get();
            https = CenterSettings.getInstance().centerHttpsServer.get();
            // With no stored center address, the http value falls back to the configured test
            // center http url, while the https value keeps whatever was stored.
            if (TextUtils.isEmpty(http)) {
                http = GlobalManualConfig.getInstance().testCenterHttpUrl.getValue();
                https = CenterSettings.getInstance().centerHttpsServer.get();
            }
        } else {
            http = serverConfig.getSettings().testServerUrl.get();
            https = serverConfig.getSettings().testServerUrlHttps.get();
        }
        // Only the http address is shown for editing; confirming later applies the typed text to
        // both http and https.
        inputEditText.setText(http);
        ((EditText) findViewById(R.id.et_filter)).addTextChangedListener(new SimpleTextWatcher() {
            public static Thunder thunder;

            @Override
            public void afterTextChanged(Editable s) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Editable.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, argTypes, this, thunder, false, 5566)) {
                        ThunderUtil.dropVoid(new Object[]{s}, argTypes, this, thunder, false, 5566);
                        return;
                    }
                }
                super.afterTextChanged(s);
                // Each change filters again from the full serverList, so deleting characters
                // widens the result again.
                filterServers(s.toString());
            }
        });
        serverAdapter = new TestServerAdapter(getContext());
        // The stored pair is handed to the adapter as the current selection before any list data
        // has arrived.
        serverAdapter.setSelectedHttp(http);
        serverAdapter.setSelectedHttps(https);
        listView.setAdapter(serverAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5568)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5568);
                        return;
                    }
                }
                // The settings change only from inside the dialog's callback, so a dismissed
                // dialog leaves the stored addresses untouched.
                DialogUtil.confirm(getContext(), "确定要将以下地址设置为测试环境地址吗？\n" + inputEditText.getText().toString(), new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 5567)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 5567);
                                return;
                            }
                        }
                        String string = inputEditText.getText().toString();
                        // The same typed text is stored as both the http and the https address.
                        switchServer(string, string);
                    }
                });
            }
        });

        // Sent after the views and adapter exist, because both callbacks write into serverAdapter.
        new CbgHttpRequest(this, "http://containers.example:8108/all_containers?extra_info=0", HttpClient.Method.GET,
                null, new JsonResponseCallback() {
            public static Thunder thunder;

            @Override
            protected void onErrorResponse(JSONObject json) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 5569)) {
                        ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 5569);
                        return;
                    }
                }
                try {
                    // Error responses are parsed the same way as successes, so an error body that
                    // still carries containersInfo fills the list; a JSONException only shows a
                    // toast and skips the adapter refresh.
                    updateServerList(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), "json格式错误");
                }
            }

            @Override
            protected void onSuccess(JSONObject json) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 5570)) {
                        ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 5570);
                        return;
                    }
                }
                try {
                    updateServerList(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), "json格式错误");
                }
            }
        }).send();
    }

    /**
     * Matches the keyword against each entry's whole JSON text, so it can hit a name, a label or a
     * url; an empty keyword keeps every entry, since String.contains is true for an empty string.
     * Matches go into a new list, so serverList stays complete for the next keystroke.
     */
    private void filterServers(String keyword) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{keyword}, argTypes, this, thunder, false, 5573)) {
                ThunderUtil.dropVoid(new Object[]{keyword}, argTypes, this, thunder, false, 5573);
                return;
            }
        }
        List<JSONObject> newServerList = new ArrayList<>();
        for (JSONObject jsonObject : serverList) {
            if (jsonObject.toString().contains(keyword)) {
                newServerList.add(jsonObject);
            }
        }
        serverAdapter.setDatas(newServerList);
        serverAdapter.notifyDataSetChanged();
    }

    private void updateServerList(JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 5574)) {
                ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 5574);
                return;
            }
        }
        serverList.clear();
        // Center mode matches containers labelled cbg; otherwise it matches the current product's
        // identifier.
        String product = isChangeCenter ? "cbg" : serverConfig.getIdentifier();
        JSONArray array = json.optJSONArray("containersInfo");
        // Without a containersInfo array no test environments are added either, and the adapter
        // receives the emptied list.
        if (array != null) {
            // Configured environments go in first, so they lead the list ahead of the containers.
            fillTestServers(serverList);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws if a container has no labels object, which ends the loop
                // and reaches the caller's catch; a missing product label reads as an empty string
                // and does not match.
                if (TextUtils.equals(array.getJSONObject(i).getJSONObject("labels").optString("product"), product)) {
                    serverList.add(array.getJSONObject(i));
                }
            }
        }
        serverAdapter.setDatas(serverList);
        serverAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 5575)) {
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 5575);
            }
        }
        // A reset action that stores empty addresses for both http and https through switchServer,
        // which also closes the screen.
        MenuItem item = menu.add("重置");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public static Thunder thunder;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{MenuItem.class};
                    if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, thunder, false, 5571)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{item}, argTypes, this, thunder, false, 5571);
                    }
                }
                switchServer("", "");
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, argTypes, this, thunder, false, 5576)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, argTypes, this, thunder, false, 5576);
                return;
            }
        }
        // The row's urls come from the adapter at the tapped position, which indexes the list last
        // given to setDatas, whether filtered or not.
        switchServer(serverAdapter.getHttpUrl(position), serverAdapter.getHttpsUrl(position));
    }

    /**
     * Writes the pair to the center settings or to the current product's settings, depending on
     * isChangeCenter, then shows a toast and finishes the activity. Callers pass empty strings to
     * reset, and neither address is checked for format.
     */
    public void switchServer(String http, String https) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{http, https}, argTypes, this, thunder, false, 5577)) {
                ThunderUtil.dropVoid(new Object[]{http, https}, argTypes, this, thunder, false, 5577);
                return;
            }
        }
        if (isChangeCenter) {
            CenterSettings.getInstance().centerHttpServer.set(http);
            CenterSettings.getInstance().centerHttpsServer.set(https);
        } else {
            serverConfig.getSettings().testServerUrl.set(http);
            serverConfig.getSettings().testServerUrlHttps.set(https);
        }
        ToastUtil.show(getContext(), "切换成功");
        finish();
    }

    /**
     * Appends one entry to src for each configured test environment, reading testEnvList again on
     * every pass of the loop.
     */
    private void fillTestServers(List<JSONObject> src) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{src}, argTypes, this, thunder, false, 5578)) {
                ThunderUtil.dropVoid(new Object[]{src}, argTypes, this, thunder, false, 5578);
                return;
            }
        }

        // One entry per configured test environment; its suffix is inserted before ".dev" in the base urls
        for (int i = 0; i < GlobalManualConfig.getInstance().testEnvList.get().size(); i++) {
            try {
                TestEnvHelper.TestEnv info = GlobalManualConfig
                        .getInstance().testEnvList.get().get(i);
                JSONObject testServer = new JSONObject();
                JSONObject labels = new JSONObject();
                // The product label is the same value updateServerList matches against, so these
                // entries share one list with the matched containers.
                labels.put("product", isChangeCenter ? "cbg" : serverConfig.getIdentifier());
                JSONObject url = new JSONObject();
                String http = "";
                String https = "";
                // The base urls come from the configured center urls in center mode, and otherwise
                // from TestEnvHelper applied to the product's http and https hosts.
                if (isChangeCenter) {
                    http = GlobalManualConfig.getInstance().testCenterHttpUrl.getValue();
                    https = GlobalManualConfig.getInstance().testCenterHttpsUrl.getValue();
                } else {
                    http = TestEnvHelper.getUrl(serverConfig.getServerHosts().httpHost);
                    https = TestEnvHelper.getUrl(serverConfig.getServerHosts().httpsHost);
                }
                // String.replace rewrites every occurrence: the suffix -a turns x.dev.y into
                // x-a.dev.y, while a base url without .dev stays unchanged, so every environment
                // then gets the same url.
                url.put("http_front", http.replace(".dev", info.suffix + ".dev"));
                url.put("https_front", https.replace(".dev", info.suffix + ".dev"));
                labels.put("name", String.format("%s", info.name));
                labels.put("desc", "测试环境");
                testServer.put("name", "测试环境");
                testServer.put("labels", labels);
                testServer.put("url", url);
                src.add(testServer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it has no effect on this screen.
        return true;
    }

}
