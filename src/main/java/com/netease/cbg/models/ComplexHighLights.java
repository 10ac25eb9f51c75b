/*
 * Holds the styling data of a highlight tag (name, light and dark mode colors, an icon id and a
 * version flag) and moves it through Parcels. The Parcel constructor reads the nine fields in the
 * order writeToParcel writes them, and CREATOR rebuilds instances from that stream. Parcel methods
 * first offer the call to ThunderUtil through the static thunder hook.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class ComplexHighLights implements Parcelable, IHighlight {

    public static Thunder thunder;

    public String name; // 组合标签名称
    public String bg_color; // 当前高亮标签背景色
    public String bg_border_color; // 当前高亮标签背景框颜色
    public boolean is_v2;
    public String font_color;
    public String icon_type; // 当前高亮标签对应的icon id
    public String bg_color_dark_mode; // 暗黑模式下高亮标签背景色
    public String font_color_dark_mode; // 暗黑模式下当前高亮标签字体色
    public String bg_border_color_dark_mode; // 暗黑模式下当前高亮标签背景框颜色

    /**
     * Leaves every field null or false; callers fill the public fields directly.
     */
    public ComplexHighLights() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14342)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14342);
                return;
            }
        }
        // Write order differs from declaration order: font_color and icon_type precede the is_v2
        // byte, and the three dark mode colors follow. The Parcel constructor must mirror this
        // exactly, or values land in the wrong fields.
        ThunderUtil.canTrace(14342);
        dest.writeString(this.name);
        dest.writeString(this.bg_color);
        dest.writeString(this.bg_border_color);
        dest.writeString(this.font_color);
        dest.writeString(this.icon_type);
        dest.writeByte(this.is_v2 ? (byte) 1 : (byte) 0);
        dest.writeString(this.bg_color_dark_mode);
        dest.writeString(this.font_color_dark_mode);
        dest.writeString(this.bg_border_color_dark_mode);
    }

    protected ComplexHighLights(Parcel in) {
        this.name = in.readString();
        this.bg_color = in.readString();
        this.bg_border_color = in.readString();
        this.font_color = in.readString();
        this.icon_type = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for is_v2.
        this.is_v2 = in.readByte() != 0;
        this.bg_color_dark_mode = in.readString();
        this.font_color_dark_mode = in.readString();
        this.bg_border_color_dark_mode = in.readString();
    }

    public static final Creator<ComplexHighLights> CREATOR = new Creator<ComplexHighLights>() {
        // Own thunder field, independent of the outer class's, checked by both creator methods.
        public static Thunder thunder;

        @Override
        public ComplexHighLights createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 14340)) {
                    return (ComplexHighLights) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 14340);
                }
            }
            // Runs only when the creator's hook is unset or declines; the ordinary path builds the
            // object through the protected Parcel constructor.
            ThunderUtil.canTrace(14340);
            return new ComplexHighLights(in);
        }

        @Override
        public ComplexHighLights[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14341)) {
                    return (ComplexHighLights[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14341);
                }
            }
            ThunderUtil.canTrace(14341);
            return new ComplexHighLights[size];
        }
    };

    @Override
    public View createHighlight(View view, ViewGroup parent) {
        return null;
    }
}
