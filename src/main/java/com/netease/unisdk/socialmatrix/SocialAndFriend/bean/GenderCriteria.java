/*
 * Holds a list of strings named contains and exports it as JSON of the form {"contains":[...]}.
 */
package com.netease.unisdk.socialmatrix.SocialAndFriend.bean;

import com.netease.loginapi.SdkLogger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenderCriteria implements Serializable {
    public List<String> contains;

    public List<String> getContains() {
        return this.contains;
    }

    public Object getJsonObject() {
        JSONArray array;
        try {
            // Items are copied one by one in list order, so [a, b] becomes {"contains":["a","b"]}.
            // A null list leaves array null, so put drops the key and the result is {}.
            array = new JSONArray();
            if (this.contains == null) {
                array = null;
            } else {
                int i = 0;
                while (true) {
                    if (i >= this.contains.size()) {
                        break;
                    }
                    array.put(this.contains.get(i));
                    i++;
                }
            }
            JSONObject object = new JSONObject();
            object.put("contains", array);
            return object;
        } catch (Exception e) {
            // On any exception the failure is logged and an empty object is returned.
            SdkLogger.log("msg", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public void setContains(List<String> contains) {
        this.contains = contains;
    }
}
