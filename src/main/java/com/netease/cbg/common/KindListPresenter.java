/*
 * Turns a JSON array of item kinds into a vertical list of tappable rows, and opens the next
 * screen for the row that is tapped. setKindParams supplies the parent kind, optional preset JSON
 * and the fair-show mode. addKindViews then runs through loadKindsFromJson, loadKinds and
 * parseKinds to fill the shared kinds list with a synthetic 全部 entry in front, and adds one
 * inflated row per entry plus separators. Each row's listener reads its entry back from kinds by
 * index when clicked, and starts EquipKindActivity when the entry has child kinds, or
 * EquipListActivity otherwise.
 */
package com.netease.cbg.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipKindActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatFrameLayout;

public class KindListPresenter {

    /**
     * When set, each method first asks ThunderUtil.canDrop whether to hand its call over; if so,
     * ThunderUtil.drop or dropVoid runs in its place and the body below is skipped.
     */
    public static Thunder thunder;
    /**
     * Parsed entries, each a map of string field values; after a successful load, index 0 is the
     * synthetic 全部 entry. Rows refer to entries by index and listeners read this list at click
     * time, so replacing it changes what an existing row opens.
     */
    List<Map<String, String>> kinds = null;
    private Context context;
    /**
     * Once non-empty, this wins over any json passed to loadKindsFromJson, which stores its
     * argument here only while this is empty.
     */
    private String kindsJson;
    private GameContext dataSource;
    /**
     * Id of the parent kind. It becomes the kindid of the 全部 entry, whose icon is then hidden, and
     * an entry with this id opens a kind screen titled with parentKindName.
     */
    private int kindId = 0;
    private String parentKindName = null;
    /**
     * When true, parseKinds drops entries whose fair_show_time is 0, list titles get the 公示期-
     * prefix and list queries send pass_fair_show 0 instead of 1.
     */
    private boolean showFairShow = false;
    /**
     * Set by parseKinds when any non-forbidden entry has a non-zero fair_show_time.
     */
    private boolean hasFairShowTime = false;

    public KindListPresenter(Context context, GameContext dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * Must run before addKindViews for these values to affect parsing and the 全部 entry.
     */
    public KindListPresenter setKindParams(int kindId, String parentKindName,
                                           String kindsJson, boolean showFairShow) {
        this.parentKindName = parentKindName;
        this.kindId = kindId;
        this.kindsJson = kindsJson;
        this.showFairShow = showFairShow;
        return this;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Replaces kinds with a fresh parse, so repeated calls never stack 全部 entries. When parsing
     * throws, as on malformed JSON or an entry without fair_show_time, it toasts, returns false
     * and leaves kinds as it was.
     */
    private boolean loadKinds(String json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 2428)) {
                return (boolean) (Boolean) ThunderUtil.drop(new Object[]{json}, argTypes, this, thunder, false, 2428);
            }
        }
        try {
            kinds = parseKinds(json, showFairShow);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), "加载商品分类列表失败");
            return false;
        }
        // 空分类列表时没有可添加的项
        if (kinds == null) {
            return false;
        }

        // The 全部 entry has no equip_type and no childs, so its icon is hidden, a tap opens the
        // list screen, and buildTitle swaps 全部 for parent_kind_name.
        Map<String, String> map = new HashMap<String, String>();
        map.put("kindid", String.valueOf(kindId));
        map.put("kind_name", "全部");
        map.put("parent_kind_name", parentKindName);
        kinds.add(0, map);

        return true;
    }

    /**
     * The body below returns true whatever loadKinds reports, so addKindViews depends on its kinds
     * null check to stop on an empty array.
     */
    public boolean loadKindsFromJson(String json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 2430)) {
                return (boolean) (Boolean) ThunderUtil.drop(new Object[]{json}, argTypes, this, thunder, false, 2430);
            }
        }
        // After the first call stores its json, later calls reparse that stored text and ignore
        // their own argument.
        if (!TextUtils.isEmpty(kindsJson)) {
            loadKinds(kindsJson);
        } else {
            kindsJson = json;
            loadKinds(kindsJson);
        }
        return true;
    }

    /**
     * Appends rows without clearing container. With three entries the result is row 0, a 1-pixel
     * spacer with the area background, row 1, a default divider, then row 2; a single entry gives
     * just row 0.
     */
    public void addKindViews(ViewGroup container, String json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{container, json}, argTypes, this, thunder, false, 2431)) {
                ThunderUtil.dropVoid(new Object[]{container, json}, argTypes, this, thunder, false, 2431);
                return;
            }
        }
        if (!loadKindsFromJson(json)) {
            return;
        }

        if (kinds == null) {
            return;
        }

        for (int i = 0; i < kinds.size(); i++) {
            if (i == 1) {
                FrameLayout spacer = createSpacer(1);
                spacer.setBackgroundResource(R.drawable.divider_with_area_background);
                container.addView(spacer);
            }

            if (i > 1) {
                container.addView(createDefaultDivider());
            }

            container.addView(createKindItemView(i, container));
        }
    }

    /**
     * Inflates without attaching, since addKindViews adds the view. A non-empty kind_desc is shown
     * in place of the arrow; otherwise the arrow shows and the description is hidden.
     */
    public View createKindItemView(int i, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{i, parent}, argTypes, this, thunder, false, 2432)) {
                return (View) ThunderUtil.drop(new Object[]{i, parent}, argTypes, this, thunder, false, 2432);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.equip_kind_item, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview_icon);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        TextView txtDesc = (TextView) view.findViewById(R.id.txt_desc);
        ImageView imageViewArrow = (ImageView) view.findViewById(R.id.imageview_arrow);

        Map<String, String> kind = kinds.get(i);

        loadKindIcon(imageView, kind);

        txtName.setText(kind.get("kind_name"));
        if (kind.get("kind_desc") != null && !"".equals(kind.get("kind_desc"))) {
            txtDesc.setText(kind.get("kind_desc"));
            txtDesc.setVisibility(View.VISIBLE);
            imageViewArrow.setVisibility(View.GONE);
        } else {
            txtDesc.setVisibility(View.GONE);
            imageViewArrow.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new KindClickListener(i));

        return view;
    }

    private class KindClickListener implements View.OnClickListener {
        /**
         * Inside onClick the name thunder means this listener's own static field, which shadows
         * the presenter's field of the same name.
         */
        public static Thunder thunder;
        private int kindIndex;

        public KindClickListener(int kindIndex) {
            this.kindIndex = kindIndex;
        }

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2427)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2427);
                    return;
                }
            }
            Map<String, String> currentKind = kinds.get(kindIndex);

            // 如果有这个字段 查询的时候要加上
            int kindId = -1;
            // kindId stays -1 when the entry has no kindid, and -1 keeps kindid out of the bundles
            // built later.
            if (currentKind.get("kindid") != null) {
                // Throws NumberFormatException when "kindid" is present but not a number;
                // parseKinds stores null when the key is absent.
                kindId = Integer.parseInt(currentKind.get("kindid"));
            }

            // Writes into the shared entry map so that buildTitle can fall back to the parent
            // name.
            currentKind.put("parent_kind_name", parentKindName);

            // parseKinds stored nested arrays as their JSON text, so an entry with no children
            // holds "[]" and one without the key holds null; both open the list screen, and any
            // other text opens a kind screen.
            String kindsJson = currentKind.get("childs");
            if (!"[]".equals(kindsJson) && kindsJson != null) {
                startEquipKindActivity(currentKind, kindId, kindsJson);
            } else {
                startEquipListActivity(currentKind, kindId);
            }
        }
    }

    /**
     * A 1-pixel spacer with the equip_kind_divider background, placed before every row after the
     * second.
     */
    public View createDefaultDivider() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2433)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2433);
            }
        }
        FrameLayout spacer = createSpacer(1);
        spacer.setBackgroundResource(R.drawable.equip_kind_divider);
        return spacer;
    }

    /**
     * Entries with equip_type get the equip-type icon; otherwise kindid must parse as an integer
     * here. The entry whose kindid equals the presenter's kindId, which the 全部 entry carries, gets
     * no icon, and every other entry gets the kind icon.
     */
    private void loadKindIcon(ImageView imageView, Map<String, String> kind) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ImageView.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, kind}, argTypes, this, thunder, false, 2434)) {
                ThunderUtil.dropVoid(new Object[]{imageView, kind}, argTypes, this, thunder, false, 2434);
                return;
            }
        }
        if (kind.get("equip_type") != null) {
            String imageUrl =
                    dataSource.getBaseConfig().getEquipTypeIconUrl(kind.get("equip_type"));
            ImageLoader2.getInstance().loadImage(imageView, imageUrl);
        } else {
            int kindId = Integer.valueOf(kind.get("kindid"));
            if (kindId == this.kindId) {
                imageView.setVisibility(View.GONE);
            } else {
                String imageUrl = dataSource.getBaseConfig().getKindIconUrl(kind.get("kindid"));
                ImageLoader2.getInstance().loadImage(imageView, imageUrl);
            }
        }

    }

    /**
     * Height goes straight into LayoutParams, so it is in pixels; the width matches the parent.
     */
    private FrameLayout createSpacer(int height) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{height}, argTypes, this, thunder, false, 2435)) {
                return (FrameLayout) ThunderUtil.drop(new Object[]{height}, argTypes, this, thunder, false, 2435);
            }
        }
        FrameLayout spacer = new SkinCompatFrameLayout(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        spacer.setLayoutParams(lp);

        return spacer;
    }

    /**
     * 用于底层没有分类了，跳转到列表页面。
     *
     * @param kind   对应分类信息
     * @param kindId int 对应商品kindid
     */
    private void startEquipListActivity(Map<String, String> kind, int kindId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{kind, kindId}, argTypes, this, thunder, false, 2436)) {
                ThunderUtil.dropVoid(new Object[]{kind, kindId}, argTypes, this, thunder, false, 2436);
                return;
            }
        }
        // args holds extras put on the intent itself, while queryParams travels nested under
        // key_query_params.
        Bundle args = new Bundle();
        Bundle queryParams = new Bundle();

        queryParams.putString("pass_fair_show", showFairShow ? "0" : "1");

        // A kindid of -1 from an entry without one is left out of both bundles.
        if (kindId >= 0) {
            queryParams.putInt("kindid", kindId);
            args.putInt("kindid", kindId);
        }
        // A server id of -1 or 0 sends no serverid.
        if (dataSource.getServerSelection().getServerId() != -1 && dataSource.getServerSelection().getServerId() != 0) {
            queryParams.putInt("serverid", dataSource.getServerSelection().getServerId());
        }

        String equipType = kind.get("equip_type");

        Intent intent = new Intent(getContext(), EquipListActivity.class);
        if (!TextUtils.isEmpty(equipType)) {
            queryParams.putString("equip_type", equipType);
        }
        intent.putExtra("key_title", buildTitle(args, kind, showFairShow));
        intent.putExtra("key_show_select_server", true);
        intent.putExtra("key_query_params", queryParams);
        // With the V2 filter flag on, the filter is always shown; otherwise it shows only when
        // getConditionsByKind has an entry for kindId, and this lookup also runs when kindId is
        // -1.
        if (dataSource.getBaseConfig().isEquipFilterV2.isTrue()) {
            intent.putExtra("key_show_filter", true);
        } else {
            intent.putExtra("key_show_filter", dataSource.getConditionsByKind().get(kindId) != null);
        }
        if (dataSource.isNGame() && kindId == 1) {
            intent.putExtra("key_is_money_entrance", true);
        }

        intent.putExtras(args);

        getContext().startActivity(intent);
    }

    /**
     * Passes the child JSON as kind_data along with the fair-show mode. An entry whose kindid
     * equals the presenter's kindId is titled with parentKindName, and any other with its own
     * kind_name.
     */
    private void startEquipKindActivity(Map<String, String> kind, int kindId, String kindsJson) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class, int.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{kind, kindId, kindsJson}, argTypes, this, thunder, false, 2437)) {
                ThunderUtil.dropVoid(new Object[]{kind, kindId, kindsJson}, argTypes, this, thunder, false, 2437);
                return;
            }
        }
        String kindName = kind.get("kind_name");
        Bundle bundle = new Bundle();
        if (kindId >= 0) {
            bundle.putInt("kindid", kindId);
        }
        Intent intent = new Intent(getContext(), EquipKindActivity.class);
        bundle.putString("kind_data", kindsJson);
        bundle.putBoolean("is_fair_show", showFairShow);

        if (kindId == this.kindId) {
            bundle.putString("kind_name", parentKindName);
        } else {
            bundle.putString("kind_name", kindName);
        }
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Example: showFairShow true, with kind_name 全部 and parent_kind_name X, gives 公示期-X; an empty
     * name with fair-show off gives 全部物品.
     */
    private String buildTitle(Bundle args, Map<String, String> kind, boolean showFairShow) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class, Map.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{args, kind, showFairShow}, argTypes, this,
                    thunder, false, 2438)) {
                return (String) ThunderUtil.drop(new Object[]{args, kind, showFairShow}, argTypes,
                        this, thunder, false, 2438);
            }
        }
        String prefix = "";
        if (showFairShow) {
            prefix = "公示期-";
        }
        String title = kind.get("kind_name");
        String parentKindName = kind.get("parent_kind_name");
        if ("全部".equals(title) && !TextUtils.isEmpty(parentKindName)) {
            title = parentKindName;
        }
        if (TextUtils.isEmpty(title)) {
            return prefix + "全部物品";
        } else {
            return prefix + title;
        }
    }

    public boolean hasFairShowTime() {
        return hasFairShowTime;
    }

    /**
     * Returns null for an empty array, which loadKinds treats as nothing to show. When entries
     * exist but all are filtered out, it returns an empty list instead. Values are stored through
     * getString, so numbers become decimal text and nested arrays become JSON text. A missing
     * fair_show_time makes getInt throw JSONException, which aborts the whole parse.
     */
    @SuppressLint("JSONGetValueError")
    private List<Map<String, String>> parseKinds(String kinds, boolean showFairShow)
            throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{kinds, showFairShow}, argTypes, this, thunder,
                    false, 2439)) {
                return (List<Map<String, String>>) ThunderUtil.drop(new Object[]{kinds, showFairShow}, argTypes, this, thunder, false, 2439);
            }
        }
        // Reset on each parse, then set when any listed item has fair-show time.
        hasFairShowTime = false;
        List<Map<String, String>> list = new ArrayList<>();
        JSONArray kindArray = new JSONArray(kinds);
        int count = kindArray.length();
        if (count == 0) {
            return null;
        }
        JSONObject object;
        for (int i = 0; i < count; i++) {
            object = kindArray.getJSONObject(i);
            // An entry without kindid is checked against the forbidden list as -1.
            int kindId = object.optInt("kindid", -1);
            boolean forbid = dataSource.getConfig().forbidKindidArray.contains(Integer.valueOf(kindId));
            // 公示期信息
            if (object.getInt("fair_show_time") != 0) {
                // Example: showFairShow true, kind 5 with fair_show_time 0, and a forbidden kind 7
                // with 100. Kind 5 is skipped, kind 7 is read but not listed, the flag stays
                // false, and an empty list is returned.
                hasFairShowTime = hasFairShowTime || !forbid;
            } else if (showFairShow) {
                continue;
            }

            Map<String, String> item = new HashMap<>();
            // 添加其他字段
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                item.put(key, object.getString(key));
            }
            // Makes the kindid and equip_type keys present even when they are absent.
            if (item.get("kindid") == null) {
                item.put("kindid", null);
            }
            if (item.get("equip_type") == null) {
                item.put("equip_type", null);
            }
            // Forbidden kinds are still read, but they are never listed.
            if (!forbid) {
                list.add(item);
            }
        }
        return list;
    }
}
