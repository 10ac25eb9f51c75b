/*
 * Builds combo SVGA effects from a JSON string read from AppConfig. The section
 * "normal_combo_effect" feeds lowTierEffect and "color_egg_combo_effect" feeds highTierEffect,
 * each taking its "svga_portrait" path. The result is null when the gift is null, the config is
 * empty, or the JSON fails to parse.
 */
package com.netease.ccgroomsdk.activity.comboeffect;

import com.netease.cc.common.log.Log;
import com.netease.cc.svga.model.SVGAEffect;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboSvgaEffects;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboSvgaEffectUtil {

  /**
   * The gift is only null-checked; its contents are not read, so every non-null gift gets the same
   * effects.
   */
  public static ComboSvgaEffects getComboEffect(GiftModel giftModel) {
    if (giftModel == null) {
      return null;
    }
    return loadEffectConfig();
  }

  private static ComboSvgaEffects loadEffectConfig() {
    String configString = AppConfig.getDefaultComboGiftEffect();
    if (StringUtil.isEmptyOrNull(configString)) {
      return null;
    }
    return parseEffectModel(configString);
  }

  /**
   * A missing section leaves its field null. For example,
   * {"normal_combo_effect":{"svga_portrait":"a.svga"}} yields lowTierEffect with "a.svga" and a
   * null highTierEffect.
   */
  private static ComboSvgaEffects parseEffectModel(String effectStr) {
    ComboSvgaEffects effects = null;
    try {
      JSONObject effectJson = new JSONObject(effectStr);

      // Created only after the JSON has parsed, so malformed input returns null rather than an
      // empty effects object.
      effects = new ComboSvgaEffects();
      JSONObject normalEffect = effectJson.optJSONObject("normal_combo_effect");
      if (normalEffect != null) {
        String lowTierEffect = normalEffect.optString("svga_portrait");
        effects.lowTierEffect = new SVGAEffect();
        effects.lowTierEffect.svgaPortrait = lowTierEffect;
      }
      JSONObject eggEffect = effectJson.optJSONObject("color_egg_combo_effect");
      if (eggEffect != null) {
        String highTierEffect = eggEffect.optString("svga_portrait");
        effects.highTierEffect = new SVGAEffect();
        effects.highTierEffect.svgaPortrait = highTierEffect;
      }
    } catch (JSONException e) {
      Log.d("ComboSvgaEffectUtil",
          "setGiftModelSvgaEffectFromJsonString error effectStr = " + effectStr, e, true);
    }

    return effects;
  }

}
