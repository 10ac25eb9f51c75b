package com.netease.epay.sdk.base.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** The user's login as the SDK keeps it: a token, a cookie or an outer account id. */
public class UserCredentialsInternal implements Parcelable {

    public enum LoginType {
        NULL, TOKEN, COOKIE, ACCOUNT, CHANNELWALLET, MARKET, THIRD_PARTY;

        /** An outer account type names its login kind; unknown types are plain outer accounts. */
        public static LoginType getOutAccountType(String accountType) {
            if ("channelWallet".equalsIgnoreCase(accountType) || "CHANNELWALLET".equals(accountType)) {
                return CHANNELWALLET;
            }
            if ("market".equalsIgnoreCase(accountType)) {
                return MARKET;
            }
            if ("thirdParty".equalsIgnoreCase(accountType) || "THIRD_PARTY".equals(accountType)) {
                return THIRD_PARTY;
            }
            return ACCOUNT;
        }
    }

    private final LoginType loginType;
    public String loginId;
    public String loginToken;
    public String loginKey;
    public String cookie;
    public String cookieType;
    public String outerAccountId;
    public String accountType;

    public UserCredentialsInternal(LoginType loginType) {
        this.loginType = loginType == null ? LoginType.NULL : loginType;
    }

    protected UserCredentialsInternal(Parcel in) {
        loginType = LoginType.values()[in.readInt()];
        loginId = in.readString();
        loginToken = in.readString();
        loginKey = in.readString();
        cookie = in.readString();
        cookieType = in.readString();
        outerAccountId = in.readString();
        accountType = in.readString();
    }

    public LoginType getLoginType() {
        return loginType;
    }

    /** The fields the login kind needs are all set. */
    public boolean validateData() {
        switch (loginType) {
            case TOKEN:
                return !TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginKey);
            case COOKIE:
                return !TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(cookieType);
            case ACCOUNT:
            case CHANNELWALLET:
            case MARKET:
            case THIRD_PARTY:
                return !TextUtils.isEmpty(outerAccountId);
            default:
                return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType.ordinal());
        dest.writeString(loginId);
        dest.writeString(loginToken);
        dest.writeString(loginKey);
        dest.writeString(cookie);
        dest.writeString(cookieType);
        dest.writeString(outerAccountId);
        dest.writeString(accountType);
    }

    public static final Creator<UserCredentialsInternal> CREATOR = new Creator<UserCredentialsInternal>() {
        @Override
        public UserCredentialsInternal createFromParcel(Parcel in) {
            return new UserCredentialsInternal(in);
        }

        @Override
        public UserCredentialsInternal[] newArray(int size) {
            return new UserCredentialsInternal[size];
        }
    };

    @Override
    public String toString() {
        return loginType + ":" + (loginId != null ? loginId : outerAccountId);
    }
}
