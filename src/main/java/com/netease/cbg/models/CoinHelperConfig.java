/*
 * Plain field holder for a coin helper's display name, icon, units, buy limits and shortcut
 * amounts, with no methods.
 */
package com.netease.cbg.models;

import java.util.List;

public class CoinHelperConfig {
    public String nickname;

    public String icon;

    public String average_unit;

    public long buy_min;

    public long buy_max;

    public String unit;

    public List<Long> shortcut_limits;

    public String coin_name;
}
