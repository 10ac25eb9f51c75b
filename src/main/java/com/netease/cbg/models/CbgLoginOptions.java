/*
 * Collects login choices through chainable setters that each return this, so calls can be strung
 * together before the object is handed on. The choices are a targetUrs string, a target role id, a
 * Server, a whitelist of server ids and two flags. The object can be copied with clone and sent
 * through a Parcel, where writeToParcel and the Parcel constructor share one field order. Each of
 * clone, writeToParcel, createFromParcel and newArray first offers the call to ThunderUtil when
 * its static thunder field is set.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.List;

public class CbgLoginOptions implements Parcelable, Cloneable {
    public static Thunder thunder;

    private boolean mOpenSdkDirectly;
    private boolean mChooseRoleOnly;

    /**
     * Public, and also reachable through setTargetUrs and getTargetUrs, so either path sets the
     * same value.
     */
    public String targetUrs;
    private String mTargetRoleid;

    private Server mServer;
    /**
     * Null on a new instance until setServerWhiteList is called. After a Parcel round trip it is
     * never null, because the Parcel constructor always assigns a new list.
     */
    private List<Integer> mServerWhiteList;

    public CbgLoginOptions() {

    }

    public CbgLoginOptions setTargetUrs(String targetUrs) {
        this.targetUrs = targetUrs;
        return this;
    }

    /** The role to sign in on the server once the account is in (a recent role tapped in 切换角色). */
    public CbgLoginOptions setTargetRoleid(String roleid) {
        mTargetRoleid = roleid;
        return this;
    }

    public String getTargetRoleid() {
        return mTargetRoleid;
    }

    public CbgLoginOptions setServer(Server server) {
        mServer = server;
        return this;
    }

    public CbgLoginOptions setServerWhiteList(List<Integer> serverIds) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getServerWhiteList.
        mServerWhiteList = serverIds;
        return this;
    }

    public CbgLoginOptions setOpenSdkDirectly(boolean openSdkDirectly) {
        mOpenSdkDirectly = openSdkDirectly;
        return this;
    }

    public boolean isOpenSdkDirectly() {
        return mOpenSdkDirectly;
    }

    public CbgLoginOptions setChooseRoleOnly(boolean chooseRoleOnly) {
        this.mChooseRoleOnly = chooseRoleOnly;
        return this;
    }

    public boolean isChooseRoleOnly() {
        return mChooseRoleOnly;
    }

    public String getTargetUrs() {
        return targetUrs;
    }

    public Server getServer() {
        return mServer;
    }

    public List<Integer> getServerWhiteList() {
        return mServerWhiteList;
    }

    @Override
    public CbgLoginOptions clone() {
        if (thunder != null) {
            // Null is passed as the argument types because clone takes no arguments.
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2718)) {
                return (CbgLoginOptions) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2718);
            }
        }
        try {
            // Object.clone makes a shallow copy, so the clone shares the same Server and whitelist
            // objects with this one. Adding to the list through either copy changes it for both.
            return (CbgLoginOptions) super.clone();
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
        }
        // Reached only if super.clone throws, and callers then receive null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2719)) {
                // When ThunderUtil takes the call, nothing below is written and the method
                // returns.
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2719);
                return;
            }
        }
        // Write order here is not the field declaration order. The Parcel constructor follows this
        // order: urs, server, list, the two flags, then the role.
        dest.writeString(targetUrs);
        dest.writeParcelable(mServer, flags);
        dest.writeList(mServerWhiteList);
        dest.writeByte((byte) (mOpenSdkDirectly ? 1 : 0));
        dest.writeByte((byte) (mChooseRoleOnly ? 1 : 0));
        dest.writeString(mTargetRoleid);
    }

    /**
     * Reads back in the write order of writeToParcel. A field added to one side must be added at
     * the same position in the other, or every later read goes wrong.
     */
    protected CbgLoginOptions(Parcel in) {
        targetUrs = in.readString();
        // Server's class loader is used to rebuild the Parcelable written by writeParcelable.
        mServer = in.readParcelable(Server.class.getClassLoader());
        // readList fills an existing list instead of returning one, so a list is created first. As
        // a result, a read object always has a non-null whitelist, though it may be empty.
        mServerWhiteList = new ArrayList<>();
        in.readList(mServerWhiteList, Integer.class.getClassLoader());
        mOpenSdkDirectly = in.readByte() != 0;
        mChooseRoleOnly = in.readByte() != 0;
        mTargetRoleid = in.readString();
    }

    public static final Parcelable.Creator<CbgLoginOptions> CREATOR = new Parcelable.Creator<CbgLoginOptions>() {
        // This field is separate from CbgLoginOptions.thunder; only the two creator methods below
        // check it.
        public static Thunder thunder;

        @Override
        public CbgLoginOptions createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2716)) {
                    return (CbgLoginOptions) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2716);
                }
            }
            return new CbgLoginOptions(source);
        }

        @Override
        public CbgLoginOptions[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2717)) {
                    return (CbgLoginOptions[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2717);
                }
            }
            return new CbgLoginOptions[size];
        }
    };
}
