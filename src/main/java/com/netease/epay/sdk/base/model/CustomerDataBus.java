/*
 * Carries the merchant and order parameters of one SDK session as a Parcelable, so it can be
 * passed between components. writeToParcel and the Parcel constructor handle the same fields in
 * the same order. deepCopy and updateParams work on that same set of fields, so all three must
 * change together. Two helpers read derived facts: the login type from userCredentials, and the
 * merchant-wallet flag from bizParamInfo.
 */
package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public class CustomerDataBus implements Parcelable {

    /**
     * Read through getUserLoginType, which turns a null here into LoginType.NULL.
     */
    public UserCredentialsInternal userCredentials;

    public String platformSign;
    public String platformSignExpireTime;
    public String appPlatformId;
    public String orderPlatformId;
    public String timeStamp;
    public String appParam;

    public String orderId;
    public String sessionId;

    //注意：start是包含的，end是不包含的
    public int wordStart;
    public int wordEnd;
    public int mStart;
    public int mEnd;
    public int nStart;
    public int nEnd;

    public long epayCookieExpTimeStamp;  //mepay cookie过期时间
    public String epayCookie;

    public String originOrderId;
    public String accountId;
    public String displayAccountId;

    /**
     * Like epayCookie and its expiry, the fields from useLiteParam to bizParamInfo are neither
     * parceled nor copied by updateParams. After deepCopy or a parcel round trip they are false, 0
     * or null.
     */
    public boolean useLiteParam;
    public String ssid;
    public String coreAccountId;
    public String crosId;
    public String bizParamInfo;

    /** The host pays from its merchant wallet when its biz params say merchantWalletPayStrategy "Y". */
    public boolean isMerChantEwallet() {
        // A null, malformed or key-less bizParamInfo all give false. optString returns "" for a
        // missing key, and the match is case-sensitive. For example,
        // {"merchantWalletPayStrategy":"Y"} gives true, while "y" gives false.
        if (bizParamInfo == null) {
            return false;
        }
        try {
            return "Y".equals(new org.json.JSONObject(bizParamInfo).optString("merchantWalletPayStrategy"));
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    public UserCredentialsInternal.LoginType getUserLoginType() {
        if (userCredentials != null)
            return userCredentials.getLoginType();
        else
            return UserCredentialsInternal.LoginType.NULL;
    }

    public CustomerDataBus() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must go at the same position in the other, or every later value is read shifted.
     */
    protected CustomerDataBus(Parcel in) {
        userCredentials = in.readParcelable(UserCredentialsInternal.class.getClassLoader());
        platformSign = in.readString();
        platformSignExpireTime = in.readString();
        appPlatformId = in.readString();
        orderPlatformId = in.readString();
        timeStamp = in.readString();
        appParam = in.readString();
        orderId = in.readString();
        sessionId = in.readString();
        wordStart = in.readInt();
        wordEnd = in.readInt();
        mStart = in.readInt();
        mEnd = in.readInt();
        nStart = in.readInt();
        nEnd = in.readInt();
        originOrderId = in.readString();
        accountId = in.readString();
        displayAccountId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userCredentials, flags);
        dest.writeString(platformSign);
        dest.writeString(platformSignExpireTime);
        dest.writeString(appPlatformId);
        dest.writeString(orderPlatformId);
        dest.writeString(timeStamp);
        dest.writeString(appParam);
        dest.writeString(orderId);
        dest.writeString(sessionId);
        dest.writeInt(wordStart);
        dest.writeInt(wordEnd);
        dest.writeInt(mStart);
        dest.writeInt(mEnd);
        dest.writeInt(nStart);
        dest.writeInt(nEnd);
        dest.writeString(originOrderId);
        dest.writeString(accountId);
        dest.writeString(displayAccountId);
    }

    /**
     * Android uses this to rebuild instances from a parcel, including through deepCopy's
     * readParcelable.
     */
    public static final Creator<CustomerDataBus> CREATOR = new Creator<CustomerDataBus>() {
        @Override
        public CustomerDataBus createFromParcel(Parcel in) {
            return new CustomerDataBus(in);
        }

        @Override
        public CustomerDataBus[] newArray(int size) {
            return new CustomerDataBus[size];
        }
    };

    /**
     * Writes this object into a fresh Parcel, rewinds to position 0 and reads it back as a new
     * instance. Only the parceled fields survive, and userCredentials is rebuilt through its own
     * Parcelable code. The finally block recycles the parcel even if reading throws.
     */
    public CustomerDataBus deepCopy() {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(this, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(this.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Copies the same fields that are parceled, from a source that must not be null.
     * userCredentials is assigned by reference, so both objects then share one credentials
     * instance.
     */
    public void updateParams(CustomerDataBus source) {
        this.userCredentials = source.userCredentials;

        this.platformSign = source.platformSign;
        this.platformSignExpireTime= source.platformSignExpireTime;
        this.appPlatformId=source.appPlatformId;
        this.orderPlatformId=source.orderPlatformId;
        this.timeStamp=source.timeStamp;
        this.appParam=source.appParam;

        this.orderId=source.orderId;
        this.sessionId=source.sessionId;
        this.wordStart=source.wordStart;
        this.wordEnd=source.wordEnd;
        this.mStart=source.mStart;
        this.mEnd=source.mEnd;
        this.nStart=source.nStart;
        this.nEnd=source.nEnd;
        this.originOrderId=source.originOrderId;
        this.accountId=source.accountId;
        this.displayAccountId=source.displayAccountId;
    }
}
