/*
 * Shows the user's favorited equipment as a server-loaded list that can be filtered by tab and
 * edited in bulk. onCreate builds the views, then initList creates an EquipListLayout whose
 * FavorAdapter is shared with the activity, and registers a local broadcast receiver. Tapping a
 * tab changes the collect_type request parameter and refreshes the list. The manage label switches
 * the adapter's managing flag; while it is on, row taps and the select-all control fill
 * selectedEquips, which the delete button sends in one del_collect request. A long press deletes a
 * single entry after a confirm dialog.
 */
package com.netease.cbg.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipHolderFactory;
import com.netease.cbg.viewholder.EquipViewHolder;
import com.netease.cbg.widget.EquipListLayout;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MyFavorActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EquipListLayout favorList;
    private ViewGroup container;
    private View editBar;
    private TextView manageText;
    private Button cancelButton;
    private View selectAllView;
    private FavorAdapter adapter;
    /**
     * Equips ticked in edit mode. It is emptied by every exit from edit mode and at the start of
     * each select-all toggle, and bindHolder reads it to draw each row's check mark.
     */
    private Set<Equip> selectedEquips;
    private TextView invalidText;
    private TextView priceDownText;
    private TextView putOnSaleText;
    private TextView allText;
    private DataInValidReceiver invalidReceiver;
    /**
     * A false value marks a pending reload: DataInValidReceiver sets it to false, and the next
     * onResume reloads the list once and sets it back to true.
     */
    private boolean needRefresh = true;

    //0全部，1降价商品，2失效商品，3上架交易
    private int collectType = 0;
    /**
     * Local broadcast action that DataInValidReceiver is registered for in onCreate, so any sender
     * of it makes the next onResume reload the list.
     */
    public static String invalidAction = "com.netease.cbg.my_favor_invalid";
    /**
     * When set, most methods here first pass their arguments to ThunderUtil.canDrop and, if it
     * accepts, hand the call to dropVoid or drop and skip their own body.
     */
    public static Thunder thunder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 913)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder,
                        false, 913);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // initViews has to run before initList, because initList adds the list into container, and
        // container is only looked up in initViews.
        setContentView(R.layout.activity_collect);
        initViews();
        initList();
        invalidReceiver = new DataInValidReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(invalidReceiver,
                new IntentFilter(invalidAction));
    }

    private void initList() {
        if(thunder!=null&& ThunderUtil.canDrop(new Object[0],null,this,thunder,false,914)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,914);
            return;
        }
        setTitle("");
        // collectType is still 0 here, so the first request asks for the all tab, which matches
        // the tab that initViews highlights.
        Map<String, String> params = new HashMap<String, String>();
        params.put("collect_type", String.valueOf(collectType));
        String url = mProductFactory.getHttpClient().getUrl("user_info.py?act=collect");
        // An anonymous subclass that overrides createAdapter, so the list is built with a
        // FavorAdapter instead of its default one.
        favorList = new EquipListLayout(this, params, url) {
            public static Thunder thunder;

            @Override
            protected void createAdapter() {
                if(thunder!=null&&ThunderUtil.canDrop(new Object[0],null,this,thunder,false,901)){
                    ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,901);
                    return;
                }
                // the list's own adapter field is set, and the activity keeps the same instance
                listAdapter = new FavorAdapter(getContext());
                MyFavorActivity.this.adapter = (FavorAdapter) listAdapter;
            }
        };
        // Shown in place of the list when the request returns no entries.
        favorList.setEmptyTip(getString(R.string.not_collect),R.drawable.icon_placeholder_not_collect);
        favorList.setOnItemLongClickListener(new FavorLongClickListener());
        favorList.setScanAction(ScanAction.MY_COLLECT);
        favorList.setEquipListKey("collect");
        container.addView(favorList);
        favorList.getListView().setDividerHeight(0);
        favorList.startLoad();
        // Row taps go to onItemClick on this activity, which opens the equip or toggles its check
        // mark depending on the adapter's managing flag.
        favorList.refreshListView.setOnItemClickListener(this);

        selectedEquips = new HashSet<Equip>();
        // adapter is the instance stored by createAdapter above. The observer runs on every
        // notifyDataSetChanged and hides the manage label while the list is empty, so edit mode
        // cannot be entered with nothing to select.
        adapter.registerDataSetObserver(new DataSetObserver() {
            public static Thunder thunder;

            @Override
            public void onChanged() {
                if(thunder!=null&&ThunderUtil.canDrop(new Object[0],null,this,thunder,false,902)){
                    ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,902);
                    return;
                }
                super.onChanged();
                if(manageText != null) {
                    if(adapter.getDatas().size() == 0) {
                        manageText.setVisibility(View.GONE);
                    } else {
                        manageText.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    private void initViews() {
        if(thunder!=null&& ThunderUtil.canDrop(new Object[0],null,this,thunder,false,915)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,915);
            return;
        }
        setupToolbar();
        showAppMsgEntrance();
        container = (ViewGroup) findViewById(R.id.layout_con);
        manageText = (TextView) findViewById(R.id.tv_manager_equip);
        manageText.setOnClickListener(this);
        editBar = findViewById(R.id.layout_edit_bar);
        cancelButton = (Button) findViewById(R.id.btn_collect_cancel);
        cancelButton.setOnClickListener(this);
        // Delete starts disabled; toggleSelectAll and toggleItemSelected enable it once at least
        // one equip is selected.
        cancelButton.setEnabled(false);
        selectAllView = findViewById(R.id.ll_all_select);
        selectAllView.setOnClickListener(this);
        priceDownText = (TextView) findViewById(R.id.tv_price_down);
        putOnSaleText = (TextView) findViewById(R.id.tv_put_on_sale);
        invalidText = (TextView) findViewById(R.id.tv_invalid);
        allText = (TextView) findViewById(R.id.tv_all);
        allText.setOnClickListener(this);
        priceDownText.setOnClickListener(this);
        putOnSaleText.setOnClickListener(this);
        invalidText.setOnClickListener(this);
        // The all tab starts out selected, so tapping it first makes selectTab return early
        // instead of reloading the list that startLoad already requested.
        allText.setSelected(true);
        allText.setTypeface(Typeface.DEFAULT_BOLD);
        allText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onResume() {
        if(thunder!=null&&ThunderUtil.canDrop(new Object[0],null,this,thunder,false,916)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,916);
            return;
        }
        super.onResume();
        // Reloads only when a broadcast arrived since the last resume. The flag is then reset, so
        // later resumes without a new broadcast do not reload again.
        if (!needRefresh) {
            favorList.reload();
            needRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the local broadcast manager would
        // keep holding the receiver and this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(invalidReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 917)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 917);
                return;
            }
        }
        // Each tab passes its collect_type index together with its own label; for example, the
        // price-down tab sends index 1.
        switch (v.getId()) {
            case R.id.tv_manager_equip:
                toggleEditMode();
                break;
            case R.id.btn_collect_cancel:
                deleteSelected();
                break;
            case R.id.ll_all_select:
                toggleSelectAll();
                break;
            case R.id.tv_all:
                selectTab(0, allText);
                break;
            case R.id.tv_put_on_sale:
                selectTab(3, putOnSaleText);
                break;
            case R.id.tv_price_down:
                selectTab(1, priceDownText);
                break;
            case R.id.tv_invalid:
                selectTab(2, invalidText);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the filter to index and highlights tv. Selecting the tab that is already active
     * does nothing, so there is no extra request. Otherwise edit mode is closed, which drops any
     * selection made under the old filter, and the list reloads with the new collect_type.
     */
    private void selectTab(int index, TextView tv) {
        if (thunder != null) {
            Class[] paramTypes = {int.class, TextView.class};
            if (ThunderUtil.canDrop(new Object[]{index, tv}, paramTypes, this, thunder, false, 918)) {
                ThunderUtil.dropVoid(new Object[]{index, tv}, paramTypes, this, thunder, false, 918);
                return;
            }
        }
        if (tv.isSelected()) {
            return;
        }
        if (adapter.managing) {
            exitEditMode();
        }
        resetTabStyles();
        exitEditMode();
        tv.setSelected(true);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        collectType = index;
        // The list's stored request parameters are updated, so the refresh and any later pages use
        // the new filter; for index 2 the request carries collect_type=2.
        favorList.putParam("collect_type", String.valueOf(index));
        favorList.refreshListView.refresh();
    }

    /**
     * Clears the selected flag, bold type and primary color from all four tabs, so that selectTab
     * can then mark exactly one of them.
     */
    private void resetTabStyles() {
        if(thunder!=null&&ThunderUtil.canDrop(new Object[0],null,this,thunder,false,919)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,919);
            return;
        }
        putOnSaleText.setTextColor(getResources().getColor(R.color.textGrayColor));
        priceDownText.setTextColor(getResources().getColor(R.color.textGrayColor));
        invalidText.setTextColor(getResources().getColor(R.color.textGrayColor));
        allText.setTextColor(getResources().getColor(R.color.textGrayColor));

        putOnSaleText.setTypeface(Typeface.DEFAULT);
        priceDownText.setTypeface(Typeface.DEFAULT);
        invalidText.setTypeface(Typeface.DEFAULT);
        allText.setTypeface(Typeface.DEFAULT);

        invalidText.setSelected(false);
        priceDownText.setSelected(false);
        putOnSaleText.setSelected(false);
        allText.setSelected(false);
    }

    private void deleteSelected() {
        if(thunder!=null&& ThunderUtil.canDrop(new Object[0],null,this,thunder,false,920)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,920);
            return;
        }
        // With nothing selected, delete just leaves edit mode. This guard also keeps the substring
        // below from being called with an end index of -1.
        if (selectedEquips.size() == 0) {
            exitEditMode();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "del_collect");
        StringBuffer sb = new StringBuffer();
        // Each order number gets a trailing comma, and the last one is cut off below. For example,
        // two equips "a" and "b" build "a,b," and are sent as "a,b" (set order, so possibly
        // "b,a").
        for (Equip equip : selectedEquips) {
            sb.append(equip.game_ordersn + ",");
        }
        params.put("game_ordersn", sb.substring(0, sb.length() - 1));
        params.put("type", "3");
        JsonResponseCallback callback = new JsonResponseCallback(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if(thunder!= null){
                    Class[] paramTypes = {JSONObject.class};
                    if(ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,903)){
                        ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,903);
                        return;
                    }
                }
                ToastUtil.show(getContext(), "操作成功");
                // On success, edit mode is closed, which clears the selection, and the whole list
                // is reloaded, so the deleted rows disappear without local removal.
                exitEditMode();
                favorList.refreshListView.refresh();
            }
        };
        callback.setDialog("处理中...", false);
        mProductFactory.getHttpClient().request("user_info.py", params, callback);
    }

    /**
     * Resets every edit-mode control: the selection set, the delete button, the select-all mark
     * and the bar. It also puts the label back to "管理", which is the value toggleEditMode checks
     * to know that edit mode is off.
     */
    private void exitEditMode() {
        if(thunder!=null&& ThunderUtil.canDrop(new Object[0],null,this,thunder,false,921)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,921);
            return;
        }
        selectedEquips.clear();
        cancelButton.setEnabled(false);
        selectAllView.setSelected(false);
        editBar.setVisibility(View.GONE);
        manageText.setText("管理");
        if (adapter != null) {
            adapter.managing = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the edit bar and check marks without touching selectedEquips; the selection is emptied
     * only on exit, so it always starts empty here.
     */
    public void enterEditMode() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 922)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 922);
                return;
            }
        }
        editBar.setVisibility(View.VISIBLE);
        // The label text is the only record of the mode that toggleEditMode reads, so it has to
        // change together with adapter.managing.
        manageText.setText("取消");
        if (adapter != null) {
            adapter.managing = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches between selecting nothing and selecting every loaded equip. The set is emptied
     * first, so a second press leaves it empty rather than half full. Only rows already in the
     * adapter are added, not pages the list has not loaded yet.
     */
    private void toggleSelectAll() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 923)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 923);
                return;
            }
        }
        selectedEquips.clear();
        if (selectAllView.isSelected()) {
            selectAllView.setSelected(false);
            cancelButton.setEnabled(false);
        } else {
            selectAllView.setSelected(true);
            cancelButton.setEnabled(true);
            selectedEquips.addAll(adapter.getDatas());
        }
        adapter.notifyDataSetChanged();
    }

    private void toggleEditMode() {
        if(thunder!=null&& ThunderUtil.canDrop(new Object[0],null,this,thunder,false,924)){
            ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,924);
            return;
        }
        // Enters edit mode when the label reads "管理" and leaves it otherwise.
        if (manageText.getText().equals("管理")) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (thunder != null) {
            Class[] paramTypes = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, paramTypes, this, thunder, false, 925)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, paramTypes, this, thunder, false, 925);
                return;
            }
        }
        // In edit mode a tap only toggles the row's check mark; otherwise it opens the equip
        // detail screen with the MY_COLLECT scan action.
        final Equip equip = (Equip) adapter.getItem(position);
        if (adapter.managing) {
            toggleItemSelected(view, equip);
        } else {
            EquipInfoActivity.showEquip(this, equip, ScanAction.MY_COLLECT);
        }
    }

    /**
     * Updates the tapped row's check image directly instead of rebinding the adapter, and keeps
     * the select-all mark in step. Removing any equip clears select-all. Adding one sets it when
     * the set reaches the loaded count; for example, with 3 rows and 2 ticked, ticking the third
     * gives 3 == 3 and select-all turns on.
     */
    private void toggleItemSelected(View view, Equip equip) {
        if (thunder != null) {
            Class[] paramTypes = {View.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{view, equip}, paramTypes, this, thunder, false, 926)) {
                ThunderUtil.dropVoid(new Object[]{view, equip}, paramTypes, this, thunder, false, 926);
                return;
            }
        }
        ImageView checkImage = (ImageView) view.findViewById(R.id.toggle_selected);
        if (checkImage.isSelected()) {
            checkImage.setSelected(false);
            selectedEquips.remove(equip);
            // The delete button is disabled only when the last tick is removed.
            if (selectedEquips.size() == 0) {
                cancelButton.setEnabled(false);
            }
            selectAllView.setSelected(false);
        } else {
            checkImage.setSelected(true);
            selectedEquips.add(equip);
            cancelButton.setEnabled(true);
            if (selectedEquips.size() == adapter.getDatas().size()) {
                selectAllView.setSelected(true);
            }
        }
    }

    /**
     * position is already a data index, because the long-click listener subtracts the list's
     * header count before it calls this.
     */
    private void deleteItem(final int position) {
        if (thunder != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, paramTypes, this, thunder, false, 927)) {
                ThunderUtil.dropVoid(new Object[]{position}, paramTypes, this, thunder, false, 927);
                return;
            }
        }
        // The equip is read before the product check, and its serverid and order number go into a
        // single-entry del_collect request.
        Equip equip = favorList.getEquip(position);
        if (mProductFactory == null) {
            ToastUtil.show(this, "获取产品相关配置错误");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "del_collect");
        params.put("serverid", "" + equip.serverid);
        params.put("game_ordersn", equip.game_ordersn);
        params.put("type", "3");

        JsonResponseCallback callback = new JsonResponseCallback(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if(thunder != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if(ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,904)) {
                        ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,904);
                        return;
                    }
                }
                // On success, only this row is removed from the list, without reloading it;
                // position is the same index that was used to read the equip above.
                favorList.removeEquip(position);
            }
        };
        callback.setDialog("处理中...", false);
        mProductFactory.getHttpClient().request("user_info.py", params, callback);
    }

    /**
     * Binds favorite rows. Its managing flag decides whether rows show check marks, and the
     * activity uses the same flag to route row taps.
     */
    class FavorAdapter extends ViewHolderAdapter {

        /**
         * Set by enterEditMode and cleared by exitEditMode, each followed by notifyDataSetChanged
         * so every visible row is rebound.
         */
        private boolean managing;
        public static Thunder thunder;

        public FavorAdapter(Context context) {
            super(context);
        }

        @Override
        protected CommonHolder createViewHolder(int position, ViewGroup viewGroup) {
            return newViewHolder(position, viewGroup);
        }

        @Override
        protected void setUpdateView(CommonHolder holder, int position) {
            bindHolder((FavorViewHolder) holder, position);
        }

        protected FavorViewHolder newViewHolder(int position, ViewGroup viewGroup) {
            if (thunder != null) {
                Class[] paramTypes = {int.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{position, viewGroup}, paramTypes, this, thunder, false, 906)) {
                    return (FavorViewHolder) ThunderUtil.drop(new Object[]{position, viewGroup}, paramTypes, this, thunder, false, 906);
                }
            }
            View favorHolderView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.equip_list_item_collect, viewGroup, false);
            FavorViewHolder holder = new FavorViewHolder(favorHolderView);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the list's width and
            // takes the height its content needs.
            holder.mView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            return holder;
        }

        protected void bindHolder(FavorViewHolder holder, int position) {
            if (thunder != null) {
                Class[] paramTypes = {FavorViewHolder.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{holder, position}, paramTypes, this, thunder, false, 907)) {
                    ThunderUtil.dropVoid(new Object[]{holder, position}, paramTypes, this, thunder, false, 907);
                    return;
                }
            }
            Equip equip = (Equip) getItem(position);
            // The last row is flagged so that bindEquip hides its bottom gap.
            holder.bindEquip(equip, position == getCount() - 1);
            holder.setToggleVisible(managing);
            if (managing) {
                // While select-all is on, every row shows ticked; otherwise a row is ticked only
                // if its equip is in selectedEquips, so recycled views do not keep stale marks.
                if (selectAllView.isSelected()) {
                    holder.toggleView.setSelected(true);
                } else {
                    holder.toggleView.setSelected(selectedEquips.contains(equip));
                }
            }
        }
    }

    /**
     * Deletes one favorite on long press, after the user confirms in a dialog.
     */
    private class FavorLongClickListener implements AdapterView.OnItemLongClickListener {

        public static Thunder thunder;

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (thunder != null) {
                Class[] paramTypes = {AdapterView.class, View.class, int.class, long.class};
                if (ThunderUtil.canDrop(new Object[]{adapterView, view, position, id}, paramTypes, this, thunder, false, 912)) {
                    return (boolean) ThunderUtil.drop(new Object[]{adapterView, view, position, id}, paramTypes, this, thunder, false, 912);
                }
            }
            // Converts the list position into a data index; for example, with one header view,
            // position 3 becomes index 2.
            final int index = position - favorList.getListView().getHeaderViewsCount();
            DialogUtil.showConfirm(getContext(), "确认要删除这条收藏吗？", "删除", "暂不", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (thunder != null) {
                        Class[] paramTypes = {DialogInterface.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{dialogInterface, i}, paramTypes, this, thunder, false, 911)) {
                            ThunderUtil.dropVoid(new Object[]{dialogInterface, i}, paramTypes, this, thunder, false, 911);
                            return;
                        }
                    }
                    deleteItem(index);
                }
            });
            // Returning true consumes the long press, so it is not also handled as a normal tap.
            return true;
        }
    }

    /**
     * Only raises the pending-reload flag; the reload itself is left to onResume.
     */
    private class DataInValidReceiver extends BroadcastReceiver {

        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] paramTypes = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, paramTypes, this, thunder, false, 905)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, paramTypes, this, thunder, false, 905);
                    return;
                }
            }
            needRefresh = false;
        }
    }

    /**
     * Wraps a favorite row: the equip view made by EquipHolderFactory inside layout_equip, a check
     * toggle, a status line with its divider, and a bottom gap.
     */
    static class FavorViewHolder extends CommonHolder {

        private View bottomView;
        private EquipViewHolder equipView;
        public ImageView toggleView;
        public TextView statusText;
        public View divider;
        public static Thunder thunder;

        public FavorViewHolder(View itemView) {
            super(itemView);
            toggleView = (ImageView) findViewById(R.id.toggle_selected);
            ViewGroup equipContainer = (ViewGroup) itemView.findViewById(R.id.layout_equip);
            equipView = EquipHolderFactory.create(equipContainer);
            equipContainer.addView(equipView.mView);
            bottomView = itemView.findViewById(R.id.view_bottom_collect);
            statusText = (TextView) findViewById(R.id.tv_status_equip);
            divider = findViewById(R.id.divider);

            // The bottom gap is always padding_M tall and uses the content gray color, whatever
            // the layout file declares for it.
            int height = ResUtil.getDimensionPixelSize(R.dimen.padding_M);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            bottomView.setLayoutParams(lp);
            bottomView.setBackgroundColor(ResUtil.getColor(R.color.contentGrayColor));
        }

        public void bindEquip(Equip equip, boolean isLast) {
            if (thunder != null) {
                Class[] paramTypes = {Equip.class, boolean.class};
                if (ThunderUtil.canDrop(new Object[]{equip, isLast}, paramTypes, this, thunder, false, 908)) {
                    ThunderUtil.dropVoid(new Object[]{equip, isLast}, paramTypes, this, thunder, false, 908);
                    return;
                }
            }
            equipView.setEquip(equip);
            // For status 0 or 7, the remaining time is set to zero right after setEquip.
            if (equip.status == 0 || equip.status == 7) {
                equipView.setRemainTime(0L);
            }
            // Every row except the last shows the gray gap below it.
            bottomView.setVisibility(isLast ? View.GONE : View.VISIBLE);
            updateStatus(equip);
            equipView.bindExtraInfo(equip, false);
        }

        public void setToggleVisible(boolean visible) {
            if (thunder != null) {
                Class[] paramTypes = {boolean.class};
                if (ThunderUtil.canDrop(new Object[]{visible}, paramTypes, this, thunder, false, 909)) {
                    ThunderUtil.dropVoid(new Object[]{visible}, paramTypes, this, thunder, false, 909);
                    return;
                }
            }
            // Leaves the row as it is if the layout has no toggle_selected view.
            if (toggleView == null) {
                return;
            }
            toggleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void updateStatus(Equip equip) {
            if (thunder != null) {
                Class[] paramTypes = {Equip.class};
                if (ThunderUtil.canDrop(new Object[]{equip}, paramTypes, this, thunder, false, 910)) {
                    ThunderUtil.dropVoid(new Object[]{equip}, paramTypes, this, thunder, false, 910);
                    return;
                }
            }
            // The status line and its divider are hidden when the equip is buyable or has status
            // 2; otherwise status_desc is shown.
            if (equip.status == 2 || equip.can_buy) {
                statusText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                statusText.setText(equip.status_desc);
                statusText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

}
