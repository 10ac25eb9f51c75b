/*
 * Compares what a seller gets from an auction with a normal consignment sale, using fee data
 * passed in the intent as JSON, and lists equipment that can be put up for auction. onCreate
 * parses the extra. showFees then builds two label/value row lists and inflates them into their
 * layouts. Next, loadCanStartAuctionEquips fetches the equipment list and reveals the content. A
 * JSON failure in either of the first two steps shows a toast and finishes the activity. Rows open
 * the transfer or detail screens with request code 1, and a successful return reloads the list.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.analytics.tracker.ClickTracker;
import androidx.core.util.Pair;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.AuctionEquipAdapter;
import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesDetailActivity extends BaseActivity {
    private View contentLayout;
    private View moreAuctionTips;
    private LinearLayout auctionLayout, normalSellLayout;
    private TextView moreFees, moreAuctionTipsText, feesTipsText;
    private ImageView victoryIcon;
    private ListView auctionList;

    /**
     * Parsed intent payload; showFees reads every fee field from it.
     */
    public JSONObject data;
    /**
     * Label/value pairs; the last pair in each list is the income row, which fillFeeRows
     * highlights.
     */
    private List<Pair<String, String>> auctionItems = new ArrayList<>(), normalItems = new ArrayList<>();
    private AuctionEquipAdapter adapter;
    /**
     * showFees sets loadFailed on a parse error, so onCreate can skip the network request after
     * finish() has been called.
     */
    private boolean showFees = true, loadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_detail);
        setupToolbar();
        contentLayout = findView(R.id.layout_content);
        auctionList = (ListView) findView(R.id.lv_auction_datas);
        auctionLayout = (LinearLayout) findView(R.id.layout_auction);
        normalSellLayout = (LinearLayout) findView(R.id.layout_normal_sell);
        moreAuctionTips = findView(R.id.tv_more_auction_tips);
        moreFees = (TextView) findView(R.id.tv_more_fees);
        moreAuctionTipsText = (TextView) findView(R.id.tv_more_auction_tips0);
        victoryIcon = (ImageView) findView(R.id.iv_victory);
        feesTipsText = (TextView) findView(R.id.tv_fees_detail_tips);
        feesTipsText.setText(GameContext.getDefault().getConfig().getString("tips_fees_detail"));


        String jsonString = getIntent().getStringExtra("extra_json_data");
        // A missing or empty extra ends the screen before any view is filled.
        if (TextUtils.isEmpty(jsonString)) {
            showToast("数据错误");
            finish();
            return;
        } else {
            try {
                data = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("数据错误");
                finish();
                return;
            }
            showFees();
            // finish() does not stop onCreate from continuing, so this flag is what prevents the
            // equipment request after a failed showFees.
            if (!loadFailed) {
                loadCanStartAuctionEquips();
            }
        }
    }

    private void showFees() {
        try {
            auctionItems.clear();
            // Auction rows come in this order: sale price, one deduction row per poundage entry,
            // then the income. Each entry needs a string name and an int value; a missing key
            // throws and ends the screen.
            auctionItems.add(new Pair<>("竞拍价格：", "￥" + StringUtil.formatPrice(data.getInt("price"))));

            JSONArray auctionPoundageArray = data.getJSONArray("auction_suc_seller_poundage_list");
            for (int i = 0; i < auctionPoundageArray.length(); i++) {
                auctionItems.add(new Pair<>(auctionPoundageArray.getJSONObject(i).getString("name"), "-￥" + StringUtil.formatPrice(auctionPoundageArray.getJSONObject(i).getInt("value"))));
            }
            auctionItems.add(new Pair<>("可得货款", "￥" + StringUtil.formatPrice(data.getInt("auction_suc_seller_income_fen"))));

            normalItems.clear();
            // Normal-sale rows follow the same pattern, using auction_init_price_fen as the
            // consignment price.
            normalItems.add(new Pair<>("寄售价格：", "￥" + StringUtil.formatPrice(data.getInt("auction_init_price_fen"))));
            JSONArray normalPoundageArray = data.getJSONArray("auction_contrast_normal_poundage_list");
            for (int i = 0; i < normalPoundageArray.length(); i++) {
                normalItems.add(new Pair<>(normalPoundageArray.getJSONObject(i).getString("name"), "-￥" + StringUtil.formatPrice(normalPoundageArray.getJSONObject(i).getInt("value"))));
            }
            normalItems.add(new Pair<>("可得货款", "￥" + StringUtil.formatPrice(data.getInt("auction_contrast_normal_income_fen"))));
            fillFeeRows(auctionItems, auctionLayout);
            fillFeeRows(normalItems, normalSellLayout);

            // The difference is auction income minus normal income; for example, 12000 and 10000
            // give 2000. The text is set even when it stays hidden.
            moreFees.setText("￥" + StringUtil.formatPrice(data.getInt("auction_suc_seller_income_fen") - data.getInt("auction_contrast_normal_income_fen")));
            // Only a strictly higher auction income reveals the tip, the amount and the icon;
            // equal or lower income hides all three.
            if (data.getInt("auction_suc_seller_income_fen") > data.getInt("auction_contrast_normal_income_fen")) {
                moreAuctionTipsText.setVisibility(View.VISIBLE);
                moreFees.setVisibility(View.VISIBLE);
                victoryIcon.setVisibility(View.VISIBLE);
            } else {
                moreAuctionTipsText.setVisibility(View.INVISIBLE);
                moreFees.setVisibility(View.GONE);
                victoryIcon.setVisibility(View.INVISIBLE);
            }


        } catch (JSONException e) {
            // Any missing or mistyped key lands here, possibly after some rows have already been
            // added to the lists.
            e.printStackTrace();
            showToast("数据错误");
            loadFailed = true;
            finish();
        }
    }

    /**
     * Appends one inflated row per pair to itemsView without removing existing children, so it
     * relies on showFees running once; the final row's value is drawn in the primary colour.
     */
    private void fillFeeRows(List<Pair<String, String>> items, LinearLayout itemsView) {
        for (int i = 0; i < items.size(); i++) {
            Pair<String, String> item = items.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_activity_fees_detail_item, null);
            TextView itemText = (TextView) itemView.findViewById(R.id.tv_item);
            itemText.setText(item.first);
            TextView itemValue = (TextView) itemView.findViewById(R.id.tv_item_value);
            itemValue.setText(item.second);
            // In both lists the last item is the income line, so it is the row that gets
            // highlighted.
            if (i == items.size() - 1) {
                itemValue.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            itemsView.addView(itemView);
        }
    }

    public void loadCanStartAuctionEquips() {
        HttpRequester.request(this, "user_info.py?act=get_can_start_auction_equips", new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                boolean hasEquips = false;
                List<Equip> equips = null;
                try {
                    // A missing or malformed equip_list leaves equips null, which is handled the
                    // same way as an empty list.
                    equips = Model.parseList(jsonObject.getString("equip_list"), Equip[].class);
                } catch (JSONException e) {
                }
                if (equips != null && equips.size() > 0) {
                    hasEquips = true;
                }

                // Copied into final locals so the Runnable below can read them.
                final boolean finalHasEquips = hasEquips;
                final List<Equip> finalEquips = equips;
                // View changes are posted with runOnUiThread, so they run on the main thread
                // whichever thread the callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // contentLayout becomes visible only after the request answers, either on
                        // success here or on error below.
                        contentLayout.setVisibility(View.VISIBLE);
                        if (finalHasEquips) {
                            auctionList.setVisibility(View.VISIBLE);
                            moreAuctionTips.setVisibility(View.VISIBLE);
                            adapter = new AuctionEquipAdapter(getContext());
                            adapter.setDatas(finalEquips);
                            adapter.setOnTransferClickListener(transferClickListener);
                            auctionList.setAdapter(adapter);
                            auctionList.setOnItemClickListener(itemClickListener);
                        } else {
                            moreAuctionTips.setVisibility(View.GONE);
                            auctionList.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            protected void onErrorResponse(JSONObject errorJson) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the fee comparison is still shown, while the equipment list and
                        // the tip keep their layout visibility.
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is used by both the transfer button and row clicks; a successful
            // return reloads the list and notifies RefreshHelper that data changed.
            if (requestCode == 1) {
                loadCanStartAuctionEquips();
                RefreshHelper.notifyDataChanged(getContext());
            }
        }
    }

    private View.OnClickListener transferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.getInstance().trackClick(v);
            // Expects the clicked button's tag to hold the row's Equip.
            Equip equip = (Equip) v.getTag();
            Intent intent = new Intent(FeesDetailActivity.this, TransferAuctionActivity.class);
            intent.putExtras(TransferAuctionActivity.createArgs(equip));
            startActivityForResult(intent, 1);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClickTracker.getInstance().trackItemClick(parent, view, position);
            Equip equip = adapter.getItem(position);
            Intent intent = new Intent(getContext(), EquipDetailActivity.class);
            intent.putExtra("key_param_serverid", equip.serverid);
            intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
            // Opens the detail screen with the transfer-to-auction flag, started for result with
            // code 1 so a successful return reloads this list.
            intent.putExtra("key_request_transfer_auction", true);
            intent.putExtra("key_tag", equip.tag);
            startActivityForResult(intent, 1);
        }
    };
}
