package com.netease.cbg.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of equips loaded page by page from one address of the product's API (a full url) with the
 * opener's parameters plus "page"; the equips are read from the answer's list (its key set with
 * setEquipListKey) and shown through the adapter createAdapter makes.
 */
public class EquipListLayout extends FrameLayout {
    private final Map<String, String> params;
    private final String url;
    private String equipListKey = "equip_list";
    private ScanAction scanAction;

    /** The pull-to-refresh list the equips are shown in. */
    public final FlowListView refreshListView;
    /** The rows' adapter; subclasses set it in createAdapter. */
    protected SimpleListAdapter listAdapter;

    public EquipListLayout(Activity activity, Map<String, String> params, String url) {
        super(activity);
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        this.url = url;
        refreshListView = new FlowListView(activity);
        addView(refreshListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        createAdapter();
        refreshListView.setConfig(new FlowListHelper.FlowListAdapter<Equip>(activity, listAdapter) {
            @Override
            public void loadPage(int page) {
                requestPage(this, page);
            }
        });
    }

    /** Makes the rows' adapter (listAdapter): the plain equip rows unless a subclass makes its own. */
    protected void createAdapter() {
        listAdapter = new EquipAdapter(getContext());
    }

    private void requestPage(final FlowListHelper.FlowListAdapter<Equip> config, int page) {
        Map<String, String> pageParams = new HashMap<>(params);
        pageParams.put("page", String.valueOf(page));
        config.notifyLoadStart();
        GameContext product = ProductFactory.getCurrent();
        product.getHttp().requestFullUrl(url, pageParams, new ProgressNetCallback(getContext(), false) {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                config.notifyLoadComplete();
                List<Equip> equips = Equip.parseList(response.optJSONArray(equipListKey));
                config.onPageLoaded(equips, response);
            }

            @Override
            protected void onError(ErrorInfo2 errorInfo) {
                config.notifyLoadComplete();
                super.onError(errorInfo);
            }
        });
    }

    /** The text and picture shown while the list is empty. */
    public void setEmptyTip(String tip, int iconRes) {
        TextView empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(tip);
        empty.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        refreshListView.setEmptyView(empty);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshListView.getListView().setOnItemLongClickListener(listener);
    }

    /** Where the equips of this list are found (their scan action). */
    public void setScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
    }

    public ScanAction getScanAction() {
        return scanAction;
    }

    /** The key of the equip list in the answer. */
    public void setEquipListKey(String equipListKey) {
        this.equipListKey = equipListKey;
    }

    /** Changes a request parameter; the next load uses it. */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public ListView getListView() {
        return refreshListView.getListView();
    }

    public void startLoad() {
        refreshListView.startLoad();
    }

    public void reload() {
        refreshListView.reload();
    }

    /** The equip at an adapter position, or null outside the list. */
    public Equip getEquip(int position) {
        if (listAdapter == null || position < 0 || position >= listAdapter.getCount()) {
            return null;
        }
        return (Equip) listAdapter.getItem(position);
    }

    /** Takes the equip at an adapter position off the list. */
    @SuppressWarnings("unchecked")
    public void removeEquip(int position) {
        Equip equip = getEquip(position);
        if (equip != null) {
            listAdapter.remove(equip);
            listAdapter.notifyDataSetChanged();
        }
    }
}
