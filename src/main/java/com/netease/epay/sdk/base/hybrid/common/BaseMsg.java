/*
 * Base payload for messages from the web page: it keeps one context string, read from a JSON
 * object's context key or restored from a Parcel, so that a message can be passed between Android
 * components.
 */
package com.netease.epay.sdk.base.hybrid.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The root class of js message
 */

public class BaseMsg implements Parcelable {
    public String context;

    public BaseMsg() {
    }

    public BaseMsg(JSONObject obj) {
        if (obj != null) {
            // optString yields an empty string when the key is absent, while a null object leaves
            // context null.
            context = obj.optString(JsConstant.CONTEXT);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, and the Parcel constructor must read it back in the same
        // order.
        dest.writeString(context);
    }

    protected BaseMsg(Parcel in) {
        context = in.readString();
    }

    public static final Creator<BaseMsg> CREATOR = new Creator<BaseMsg>() {
        @Override
        public BaseMsg createFromParcel(Parcel source) {
            return new BaseMsg(source);
        }

        @Override
        public BaseMsg[] newArray(int size) {
            return new BaseMsg[size];
        }
    };
}
