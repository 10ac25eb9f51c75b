/*
 * Describes an action the UI may suggest to the user, such as close, quit, redirect, route or
 * customer service. The description includes texts and two flags, and it is Parcelable so it can
 * be passed between screens.
 */
package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestAction implements Parcelable {
    /**
     * These constants are the values expected in way.
     */
    public static final String CLOSE = "close";
    public static final String QUIT = "quit";
    public static final String REDIRECT_OUTER = "redirect_outer";
    public static final String REDIRECT_INNER = "redirect_inner";
    public static final String ROUTE = "route";
    public static final String CUS_SERVICE = "cus_service";

    /**
     * Marks way as holding one of the constants above. The annotation has no members, so it does
     * not limit the values the field may hold.
     */
    public @interface Way {
    }

    public String title;
    public @Way
    String way;
    public String content;
    public String subContent;
    public boolean quitAfterClose;
    public boolean hideBackButton;

    @Override
    public int describeContents() {
        return 0;
    }

    public SuggestAction() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The two booleans travel as bytes,
     * and any nonzero byte reads as true.
     */
    protected SuggestAction(Parcel in) {
        title = in.readString();
        way = in.readString();
        content = in.readString();
        subContent = in.readString();
        quitAfterClose = in.readByte() != 0;
        hideBackButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(way);
        dest.writeString(content);
        dest.writeString(subContent);
        dest.writeByte((byte) (quitAfterClose ? 1 : 0));
        dest.writeByte((byte) (hideBackButton ? 1 : 0));
    }

    /**
     * Android uses this to rebuild instances from a parcel.
     */
    public static final Creator<SuggestAction> CREATOR = new Creator<SuggestAction>() {
        @Override
        public SuggestAction createFromParcel(Parcel in) {
            return new SuggestAction(in);
        }

        @Override
        public SuggestAction[] newArray(int size) {
            return new SuggestAction[size];
        }
    };
}
