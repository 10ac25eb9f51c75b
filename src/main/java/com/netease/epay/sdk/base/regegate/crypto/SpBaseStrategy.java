package com.netease.epay.sdk.base.regegate.crypto;

import android.content.Context;

import com.netease.epay.sdk.base.regegate.RelegateStrategy;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;

import java.util.List;

/** A fall-back reason remembered in the preferences (e.g. "the native crypto crashed once"). */
public abstract class SpBaseStrategy implements RelegateStrategy {
    private Context context;
    private boolean record;

    protected abstract String getSpKey();

    /** The code (packages, libraries) whose failures count for this reason. */
    public abstract List<String> careList();

    @Override
    public void load(Context context) {
        this.context = context.getApplicationContext();
        record = SharedPreferencesUtil.readBoolean(this.context, getSpKey(), false);
    }

    @Override
    public boolean check() {
        return record;
    }

    protected void updateRecord(boolean value) {
        record = value;
        if (context != null) {
            SharedPreferencesUtil.saveBoolean(context, getSpKey(), value);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getSpKey() + ")=" + record;
    }
}
