package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.base.datacoll.DataPoint;

/** The host app's copy of every data point the SDK sends at once. */
public interface DCListener {
    void dc(DataPoint point);
}
