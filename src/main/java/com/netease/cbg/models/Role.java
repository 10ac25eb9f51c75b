/*
 * Holds one game role with its server, level, sale and ban details, and moves it between Android
 * components as a Parcel. writeToParcel and the Parcel constructor are tied together only by
 * writing and reading the same fields in the same sequence, so a field added to one must be added
 * to the other at the same position. The CREATOR rebuilds roles through that constructor, and from
 * builds a partial role from a SelectedRoleInfo. writeToParcel, from and both CREATOR methods
 * first offer the call to ThunderUtil through a static thunder hook, and run their own bodies only
 * when the hook is unset or declines.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.account.SelectedRoleInfo;

public class Role implements Parcelable {
    /**
     * Static hook shared by every Role; while it is null, each guarded method below runs its own
     * body.
     */
    public static Thunder thunder;
    public int status;
    public String server_name;
    public String area_name;
    public int platform_type;
    public int user_level;
    public String user_level_desc;
    public String agent_id;
    public int serverid;
    public boolean is_review_reject;
    // 角色名称
    public String nickname;
    // 角色Id
    public String roleid;
    // 账号是否被封禁
    public boolean disabled;
    public String disabled_reason;
    // 寄卖剩余时间
    public String agent_left_time_desc;
    // 注册剩余时间
    public String register_left_time_desc;
    // 头像
    public String icon;
    /** The role's player number in games that number their players (the party game's 蛋仔编号). */
    public String nid;
    public boolean disabled_status_success;
    public String agent_time_desc;
    public String agenting_msg;
    public String game_channel;

    public String desc;

    public boolean is_auto_agent;
    public String receive_income_account_name;

    public long price;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook is set and ThunderUtil.canDrop accepts these arguments, dropVoid handles
        // the write and nothing below is written to dest.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2747)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2747);
                return;
            }
        }
        // The order of writes here is the parcel layout. For example, nid comes after
        // receive_income_account_name and price comes last, although they are declared elsewhere
        // in the class.
        dest.writeInt(this.status);
        dest.writeString(this.server_name);
        dest.writeString(this.area_name);
        dest.writeInt(this.platform_type);
        dest.writeInt(this.user_level);
        dest.writeString(this.user_level_desc);
        dest.writeString(this.agent_id);
        dest.writeInt(this.serverid);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_review_reject ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.roleid);
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.disabled_reason);
        dest.writeString(this.agent_left_time_desc);
        dest.writeString(this.register_left_time_desc);
        dest.writeString(this.icon);
        dest.writeByte(this.disabled_status_success ? (byte) 1 : (byte) 0);
        dest.writeString(this.agent_time_desc);
        dest.writeString(this.agenting_msg);
        dest.writeString(this.game_channel);
        dest.writeString(this.desc);
        dest.writeByte(this.is_auto_agent ? (byte) 1 : (byte) 0);
        dest.writeString(this.receive_income_account_name);
        dest.writeString(this.nid);
        dest.writeLong(this.price);
    }

    /**
     * Leaves every field at its default: null strings, zero numbers, false flags.
     */
    public Role() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes. Reading one field out of order would
     * shift every later value, for example reading an int where a string was written.
     */
    protected Role(Parcel in) {
        this.status = in.readInt();
        this.server_name = in.readString();
        this.area_name = in.readString();
        this.platform_type = in.readInt();
        this.user_level = in.readInt();
        this.user_level_desc = in.readString();
        this.agent_id = in.readString();
        this.serverid = in.readInt();
        this.is_review_reject = in.readByte() != 0;
        this.nickname = in.readString();
        this.roleid = in.readString();
        this.disabled = in.readByte() != 0;
        this.disabled_reason = in.readString();
        this.agent_left_time_desc = in.readString();
        this.register_left_time_desc = in.readString();
        this.icon = in.readString();
        this.disabled_status_success = in.readByte() != 0;
        this.agent_time_desc = in.readString();
        this.agenting_msg = in.readString();
        this.game_channel = in.readString();
        this.desc = in.readString();
        this.is_auto_agent = in.readByte() != 0;
        this.receive_income_account_name = in.readString();
        this.nid = in.readString();
        this.price = in.readLong();
    }

    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        // Hook belonging to the creator itself, separate from Role.thunder; setting one does not
        // affect the other.
        public static Thunder thunder;

        @Override
        public Role createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2745)) {
                    return (Role) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2745);
                }
            }
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2746)) {
                    return (Role[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2746);
                }
            }
            // Array slots start out null.
            return new Role[size];
        }
    };

    /**
     * Copies only the server id, area name, server name, role id, nickname and icon; status,
     * price, level and all other fields keep their defaults. selectedRoleInfo and the server it
     * returns must be non-null.
     */
    public static Role from(SelectedRoleInfo selectedRoleInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectedRoleInfo.class};
            // from is static, so null is passed where the instance methods pass this.
            if (ThunderUtil.canDrop(new Object[]{selectedRoleInfo}, argTypes, null, thunder, true, 2748)) {
                return (Role) ThunderUtil.drop(new Object[]{selectedRoleInfo}, argTypes, (Object) null, thunder, true, 2748);
            }
        }
        Role role = new Role();
        role.serverid = selectedRoleInfo.getServer().serverid;
        role.area_name = selectedRoleInfo.getServer().area_name;
        role.server_name = selectedRoleInfo.getServer().server_name;
        role.roleid = selectedRoleInfo.getRoleId();
        role.nickname = selectedRoleInfo.getNickname();
        role.icon = selectedRoleInfo.getIcon();
        return role;
    }
}
