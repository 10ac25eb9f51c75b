/*
 * Plain data holder for a home entrance: text, icon, action, label, flag and log id, with no
 * logic.
 */
package com.netease.cbg.models;

public class HomeEntranceV2 {
    public String name;
    public String icon;
    public String action;
    public String label_img;
    public String flag;
    public String log_tid;
}
