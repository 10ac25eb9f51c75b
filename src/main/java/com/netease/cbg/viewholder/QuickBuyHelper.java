package com.netease.cbg.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A list row's quick buy / quick order confirm: loads the equip's detail as its detail page does
 * and presses that page's buy button (EquipDetailBuyHolder) under the given scan action, which
 * opens the order page (AddOrderActivity) for the equip.
 */
public final class QuickBuyHelper {
    private QuickBuyHelper() {
    }

    public static void quickBuy(ProductFactory productFactory, Context context, Equip equip, ScanAction scanAction) {
        CbgBaseActivity activity = (CbgBaseActivity) context;
        GameContext game = GameContext.obtain(productFactory.getProduct());
        Map<String, String> params = new HashMap<>();
        params.put("act", "get_equip_detail");
        params.put("serverid", String.valueOf(equip.serverid));
        params.put("game_ordersn", equip.game_ordersn);
        game.getApiClient().request("query.py", params, new ProgressNetCallback(activity, "正在加载，请稍后...") {
            @Override
            public void onSuccess(JSONObject result) {
                // the answer read as the detail page reads it (EquipInfoActivity.EquipDetailCallback)
                JSONObject detail;
                Equip detailEquip;
                try {
                    detail = result.getJSONObject("equip");
                    Equip.fixEquipData(detail);
                    detail.put("serverid", equip.serverid);
                    detail.put("product", equip.product);
                    detailEquip = Equip.parse(detail);
                } catch (JSONException e) {
                    ToastUtils.showToast(activity, "数据格式有误");
                    return;
                }
                View page = LayoutInflater.from(activity).inflate(R.layout.activity_equip_info, null);
                EquipDetailBuyHolder buyer = new EquipDetailBuyHolder(activity, page.findViewById(R.id.layout_buyer));
                buyer.setFactory(game);
                buyer.setSearchKey(equip.game_ordersn);
                buyer.setScanAction(scanAction);
                buyer.setListener(new EquipItemHolder.Listener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public boolean allowAction(SelectCallback callback) {
                        return activity.checkAndLoginXyq();
                    }
                });
                buyer.bind(detail, detailEquip);
                View buy = page.findViewById(R.id.btn_buy);
                if (buy.getVisibility() == View.VISIBLE && buy.isEnabled()) {
                    buy.performClick();
                }
            }
        });
    }
}
