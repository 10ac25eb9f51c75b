/*
 * Plain holder for one group of server areas keyed by string, defaulting to group 9999.
 */
package com.netease.cbg.models;

import java.util.HashMap;

public class ServerAreaGroup {
    public int group_id = 9999;
    public String group_name = "其他"; // 组名称
    public HashMap<String, ServerArea> area_dict; // 分区服列表
    public int group_position; // 区域所在组 position
}
