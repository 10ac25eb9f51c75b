/*
 * Describes one node of a search category tree read by Gson, whose children are further
 * SearchCategory nodes, and moves the whole tree through an Android Parcel. writeToParcel writes
 * the node's own fields and then its children with writeTypedArray. The Parcel constructor reads
 * them back in the same order, building the children through createTypedArray and this class's
 * CREATOR. Each parcel method first offers the call to ThunderUtil through a static thunder hook.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class SearchCategory implements Parcelable {
    public static Thunder thunder;
    public String key;
    public String name;
    public String act;
    @SerializedName("short_filter_labels")
    public String[] shortFilterLabels;

    @SerializedName("show_child_sort_filter_label")
    public String sortFilterLabel;

    /**
     * Null when the JSON has no child_list; writeTypedArray and createTypedArray carry that null
     * through a parcel.
     */
    @SerializedName("child_list")
    public SearchCategory[] childList;

    //是否禁止跨服购买
    @SerializedName("unsupport_cross_buy")
    public boolean unSupportCrossBuy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2727)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2727);
                return;
            }
        }
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.act);
        // String arrays and the child array are written with their own lengths, so null and empty
        // arrays both survive the round trip.
        dest.writeStringArray(this.shortFilterLabels);
        dest.writeString(this.sortFilterLabel);
        // Each child is written by this same method, so a nested tree is serialized depth-first in
        // a single pass.
        dest.writeTypedArray(this.childList, flags);
        dest.writeByte(this.unSupportCrossBuy ? (byte) 1 : (byte) 0);
    }

    public SearchCategory() {
    }

    protected SearchCategory(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.act = in.readString();
        this.shortFilterLabels = in.createStringArray();
        this.sortFilterLabel = in.readString();
        // Children are built through this class's CREATOR and constructor, recursively down to
        // nodes whose childList was written as null or empty.
        this.childList = in.createTypedArray(SearchCategory.CREATOR);
        this.unSupportCrossBuy = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SearchCategory> CREATOR = new Parcelable.Creator<SearchCategory>() {
        public static Thunder thunder;

        @Override
        public SearchCategory createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2725)) {
                    return (SearchCategory) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2725);
                }
            }
            return new SearchCategory(source);
        }

        @Override
        public SearchCategory[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2726)) {
                    return (SearchCategory[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2726);
                }
            }
            return new SearchCategory[size];
        }
    };
}
