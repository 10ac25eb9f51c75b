package com.netease.cc.svga.model;

import com.netease.cc.utils.JsonModel;

/**
 * A mall gift banner from the server: the gift (saleid), how many were sent, the combo count and
 * the room it was sent in.
 */
public class GameBannerGiftData extends JsonModel {
    public int saleid;
    public int num;
    public int combo;
    public int roomid;
}
