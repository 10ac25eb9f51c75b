/*
 * Holds a named group of two-level select items and can be passed through an Android Parcel.
 * mergeDuplicateItem collapses items that share a name into the first such item. That item's value
 * becomes the sorted, pipe-joined set of all their values. writeToParcel and the Parcel
 * constructor must keep the same field order, because Parcel reads are positional.
 */
package com.netease.cbg.condition.twolevelselect;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoLevelSelectGroup implements Parcelable {
    public String name;
    public List<TwoLevelSelectItem> selectItems;

    public TwoLevelSelectGroup() {
    }

    /**
     * Walks the list once and keeps the first item for each name in its original position; later
     * items with that name are dropped and only add their value. Example: names A, B, A with
     * values "2", "x", "1" give A with "1|2" and B with "x". The kept item is changed in place,
     * and a null list is left unchanged.
     */
    public void mergeDuplicateItem() {
        Map<String, TwoLevelSelectItem> tempItems = new HashMap<>();
        Map<String, List<String>> tempValues = new HashMap<>();
        List<TwoLevelSelectItem> selectedItems = new ArrayList<>();
        if (selectItems == null) {
            return;
        }
        for (TwoLevelSelectItem item : selectItems) {
            if (tempItems.containsKey(item.name)) {
                TwoLevelSelectItem targetItem = tempItems.get(item.name);
                List<String> strings = tempValues.get(targetItem.name);
                // 只需要按照字符串排序即可
                strings.add(item.value);
                Collections.sort(strings);
                targetItem.value = StringUtils.join(strings, "|");
                continue;
            }
            // 找不到，说明不重复
            List<String> values = new ArrayList<>();
            tempItems.put(item.name, item);
            values.add(item.value);
            tempValues.put(item.name, values) ;
            selectedItems.add(item);
        }
        selectItems = selectedItems;
    }

    public static final Creator<TwoLevelSelectGroup> CREATOR = new Creator<TwoLevelSelectGroup>() {
        @Override
        public TwoLevelSelectGroup createFromParcel(Parcel in) {
            return new TwoLevelSelectGroup(in);
        }

        @Override
        public TwoLevelSelectGroup[] newArray(int size) {
            return new TwoLevelSelectGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.selectItems);
    }

    protected TwoLevelSelectGroup(Parcel in) {
        this.name = in.readString();
        this.selectItems = in.createTypedArrayList(TwoLevelSelectItem.CREATOR);
    }
}
