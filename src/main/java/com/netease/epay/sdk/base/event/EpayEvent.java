package com.netease.epay.sdk.base.event;

/** The final result of an SDK business, handed to the app's EpayCallBack. */
public class EpayEvent {
    public int biztype;
    public boolean isSucc;
    public String code;
    public String desp;
    public String apiScene;
    public Object obj;

    public EpayEvent() {
    }

    public EpayEvent(int biztype, String code, String desp) {
        this.biztype = biztype;
        this.code = code;
        this.desp = desp;
        this.isSucc = "000000".equals(code);
    }

    @Override
    public String toString() {
        return biztype + ":" + code + "&" + desp;
    }
}
