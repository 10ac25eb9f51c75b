package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.TimeCardDeskActivity;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.model.TimeCardType;

import java.util.List;

/**
 * 点卡充值 of the wallet's tools ("timeCard"): the time-card amounts the product offers
 * (support_time_card_num_arr, or any amount between time_card_num_min and time_card_num_max);
 * the chosen amount of normal time card is paid at the time-card desk (TimeCardDeskActivity).
 */
public class TimeCardPayActivity extends XyqBaseActivity {

    private TextView selectedView;
    private EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("点卡充值");

        ProductConfig config = getNonNullProductFactory().getConfig();
        TextView messageView = findViewById(R.id.tv_page_message);
        if (!config.isSupportTimeCard.isEnabled()) {
            messageView.setText("当前游戏暂不支持点卡充值");
            return;
        }
        final int min = config.timeCardNumMin.get();
        final int max = config.timeCardNumMax.get();
        messageView.setText(String.format("选择或输入充值点数（%d-%d点）", min, max));

        LinearLayout items = findViewById(R.id.layout_page_items);
        List<Integer> amounts = config.supportTimeCardNumArr.getList();
        if (amounts != null) {
            for (final Integer amount : amounts) {
                TextView row = new TextView(this);
                row.setPadding(0, 24, 0, 24);
                row.setText(amount + "点");
                row.setTag(amount);
                row.setOnClickListener(this::onAmountClick);
                items.addView(row);
            }
        }
        amountInput = new EditText(this);
        amountInput.setHint("其他点数");
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        items.addView(amountInput);

        Button payButton = findViewById(R.id.btn_page_action);
        payButton.setVisibility(View.VISIBLE);
        payButton.setText("去支付");
        payButton.setOnClickListener(v -> pay(min, max));
    }

    private void onAmountClick(View view) {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView.setTextColor(getResources().getColor(R.color.textColor));
        }
        selectedView = (TextView) view;
        selectedView.setSelected(true);
        selectedView.setTextColor(getResources().getColor(R.color.colorPrimary));
        amountInput.setText("");
    }

    private void pay(int min, int max) {
        int amount;
        String input = amountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            try {
                amount = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                ToastUtils.showToast(this, "请输入正确的点数");
                return;
            }
        } else if (selectedView != null) {
            amount = (Integer) selectedView.getTag();
        } else {
            ToastUtils.showToast(this, "请选择充值点数");
            return;
        }
        if (amount < min || amount > max) {
            ToastUtils.showToast(this, String.format("充值点数需在%d-%d点之间", min, max));
            return;
        }
        startActivity(new Intent(this, TimeCardDeskActivity.class)
                .putExtra(TimeCardDeskActivity.KEY_AMOUNT, amount)
                .putExtra(TimeCardDeskActivity.KEY_CARD_TYPE,
                        new TimeCardType(TimeCardType.VALUE_NORMAL, "普通点卡", TimeCardType.KEY_NORMAL)));
    }
}
