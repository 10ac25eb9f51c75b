package com.netease.cbg.models;

/** A tab of the consign (sale) equip list: its title and the value sent for it. */
public class SaleEquipTab {
    public String title;
    public String value;
}
