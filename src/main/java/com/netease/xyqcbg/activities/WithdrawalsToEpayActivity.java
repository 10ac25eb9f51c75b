package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragments.WithdrawalsToEpayResultFragment;

/**
 * Withdrawing the wallet balance goes on at Epay: the page explains it and its button opens
 * Epay's withdrawal page (WithdrawalsToEpayResultFragment), which also closes this page.
 */
public class WithdrawalsToEpayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_withdrawals_to_epay);
        setupToolbar();
        setTitle("提现");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_withdrawals_content, new WithdrawalsToEpayResultFragment())
                    .commit();
        }
    }
}
