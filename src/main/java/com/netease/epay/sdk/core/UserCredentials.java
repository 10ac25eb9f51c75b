/*
 * Holds one login credential, either a token triple, a cookie pair or an outer account id, tagged
 * with a login type, and carries it between Android components as a Parcelable. Instances come
 * from the deprecated static factories or from one of three builder subclasses, whose inherited
 * build() passes the builder to the public constructor, which picks the login type from the
 * builder's runtime class. intern() copies every field into a UserCredentialsInternal.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.netease.epay.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public class UserCredentials implements Parcelable {

    private UserCredentialsInternal.LoginType loginType;

    private String loginId;
    private String loginToken;
    private String loginKey;

    private String cookie;
    private String cookieType;

    private String outerAccountId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, then the login
     * type as a Serializable. Changing one side without the other shifts every value into the
     * wrong field.
     */
    protected UserCredentials(Parcel in) {
        loginId = in.readString();
        loginToken = in.readString();
        loginKey = in.readString();
        cookie = in.readString();
        cookieType = in.readString();
        outerAccountId = in.readString();
        loginType = (UserCredentialsInternal.LoginType) in.readSerializable();
    }

    /**
     * Standard Parcelable hook that the platform uses to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<UserCredentials> CREATOR = new Creator<UserCredentials>() {
        @Override
        public UserCredentials createFromParcel(Parcel in) {
            return new UserCredentials(in);
        }

        @Override
        public UserCredentials[] newArray(int size) {
            return new UserCredentials[size];
        }
    };

    /**
     * Each factory sets only the fields that belong to its login type, so all other fields stay
     * null.
     */
    @Deprecated
    public static UserCredentials initWithToken(String loginToken, String loginId, String loginKey) {
        UserCredentials cre = new UserCredentials(UserCredentialsInternal.LoginType.TOKEN);
        cre.loginToken = loginToken;
        cre.loginId = loginId;
        cre.loginKey = loginKey;
        return cre;
    }

    @Deprecated
    public static UserCredentials initWithCookie(String cookieType, String cookie) {
        UserCredentials cre = new UserCredentials(UserCredentialsInternal.LoginType.COOKIE);
        cre.cookieType = cookieType;
        cre.cookie = cookie;
        return cre;
    }

    @Deprecated
    public static UserCredentials initWithAccountId(String outerAccountId) {
        UserCredentials cre = new UserCredentials(UserCredentialsInternal.LoginType.ACCOUNT);
        cre.outerAccountId = outerAccountId;
        return cre;
    }

    /**
     * Used only by the factories; the login type is set here once, and the factory fills in the
     * matching fields afterwards.
     */
    private UserCredentials(UserCredentialsInternal.LoginType loginType) {
        this.loginType = loginType;
    }

    public static class BuildAccount extends Build {

        private String outerAccountId;

        public BuildAccount outerAccountId(String outerAccountId) {
            this.outerAccountId = outerAccountId;
            return this;
        }

    }

    public static class BuildCookie extends Build {

        private String cookie;
        private String cookieType;

        public BuildCookie cookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public BuildCookie cookieType(String cookieType) {
            this.cookieType = cookieType;
            return this;
        }

    }

    public static class BuildLoginId extends Build {

        private String loginId;
        private String loginToken;
        private String loginKey;

        public BuildLoginId loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public BuildLoginId loginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        public BuildLoginId loginKey(String loginKey) {
            this.loginKey = loginKey;
            return this;
        }

    }

    /**
     * Tests the builder's class in order. A plain Build, or a null argument (instanceof is false
     * for null), matches no branch, so loginType and every field stay null.
     */
    public UserCredentials(Build builder) {
        if (builder instanceof BuildLoginId) {
            this.loginType = UserCredentialsInternal.LoginType.TOKEN;
            this.loginToken = ((BuildLoginId) builder).loginToken;
            this.loginId = ((BuildLoginId) builder).loginId;
            this.loginKey = ((BuildLoginId) builder).loginKey;
        } else if (builder instanceof BuildCookie) {
            this.loginType = UserCredentialsInternal.LoginType.COOKIE;
            this.cookie = ((BuildCookie) builder).cookie;
            this.cookieType = ((BuildCookie) builder).cookieType;
        } else if (builder instanceof BuildAccount) {
            this.loginType = UserCredentialsInternal.LoginType.ACCOUNT;
            this.outerAccountId = ((BuildAccount) builder).outerAccountId;
        }
    }

    /**
     * Base builder. build() hands this builder to the constructor, so the subclass used decides
     * the login type; for example new BuildCookie().cookie("c").cookieType("t").build() yields
     * type COOKIE with cookie "c" and cookieType "t".
     */
    public static class Build {
        public UserCredentials build() {
            return new UserCredentials(this);
        }
    }

    /**
     * Copies all six strings whatever the login type, so fields unrelated to that type arrive as
     * null.
     */
    public UserCredentialsInternal intern() {
        UserCredentialsInternal internal = new UserCredentialsInternal(loginType);
        internal.loginId = loginId;
        internal.loginToken = loginToken;
        internal.loginKey = loginKey;
        internal.cookie = cookie;
        internal.cookieType = cookieType;
        internal.outerAccountId = outerAccountId;
        return internal;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginId);
        dest.writeString(loginToken);
        dest.writeString(loginKey);
        dest.writeString(cookie);
        dest.writeString(cookieType);
        dest.writeString(outerAccountId);
        dest.writeSerializable(loginType);
    }
}
