/*
 * Carries the login credentials, platform signature data and order identifiers the SDK starts
 * with. It is Parcelable so CreditPay can pass it to CreditPayActivity in a Bundle. It is built
 * either from a UserLoginDto plus explicit sign fields, or from a UserLoginDto (only its loginKey)
 * plus a JSON appParam that supplies the rest. initOrderInfo fills the order fields only when they
 * are empty, and getPlatformId falls back to appPlatformId.
 */
package com.netease.epay.sdk.creditpay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调起SDK入参
 */
public class CreditPayInitParams implements Parcelable {

    private String loginToken;
    private String loginId;
    private String loginKey;
    private String cookieKey;
    private String cookie;
    private String platformSign;
    private String platformSignExpireTime;
    private String appPlatformId;
    private String timeStamp;
    /**
     * The raw JSON string given to the older constructor; null when the newer constructor is used.
     */
    private String appParam;
    /**
     * Set only by the JSON constructor or initOrderInfo; the newer constructor leaves it null, so
     * getPlatformId then returns appPlatformId.
     */
    private String platformId;
    private String orderId;

    //新调用方式入参
    public CreditPayInitParams(UserLoginDto userLoginDto, String sign, String signExpireTme, String platformId,
                               String time) {
        // The sign fields are set first. A null userLoginDto leaves all five credential fields
        // null; initWithToken leaves the cookie fields null and initWithCookie leaves the token
        // fields null.
        this(sign, signExpireTme, platformId, time);
        if (userLoginDto != null) {
            this.cookie = userLoginDto.cookie;
            this.cookieKey = userLoginDto.cookieKey;
            this.loginId = userLoginDto.loginId;
            this.loginToken = userLoginDto.loginToken;
            this.loginKey = userLoginDto.loginKey;
        }
    }

    //老调用方式
    public CreditPayInitParams(UserLoginDto userLoginDto, String appParam, String sign) {
        // Only loginKey comes from the dto here; loginId, loginToken, cookie and cookieKey come
        // from the JSON even if the dto holds them.
        if (userLoginDto != null) {
            this.loginKey = userLoginDto.loginKey;
        }
        // With a null appParam every field except loginKey stays null, and the sign argument is
        // dropped too.
        if (appParam == null) return;
        try {
            // optString returns "" for absent keys, so missing entries become empty strings rather
            // than null; the key cookieType fills cookieKey and appPlatformTime fills timeStamp.
            JSONObject obj = new JSONObject(appParam);
            this.loginId = obj.optString("loginId");
            this.loginToken = obj.optString("loginToken");
            this.cookie = obj.optString("cookie");
            this.cookieKey = obj.optString("cookieType");
            this.appPlatformId = obj.optString("appPlatformId");
            this.platformId = obj.optString("platformId");
            this.timeStamp = obj.optString("appPlatformTime");
            this.platformSignExpireTime = obj.optString("appPlatformSignExpireTime");
            this.orderId = obj.optString("orderId");
            // Set only after a successful parse; malformed JSON throws in the JSONObject
            // constructor, so every field except loginKey stays null and the error is only
            // printed.
            this.platformSign = sign;
            this.appParam = appParam;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CreditPayInitParams initOrderInfo(String platformId, String orderId) {
        // TextUtils.isEmpty treats null and "" alike, so a non-empty value from appParam wins over
        // the argument, while an orderId of "" from the JSON is replaced by an argument of "B2".
        if (TextUtils.isEmpty(this.orderId)) {
            this.orderId = orderId;
        }
        if (TextUtils.isEmpty(this.platformId)) {
            this.platformId = platformId;
        }
        return this;
    }

    /**
     * Sets only the four signature fields; the newer public constructor delegates here first.
     */
    private CreditPayInitParams(String platformSign, String platformSignExpireTime, String appPlatformId, String timeStamp) {
        this.platformSign = platformSign;
        this.platformSignExpireTime = platformSignExpireTime;
        this.appPlatformId = appPlatformId;
        this.timeStamp = timeStamp;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookie() {
        return cookie;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getPlatformSignExpireTime() {
        return platformSignExpireTime;
    }

    public String getAppPlatformId() {
        return appPlatformId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getAppParam() {
        return appParam;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatformId() {
        // A null or empty platformId yields appPlatformId; platformId "" and appPlatformId "P9"
        // return "P9".
        if (platformId == null || platformId.length() == 0)
            return appPlatformId;
        else
            return platformId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field; a
        // new field goes in the same position in both.
        dest.writeString(this.loginToken);
        dest.writeString(this.loginId);
        dest.writeString(this.loginKey);
        dest.writeString(this.cookieKey);
        dest.writeString(this.cookie);
        dest.writeString(this.platformSign);
        dest.writeString(this.platformSignExpireTime);
        dest.writeString(this.appPlatformId);
        dest.writeString(this.timeStamp);
        dest.writeString(this.appParam);
        dest.writeString(this.platformId);
        dest.writeString(this.orderId);
    }

    protected CreditPayInitParams(Parcel in) {
        this.loginToken = in.readString();
        this.loginId = in.readString();
        this.loginKey = in.readString();
        this.cookieKey = in.readString();
        this.cookie = in.readString();
        this.platformSign = in.readString();
        this.platformSignExpireTime = in.readString();
        this.appPlatformId = in.readString();
        this.timeStamp = in.readString();
        this.appParam = in.readString();
        this.platformId = in.readString();
        this.orderId = in.readString();
    }

    public static final Parcelable.Creator<CreditPayInitParams> CREATOR = new Parcelable.Creator<CreditPayInitParams>() {
        @Override
        public CreditPayInitParams createFromParcel(Parcel source) {
            return new CreditPayInitParams(source);
        }

        @Override
        public CreditPayInitParams[] newArray(int size) {
            return new CreditPayInitParams[size];
        }
    };

    /**
     * Holds one of two credential forms and can only be made through the factory methods, since
     * the constructor is private; the outer class reads the protected fields directly.
     */
    public static class UserLoginDto {
        protected String loginToken;
        protected String loginId;
        protected String loginKey;
        protected String cookieKey;
        protected String cookie;

        @Keep
        public static UserLoginDto initWithToken(String loginId, String loginToken, String loginKey) {
            UserLoginDto dto = new UserLoginDto();
            dto.loginToken = loginToken;
            dto.loginId = loginId;
            dto.loginKey = loginKey;
            return dto;
        }

        @Keep
        public static UserLoginDto initWithCookie(String cookieKey, String cookie) {
            UserLoginDto dto = new UserLoginDto();
            dto.cookieKey = cookieKey;
            dto.cookie = cookie;
            return dto;
        }

        private UserLoginDto() {
        }
    }
}
