/*
 * Shows the confirmation screen after an item is listed for sale, reading the listing period and a
 * next-action mode from the launching intent. onCreate and both click handlers first consult their
 * own static Thunder; when ThunderUtil.canDrop accepts, dropVoid runs in place of the body. The
 * back-home button opens the home screen, and the next-action button either returns to
 * SaleEquipActivity (mode 0) or only closes this screen.
 */
package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.activities.HomeActivity;

public class PutOnSaleSuccessActivity extends CbgBaseActivity {
    /**
     * While null, the hook check is skipped and the normal body runs.
     */
    public static Thunder thunder;
    private TextView onSaleDaysText;
    private String onSaleDay;
    /**
     * Zero means "continue selling"; any other value only closes the screen from the next-action
     * button.
     */
    private int nextAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A loaded patch may replace this method.
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1254)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1254);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_on_sale_success);
        setupToolbar();
        setTitle("上架成功");
        onSaleDay = getIntent().getStringExtra("key_on_sale_day");
        // Defaults to 1 when the extra is absent, so the button keeps its layout text.
        nextAction = getIntent().getIntExtra("key_next_action", 1);
        onSaleDaysText = (TextView) findViewById(R.id.tv_onsale_days);
        // For example, an extra of "7" yields "上架成功，上架期为7天".
        onSaleDaysText.setText(String.format("上架成功，上架期为%s天", onSaleDay));
        TextView nextActionText = (TextView) findViewById(R.id.tv_next_action);
        if (nextAction == 0) {
            nextActionText.setText("继续出售道具");
        }
        findViewById(R.id.tv_back_home).setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener has its own static Thunder, separate from the activity's.
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1252)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1252);
                        return;
                    }
                }
                HomeActivity.Companion.start(PutOnSaleSuccessActivity.this);
                // Finishing keeps Back from returning to this confirmation.
                finish();
            }
        });
        findViewById(R.id.tv_next_action).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1253)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1253);
                        return;
                    }
                }
                if (nextAction == 0) {
                    Intent intent = new Intent(getContext(), SaleEquipActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing SaleEquipActivity in the task,
                    // clearing screens above it and delivering the intent through onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Runs in both modes, so this screen always closes.
                finish();
            }
        });
    }
}
