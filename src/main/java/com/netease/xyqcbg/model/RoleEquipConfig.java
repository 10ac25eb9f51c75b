package com.netease.xyqcbg.model;

// 角色筛选条件配置

/**
 * list: [
 * {
 * "kindid": "1001",
 * "kindname": "头饰",
 * "itype": "1",
 * "display_type": "图标",
 * "need_click": false,
 * "empty": true
 * },
 * {
 * "kindname": "面饰",
 * "kindid": "1003",
 * "itype": "2",
 * "display_type": "图标",
 * "empty": true
 * }
 * ]
 */
public class RoleEquipConfig {
    /**
     * One equipment kind used as a role filter; ids and types are kept as strings, as the JSON
     * sends them.
     */
    public String kindid;
    public String kindname;
    public String image;
    public String itype;
    public String display_type;
    public boolean need_click;
    public boolean empty; // 换装
}
