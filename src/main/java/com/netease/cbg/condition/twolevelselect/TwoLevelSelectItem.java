/*
 * A single entry of the two-level selector, carrying display text, pinyin, a value, star data and
 * a subtitle, and Parcelable so it can pass between Android components. Equality is defined by
 * name plus value, except when the value is empty.
 */
package com.netease.cbg.condition.twolevelselect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TwoLevelSelectItem implements Parcelable {
    public String name;
    public String pinyin;
    public String value;
    public String groupName;
    public int star;
    public int starResId;
    public String subTitle;

    public TwoLevelSelectItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TwoLevelSelectItem> CREATOR = new Creator<TwoLevelSelectItem>() {
        @Override
        public TwoLevelSelectItem createFromParcel(Parcel in) {
            return new TwoLevelSelectItem(in);
        }

        @Override
        public TwoLevelSelectItem[] newArray(int size) {
            return new TwoLevelSelectItem[size];
        }
    };

    /**
     * Field order here must match the Parcel constructor exactly, since Parcel reads are
     * positional and a mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.value);
        dest.writeString(this.groupName);
        dest.writeInt(this.star);
        dest.writeInt(this.starResId);
        dest.writeString(this.subTitle);
    }

    protected TwoLevelSelectItem(Parcel in) {
        this.name = in.readString();
        this.pinyin = in.readString();
        this.value = in.readString();
        this.groupName = in.readString();
        this.star = in.readInt();
        this.starResId = in.readInt();
        this.subTitle = in.readString();
    }

    /**
     * With an empty or null value an item equals only itself; otherwise two items are equal when
     * both value and name match, compared null-safely by TextUtils.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (TextUtils.isEmpty(value)) {
            return this == obj;
        }
        if (obj instanceof TwoLevelSelectItem) {
            TwoLevelSelectItem op = (TwoLevelSelectItem) obj;
            return TextUtils.equals(op.value, value) && TextUtils.equals(name, op.name);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Hashes the concatenated string, so a null name and a null value hash as the text "nullnull".
     */
    @Override
    public int hashCode() {
        return (name + value).hashCode();
    }
}
