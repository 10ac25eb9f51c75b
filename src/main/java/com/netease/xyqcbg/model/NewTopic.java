/*
 * A topic record built from JSON by fromJson, or passed between Android components as a
 * Parcelable. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: id, name, appAdImg, type, url, appAdImg2, appAdImg3. Reading them in any other
 * order mixes up the values.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTopic implements Parcelable {
	public String name; // 话题名称
	public int id; 	// 话题ID
	public String appAdImg;
	public String type;
	public String url;
	public String appAdImg2;
	public String appAdImg3;

	public NewTopic() {

    }

    protected NewTopic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        appAdImg = in.readString();
        type = in.readString();
        url = in.readString();
        appAdImg2 = in.readString();
        appAdImg3 = in.readString();
    }

    public static final Creator<NewTopic> CREATOR = new Creator<NewTopic>() {
        @Override
        public NewTopic createFromParcel(Parcel in) {
            return new NewTopic(in);
        }

        @Override
        public NewTopic[] newArray(int size) {
            return new NewTopic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(appAdImg);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(appAdImg2);
        dest.writeString(appAdImg3);
    }

	public static NewTopic fromJson(JSONObject json) {
		NewTopic model = null;
		try {
			model = new NewTopic();
			// Each get call throws on a missing key, so one absent field makes the whole topic
			// null rather than partly filled. The title key fills name.
			model.id = json.getInt("id");
			model.name = json.getString("title");
			model.appAdImg = json.getString("app_ad_img");
			model.type = json.getString("type");
			model.url = json.getString("url");
			model.appAdImg2 = json.getString("app_ad_img2");
			model.appAdImg3 = json.getString("app_ad_img3");
		} catch (JSONException e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}

    /**
     * An entry with a missing field adds null to the list. A non-object entry or a null array
     * makes the whole result null, since the catch takes any Exception.
     */
    public static List<NewTopic> fromJson(JSONArray json) {
		List<NewTopic> models = null;
		try {
			models = new ArrayList<>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = json.getJSONObject(i);
				models.add(fromJson(obj));
			}
		} catch (Exception e) {
			e.printStackTrace();
			models = null;
		}
		return models;
	}
}
