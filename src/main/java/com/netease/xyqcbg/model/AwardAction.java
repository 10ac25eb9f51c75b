package com.netease.xyqcbg.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.GameContext;

/**
 * The award popup a put-on-sale reply may bring ("popup"): its text, the two button texts and the
 * link the confirm button opens.
 */
public class AwardAction implements Parcelable {
    public String content;
    public String confirm_button_text;
    public String cancel_button_text;
    public String confirm_url;

    public AwardAction() {
    }

    protected AwardAction(Parcel in) {
        content = in.readString();
        confirm_button_text = in.readString();
        cancel_button_text = in.readString();
        confirm_url = in.readString();
    }

    /** Opens the confirm link (an inner action or a page) for the product. */
    public void perform(Context context, GameContext productFactory) {
        ActionRouter.getInstance().openAction(context, productFactory, confirm_url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(confirm_button_text);
        dest.writeString(cancel_button_text);
        dest.writeString(confirm_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AwardAction> CREATOR = new Creator<AwardAction>() {
        @Override
        public AwardAction createFromParcel(Parcel in) {
            return new AwardAction(in);
        }

        @Override
        public AwardAction[] newArray(int size) {
            return new AwardAction[size];
        }
    };
}
