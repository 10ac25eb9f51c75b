/*
 * Builds and shows a role search form. On create it sets the request's act parameter, then reads a
 * bundled JSON search config from assets and adds rows to the inherited container in a fixed
 * order: headers, options, ranges, price, attribute inputs, a choice and minimum values, each
 * followed by a divider. A second asset, the server list, is parsed into group and server arrays,
 * sorted by their spell strings and handed to a server picker. If a config key is missing or
 * malformed, a toast is shown and building stops, so the rows after it are absent. The form is
 * complete before the inherited initViews and initListeners run, and the title is set on every
 * resume.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRoleActivity extends BaseSearchActivity{

    @Override
    protected void addActParam() {
        // Writes into the inherited params bundle; onCreate calls this before the form is built.
        params.putString("act", "search_role");
    }

    // Bubble-sorts array1 and applies the same swaps to array2 and array3
    private void sortParallelArrays(String[] array1, String[] array2, String[] array3) {
        // Every array must be at least as long as array1, and array1 must hold no null, or the
        // indexing or compareTo fails; arrays with zero or one element skip the loops.
        int count = array1.length;
        for (int i = 0; i < count-1;i++) {
            for (int j = 0; j < count - 1 - i;j++) {
                // Only a strictly greater key swaps, so equal spells keep their incoming order.
                // For example, keys {"b","a"} with names {"N1","N2"} become {"a","b"} and
                // {"N2","N1"}, and the ids move with them.
                if (array1[j].compareTo(array1[j+1]) > 0) {
                    String str = array1[j];
                    array1[j] = array1[j+1];
                    array1[j+1] = str;
                    str = array2[j];
                    array2[j] = array2[j+1];
                    array2[j+1] = str;
                    str = array3[j];
                    array3[j] = array3[j+1];
                    array3[j+1] = str;
                }
            }
        }
    }

    private View createHeaderView(String title) {
        // The header is inflated with no parent; the caller sets its background and adds it to the
        // container.
        View view = getLayoutInflater().inflate(R.layout.search_header, null);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(title);
        return view;
    }

    private void buildSearchForm() {
        String overallSearchConfig;
        try {
            // readAssetText can throw IOException without declaring it
            if (false) {
                // This throw is never taken, but it gives the try a checked IOException, which
                // Java needs before it accepts the catch below.
                throw (IOException) null;
            }
            overallSearchConfig = AssetUtils.readAssetText(this, "overall_search_config.js");
        } catch (IOException e) {
            ToastUtils.showToast(this, "加载数据失败");
            return;
        }
        JSONObject catsObj;
        try {
            // The whole asset text must be one JSON object; if parsing fails, a toast is shown and
            // no rows are added.
            catsObj = new JSONObject(overallSearchConfig);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "解析数据失败");
            return;
        }

        View view = createHeaderView("基本信息");
        // Only this first header gets the top-corner background; later headers use the list-item
        // background, and the closing server-type row gets the bottom corner.
        view.setBackgroundResource(R.drawable.top_corner_pressed);
        container.addView(view);
        addDivider(container);

        try {
            // Option arrays come straight from config keys; getJSONArray throws if a key is
            // missing or not an array, and that ends building here.
            view = createOptionView("门　　派", "school", catsObj.getJSONArray("role_overall_search_schools"), " | ");
            container.addView(view);
            addDivider(container);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "初始化门派失败");
            return;
        }

        try {
            view = createOptionView("角　　色", "race", catsObj.getJSONArray("role_overall_search_models"), " | ");
            container.addView(view);
            addDivider(container);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "初始化角色失败");
            return;
        }

        // The level bounds 1 to 175 are fixed in code rather than read from the config.
        view = createRangeView("等　　级", "level_min", "level_max", 1, 175);
        container.addView(view);
        addDivider(container);

        try {
            JSONArray jsonArray = catsObj.getJSONArray("equip_search_price_range");
            // The price bounds are the first two ints of the config array; with fewer than two
            // elements getInt throws and building stops.
            view = createPriceRangeView("价　　格", jsonArray.getInt(0), jsonArray.getInt(1));
            container.addView(view);
            addDivider(container);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "初始化价格信息失败");
            return;
        }

        // Both experience inputs are bounded 0 to 2000 and carry a unit suffix; the final true is
        // passed through to createAttrInputRow.
        view = createAttrInputRow("总经验值", new AttrInputItem[]{new AttrInputItem(this, "最低经验", "sum_exp_min",
                new int[]{0, 2000}, "亿"), new AttrInputItem(this, "最高经验", "sum_exp_max",
                new int[]{0, 2000}, "亿")}, true);
        container.addView(view);
        addDivider(container);

        try {
            view = createChoiceView("是否飞升", "zhuang_zhi", catsObj.getJSONArray("role_overall_search_zhuanzhi"));
            container.addView(view);
            addDivider(container);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "初始化飞升信息失败");
            return;
        }

        view = createHeaderView("人物属性");
        view.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(view);
        addDivider(container);

        // Eight inputs, each sent under its own key and bounded 0 to 99999.
        view = createAttrInputView("基本属性", new AttrInputItem[]{new AttrInputItem(this, "伤害≥", "shang_hai",
                new int[]{0, 99999}), new AttrInputItem(this, "命中≥", "ming_zhong", new int[]{0, 99999}
                ), new AttrInputItem(this, "灵力≥", "ling_li", new int[]{0, 99999}), new AttrInputItem(
                this, "防御≥", "fang_yu", new int[]{0, 99999}), new AttrInputItem(this, "气血≥", "hp",
                new int[]{0, 99999}), new AttrInputItem(this, "速度≥", "speed", new int[]{0, 99999}),
                new AttrInputItem(this, "法伤≥", "fa_shang", new int[]{0, 99999}), new AttrInputItem(
                        this, "法防≥", "fa_fang", new int[]{0, 99999})});
        container.addView(view);
        addDivider(container);

        view = createMinValueView("潜能果数 \u2265", "qian_neng_guo", 200, 1);
        container.addView(view);
        addDivider(container);

        view = createHeaderView("人物修炼");
        view.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("攻击修炼 \u2265", "expt_gongji", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("防御修炼 \u2265", "expt_fangyu", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("法术修炼 \u2265", "expt_fashu", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("抗法修炼 \u2265", "expt_kangfa", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("四修总和 \u2265", "expt_total", 100, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("猎术修炼 \u2265", "expt_lieshu", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createHeaderView("召唤兽控制修炼");
        view.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("攻击控制 \u2265", "bb_expt_gongji", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("防御控制 \u2265", "bb_expt_fangyu", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("法术控制 \u2265", "bb_expt_fashu", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("抗法控制 \u2265", "bb_expt_kangfa", 25, 1);
        container.addView(view);
        addDivider(container);

        view = createMinValueView("四修总和 \u2265", "bb_expt_total", 100, 1);
        container.addView(view);
        addDivider(container);

        view = createHeaderView("服务器");
        view.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(view);
        addDivider(container);

        try {
            // Catching Exception means runtime failures while reading the server list, such as a
            // bad array index, also stop building before the server-type row.
            loadServerList();
        } catch (Exception e) {
            ToastUtils.showToast(this, "初始化服务器列表失败");
            return;
        }

        try {
            // This is the last row, so its catch has nothing left to skip and does not return.
            view = createOptionView("开服时间", "server_type", catsObj.getJSONArray("equip_overall_search_server_types"), " | ");
            view.setBackgroundResource(R.drawable.bottom_corner);
            container.addView(view);
            addDivider(container);
        } catch (JSONException e) {
            ToastUtils.showToast(this, "初始化服务器类型失败");
        }
    }

    private void loadServerList() throws JSONException {
        // The asset text must parse as one JSON object whose keys are the group ids.
        String appServerList = AssetUtils.readAssetText(this, "app_server_list.js");
        JSONObject jsonObject = new JSONObject(appServerList);
        int servGroupCount = jsonObject.length();
        // One extra slot at index 0 holds the unrestricted entry with an empty id. The maps give
        // key "" a single empty server, so the picker still has a server list for that entry.
        String[] servGroups = new String[servGroupCount + 1];
        String[] servGroupIds = new String[servGroupCount + 1];
        String[] servGroupSpells = new String[servGroupCount + 1];
        Map<String, String[]> serverNames = new HashMap<String, String[]>();
        Map<String, String[]> serverIds = new HashMap<String, String[]>();
        servGroups[0] = "不限";
        servGroupIds[0] = "";
        servGroupSpells[0] = "";
        serverNames.put("", new String[]{""});
        serverIds.put("", new String[]{""});
        Iterator<String> it = jsonObject.keys();
        int index = 1;
        while (it.hasNext()) {
            String key = it.next();
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            // Element 0 of each group value holds the group name at 0 and its spell at 3. Element
            // 1 lists the servers, each with a numeric id at 0, a name at 1 and a spell at 3.
            String groupName = jsonArray.getJSONArray(0).getString(0);
            String spell = jsonArray.getJSONArray(0).getString(3);
            servGroupSpells[index] = spell;
            if (spell.length() > 0) {
                // The label is prefixed with the spell's first letter: spell "abc" with name "X"
                // gives "a X". An empty spell leaves the name unchanged.
                servGroups[index] = spell.charAt(0) + " " + groupName;
            } else {
                servGroups[index] = groupName;
            }
            servGroupIds[index] = key;

            JSONArray names = jsonArray.getJSONArray(1);
            String[] servNames = new String[names.length()];
            String[] servIds = new String[names.length()];
            String[] servSpells = new String[names.length()];
            for (int i = 0; i < names.length(); i++) {
                JSONArray servers = names.getJSONArray(i);
                servSpells[i] = servers.getString(3);
                // The id is stored as the decimal string of its int, so the picker values are
                // text.
                servIds[i] = String.valueOf(servers.getInt(0));
                if (servSpells[i].length() > 0) {
                    servNames[i] = servSpells[i].charAt(0) + " " + servers.getString(1);
                } else {
                    servNames[i] = servers.getString(1);
                }
            }
            // Servers are sorted by spell within their group before being stored under the group
            // key, and names and ids stay paired.
            sortParallelArrays(servSpells, servNames, servIds);
            serverNames.put(key, servNames);
            serverIds.put(key, servIds);
            index++;
        }
        // The index 0 entry has the empty spell, which is the smallest string, and equal keys are
        // never swapped, so it stays first after sorting.
        sortParallelArrays(servGroupSpells, servGroups, servGroupIds);

        View view = createServerPickerView(this, "可转至", "switchto_areaid", servGroups, servGroupIds,
                        "switchto_serverid", serverNames, serverIds);
        TextView condition = (TextView)view.findViewById(R.id.condition_value);
        // This relies on the sort above keeping the unrestricted entry at index 0, so the hint
        // shows that label.
        condition.setHint(servGroups[0]);
        container.addView(view);
        addDivider(container);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The act parameter and all the form rows are in place before the inherited initViews and
        // initListeners run.
        addActParam();
        buildSearchForm();

        initViews();
        initListeners();
        setSearchType(11);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is reapplied on each resume, not only once in onCreate.
        setTitleText("全服找角色");
    }
}
