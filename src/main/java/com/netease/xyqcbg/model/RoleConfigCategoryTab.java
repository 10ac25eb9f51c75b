package com.netease.xyqcbg.model;

import java.util.List;

/**
 * "cond_tabs": [
 * {
 * "kindname": "商饰",
 * "conditions": [
 * {
 * "condition_name": "商饰头饰",
 * "default_condition": "commodity_equips: [ {\"kindid\":1002} ]",
 * "default_selected": false
 * },
 * {
 * "condition_name": "商饰面饰",
 * "default_condition": "commodity_equips: [ {\"kindid\":1003} ]",
 * "default_selected": false
 * }
 * ]
 * }
 * <p/>
 * ]
 */
public class RoleConfigCategoryTab {
    /**
     * A condition tab: a display name plus the conditions listed under it.
     */
    public String kindname;

    public List<RoleConfigCategorySubTab> conditions;

}
