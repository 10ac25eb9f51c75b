/*
 * Models one search filter read from a JSON config. parse fills the fields and starts the current
 * value at the default. A ConditionParser, created lazily from this object, interprets the value.
 * Each change to the value or extra values first makes the parser reload and then notifies
 * registered listeners in order. A condition can be linked to a related condition, and that
 * condition's changes are forwarded to this one's parser through a listener. The object also moves
 * between Android components as a Parcelable, writing and reading its fields in one fixed order.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.conditionparser.ConditionManager;
import com.netease.cbg.conditionparser.ConditionParser;
import com.netease.cbg.conditionparser.ConditionParserHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.LazyValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Condition implements Parcelable {
    /**
     * Static hook. When it is set and ThunderUtil.canDrop accepts a call's arguments and numeric
     * id, the guarded method returns what ThunderUtil.drop gives and skips its own body. Each
     * guarded method in this file uses its own id.
     */
    public static Thunder thunder;
    public String name;
    public String type;
    /**
     * Current value. parse sets it to defaultValue, and getValue may put defaultValue in its place
     * when it is empty.
     */
    private String value;
    private String defaultValue;
    private String keyword;
    private String identifier;
    /**
     * Raw selections text. A leading "@" makes getSelections resolve the rest through
     * ConditionManager.
     */
    private String selections;

    @Deprecated //请不要再使用该字段
    private String relateKeyword;

    /**
     * Identifier of the condition this one depends on. getRelateIdentifier falls back to
     * relateKeyword when this is empty.
     */
    private String relateIdentifier;
    private boolean useDefaultWhenEmpty;
    /**
     * Extra data beside value. setValue(Condition) copies it by reference, and reset replaces it
     * with an empty object.
     */
    private JSONObject extraValues;
    private JSONObject extraConfigs;
    /**
     * The whole JSON object given to parse, kept as it was received.
     */
    private JSONObject jsonConfig;
    /**
     * Called by notifyChanged in registration order. The same listener added twice is called
     * twice.
     */
    private List<OnConditionChangeListener> onChangeListeners = new ArrayList<>();
    /**
     * Built on the first get by ConditionParserHelper from this condition, so it sees the fields
     * as they are at that moment. Later gets return the same parser.
     */
    private LazyValue<ConditionParser> parser = new LazyValue<ConditionParser>() {
        public static Thunder thunder;

        @Override
        protected ConditionParser init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3098)) {
                return (ConditionParser) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3098);
            } else {
                return ConditionParserHelper.getInstance().parse(Condition.this);
            }
        }
    };
    private boolean isHide;
    /**
     * Held only in memory and not written to the parcel.
     */
    private OverAllSearchKind overAllSearchKind;
    private Condition relateCondition;

    public Condition() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field. Listeners, the parser and overAllSearchKind are not in the
     * parcel, so a restored object has no listeners and builds its parser anew.
     */
    protected Condition(Parcel in) {
        name = in.readString();
        type = in.readString();
        value = in.readString();
        defaultValue = in.readString();
        keyword = in.readString();
        identifier = in.readString();
        selections = in.readString();
        relateKeyword = in.readString();
        relateIdentifier = in.readString();
        useDefaultWhenEmpty = in.readByte() == 1;
        isHide = in.readByte() == 1;
        // A null object was written as "{}", so it comes back as an empty JSONObject, not as null.
        extraValues = readJsonObject(in);
        extraConfigs = readJsonObject(in);
        jsonConfig = readJsonObject(in);
        relateCondition = in.readParcelable(Condition.class.getClassLoader());
    }

    /**
     * Returns null for null or empty text and for text that is not a valid JSON object; a parse
     * error is printed rather than thrown.
     */
    private JSONObject readJsonObject(Parcel in) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{in}, new Class[]{Parcel.class}, this, thunder, false, 3102)) {
            return (JSONObject) ThunderUtil.drop(new Object[]{in}, new Class[]{Parcel.class}, this, thunder, false, 3102);
        } else {
            String json = in.readString();
            if (!TextUtils.isEmpty(json)) {
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Writes "{}" in place of null, so readJsonObject always finds a string at this position.
     */
    private void writeJsonObject(Parcel out, JSONObject jsonObject) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{out, jsonObject}, new Class[]{Parcel.class, JSONObject.class}, this, thunder, false, 3103)) {
            ThunderUtil.dropVoid(new Object[]{out, jsonObject}, new Class[]{Parcel.class, JSONObject.class}, this, thunder, false, 3103);
        } else {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            out.writeString(jsonObject.toString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, new Class[]{Parcel.class, int.class}, this, thunder, false, 3104)) {
            ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, new Class[]{Parcel.class, int.class}, this, thunder, false, 3104);
        } else {
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(defaultValue);
            dest.writeString(keyword);
            dest.writeString(identifier);
            dest.writeString(selections);
            dest.writeString(relateKeyword);
            dest.writeString(relateIdentifier);
            // Each boolean takes one byte, and the constructor reads it back by comparing with 1.
            dest.writeByte((byte) (useDefaultWhenEmpty ? 1 : 0));
            dest.writeByte((byte) (isHide ? 1 : 0));
            writeJsonObject(dest, extraValues);
            writeJsonObject(dest, extraConfigs);
            writeJsonObject(dest, jsonConfig);
            // Written last. A non-null related condition writes its own fields here, including its
            // own related condition.
            dest.writeParcelable(relateCondition, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory. createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        public static Thunder thunder;

        @Override
        public Condition createFromParcel(Parcel in) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{in}, new Class[]{Parcel.class}, this, thunder, false, 3099)) {
                return (Condition) ThunderUtil.drop(new Object[]{in}, new Class[]{Parcel.class}, this, thunder, false, 3099);
            } else {
                return new Condition(in);
            }
        }

        @Override
        public Condition[] newArray(int size) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(size)}, new Class[]{int.class}, this, thunder, false, 3100)) {
                return (Condition[]) ThunderUtil.drop(new Object[]{new Integer(size)}, new Class[]{int.class}, this, thunder, false, 3100);
            } else {
                return new Condition[size];
            }
        }
    };

    /**
     * Turns a JSON array text into conditions in array order; "[]" gives an empty list. An element
     * that is not an object, or that lacks name or type, throws JSONException, and no partial list
     * is returned.
     */
    public static List<Condition> parseList(String json) throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{json}, new Class[]{String.class}, null, thunder, true, 3105)) {
            return (List) ThunderUtil.drop(new Object[]{json}, new Class[]{String.class}, null, thunder, true, 3105);
        } else {
            JSONArray jsonArray = new JSONArray(json);
            List<Condition> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Condition condition = parse(jsonArray.getJSONObject(i));
                list.add(condition);
            }
            return list;
        }
    }

    /**
     * Builds a condition from one config object and keeps that object as jsonConfig.
     */
    public static Condition parse(JSONObject jsonObject) throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonObject}, new Class[]{JSONObject.class}, null, thunder, true, 3106)) {
            return (Condition) ThunderUtil.drop(new Object[]{jsonObject}, new Class[]{JSONObject.class}, null, thunder, true, 3106);
        } else {
            JsonUtil.check(jsonObject);

            Condition condition = new Condition();
            condition.jsonConfig = jsonObject;

            // name and type are required, because getString throws JSONException when either is
            // missing. The other keys fall back to an empty string or false.
            condition.name = jsonObject.getString("name");
            condition.type = jsonObject.getString("type");
            condition.defaultValue = jsonObject.optString("default_value");

            condition.keyword = jsonObject.optString("keyword");
            condition.identifier = jsonObject.optString("identifier");
            condition.selections = jsonObject.optString("selections");
            condition.useDefaultWhenEmpty = jsonObject.optBoolean("use_default_when_empty");
            // Null when "extras" is absent or is not an object.
            condition.extraConfigs = jsonObject.optJSONObject("extras");
            condition.relateKeyword = jsonObject.optString("relate_keyword");
            condition.relateIdentifier = jsonObject.optString("relate_identifier");
            condition.isHide = jsonObject.optBoolean("hide");

            // The value starts at the default. With default_value "0", getValue returns "0" until
            // something changes it.
            condition.value = condition.defaultValue;
            return condition;
        }
    }

    /**
     * Asking for support creates the parser if it does not exist yet.
     */
    public boolean isSupport() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3107)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3107);
        } else {
            return getParser().isSupport();
        }
    }

    /**
     * With value "" (or null), useDefaultWhenEmpty true and defaultValue "all", this returns
     * "all". With useDefaultWhenEmpty false, it returns the empty value as is.
     */
    public String getValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3108)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3108);
        } else {
            if (TextUtils.isEmpty(value) && useDefaultWhenEmpty) {
                return defaultValue;
            } else {
                return value;
            }
        }
    }

    public boolean isUseDefaultWhenEmpty() {
        return useDefaultWhenEmpty;
    }

    public String parseValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3109)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3109);
        } else {
            return parser.get().parseValue();
        }
    }

    public ConditionParser getParser() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3110)) {
            return (ConditionParser) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3110);
        } else {
            return parser.get();
        }
    }

    /**
     * The parser reloads before listeners run, so a listener that reads through the parser sees
     * the new value. Related conditions registered through setRelateCondition are among those
     * listeners.
     */
    public void setValue(String value) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{value}, new Class[]{String.class}, this, thunder, false, 3111)) {
            ThunderUtil.dropVoid(new Object[]{value}, new Class[]{String.class}, this, thunder, false, 3111);
        } else {
            this.value = value;
            parser.get().reloadCondition();
            notifyChanged();
        }
    }

    /**
     * The value goes through getValue, so the other condition's default substitution applies. The
     * extraValues object becomes shared: later edits to it show up in both conditions.
     */
    public void setValue(Condition condition) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{condition}, new Class[]{Condition.class}, this, thunder, false, 3112)) {
            ThunderUtil.dropVoid(new Object[]{condition}, new Class[]{Condition.class}, this, thunder, false, 3112);
        } else {
            this.value = condition.getValue();
            this.extraValues = condition.extraValues;
            parser.get().reloadCondition();
            notifyChanged();
        }
    }

    public JSONObject getExtraConfigs() {
        return extraConfigs;
    }

    public JSONObject getJsonConfig() {
        return jsonConfig;
    }

    /**
     * Sets the value back to the default and the extras to a new empty object, not null, and then
     * reloads and notifies like the setters.
     */
    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3113)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3113);
        } else {
            this.value = defaultValue;
            this.extraValues = new JSONObject();
            parser.get().reloadCondition();
            notifyChanged();
        }
    }

    /**
     * Creates an empty object on demand, so callers can put entries directly. Such edits do not
     * reload the parser or notify listeners.
     */
    public JSONObject getExtraValues() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3114)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3114);
        } else {
            if (extraValues == null) {
                this.extraValues = new JSONObject();
            }
            return extraValues;
        }

    }

    /**
     * Accepts null; getExtraValues later replaces null with an empty object.
     */
    public void setExtraValues(JSONObject extraValues) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{extraValues}, new Class[]{JSONObject.class}, this, thunder, false, 3115)) {
            ThunderUtil.dropVoid(new Object[]{extraValues}, new Class[]{JSONObject.class}, this, thunder, false, 3115);
        } else {
            this.extraValues = extraValues;
            parser.get().reloadCondition();
            notifyChanged();
        }
    }

    public String getSelections() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3116)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3116);
        } else {
            if (TextUtils.isEmpty(selections)) {
                return selections;
            } else {
                if (selections.startsWith("@")) {
                    return ConditionManager.getInstance().parseConfigValue(selections.substring(1));
                } else {
                    return selections;
                }
            }
        }
    }

    public String getKeyword() {
        return keyword;
    }// keyword只是作为描述用，实际请使用identifier识别字段。

    /**
     * Falls back to keyword when identifier is null or empty.
     */
    public String getIdentifier() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3117)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3117);
        } else {
            if (TextUtils.isEmpty(identifier)) {
                return getKeyword();
            }
            return identifier;
        }
    }

    /**
     * Reached through the listener that setRelateCondition registers on the related condition.
     */
    public void onRelateChange(Condition relatedCondition) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{relatedCondition}, new Class[]{Condition.class}, this, thunder, false, 3118)) {
            ThunderUtil.dropVoid(new Object[]{relatedCondition}, new Class[]{Condition.class}, this, thunder, false, 3118);
        } else {
            parser.get().onRelateChange(relatedCondition);
        }
    }

    /**
     * True when either relate_identifier or relate_keyword is non-empty, because
     * getRelateIdentifier falls back from one to the other.
     */
    public boolean isRelate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3119)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3119);
        } else {
            return !TextUtils.isEmpty(getRelateIdentifier());
        }
    }

    public String getRelateIdentifier() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3120)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3120);
        } else {
            if (TextUtils.isEmpty(relateIdentifier)) {
                return relateKeyword;
            } else {
                return relateIdentifier;
            }
        }
    }

    /**
     * Runs each listener on the caller's thread, in registration order.
     */
    private void notifyChanged() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3121)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3121);
        } else {
            for (OnConditionChangeListener listener : onChangeListeners) {
                listener.onConditionChange(this);
            }
        }
    }

    public void addChangeListener(OnConditionChangeListener listener) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{listener}, new Class[]{OnConditionChangeListener.class}, this, thunder, false, 3122)) {
            ThunderUtil.dropVoid(new Object[]{listener}, new Class[]{OnConditionChangeListener.class}, this, thunder, false, 3122);
        } else {
            onChangeListeners.add(listener);
        }
    }

    public interface OnConditionChangeListener {
        void onConditionChange(Condition condition);
    }

    public Condition getRelateCondition() {
        return relateCondition;
    }

    /**
     * The argument must not be null. A condition that is itself related is refused, so links stay
     * one level deep; in that case nothing is stored and no listener is added. Otherwise later
     * setValue, setExtraValues or reset calls on the related condition reach onRelateChange here.
     * Each call adds another listener.
     */
    public void setRelateCondition(Condition relateCondition) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{relateCondition}, new Class[]{Condition.class}, this, thunder, false, 3123)) {
            ThunderUtil.dropVoid(new Object[]{relateCondition}, new Class[]{Condition.class}, this, thunder, false, 3123);
        } else {
            if (relateCondition.isRelate()) {
                return;
            }
            this.relateCondition = relateCondition;
            relateCondition.addChangeListener(new OnConditionChangeListener() {
                public static Thunder thunder;

                @Override
                public void onConditionChange(Condition condition) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{condition}, new Class[]{Condition.class}, this, thunder, false, 3101)) {
                        ThunderUtil.dropVoid(new Object[]{condition}, new Class[]{Condition.class}, this, thunder, false, 3101);
                    } else {
                        onRelateChange(condition);
                    }
                }
            });
        }
    }

    public boolean isHide() {
        return isHide;
    }

    public OverAllSearchKind getOverAllSearchKind() {
        return overAllSearchKind;
    }

    public void setOverAllSearchKind(OverAllSearchKind overAllSearchKind) {
        this.overAllSearchKind = overAllSearchKind;
    }
}
