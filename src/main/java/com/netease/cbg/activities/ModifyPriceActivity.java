package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改价格 of an item on sale: the item the equip detail hands over ("detail_equip_info", its
 * detail JSON) with its present price, and the new price typed in (yuan), sent as
 * user_trade.py?act=change_price like the put-on-sale page sends its price; a changed price ends
 * the page with RESULT_OK (the detail waits under request 21 and reloads).
 */
public class ModifyPriceActivity extends CbgBaseActivity {
    private JSONObject equip = new JSONObject();
    private EditText priceInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "修改价格");
        equip = SimplePage.addEquipDetail(this, getIntent().getStringExtra("detail_equip_info"), "当前价格");
        priceInput = SimplePage.addInput(this, "请输入新的价格（元）", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        SimplePage.setAction(this, "确认改价", v -> changePrice());
    }

    private void changePrice() {
        double newPrice;
        try {
            newPrice = Double.parseDouble(priceInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            newPrice = -1;
        }
        if (newPrice <= 0) {
            showToast("价格输入错误，请重新输入");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(equip.optInt("serverid")));
        params.put("equipid", equip.optString("equipid"));
        params.put("game_ordersn", equip.optString("game_ordersn"));
        params.put("price", new DecimalFormat("0.00").format(newPrice));
        getProductFactory().getHttp().request("user_trade.py?act=change_price", params, new ProgressNetCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                ModifyPriceActivity.this.showToast("改价成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
