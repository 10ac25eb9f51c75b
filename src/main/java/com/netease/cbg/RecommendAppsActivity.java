/*
 * Lists recommended apps read from the bundled asset "android_app_recommend.js", leaving out this
 * app and entries without a package name. Each entry is flagged as installed, and as having a
 * newer version when the asset's version_code is higher than the installed one. A ViewBinder turns
 * those flags into visibility and loads icons by URL. Tapping an entry opens its download URL if
 * it is not installed, or launches it if it is.
 */
package com.netease.cbg;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.c.a.b.f_2;
import com.netease.cbg.common.AppListAdapter;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener, SimpleAdapter.ViewBinder {

    /**
     * The same list object is handed to the adapter, so the position in onItemClick indexes it
     * directly.
     */
    private List appList = null;
    private AppListAdapter adapter = null;

    /**
     * Converts every value through getString, so all map values are strings. On a JSON or read
     * error it shows a toast and returns the entries collected so far, which may be none.
     */
    private List loadRecommendApps() {
        List appsList = new ArrayList();
        try {
            String appsInfoString = AssetUtils.readAssetText(this, "android_app_recommend.js");
            JSONArray jaApps = new JSONArray(appsInfoString);
            Map<String, String> appInfo;

            for (int i = 0, j = jaApps.length(); i < j; i++) {
                appInfo = new HashMap<String, String>();
                JSONObject joApp = jaApps.getJSONObject(i);
                Iterator<String> keyIterator = joApp.keys();
                while (keyIterator.hasNext()) {
                    String k = keyIterator.next();
                    String v = joApp.getString(k);
                    appInfo.put(k, v);
                }
                appsList.add(appInfo);
            }
        } catch (JSONException e) {
            ToastUtils.show(this, "应用信息错误");
        } catch (IOException e) {
            ToastUtils.show(this, "加载应用信息失败");
        }
        return appsList;
    }

    private void markInstalledApps() {
        if (appList == null) {
            return;
        }
        Iterator<Map> iterator = appList.iterator();
        while (iterator.hasNext()) {
            Map appInfo = iterator.next();
            // Defaults are written first, so every entry kept has both flags as strings, which
            // setViewValue and onItemClick rely on.
            appInfo.put("installed", "0");
            appInfo.put("has_new_version", "0");
            String packageName = (String) appInfo.get("package");
            if (packageName == null) {
                // Uses iterator.remove so entries can be dropped while the list is being
                // traversed.
                iterator.remove();
                continue;
            }
            if (this.getPackageName().equals(packageName)) {
                iterator.remove();
                continue;
            }

            PackageInfo packageInfo;
            try {
                packageInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed keeps both flags at "0".
                continue;
            }
            appInfo.put("installed", "1");
            int versionCode = packageInfo.versionCode;
            // For example, installed versionCode 5 and a version_code of "7" set has_new_version
            // to "1", while "5" leaves it at "0".
            int remoteVersionCode = Integer.valueOf((String) appInfo.get("version_code"));
            if (remoteVersionCode <= versionCode) {
                continue;
            }
            appInfo.put("has_new_version", "1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_apps);
        setTitleText("应用推荐");

        ListView appListView = (ListView) findViewById(R.id.app_list);
        appList = loadRecommendApps();
        // Must run before the adapter is built, so the installed and new-version flags exist when
        // rows are bound.
        markInstalledApps();
        String[] appInfoFields = new String[]{"name", "icon", "desc", "installed", "has_new_version"};
        // Matches the field names above by position; for example, "icon" binds to R.id.app_icon.
        int[] appInfoViews = new int[]{R.id.app_name, R.id.app_icon, R.id.app_desc, R.id.app_installed, R.id.app_new_version};
        adapter = new AppListAdapter(this, appList,
                R.layout.recommend_app_item, appInfoFields, appInfoViews
        );
        adapter.setViewBinder(this);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Map appInfo = (Map) appList.get(i);
        String packageName = (String) appInfo.get("package");
        // Any value other than "0" counts as installed.
        boolean installed = ((String) appInfo.get("installed")).equals("0") ? false : true;
        if (!installed) {
            String url = (String) appInfo.get("download_url");
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browse);
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(launch);
            overridePendingTransition(R.anim.up_in, R.anim.up_out);
        }
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        // Returning true marks a view as handled here; returning false lets SimpleAdapter bind the
        // name and description text itself.
        if (view.getId() == R.id.app_icon) {
            String iconUrl = (String) data;
            f_2.a().a(iconUrl, (ImageView) view);
            return true;
        } else if (view.getId() == R.id.app_installed) {
            String installed = (String) data;
            if (installed.equals("0")) {
                // INVISIBLE keeps the badge's space, so rows stay aligned whether or not it shows.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (view.getId() == R.id.app_new_version) {
            String hasNewVersion = (String) data;
            if (hasNewVersion.equals("0")) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }
}
