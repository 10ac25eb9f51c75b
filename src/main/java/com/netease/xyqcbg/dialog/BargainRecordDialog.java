/*
 * Shows the bargain records of one equip in a rounded dialog. The first page comes from the
 * records the equip already carries, and later pages are fetched from the server by the equip's
 * game_ordersn. setEquip may be called before or after the dialog is created. onCreate finds the
 * views, sets contentReady and replays a stored equip, and the first setEquip after that builds
 * the paged list and the scroll fade once. Each later setEquip reloads the same list from page
 * one, retitles it and resizes it by the record count, and tapping a record opens either its reply
 * message or the equip detail.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BargainRecord;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.xyqcbg.activities.MessageDetailActivity;
import com.netease.xyqcbg.adapter.BargainRecordAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.equiplist.BaseListView;
import com.netease.xyqcbg.model.BargainEquip;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainRecordDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private View bottomFadeView;
    private TextView titleView;
    private View loadingView;
    private View loadingIcon;

    private BargainRecordAdapter adapter;

    /**
     * Equip whose records are shown; the list's first page, its server requests and the item click
     * all read this field, so they follow the latest setEquip.
     */
    private BargainEquip equip;
    private Context context;
    /**
     * False until onCreate has found every view; while false, setEquip only stores the equip.
     */
    private boolean contentReady;
    private GameContext client;
    /**
     * Stays null until the first setEquip after onCreate, which is how setEquip knows to build the
     * list only once.
     */
    private FlowListHelper<BargainRecord> pagedList;

    public BargainRecordDialog(@NonNull Context context, GameContext client) {
        super(context, R.style.WhiteRoundDialogTheme);
        this.client = client;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil handles it and the body is skipped; the same guard opens every method in
        // these files.
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5421)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5421);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equip_bargain);
        // Width is 85% of the screen width, truncated to int, e.g. a 1080 px wide screen gives a
        // 918 px dialog.
        ViewUtils.setDialogWidth(this, (int) (ScreenUtils.getScreenWidth(getContext()) * 0.85));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5417)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5417);
                        return;
                    }
                }
                dismiss();
            }
        });

        listView = (ListView) findViewById(R.id.my_appraise_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        // A fully transparent selector (color 0) keeps rows from showing a highlight when pressed.
        listView.setSelector(new ColorDrawable(0));
        bottomFadeView = findViewById(R.id.view_bottom_fade);
        // Inflated without a parent because FlowListHelper places it as the loading-more footer in
        // setupRecordList.
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_list_loading, null);
        loadingIcon = loadingView.findViewById(R.id.iv_loading);

        // This is set only after every view exists, so a setEquip call made
        // earlier is replayed safely below.
        contentReady = true;
        if (equip != null) {
            setEquip(equip);
        }

    }

    /**
     * Builds the adapter, a BaseListView subclass that serves pages, and the FlowListHelper that
     * drives the ListView; it must run before setupScrollFade, which uses pagedList and adapter.
     */
    private void setupRecordList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5422)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5422);
            return;
        }
        adapter = new BargainRecordAdapter(context);
        BaseListView<BargainRecord> baseListView = new BaseListView<BargainRecord>(context, adapter) {
            public static Thunder thunder;

            @Override
            protected List<BargainRecord> parseList(JSONObject response) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, cs, this, thunder, false, 5418)) {
                        return (List<BargainRecord>) ThunderUtil.drop(new Object[]{response}, cs, this, thunder, false, 5418);
                    }
                }
                try {
                    // getString throws JSONException when "bargain_list" is missing, so such a
                    // response parses to null instead of a list.
                    String bargains = response.getString("bargain_list");
                    return JsonUtil2.fromJsonList(bargains, BargainRecord[].class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void loadPage(int pageNum) {
                if (thunder != null) {
                    Class[] cs = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{pageNum}, cs, this, thunder, false, 5419)) {
                        ThunderUtil.dropVoid(new Object[]{pageNum}, cs, this, thunder, false, 5419);
                        return;
                    }
                }
                if(pageNum == 1) {
                    // the first page comes from the records already held by the equip
                    JSONObject jsonObject = new JSONObject();
                    List<BargainRecord> list = getRecords();
                    // Marks the first page as the last only when the equip's bargains_count equals
                    // the records it carries, e.g. a count of 3 with 3 records held stops paging,
                    // while a count of 12 with 10 held lets page 2 load from the server.
                    if (list != null && equip.bargains_count == list.size()) {
                        try {
                            jsonObject.put("is_last_page", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onDataLoaded(list, jsonObject);
                    notifyLoadComplete();
                } else {
                    // The spinner turns about its own centre, 2000 ms per turn; a repeat count of
                    // 8 gives 9 turns, about 18 s, and fillAfter keeps the final angle.
                    Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(2000);
                    rotateAnim.setRepeatCount(8);
                    rotateAnim.setFillAfter(true);
                    loadingIcon.startAnimation(rotateAnim);
                    // The request follows the equip set last, which setEquip may change.
                    requestParams = EquipRequest.create(client, "user_info.py?act=bargains_for_equip&game_ordersn=" + equip.game_ordersn);
                    // The base loadPage sends the request built from requestParams set just above.
                    super.loadPage(pageNum);
                }
            }
        };
        pagedList = new FlowListHelper<>(context);
        pagedList.setListView(listView);
        pagedList.setAdapter(baseListView);
        pagedList.setOnItemClickListener(this);
        // An empty View stands in for the load-finished footer, so nothing is drawn after the last
        // page.
        pagedList.replaceLoadFinish(new View(getContext()));
        pagedList.replaceLoadingMore(loadingView);
    }

    private void setupScrollFade() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5423)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5423);
            return;
        }
        // The fade view hints that more rows lie below the visible part of the list.
        pagedList.setScrollListener(new AbsListView.OnScrollListener() {
            public static Thunder thunder;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (thunder != null) {
                    Class[] cs = {AbsListView.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, cs, this, thunder, false, 5420)) {
                        ThunderUtil.dropVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, cs, this, thunder, false, 5420);
                        return;
                    }
                }
                // The last row is visible when first + visible equals the total, e.g. 4 + 6 == 10,
                // so the fade hides; otherwise it reappears only if it was hidden and the adapter
                // holds more than 5 items, so short lists never show it.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    bottomFadeView.setVisibility(View.GONE);
                } else if (bottomFadeView.getVisibility() == View.GONE && adapter.getCount() > 5) {
                    bottomFadeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns a new mutable list copied from equip.bargains, or an empty list when that array is
     * null; equip must already be set.
     */
    private List<BargainRecord> getRecords() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5424)) {
            return (List<BargainRecord>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5424);
        }
        if (equip.bargains == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(equip.bargains));
    }

    /**
     * Stores the equip and, once the views exist, builds the list on first use and reloads it for
     * this equip.
     */
    public void setEquip(BargainEquip equip) {
        if (thunder != null) {
            Class[] cs = {BargainEquip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 5425)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 5425);
                return;
            }
        }
        this.equip = equip;
        if (contentReady) {
            // The list is built once, by the first equip set; its pages follow the current equip.
            if (pagedList == null) {
                setupRecordList();
                setupScrollFade();
            }
            adapter.setEquip(equip);
            // The title shows the total bargains_count, which can exceed the records held locally.
            titleView.setText(String.format("还价记录（%s）", this.equip.bargains_count));
            // Refreshing starts again from page 1, which comes from the new equip's local records;
            // setSelection(0) then scrolls back to the top.
            pagedList.refresh();
            listView.setSelection(0);
            // More than 5 records caps the list at 220 dp so it scrolls inside the dialog; 5 or
            // fewer let it wrap its content.
            if(this.equip.bargains_count > 5) {
                listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenExt.dpToPx(220.0)));
            } else {
                listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (thunder != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, position, id}, cs, this, thunder, false, 5426)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, position, id}, cs, this, thunder, false, 5426);
                return;
            }
        }
        // The record is looked up in the adapter by the clicked row's position.
        BargainRecord bargainRecord = (BargainRecord) adapter.getItem(position);
        // A record with a non-zero status and a positive resp_msgid opens its reply message,
        // passing the id as a string, the row position and a not-new flag; any other record opens
        // the equip's detail page.
        if (bargainRecord.status != 0 && bargainRecord.resp_msgid > 0) {
            Intent i = new Intent(getContext(), MessageDetailActivity.class);
            i.putExtra("key_param_msg_id", String.valueOf(bargainRecord.resp_msgid));
            i.putExtra("key_index_in_list", position);
            i.putExtra("key_is_new_msg", false);
            i.putExtra("key_title", "还价消息");
            context.startActivity(i);
        } else {
            EquipNavHelper.openEquipDetail(getContext(), equip, ScanAction.BARGAIN_RECORD);
        }
    }

    public static Thunder thunder;
}
