package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.NoSmsFragment;
import com.netease.epay.sdk.base.util.LogicUtil;

/**
 * The "收不到验证码?" link under an SMS code field: a click explains what to do for who sent the
 * code (NoSmsFragment types: the pay service, the bank, the account's SMS, a new phone).
 */
public class SmsErrorTextView extends AppCompatTextView implements View.OnClickListener {
    private int noSmsType = NoSmsFragment.TYPE_EPAYSEND;
    private String phoneNum;

    public SmsErrorTextView(Context context) {
        this(context, null);
    }

    public SmsErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setNoSmsType(int noSmsType) {
        this.noSmsType = noSmsType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /** A code the bank sent is explained as the bank's. */
    public void setIsBankSend(boolean isBankSend) {
        setNoSmsType(isBankSend ? NoSmsFragment.TYPE_BANKSEND : NoSmsFragment.TYPE_EPAYSEND);
    }

    @Override
    public void onClick(View view) {
        if (getContext() instanceof FragmentActivity) {
            LogicUtil.showFragmentKeepAll(NoSmsFragment.getInstance(noSmsType, phoneNum), "NoSmsFragment", (FragmentActivity) getContext());
        }
    }
}
