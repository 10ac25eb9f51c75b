package com.netease.epay.sdk.rephone.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The ways the user may prove who they are before a business ("query_biz_precheck_list.htm"), e.g.
 * "SHORT_PAY_PASSWORD&MOBILE_SMS" or "FACE_RECOGNITION".
 */
public class QueryBizPrecheck {
    public ArrayList<PreCheck> preCheckList;

    /** At least one way with its check type. */
    public boolean validate() {
        if (preCheckList == null || preCheckList.isEmpty()) {
            return false;
        }
        for (PreCheck p : preCheckList) {
            if (p == null || TextUtils.isEmpty(p.checkType)) {
                return false;
            }
        }
        return true;
    }

    public static class PreCheck implements Parcelable {
        public String checkType;

        public PreCheck() {
        }

        protected PreCheck(Parcel in) {
            checkType = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(checkType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PreCheck> CREATOR = new Creator<PreCheck>() {
            @Override
            public PreCheck createFromParcel(Parcel in) {
                return new PreCheck(in);
            }

            @Override
            public PreCheck[] newArray(int size) {
                return new PreCheck[size];
            }
        };
    }
}
