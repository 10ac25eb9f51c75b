/*
 * Records which of four quality levels a source supports and which level is selected, starting at
 * standard. Support comes from a JSON array of level names. Lookups map a level to a localized
 * label, tell whether a level is supported, and pick the highest supported level in the fixed
 * order blueray, ultra, high, standard. The original constant has no support flag, so it is never
 * reported as supported. The model can post itself on the default EventBus.
 */
package com.netease.ccgroomsdk.activity.video.model;

import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 用户VBR支持模型
 */
public class VbrModel implements Serializable {
    /**
     * 蓝光
     */
    public static final String VBR_BLUERAY = "blueray";
    /**
     * 超清
     */
    public static final String VBR_ULTRA = "ultra";
    /**
     * 高清
     */
    public static final String VBR_HIGH = "high";
    /**
     * 标清
     */
    public static final String VBR_STANDARD = "standard";
    /**
     * 原画
     */
    public static final String VBR_ORIGINAL = "original";

    public boolean hasBlueray = false;
    public boolean hasUltra = false;
    public boolean hasHigh = false;
    public boolean hasStandard = false;
    /**
     * Not checked against the has* flags, so the selection can name a level that is not supported.
     */
    public String mVbrSel = VBR_STANDARD; // 默认选择

    public VbrModel() {
    }

    /**
     * 根据支持的vbr列表构建
     */
    public VbrModel(JSONArray vbrJArr) {
        // A null or empty array leaves every flag false, so getVbrSupportHighest then returns an
        // empty string.
        if (vbrJArr == null || vbrJArr.length() <= 0) {
            return;
        }

        // 逐个记录支持的vbr
        for (int i = 0; i < vbrJArr.length(); i++) {
            // Entries with unknown names, such as original, and empty entries are skipped by
            // setSupportVbr.
            setSupportVbr(vbrJArr.optString(i));
        }
    }

    /**
     * 获取当前VBR信息
     */
    public String getSelectedVbr() {
        // Never returns null, so callers can call equals on the result.
        return mVbrSel == null ? "" : mVbrSel;
    }

    /**
     * 获取当前VBR的中文标识
     */
    public String getSelectedVbrCN() {
        return getVbrCN(mVbrSel);
    }

    /**
     * 根据vbr获取中文，未知时返回蓝光
     */
    public String getVbrCN(String vbr) {
        // Null is mapped to empty so that the string switch does not throw; the empty string then
        // falls through to the blueray label.
        if (vbr == null) {
            vbr = "";
        }

        switch (vbr) {
            case VbrModel.VBR_BLUERAY:
                return ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_blueray);
            case VbrModel.VBR_ULTRA:
                return ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_ultra);
            case VbrModel.VBR_HIGH:
                return ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_high);
            case VbrModel.VBR_STANDARD:
                return ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_standard);
        }
        // Any unlisted value, including original, gets the blueray label.
        return ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_blueray);
    }

    /**
     * 添加支持项
     */
    private void setSupportVbr(String vbr) {
        if (StringUtil.isEmptyOrNull(vbr)) {
            return;
        }

        switch (vbr) {
            case VbrModel.VBR_BLUERAY:
                hasBlueray = true;
                break;
            case VbrModel.VBR_ULTRA:
                hasUltra = true;
                break;
            case VbrModel.VBR_HIGH:
                hasHigh = true;
                break;
            case VbrModel.VBR_STANDARD:
                hasStandard = true;
                break;
        }
    }

    /**
     * 是否支持某vbr
     */
    public boolean isVbrSupport(String vbr) {
        // Precondition: vbr must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (vbr) {
            case VbrModel.VBR_BLUERAY:
                return hasBlueray;
            case VbrModel.VBR_ULTRA:
                return hasUltra;
            case VbrModel.VBR_HIGH:
                return hasHigh;
            case VbrModel.VBR_STANDARD:
                return hasStandard;
        }

        return false;
    }

    /**
     * 获取支持的最高VBR
     */
    public String getVbrSupportHighest() {
        // Checked from best to worst, so a model that supports high and standard returns high.
        if (isVbrSupport(VBR_BLUERAY)) {
            return VBR_BLUERAY;
        } else if (isVbrSupport(VBR_ULTRA)) {
            return VBR_ULTRA;
        } else if (isVbrSupport(VBR_HIGH)) {
            return VBR_HIGH;
        } else if (isVbrSupport(VBR_STANDARD)) {
            return VBR_STANDARD;
        }

        return "";
    }

    @Override
    public String toString() {
        // Example: ultra and standard supported, with standard selected, gives
        // "[ultra],[standard],==> selected vbr: standard".
        return (this.hasBlueray ? "[blueray]," : "")
                + (this.hasUltra ? "[ultra]," : "") + (this.hasHigh ? "[high]," : "")
                + (this.hasStandard ? "[standard]," : "")
                + String.format("==> selected vbr: %s", mVbrSel);
    }

    public void postEvent() {
        // Posts this instance itself, so subscribers receive the same object that callers keep
        // changing.
        EventBus.getDefault().post(this);
    }
}
