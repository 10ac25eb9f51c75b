/*
 * Flattens a Role or a RoleEquip into one set of display fields, such as icon, titles,
 * description, disabled state and price, so both kinds of sale item can be shown the same way; the
 * source object stays in target. Each subclass constructor copies the source values first and then
 * lets the default GameContext blank or replace some of them. The per-game branches therefore have
 * to run last for their values to take effect.
 */
package com.netease.cbg.models;

import com.google.gson.JsonElement;
import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.util.ResourceUtil;

public class SaleInfoWrapper<T> {
    //小图标
    public String icon;
    //是否是圆形的头像框
    public boolean showIconRound = false;
    //主标题
    public String title;
    /**
     * Stays -1 unless the Lh or F7 branch below sets it from the text_size_L dimension.
     */
    public int titleTextSize = -1;
    //副标题
    public String subTitle;
    //描述
    public String desc;
    public boolean disabled;
    public String disabled_reason;
    public boolean disabled_status_success;
    public JsonElement basicAttrs;
    public int equip_count;
    public T target;

    public long price;
    public String game_channel;
    public int platform_type;
    public int status;

    /**
     * Set only for Yys and Sd roles, as the decimal text of user_level; a level of 85 gives "85".
     */
    public String levelLargeDesc;

    public SaleInfoWrapper(T target) {
        this.target = target;
    }

    public static class RoleSaleInfoWrapper extends SaleInfoWrapper<Role> {

        public RoleSaleInfoWrapper(Role role) {
            super(role);
            this.status = role.status;
            this.icon = role.icon;
            this.title = role.nickname;
            this.subTitle = role.user_level_desc;
            // The description is built from the area and server names by
            // DisplayFormatUtil.pickTextForUser.
            this.desc = DisplayFormatUtil.pickTextForUser(role.area_name, role.server_name);
            this.disabled = role.disabled;
            this.disabled_reason = role.disabled_reason;
            this.disabled_status_success = role.disabled_status_success;
            this.platform_type = role.platform_type;
            this.game_channel = role.game_channel;
            this.price = role.price;
            // At most one branch applies, tested in this order, and each one clears the icon.
            // Roles of any other game keep the copied values.
            GameContext gameContext = GameContext.getDefault();
            if (gameContext.isStzbGame()) {
                this.icon = "";
                this.subTitle = "";
            } else if (gameContext.isLhGame()) {
                this.icon = "";
                this.title = role.user_level_desc;
                this.subTitle = "";
                this.titleTextSize = ResourceUtil.getDimen(R.dimen.text_size_L);
            } else if (gameContext.isYysGame()) {
                this.icon = "";
                this.subTitle = "";
                this.levelLargeDesc = "" + role.user_level;
            } else if (gameContext.isF7Game()) {
                this.icon = "";
                this.title = role.user_level_desc;
                this.subTitle = "";
                this.titleTextSize = ResourceUtil.getDimen(R.dimen.text_size_L);
            } else if (gameContext.isSdGame()) {
                this.icon = "";
                this.subTitle = "";
                this.levelLargeDesc = "" + role.user_level;
            }

        }
    }

    public static class EquipSaleInfoWrapper extends SaleInfoWrapper<RoleEquip> {

        public EquipSaleInfoWrapper(RoleEquip target) {
            super(target);
            this.icon = target.icon;
            this.title = target.equip_name;
            // Level text appears only for a positive level; a level of 0 or below gives an empty
            // subtitle.
            if (target.equip_level > 0) {
                this.subTitle = target.level_desc;
            } else {
                this.subTitle = "";
            }
            this.basicAttrs = target.basic_attrs;
            this.equip_count = target.equip_count;

            // For Clx games the subtitle is always blank, overriding the level text set above.
            if (GameContext.getDefault().isClxGame()) {
                this.subTitle = "";
            }


        }

    }
}
