/*
 * Turns the role option lists in a game data JSON object into arrays of value/label objects and
 * hands each one to updateData from BaseGameDataManager. parseData sends the schools, lingshous
 * and special_effects lists through putOptions, then builds special_pets_options itself, so
 * updateData runs four times per parse. Both methods first offer their arguments to ThunderUtil
 * when the shared static thunder field is set.
 */
package com.netease.cbg.product.options;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.BaseGameDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleOptionsProduct extends BaseGameDataManager {

    /**
     * 角色基本信息选项manager
     */
    public RoleOptionsProduct(GameContext context) {
        super(context);
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // When thunder is non-null and canDrop accepts these arguments, dropVoid runs instead, and
        // no option list is built or passed to updateData.
        if (thunder != null) {
            Class[] types = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, types, this, thunder, false, 3235)) {
                ThunderUtil.dropVoid(new Object[]{data}, types, this, thunder, false, 3235);
                return;
            }
        }
        putOptions(data, "schools", "role_school_options", false);
        putOptions(data, "lingshous", "lingshous_options", false);
        // Only the special effects list is filtered, so an entry shows up only if its third
        // element is a Boolean true.
        putOptions(data, "special_effects", "special_effect_options", true);
        JSONObject jsonParams = new JSONObject();
        // Each special_pets entry must be an array whose first element is a string name, or
        // JSONException is thrown. The name becomes both value and label, so ["x", ["p1"]] turns
        // into {value: x, label: x}.
        JSONArray specialPets = data.optJSONArray("special_pets");
        if (specialPets != null) {
            JSONArray specialPetArray = new JSONArray();
            for (int i = 0; i < specialPets.length(); i++) {
                JSONObject param = new JSONObject();
                String name = specialPets.getJSONArray(i).getString(0);
                JSONArray pets = specialPets.getJSONArray(i).getJSONArray(1);
                List<String> subList = new ArrayList<>();
                for (int j = 0; j < pets.length(); j++) {
                    subList.add(pets.getString(j));
                }
                param.put("value", name);
                param.put("label", name);
                specialPetArray.put(param);
            }
            jsonParams.put("special_pets_options", specialPetArray);
        }
        // Runs even when special_pets is absent, and then passes an empty object.
        updateData(jsonParams);
    }

    /**
     * Reads data[apiParamName] as entries of [value, label, optional flag] and stores the
     * converted array under paramName.
     */
    private void putOptions(JSONObject data, String apiParamName, String paramName, final boolean needFilter) throws JSONException {
        if (thunder != null) {
            Class[] types = {JSONObject.class, String.class, String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{data, apiParamName, paramName, new Boolean(needFilter)}, types, this, thunder, false, 3236)) {
                ThunderUtil.dropVoid(new Object[]{data, apiParamName, paramName, new Boolean(needFilter)}, types, this, thunder, false, 3236);
                return;
            }
        }
        JSONObject jsonParams = new JSONObject();

        JSONArray options = data.optJSONArray(apiParamName);
        if (options != null) {
            JSONArray specialPetArray = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                JSONObject param = new JSONObject();
                String value = options.getJSONArray(i).getString(0);
                String label = options.getJSONArray(i).getString(1);
                if (needFilter) {
                    // With filtering on, ["a","A",true] is kept, while ["b","B"] and
                    // ["c","C","true"] are skipped.
                    if (options.getJSONArray(i).length() < 3) {
                        continue;
                    }
                    Object o = options.getJSONArray(i).get(2);
                    if (!(o instanceof Boolean) || !((Boolean) o)) {
                        continue;
                    }
                }
                param.put("value", value);
                param.put("label", label);
                specialPetArray.put(param);
            }
            // If the key is missing, nothing is put here and updateData gets an empty object.
            jsonParams.put(paramName, specialPetArray);
        }
        updateData(jsonParams);
    }

    /**
     * Static, so one value decides the check in both methods for every instance.
     */
    public static Thunder thunder;
}
