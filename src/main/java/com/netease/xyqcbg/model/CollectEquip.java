package com.netease.xyqcbg.model;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.JsonUtil2;

import org.json.JSONObject;

/**
 * An equip of the favourites list: the equip with whether the user has tried it on, plus the
 * list's own marks (edit mode, selected for deletion, no longer valid).
 */
public class CollectEquip extends Equip {

    public boolean tried_on;
    public long origin_price_fen; // 收藏时的价格(分)

    private transient boolean editMode;
    private transient boolean editSelected;
    private transient boolean invalidEquip;

    public static CollectEquip parse(JSONObject json) {
        return JsonUtil2.fromJson2(json.toString(), CollectEquip.class);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditSelected() {
        return editSelected;
    }

    public void setEditSelected(boolean editSelected) {
        this.editSelected = editSelected;
    }

    public boolean isInvalidEquip() {
        return invalidEquip;
    }

    public void setInvalidEquip(boolean invalidEquip) {
        this.invalidEquip = invalidEquip;
    }
}
