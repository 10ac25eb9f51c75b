package com.netease.xyqcbg.model;

import java.io.Serializable;

/** A game role of the signed-in account, as the server sends it ("role_data"). */
public class Role implements Serializable {
    public String roleid;
    public String nickname;
    public int grade;
    public String icon;
    public String icon_img;
    public int hostnum;
    public boolean is_fake_role;
    /** the URS account the role belongs to */
    public String urs;
    /** the account name that was typed at login, when it differs from urs */
    public String ursAccount;
}
