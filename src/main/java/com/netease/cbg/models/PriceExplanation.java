/*
 * Models a price breakdown: a chosen price type with its amount and difference, plus a list of
 * selectable PriceItem entries that may each carry an ActivityInfo. All three types are Parcelable
 * and nest inside one another. PriceExplanation writes its list with writeTypedList, and each
 * PriceItem writes its ActivityInfo with writeParcelable, so every Parcel constructor must read
 * its fields in exactly the order its writeToParcel writes them. isValid gates use of the whole
 * object, and PriceItem.checkMatchConfig tests one item against an ExtraConfig. Before running its
 * normal body, each non-trivial method asks ThunderUtil, through a static thunder field, whether
 * to return a substituted result.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.util.CollectionUtils;

import java.util.List;

public class PriceExplanation implements Parcelable {
    public static final String TYPE_ORIGIN = "origin";
    public static final String TYPE_BARGAIN = "bargain";
    public static final String TYPE_GOODS_INTERVENE = "goods_intervene";
    public static final String TYPE_SELLER_PDG_ACTIVITY = "seller_pdg_activity";

    /**
     * Hook handle shared by every PriceExplanation. While it is null, canDrop is skipped and only
     * canTrace runs before the normal method body. The nested classes and each CREATOR keep their
     * own separate thunder field.
     */
    public static Thunder thunder;

    /**
     * 选中的价格类型，取值见 TYPE_* 常量
     */
    public String chose_type;
    /**
     * 选中类型对应的价格
     */
    public long chose_price;
    /**
     * 价格差值
     */
    public long chose_price_diff;
    /**
     * 可选价格列表
     */
    public List<PriceItem> choice_list;
    public String discount_label;

    /**
     * One selectable price option, parcelled as an element of PriceExplanation.choice_list and
     * rebuilt through PriceItem.CREATOR.
     */
    public static class PriceItem implements Parcelable {
        public static Thunder thunder;

        public ActivityInfo activity_info;
        /**
         * 是否为活动
         */
        public boolean is_activity;
        public String label;
        /**
         * 活动type
         *
         * {@link PriceExplanation#TYPE_ORIGIN} {@link PriceExplanation#TYPE_BARGAIN} {@link PriceExplanation#TYPE_SELLER_PDG_ACTIVITY}
         */
        public String type;
        /**
         * 价格
         */
        public long price;

        /**
         * Reads activity_info, the is_activity byte, label, type and price, the same order
         * writeToParcel uses; reordering either side shifts every later field. Passing
         * ActivityInfo's class loader lets the nested Parcelable be found, and a null written
         * there comes back as null.
         */
        protected PriceItem(Parcel in) {
            activity_info = in.readParcelable(ActivityInfo.class.getClassLoader());
            is_activity = in.readByte() != 0;
            label = in.readString();
            type = in.readString();
            price = in.readLong();
        }

        /**
         * Called by PriceExplanation's Parcel constructor through createTypedArrayList; its
         * thunder field is independent of PriceItem.thunder.
         */
        public static final Creator<PriceItem> CREATOR = new Creator<PriceItem>() {
            public static Thunder thunder;

            @Override
            public PriceItem createFromParcel(Parcel in) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{Parcel.class};
                    // When canDrop accepts id 14367, the object from drop is returned instead, and
                    // canTrace and the constructor are not reached.
                    if (ThunderUtil.canDrop(new Object[]{in}, argClass, this, thunder, false, 14367)) {
                        return (PriceItem) ThunderUtil.drop(new Object[]{in}, argClass, this, thunder, false, 14367);
                    }
                }
                ThunderUtil.canTrace(14367);
                return new PriceItem(in);
            }

            @Override
            public PriceItem[] newArray(int size) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14368)) {
                        return (PriceItem[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14368);
                    }
                }
                ThunderUtil.canTrace(14368);
                return new PriceItem[size];
            }
        };

        /**
         * Throws NullPointerException if home is null, or if home.getString returns null once type
         * is non-empty. The activity_sn match requires the sn to stand alone in the raw string,
         * so a sn of "12" does not match an array text holding only "123".
         */
        public boolean checkMatchConfig(ExtraConfig home) { //type 与配置的 allowance_type 一致，且活动sn在 activity_sn_arr 中，则为true
            if (thunder != null) {
                Class[] argClass = new Class[]{ExtraConfig.class};
                if (ThunderUtil.canDrop(new Object[]{home}, argClass, this, thunder, false, 14370)) {
                    return (boolean) ThunderUtil.drop(new Object[]{home}, argClass, this, thunder, false, 14370);
                }
            }
            ThunderUtil.canTrace(14370);
            // The && chain short-circuits left to right. An empty type returns false without
            // touching home, a mismatching allowance_type stops before activity_info is checked,
            // and a null activity_info returns false before activity_sn_arr is read. Once
            // containsWhole is reached, activity_info.activity_sn must be non-null.
            return !TextUtils.isEmpty(type)
                    && home.getString("allowance_type").equals(type) && activity_info != null
                    && containsWhole(home.getString("activity_sn_arr"), activity_info.activity_sn);
        }

        /**
         * Accepts a hit only where each neighbour is the string edge or a character that is
         * neither a letter nor a digit, so quotes, commas, brackets, spaces and underscores all
         * act as separators. Trace with text ["123","12"] and sn 12: the hit at index 2 is
         * followed by the digit 3 and is rejected. The search resumes from index 3, and the hit at
         * index 8 has a quote on each side, so the method returns true.
         */
        private static boolean containsWhole(String text, String sn) {
            int from = text.indexOf(sn);
            while (from >= 0) {
                int end = from + sn.length();
                boolean startOk = from == 0 || !Character.isLetterOrDigit(text.charAt(from - 1));
                boolean endOk = end >= text.length() || !Character.isLetterOrDigit(text.charAt(end));
                if (startOk && endOk) {
                    return true;
                }
                // A rejected hit that reaches the end of text failed on its start side, and no
                // later start can still fit sn, so the loop stops.
                if (end >= text.length()) {
                    break;
                }
                // Resuming at from + 1 rather than at end also checks overlapping hits; for sn 11
                // in text 111, index 0 and then index 1 are tried, and both are rejected.
                from = text.indexOf(sn, from + 1);
            }
            return false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14369)) {
                    ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14369);
                    return;
                }
            }
            ThunderUtil.canTrace(14369);
            dest.writeParcelable(activity_info, flags);
            // Booleans travel as one byte, 1 or 0, because the constructor decodes any non-zero
            // byte as true.
            dest.writeByte((byte) (is_activity ? 1 : 0));
            dest.writeString(label);
            dest.writeString(type);
            dest.writeLong(price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 是否关闭活动原价展示
         */
        public boolean isCloseActivityOriginPrice() {
            // All three conditions must hold, so a missing activity_info gives false even when
            // is_activity is true.
            return activity_info != null && is_activity && activity_info.close_original_price_display;
        }
    }

    /**
     * Activity metadata nested in a PriceItem, written with writeParcelable and read back with
     * readParcelable rather than as a typed list.
     */
    public static class ActivityInfo implements Parcelable {
        public static Thunder thunder;

        /**
         * 活动sn
         */
        public String activity_sn;

        /**
         * 促销活动sn
         */
        public String promotion_sn;
        /**
         * 是否显示补贴图标
         */
        public boolean is_show_allowance_icon;

        /**
         * 是否关闭活动原价展示
         */
        public boolean close_original_price_display;


        /**
         * Two strings and then two flag bytes, matching the order in writeToParcel below.
         */
        protected ActivityInfo(Parcel in) {
            activity_sn = in.readString();
            promotion_sn = in.readString();
            is_show_allowance_icon = in.readByte() != 0;
            close_original_price_display = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14373)) {
                    ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14373);
                    return;
                }
            }
            ThunderUtil.canTrace(14373);
            dest.writeString(activity_sn);
            dest.writeString(promotion_sn);
            dest.writeByte((byte) (is_show_allowance_icon ? 1 : 0));
            dest.writeByte((byte) (close_original_price_display ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
            public static Thunder thunder;

            @Override
            public ActivityInfo createFromParcel(Parcel in) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{Parcel.class};
                    if (ThunderUtil.canDrop(new Object[]{in}, argClass, this, thunder, false, 14371)) {
                        return (ActivityInfo) ThunderUtil.drop(new Object[]{in}, argClass, this, thunder, false, 14371);
                    }
                }
                ThunderUtil.canTrace(14371);
                return new ActivityInfo(in);
            }

            @Override
            public ActivityInfo[] newArray(int size) {
                if (thunder != null) {
                    Class[] argClass = new Class[]{Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14372)) {
                        return (ActivityInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14372);
                    }
                }
                ThunderUtil.canTrace(14372);
                return new ActivityInfo[size];
            }
        };
    }

    /**
     * True only when chose_type is non-empty, chose_price is strictly positive and
     * CollectionUtils.isEmpty rejects choice_list. For example, chose_price 0 makes the object
     * invalid even with a full list. chose_price_diff and discount_label are not checked.
     */
    public boolean isValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 14374)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, PriceExplanation.this, thunder, false, 14374);
        }
        ThunderUtil.canTrace(14374);
        return !TextUtils.isEmpty(chose_type) && chose_price > 0 && !CollectionUtils.isEmpty(choice_list);
    }

    /**
     * Reads a string, two longs, a typed list and a string, the order writeToParcel uses.
     * createTypedArrayList builds each element through PriceItem.CREATOR and yields null when a
     * null list was written.
     */
    protected PriceExplanation(Parcel in) {
        chose_type = in.readString();
        chose_price = in.readLong();
        chose_price_diff = in.readLong();
        choice_list = in.createTypedArrayList(PriceItem.CREATOR);
        discount_label = in.readString();
    }

    public static final Creator<PriceExplanation> CREATOR = new Creator<PriceExplanation>() {
        public static Thunder thunder;

        @Override
        public PriceExplanation createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argClass, this, thunder, false, 14365)) {
                    return (PriceExplanation) ThunderUtil.drop(new Object[]{in}, argClass, this, thunder, false, 14365);
                }
            }
            ThunderUtil.canTrace(14365);
            return new PriceExplanation(in);
        }

        @Override
        public PriceExplanation[] newArray(int size) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14366)) {
                    return (PriceExplanation[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14366);
                }
            }
            ThunderUtil.canTrace(14366);
            return new PriceExplanation[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Parcel.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14375)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14375);
                return;
            }
        }
        ThunderUtil.canTrace(14375);
        dest.writeString(chose_type);
        dest.writeLong(chose_price);
        dest.writeLong(chose_price_diff);
        // writeTypedList marks a null list so that createTypedArrayList returns null, and
        // otherwise writes each item through PriceItem.writeToParcel.
        dest.writeTypedList(choice_list);
        dest.writeString(discount_label);
    }
}
