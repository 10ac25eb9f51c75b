package com.netease.xyqcbg.model;

/**
 * "cond_tabs": [
 * {
 * "kindname": "玩家性别",
 * "conditions": [
 * {
 * "condition_name": "男",
 * "default_condition": "roleSex : [1]",
 * "default_selected": false
 * },
 * {
 * "condition_name": "女",
 * "default_condition": "roleSex : [2]",
 * "default_selected": false
 * }
 * ]
 * }
 * <p/>
 * ]
 */
public class RoleConfigCategorySubTab {
    /**
     * One selectable condition inside a tab; default_condition is the query fragment it applies.
     */
    public String condition_name;
    public String default_condition;
    public boolean default_selected;
}
