/*
 * Maps an add-card style request scene onto the H5c page flow under the key card.add. convert
 * turns the scene's numeric type into a business-type name, packs card_-prefixed values into a
 * callingParam object, and writes that object plus h5cScene back into the scene it returns.
 * getH5cUrl decides from the raw type whether a page URL is produced at all, so it ignores the
 * bankId rule that convert applies.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;

import org.json.JSONObject;

public class AddCardControllerUrlMapper extends ControllerUrlMapping {

    /**
     * The type falls back to 3 (BIZ_TYPE_ADD_CARD) when absent. Without a bankId, any type outside
     * 3..13 gives null, so type 1 leaves card_bizType null. Example: type 4 with bankId "b1" is
     * forced to 12 and returns BIZ_TYPE_SIGN_LIMIT.
     */
    private String getBizType(JSONObject scene) {
        int type = scene.optInt("type", 3);
        // a bank id means the sign-limit flow regardless of type
        if (!TextUtils.isEmpty(scene.optString("bankId"))) {
            type = 12;
        }
        switch (type) {
            case 3:
                return "BIZ_TYPE_ADD_CARD";
            case 4:
                return "BIZ_TYPE_UPGRADE";
            case 5:
                return "BIZ_TYPE_IDENTIFY";
            case 6:
                return "BIZ_TYPE_PWD_SET";
            case 7:
                return "BIZ_TYPE_PWD_FORGET";
            case 8:
                return "BIZ_TYPE_RE_SIGN";
            case 9:
                return "BIZ_TYPE_CHARGE";
            case 10:
                return "BIZ_TYPE_WITHDRAW";
            case 11:
                return "BIZ_TYPE_REALNAME";
            case 12:
                return "BIZ_TYPE_SIGN_LIMIT";
            case 13:
                return "BIZ_TYPE_MUSIC_REALNAME";
        }
        return null;
    }

    @Keep
    public AddCardControllerUrlMapper(String preController) {
        super(preController);
    }

    @Override
    public String getUrlMappingKey() {
        return "card.add";
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        JSONObject param = new JSONObject();
        // Read from shared static state when convert runs, not from the scene.
        LogicUtil.jsonPut(param, "card_dataEventInfo", BaseData.dataEventInfo);
        LogicUtil.jsonPut(param, "card_bizType", getBizType(scene));
        LogicUtil.jsonPut(param, "card_uuid", scene.optString("UUID"));
        if (scene.has("reSignCard")) {
            // The reSignCard entry must hold a Card object, not JSON, or the cast throws
            // ClassCastException. It is turned into JSON through HybridMsgDataMapper.toJson.
            LogicUtil.jsonPut(param, "card_reSignCard", HybridMsgDataMapper.toJson((Card) scene.opt("reSignCard")));
        }
        LogicUtil.jsonPut(param, "card_dwsp", scene.optString("dwspDecode"));
        // needSetShortPwd defaults to true when absent, while isSmsVerified below defaults to
        // false.
        LogicUtil.jsonPut(param, "card_needSetShortPwd", scene.optBoolean("needSetShortPwd", true));
        if (scene.has("bankId")) {
            LogicUtil.jsonPut(param, "card_bankId", scene.optString("bankId"));
        }
        LogicUtil.jsonPut(param, "card_isSmsVerified", scene.optBoolean("isSmsVerified", false));
        if (scene.has("bankStyleId")) {
            LogicUtil.jsonPut(param, "card_bankStyleId", scene.optString("bankStyleId"));
        }
        LogicUtil.jsonPut(param, "h5cScene", getUrlMappingKey());
        // The passed-in scene is mutated and returned, so the caller sees callingParam and
        // h5cScene on its own object.
        LogicUtil.jsonPut(scene, "callingParam", param);
        LogicUtil.jsonPut(scene, "h5cScene", getUrlMappingKey());
        return scene;
    }


    /**
     * Password set/forget, music real-name and identify types do not use an H5c page.
     */
    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        // Checks the raw type and skips the bankId override in getBizType. Type 5 with a bankId
        // still returns null here, although convert labels it BIZ_TYPE_SIGN_LIMIT.
        int type = scene.optInt("type", 3);
        if (type == 6 || type == 7 || type == 13 || type == 5) {
            return null;
        } else {
            return super.getH5cUrl(scene);
        }
    }
}
