/*
 * Models an equipment item offered for sale, together with the Role that owns it and agent
 * requirement amounts that Gson decodes by JSON key, and moves all of it through an Android
 * Parcel. writeToParcel and the Parcel constructor share one sequence: plain fields, then the
 * nested role as a Parcelable, then basic_attrs through writeOtherInfo and readOtherInfo, then the
 * count and the nested AgentRequireData. basic_attrs is a Gson JsonElement, which is not
 * Parcelable, so it travels as a presence byte followed by its JSON text and is parsed back on
 * read. Each parcel method first offers the call to ThunderUtil through a static thunder hook.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class RoleEquip implements Parcelable {
    public static Thunder thunder;
    public String equip_name;
    public String equip_sn;
    public String icon;
    public int storage_type;
    public int equip_level;
    public String level_desc;
    public String category;
    public Role role;
    /**
     * Free-form JSON kept as a tree rather than a typed class, which is why it is parcelled as
     * text.
     */
    public JsonElement basic_attrs;
    public int equip_count;
    /**
     * Null when the JSON has no such key; writeParcelable and readParcelable carry a null through
     * the parcel as null.
     */
    @SerializedName("agent_require_data")
    public AgentRequireData agentRequireData;

    /**
     * Two integer amounts that Gson reads by the keys below. Both stay 0 when a key is missing,
     * and they are parcelled as two ints.
     */
    public static class AgentRequireData implements Parcelable {
        public static Thunder thunder;
        @SerializedName("cost_cash_ingot")
        public int costCashIngot = 0;
        @SerializedName("cash_ingot")
        public int cashIngot = 0;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2788)) {
                    ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2788);
                    return;
                }
            }
            // costCashIngot must be written before cashIngot, matching the read order in the
            // Parcel constructor.
            dest.writeInt(this.costCashIngot);
            dest.writeInt(this.cashIngot);
        }

        public AgentRequireData() {
        }

        protected AgentRequireData(Parcel in) {
            this.costCashIngot = in.readInt();
            this.cashIngot = in.readInt();
        }

        public static final Parcelable.Creator<AgentRequireData> CREATOR = new Parcelable.Creator<AgentRequireData>() {
            // Hook belonging to this creator, independent of AgentRequireData.thunder and
            // RoleEquip.thunder.
            public static Thunder thunder;

            @Override
            public AgentRequireData createFromParcel(Parcel source) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Parcel.class};
                    if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2786)) {
                        return (AgentRequireData) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2786);
                    }
                }
                return new AgentRequireData(source);
            }

            @Override
            public AgentRequireData[] newArray(int size) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2787)) {
                        return (AgentRequireData[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2787);
                    }
                }
                return new AgentRequireData[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2789)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2789);
                return;
            }
        }
        dest.writeString(this.equip_name);
        dest.writeString(this.equip_sn);
        dest.writeString(this.icon);
        dest.writeInt(this.storage_type);
        dest.writeInt(this.equip_level);
        dest.writeString(this.level_desc);
        dest.writeString(this.category);
        // The nested role is written with its class name, so readParcelable needs a class loader
        // that can resolve Role.
        dest.writeParcelable(this.role, flags);
        // Must stay between category and equip_count, the same position readOtherInfo holds in the
        // constructor.
        writeOtherInfo(dest);
        dest.writeInt(this.equip_count);
        dest.writeParcelable(this.agentRequireData, flags);
    }

    private void writeOtherInfo(Parcel dest) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class};
            if (ThunderUtil.canDrop(new Object[]{dest}, argTypes, this, thunder, false, 2790)) {
                ThunderUtil.dropVoid(new Object[]{dest}, argTypes, this, thunder, false, 2790);
                return;
            }
        }
        // Presence flag: 0 for null, 1 otherwise. The JSON text follows only when the flag is 1,
        // so a null tree costs one byte.
        dest.writeByte((byte) (basic_attrs == null ? 0 : 1));
        if (basic_attrs != null) {
            dest.writeString(basic_attrs.toString());
        }
    }

    private void readOtherInfo(Parcel in) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class};
            if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 2791)) {
                ThunderUtil.dropVoid(new Object[]{in}, argTypes, this, thunder, false, 2791);
                return;
            }
        }
        // Only an exact 1 counts as present, matching the two values writeOtherInfo writes.
        boolean hasBasicInfo = in.readByte() == 1;
        if (hasBasicInfo) {
            try {
                // If parsing throws, the stack trace is printed and basic_attrs stays null. The
                // string has already been consumed by then, so the reads that follow stay aligned.
                this.basic_attrs = new JsonParser().parse(in.readString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RoleEquip() {
    }

    protected RoleEquip(Parcel in) {
        this.equip_name = in.readString();
        this.equip_sn = in.readString();
        this.icon = in.readString();
        this.storage_type = in.readInt();
        this.equip_level = in.readInt();
        this.level_desc = in.readString();
        this.category = in.readString();
        // The class loader resolves the class name that writeParcelable stored; if null was
        // written, null comes back.
        this.role = in.readParcelable(Role.class.getClassLoader());
        // Restores basic_attrs from the same position that writeOtherInfo wrote it to.
        readOtherInfo(in);
        this.equip_count = in.readInt();
        this.agentRequireData = in.readParcelable(Role.class.getClassLoader());
    }

    public static final Parcelable.Creator<RoleEquip> CREATOR = new Parcelable.Creator<RoleEquip>() {
        public static Thunder thunder;

        @Override
        public RoleEquip createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2784)) {
                    return (RoleEquip) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2784);
                }
            }
            return new RoleEquip(source);
        }

        @Override
        public RoleEquip[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2785)) {
                    return (RoleEquip[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2785);
                }
            }
            return new RoleEquip[size];
        }
    };
}
